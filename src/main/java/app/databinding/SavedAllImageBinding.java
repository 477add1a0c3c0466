/*
 * Binds the views of R.layout.activity_saved_all_image to typed fields, following the same flow as
 * the settings binding: inflate creates the tree, and bind resolves each id in order, wraps the
 * included ad and toolbar layouts, and builds the object. Any missing id stops binding with a
 * NullPointerException naming it. Two fields are named differently from their layout ids:
 * progressLayout holds the view with id llProgress, and customMainBinding wraps the view with id
 * tbCustomMain.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.b01t.autophotocompress.R;
import com.google.android.material.tabs.TabLayout;

public final class SavedAllImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lavLoadImages;

  /**
   * Filled from the view with id llProgress, so a search for this field's name will not find it in
   * the layout.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final AdsLayoutBinding rlAds;

  @NonNull
  public final TabLayout tabLayoutGetImages;

  /**
   * A nested binding created by ToolbarCustomMainBinding.bind from the view with id tbCustomMain,
   * not the view itself.
   */
  @NonNull
  public final ToolbarCustomMainBinding customMainBinding;

  @NonNull
  public final ViewPager2 vpForSavedImage;

  /**
   * The parameter names follow the layout ids, while the fields they fill use different names. For
   * example, llProgress is stored in progressLayout.
   */
  private SavedAllImageBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lavLoadImages, @NonNull LinearLayout llProgress,
      @NonNull AdsLayoutBinding rlAds, @NonNull TabLayout tabLayoutGetImages,
      @NonNull ToolbarCustomMainBinding tbCustomMain, @NonNull ViewPager2 vpForSavedImage) {
    this.rootView = rootView;
    this.lavLoadImages = lavLoadImages;
    this.progressLayout = llProgress;
    this.rlAds = rlAds;
    this.tabLayoutGetImages = tabLayoutGetImages;
    this.customMainBinding = tbCustomMain;
    this.vpForSavedImage = vpForSavedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedAllImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedAllImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach the root. A non-null parent still supplies
    // LayoutParams, and addView below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_saved_all_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedAllImageBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the exception at the end, carrying the id of the failed
    // lookup.
    missingId: {
      id = R.id.lavLoadImages;
      LottieAnimationView lavLoadImages = ViewBindings.findChildViewById(rootView, id);
      if (lavLoadImages == null) {
        break missingId;
      }

      // If this view is missing, the error names llProgress, not progressLayout.
      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Views missing inside the included ad layout are reported by AdsLayoutBinding.bind, not
      // here.
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      id = R.id.tabLayoutGetImages;
      TabLayout tabLayoutGetImages = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutGetImages == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // Likewise, missing views inside the included toolbar layout are reported by
      // ToolbarCustomMainBinding.bind.
      ToolbarCustomMainBinding binding_tbCustomMain = ToolbarCustomMainBinding.bind(tbCustomMain);

      id = R.id.vpForSavedImage;
      ViewPager2 vpForSavedImage = ViewBindings.findChildViewById(rootView, id);
      if (vpForSavedImage == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new SavedAllImageBinding((RelativeLayout) rootView, lavLoadImages, llProgress,
          binding_rlAds, tabLayoutGetImages, binding_tbCustomMain, vpForSavedImage);
    }
    // id holds the first id not found. Its full resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
