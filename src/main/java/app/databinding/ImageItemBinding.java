/*
 * Resolves the ten views of one image page from an inflated image_item root and keeps them as
 * final fields for the code that fills each page. inflate always creates the page unattached, adds
 * it to the parent if asked, then calls bind. bind looks ids up in field-name order, stops at the
 * first one absent and throws a NullPointerException with its resource name, so a binding that is
 * returned always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;

/**
 * Binding for one full-page image (image_item), a ViewPager2 page: the picture, its date and path,
 * the size before (inside resizeView) and the size after, the rename button, and a divider
 * (cropView).
 */
public final class ImageItemBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView beforeLabel;

  @NonNull
  public final AppCompatTextView beforeSizeText;

  /**
   * Held as a plain View, so any view class satisfies the lookup for cropView.
   */
  @NonNull
  public final View cropView;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView pathText;

  @NonNull
  public final AppCompatImageView renameButton;

  /**
   * Typed as LinearLayout, so bind requires the layout to use that class, or a subclass of it, for
   * resizeView.
   */
  @NonNull
  public final LinearLayout resizeView;

  @NonNull
  public final AppCompatTextView sizeLabel;

  @NonNull
  public final AppCompatTextView sizeText;

  private ImageItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView beforeLabel,
      @NonNull AppCompatTextView beforeSizeText, @NonNull View cropView,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView pathText, @NonNull AppCompatImageView renameButton,
      @NonNull LinearLayout resizeView, @NonNull AppCompatTextView sizeLabel,
      @NonNull AppCompatTextView sizeText) {
    this.rootView = rootView;
    this.beforeLabel = beforeLabel;
    this.beforeSizeText = beforeSizeText;
    this.cropView = cropView;
    this.dateText = dateText;
    this.image = image;
    this.pathText = pathText;
    this.renameButton = renameButton;
    this.resizeView = resizeView;
    this.sizeLabel = sizeLabel;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the page root itself instead of the parent, and bind
    // needs that root as its starting point.
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error code below,
    // skipping the constructor.
    missingId: {
      id = R.id.beforeLabel;
      AppCompatTextView beforeLabel = ViewBindings.findChildViewById(rootView, id);
      if (beforeLabel == null) {
        break missingId;
      }

      id = R.id.beforeSizeText;
      AppCompatTextView beforeSizeText = ViewBindings.findChildViewById(rootView, id);
      if (beforeSizeText == null) {
        break missingId;
      }

      id = R.id.cropView;
      View cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The id name image is also used in gallery_item; each binding searches only under its own
      // root, so the same id in both layouts does not clash.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pathText;
      AppCompatTextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.renameButton;
      AppCompatImageView renameButton = ViewBindings.findChildViewById(rootView, id);
      if (renameButton == null) {
        break missingId;
      }

      id = R.id.resizeView;
      LinearLayout resizeView = ViewBindings.findChildViewById(rootView, id);
      if (resizeView == null) {
        break missingId;
      }

      id = R.id.sizeLabel;
      AppCompatTextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.sizeText;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // The cast happens after all ten lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new ImageItemBinding((LinearLayout) rootView, beforeLabel, beforeSizeText, cropView,
          dateText, image, pathText, renameButton, resizeView, sizeLabel, sizeText);
    }
    // id still holds the last id tried, which is the missing one, because every assignment comes
    // before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
