/*
 * Binds the views of the main drawer screen layout to typed fields, so callers reach them without
 * repeated id lookups. Callers get an instance from an inflate overload, which inflates
 * R.layout.activity_main and passes the root to bind, or they call bind directly on a root
 * inflated elsewhere. bind looks up each required child by id in a fixed order and stops at the
 * first one it cannot find, throwing with that id's resource name. When all are found it builds
 * the immutable binding, wrapping two included layouts in their own binding objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.b01t.autophotocompress.utils.view.AdvanceDrawerLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind stores the same AdvanceDrawerLayout object here and in
   * drawerLayout.
   */
  @NonNull
  private final AdvanceDrawerLayout rootView;

  @NonNull
  public final AdvanceDrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageView ivAutoScheduleCompress;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatTextView navAdsFreeVersion;

  @NonNull
  public final AppCompatTextView navCheckUpdate;

  @NonNull
  public final NavigationView navItem;

  @NonNull
  public final AppCompatTextView navLicenceAndCredits;

  @NonNull
  public final AppCompatTextView navPrivacyPolicy;

  @NonNull
  public final AppCompatTextView navRateApp;

  @NonNull
  public final AppCompatTextView navShareApp;

  @NonNull
  public final AppCompatTextView navUserConsent;

  /**
   * Nested binding built by AdsLayoutBinding.bind on the view found under R.id.rlAds, so the
   * included layout's views are reached through it.
   */
  @NonNull
  public final AdsLayoutBinding rlAds;

  @NonNull
  public final RelativeLayout rlAutoScheduleCompress;

  @NonNull
  public final RelativeLayout rlMain;

  /**
   * Nested binding over the view found under the shared module's tbMain id.
   */
  @NonNull
  public final HomeToolbarBinding tbMain;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvCropPhoto;

  @NonNull
  public final AppCompatTextView tvPhotoCompress;

  @NonNull
  public final AppCompatTextView tvResizePhoto;

  @NonNull
  public final AppCompatTextView tvSavedImage;

  @NonNull
  public final AppCompatTextView tvText;

  /**
   * Private, so instances come only from bind, which passes the views positionally. Many
   * parameters share the AppCompatTextView type, so reordering them without changing the call in
   * bind would silently swap fields instead of failing to compile.
   */
  private ActivityMainBinding(@NonNull AdvanceDrawerLayout rootView,
      @NonNull AdvanceDrawerLayout drawerLayout, @NonNull AppCompatImageView ivAutoScheduleCompress,
      @NonNull AppCompatImageView ivRight, @NonNull AppCompatTextView navAdsFreeVersion,
      @NonNull AppCompatTextView navCheckUpdate, @NonNull NavigationView navItem,
      @NonNull AppCompatTextView navLicenceAndCredits, @NonNull AppCompatTextView navPrivacyPolicy,
      @NonNull AppCompatTextView navRateApp, @NonNull AppCompatTextView navShareApp,
      @NonNull AppCompatTextView navUserConsent, @NonNull AdsLayoutBinding rlAds,
      @NonNull RelativeLayout rlAutoScheduleCompress, @NonNull RelativeLayout rlMain,
      @NonNull HomeToolbarBinding tbMain, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvCropPhoto, @NonNull AppCompatTextView tvPhotoCompress,
      @NonNull AppCompatTextView tvResizePhoto, @NonNull AppCompatTextView tvSavedImage,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.ivAutoScheduleCompress = ivAutoScheduleCompress;
    this.ivRight = ivRight;
    this.navAdsFreeVersion = navAdsFreeVersion;
    this.navCheckUpdate = navCheckUpdate;
    this.navItem = navItem;
    this.navLicenceAndCredits = navLicenceAndCredits;
    this.navPrivacyPolicy = navPrivacyPolicy;
    this.navRateApp = navRateApp;
    this.navShareApp = navShareApp;
    this.navUserConsent = navUserConsent;
    this.rlAds = rlAds;
    this.rlAutoScheduleCompress = rlAutoScheduleCompress;
    this.rlMain = rlMain;
    this.tbMain = tbMain;
    this.tvAppName = tvAppName;
    this.tvCropPhoto = tvCropPhoto;
    this.tvPhotoCompress = tvPhotoCompress;
    this.tvResizePhoto = tvResizePhoto;
    this.tvSavedImage = tvSavedImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public AdvanceDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater can still use parent to build the
    // root's layout params while the explicit addView below does the attaching. parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The layout root itself is the drawer, so this cast throws ClassCastException for any other
    // root type before any child is looked up.
    AdvanceDrawerLayout drawerLayout = (AdvanceDrawerLayout) rootView;

    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; the error message below reports it.
    int id;
    missingId: {
      id = R.id.ivAutoScheduleCompress;
      // findChildViewById is generic, so a view found under this id but of another type throws
      // ClassCastException at this assignment rather than taking the missing-view path.
      AppCompatImageView ivAutoScheduleCompress = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoScheduleCompress == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.navAdsFreeVersion;
      AppCompatTextView navAdsFreeVersion = ViewBindings.findChildViewById(rootView, id);
      if (navAdsFreeVersion == null) {
        break missingId;
      }

      id = R.id.navCheckUpdate;
      AppCompatTextView navCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (navCheckUpdate == null) {
        break missingId;
      }

      id = R.id.navItem;
      NavigationView navItem = ViewBindings.findChildViewById(rootView, id);
      if (navItem == null) {
        break missingId;
      }

      id = R.id.navLicenceAndCredits;
      AppCompatTextView navLicenceAndCredits = ViewBindings.findChildViewById(rootView, id);
      if (navLicenceAndCredits == null) {
        break missingId;
      }

      id = R.id.navPrivacyPolicy;
      AppCompatTextView navPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.navRateApp;
      AppCompatTextView navRateApp = ViewBindings.findChildViewById(rootView, id);
      if (navRateApp == null) {
        break missingId;
      }

      id = R.id.navShareApp;
      AppCompatTextView navShareApp = ViewBindings.findChildViewById(rootView, id);
      if (navShareApp == null) {
        break missingId;
      }

      id = R.id.navUserConsent;
      AppCompatTextView navUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (navUserConsent == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding, which casts it to RelativeLayout.
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      id = R.id.rlAutoScheduleCompress;
      RelativeLayout rlAutoScheduleCompress = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoScheduleCompress == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      // The toolbar id comes from the shared module's resources
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      HomeToolbarBinding binding_tbMain = HomeToolbarBinding.bind(tbMain);

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvCropPhoto;
      AppCompatTextView tvCropPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvCropPhoto == null) {
        break missingId;
      }

      id = R.id.tvPhotoCompress;
      AppCompatTextView tvPhotoCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCompress == null) {
        break missingId;
      }

      id = R.id.tvResizePhoto;
      AppCompatTextView tvResizePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvResizePhoto == null) {
        break missingId;
      }

      id = R.id.tvSavedImage;
      AppCompatTextView tvSavedImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedImage == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The drawer is passed twice, once as
      // the private root and once as the public drawerLayout field.
      return new ActivityMainBinding(drawerLayout,
          drawerLayout, ivAutoScheduleCompress, ivRight, navAdsFreeVersion,
          navCheckUpdate, navItem, navLicenceAndCredits, navPrivacyPolicy, navRateApp, navShareApp,
          navUserConsent, binding_rlAds, rlAutoScheduleCompress, rlMain, binding_tbMain, tvAppName,
          tvCropPhoto, tvPhotoCompress, tvResizePhoto, tvSavedImage, tvText);
    }
    // Example: if navRateApp is absent, the block breaks with id set to R.id.navRateApp and the
    // lookups after it never run. The message then carries that id's full resource name as
    // returned by Resources.getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
