/*
 * Wraps the views of the activity_preview_compressed_image layout, rooted in a RelativeLayout. It
 * pairs a CustomRecyclerView of images with labels and values for date, folder, location and sizes
 * before and after compression. inflate builds the tree and passes it to bind. bind resolves each
 * ID in order, hands the ads and toolbar includes to their own binding classes, and throws on the
 * first absent one. The result exposes the views as public final fields.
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

public final class PreviewCompressedImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsLayoutBinding ads;

  /**
   * Must be a CustomRecyclerView in the layout; the unchecked generic lookup in bind throws
   * ClassCastException for any other view type.
   */
  @NonNull
  public final CustomRecyclerView compressedImages;

  @NonNull
  public final ToolbarCustomMainBinding customMain;

  @NonNull
  public final AppCompatTextView dateAndTime;

  @NonNull
  public final AppCompatTextView dateAndTimeValue;

  @NonNull
  public final AppCompatTextView folderPath;

  @NonNull
  public final AppCompatTextView location;

  @NonNull
  public final AppCompatTextView sizeAfterCompress;

  @NonNull
  public final AppCompatTextView sizeBeforeCompress;

  @NonNull
  public final AppCompatTextView sizeValueAfterCompress;

  @NonNull
  public final AppCompatTextView sizeValueBeforeCompress;

  /**
   * Private; bind is the only caller, and it passes only lookups that were checked against null.
   */
  private PreviewCompressedImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull AdsLayoutBinding ads, @NonNull CustomRecyclerView compressedImages,
      @NonNull ToolbarCustomMainBinding customMain, @NonNull AppCompatTextView dateAndTime,
      @NonNull AppCompatTextView dateAndTimeValue, @NonNull AppCompatTextView folderPath,
      @NonNull AppCompatTextView location, @NonNull AppCompatTextView sizeAfterCompress,
      @NonNull AppCompatTextView sizeBeforeCompress,
      @NonNull AppCompatTextView sizeValueAfterCompress,
      @NonNull AppCompatTextView sizeValueBeforeCompress) {
    this.rootView = rootView;
    this.ads = ads;
    this.compressedImages = compressedImages;
    this.customMain = customMain;
    this.dateAndTime = dateAndTime;
    this.dateAndTimeValue = dateAndTimeValue;
    this.folderPath = folderPath;
    this.location = location;
    this.sizeAfterCompress = sizeAfterCompress;
    this.sizeBeforeCompress = sizeBeforeCompress;
    this.sizeValueAfterCompress = sizeValueAfterCompress;
    this.sizeValueBeforeCompress = sizeValueBeforeCompress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewCompressedImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewCompressedImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.activity_preview_compressed_image, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewCompressedImagesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The label lets each null check jump to the error path with id left at the ID just tried.
    missingId: {
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Binding the include right away means a missing view inside the ads layout is reported
      // before rvCompressedImages or any later ID is checked.
      AdsLayoutBinding ads = AdsLayoutBinding.bind(rlAds);

      id = R.id.rvCompressedImages;
      CustomRecyclerView compressedImages = ViewBindings.findChildViewById(rootView, id);
      if (compressedImages == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // ToolbarCustomMainBinding.bind casts the include's root to Toolbar, so a differently typed
      // include throws ClassCastException here.
      ToolbarCustomMainBinding customMain = ToolbarCustomMainBinding.bind(tbCustomMain);

      id = R.id.tvDateAndTime;
      AppCompatTextView dateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTime == null) {
        break missingId;
      }

      id = R.id.tvDateAndTimeValue;
      AppCompatTextView dateAndTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeValue == null) {
        break missingId;
      }

      id = R.id.tvFolderPath;
      AppCompatTextView folderPath = ViewBindings.findChildViewById(rootView, id);
      if (folderPath == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.tvSizeAfterCompress;
      AppCompatTextView sizeAfterCompress = ViewBindings.findChildViewById(rootView, id);
      if (sizeAfterCompress == null) {
        break missingId;
      }

      id = R.id.tvSizeBeforeCompress;
      AppCompatTextView sizeBeforeCompress = ViewBindings.findChildViewById(rootView, id);
      if (sizeBeforeCompress == null) {
        break missingId;
      }

      id = R.id.tvSizeValueAfterCompress;
      AppCompatTextView sizeValueAfterCompress = ViewBindings.findChildViewById(rootView, id);
      if (sizeValueAfterCompress == null) {
        break missingId;
      }

      id = R.id.tvSizeValueBeforeCompress;
      AppCompatTextView sizeValueBeforeCompress = ViewBindings.findChildViewById(rootView, id);
      if (sizeValueBeforeCompress == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only here, after every lookup. A root of
      // another type throws ClassCastException instead of the missing-view error.
      return new PreviewCompressedImagesBinding((RelativeLayout) rootView, ads, compressedImages,
          customMain, dateAndTime, dateAndTimeValue, folderPath, location, sizeAfterCompress,
          sizeBeforeCompress, sizeValueAfterCompress, sizeValueBeforeCompress);
    }
    // If tvLocation is absent, id still holds R.id.tvLocation, and the message names it in
    // package:id/tvLocation form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
