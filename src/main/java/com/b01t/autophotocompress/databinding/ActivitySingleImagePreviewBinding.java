/*
 * Gives typed access to the single-image preview screen: the pager plus the included ad and
 * toolbar layouts, each of which bind wraps in its own binding. Views are looked up by id in the
 * order ad, toolbar, pager. The first one missing stops binding with an exception that names it.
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
 * Binding for activity_single_image_preview: the pager of images and the shared toolbar and ads
 * bindings.
 */
public final class ActivitySingleImagePreviewBinding implements ViewBinding {
  /**
   * Always the layout root; bind casts it and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsLayoutBinding adBanner;

  @NonNull
  public final ToolbarCustomMainBinding toolbarBinding;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySingleImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AdsLayoutBinding adBanner, @NonNull ToolbarCustomMainBinding toolbarBinding,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for an activity's content view: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only through the addView call after it;
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_single_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor, and id still holds the failed lookup, for
    // example R.id.viewPager when the pager is absent.
    missingId: {
      id = R.id.adBanner;
      View adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }
      // The view found here is the root of the included layout, and its own bind resolves the
      // views inside it.
      AdsLayoutBinding binding_adBanner = AdsLayoutBinding.bind(adBanner);

      id = R.id.toolbarBinding;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ToolbarCustomMainBinding binding_toolbarBinding = ToolbarCustomMainBinding.bind(toolbarBinding);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySingleImagePreviewBinding((RelativeLayout) rootView, binding_adBanner,
          binding_toolbarBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
