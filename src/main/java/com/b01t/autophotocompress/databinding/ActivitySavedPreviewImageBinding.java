/*
 * Gives typed access to the views of the saved-image preview screen. inflate builds the layout
 * without attaching it, adds it to a parent only when asked, and passes the root to bind. bind
 * finds each required view by id and throws at the first one that is absent. The toolbar and the
 * ad slot are included layouts, so bind wraps the views it finds in their own binding classes.
 */
package com.b01t.autophotocompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.AdsLayoutBinding;
import app.databinding.ToolbarCustomMainBinding;
import com.b01t.autophotocompress.R;

/**
 * Binding for activity_saved_preview_image: toolbar, ad slot and the pager of saved images.
 */
public final class ActivitySavedPreviewImageBinding implements ViewBinding {
  /**
   * bind casts the layout root to RelativeLayout, so a root of any other type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsLayoutBinding layoutContainer;

  @NonNull
  public final ToolbarCustomMainBinding layoutToolbar;

  @NonNull
  public final ViewPager2 vpPreviewImage;

  private ActivitySavedPreviewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AdsLayoutBinding layoutContainer, @NonNull ToolbarCustomMainBinding layoutToolbar,
      @NonNull ViewPager2 vpPreviewImage) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.layoutToolbar = layoutToolbar;
    this.vpPreviewImage = vpPreviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching is a separate addView call, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_saved_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedPreviewImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing view, for
    // example R.id.layoutToolbar when only the toolbar is absent, and that name goes into the
    // message.
    missingId: {
      id = R.id.layoutContainer;
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      AdsLayoutBinding binding_layoutContainer = AdsLayoutBinding.bind(layoutContainer);

      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      ToolbarCustomMainBinding binding_layoutToolbar = ToolbarCustomMainBinding.bind(layoutToolbar);

      id = R.id.vpPreviewImage;
      // If the view at vpPreviewImage is not a ViewPager2, this typed assignment throws
      // ClassCastException instead of the missing-view exception.
      ViewPager2 vpPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (vpPreviewImage == null) {
        break missingId;
      }

      return new ActivitySavedPreviewImageBinding((RelativeLayout) rootView,
          binding_layoutContainer, binding_layoutToolbar, vpPreviewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
