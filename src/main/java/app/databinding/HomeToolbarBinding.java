/*
 * Binds the views of a home toolbar layout whose root is itself a Toolbar. bind finds three
 * required children by ID and stops at the first one that is absent by throwing. Otherwise it
 * stores them, together with the root, in public final fields. There is no inflate method here, so
 * the caller must already hold an inflated root view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.b01t.autophotocompress.R;

public final class HomeToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final LottieAnimationView inAppIcon;

  @NonNull
  public final AppCompatImageView rateHome;

  @NonNull
  public final AppCompatImageView settings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Private, so bind is the only way to build an instance and every field it passes has passed a
   * null check.
   */
  private HomeToolbarBinding(@NonNull Toolbar rootView, @NonNull LottieAnimationView inAppIcon,
      @NonNull AppCompatImageView rateHome, @NonNull AppCompatImageView settings,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.inAppIcon = inAppIcon;
    this.rateHome = rateHome;
    this.settings = settings;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup break straight to the error path, with id still
    // holding the ID that was just tried.
    missingId: {
      id = R.id.ivInApp;
      // The view with this ID must be a LottieAnimationView; any other type makes bind throw a
      // ClassCastException.
      LottieAnimationView inAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (inAppIcon == null) {
        break missingId;
      }

      id = R.id.ivRateHome;
      AppCompatImageView rateHome = ViewBindings.findChildViewById(rootView, id);
      if (rateHome == null) {
        break missingId;
      }

      // This ID comes from com.module.R rather than the app's own R, so the settings view must
      // carry that module's ID.
      id = com.module.R.id.ivSettings;
      AppCompatImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so toolbar and getRoot() are the same object. A
      // root that is not a Toolbar throws ClassCastException here, before the title is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new HomeToolbarBinding((Toolbar) rootView, inAppIcon, rateHome, settings, toolbar,
          toolbarTitle);
    }
    // For example, if ivRateHome is absent, id is still R.id.ivRateHome and getResourceName yields
    // its package:id/ivRateHome form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
