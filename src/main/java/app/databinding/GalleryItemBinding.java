/*
 * Resolves the four views of one gallery cell from an inflated gallery_item root, so the code
 * filling the cell can set the picture and toggle the selection views without repeated lookups.
 * bind checks the ids in field-name order and throws a NullPointerException naming the first one
 * missing; otherwise it builds the holder of final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;

/**
 * Binding for one gallery cell (gallery_item): the picture, the overlay and tick shown while it is
 * selected, and the button that previews it.
 */
public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView selectButton;

  @NonNull
  public final AppCompatImageView selectedIcon;

  /**
   * Kept as a plain View, so any view class can serve as the overlay.
   */
  @NonNull
  public final View selectedOverlay;

  private GalleryItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView selectButton, @NonNull AppCompatImageView selectedIcon,
      @NonNull View selectedOverlay) {
    this.rootView = rootView;
    this.image = image;
    this.selectButton = selectButton;
    this.selectedIcon = selectedIcon;
    this.selectedOverlay = selectedOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the method returns the cell root; the parent only supplies
   * LayoutParams unless attachToParent asks for addView, which needs a non-null parent.
   */
  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so a break leaves it holding the absent view's id for
    // the message after the block.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selectButton;
      AppCompatImageView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.selectedOverlay;
      View selectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectedOverlay == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only when all four views exist; a root of another class
      // then fails with ClassCastException.
      return new GalleryItemBinding((RelativeLayout) rootView, image, selectButton, selectedIcon,
          selectedOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
