/*
 * Wraps the activity_preview_selected_image layout: a RelativeLayout holding an ads include, a
 * toolbar include, a CustomRecyclerView of selected images and a total-count label. inflate
 * produces the tree, and bind resolves these four IDs in order. It passes the two includes to
 * their own binding classes and throws on the first ID that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.b01t.autophotocompress.R;
import com.common.module.view.CustomRecyclerView;

public final class PreviewSelectedImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsLayoutBinding ads;

  @NonNull
  public final CustomRecyclerView selectedImages;

  @NonNull
  public final ToolbarCustomMainBinding customMain;

  @NonNull
  public final AppCompatTextView totalImageCount;

  private PreviewSelectedImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull AdsLayoutBinding ads, @NonNull CustomRecyclerView selectedImages,
      @NonNull ToolbarCustomMainBinding customMain, @NonNull AppCompatTextView totalImageCount) {
    this.rootView = rootView;
    this.ads = ads;
    this.selectedImages = selectedImages;
    this.customMain = customMain;
    this.totalImageCount = totalImageCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewSelectedImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewSelectedImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so that bind always receives the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_preview_selected_image, parent, false);
    // A null parent with attachToParent true fails with NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewSelectedImagesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsLayoutBinding ads = AdsLayoutBinding.bind(rlAds);

      id = R.id.rvSelectedImages;
      CustomRecyclerView selectedImages = ViewBindings.findChildViewById(rootView, id);
      if (selectedImages == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // customMain wraps the included toolbar. ToolbarCustomMainBinding.bind casts that view to
      // Toolbar, so the include's root must be one.
      ToolbarCustomMainBinding customMain = ToolbarCustomMainBinding.bind(tbCustomMain);

      id = R.id.tvTotalImageCount;
      AppCompatTextView totalImageCount = ViewBindings.findChildViewById(rootView, id);
      if (totalImageCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups pass.
      return new PreviewSelectedImagesBinding((RelativeLayout) rootView, ads, selectedImages,
          customMain, totalImageCount);
    }
    // Example: if rvSelectedImages is missing, ads has already been bound, id equals
    // R.id.rvSelectedImages, and the thrown message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
