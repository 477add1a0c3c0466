/*
 * Binds the item_saved_images layout to typed references for its root, a rounded image, two image
 * views and an overlay view. inflate requires a parent argument, builds the tree and passes its
 * root to bind. bind treats the root itself as the layout field. It then looks up the four
 * required children in order and throws an exception naming the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.b01t.autophotocompress.utils.view.RoundedImageView;

public final class ItemSavedImagesBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the same object stored in layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root view itself, not a child found by ID, so layout and getRoot() refer to one object.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final RoundedImageView ivFolderImage;

    /**
     * Holds the view found under ID ivImagePreview; the field name drops the iv prefix.
     */
    @NonNull
    public final AppCompatImageView imagePreview;

    @NonNull
    public final AppCompatImageView ivImageSelection;

    /**
     * Held as a plain View, so any view class under ID viewTransparent satisfies the lookup.
     */
    @NonNull
    public final View viewTransparent;

    private ItemSavedImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout, @NonNull RoundedImageView ivFolderImage,
            @NonNull AppCompatImageView ivImagePreview,
            @NonNull AppCompatImageView ivImageSelection, @NonNull View viewTransparent) {
        this.rootView = rootView;
        this.layout = layout;
        this.ivFolderImage = ivFolderImage;
        this.imagePreview = ivImagePreview;
        this.ivImageSelection = ivImageSelection;
        this.viewTransparent = viewTransparent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSavedImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root parent-appropriate layout params without
        // attaching, keeping root the item's own top view.
        View root = inflater.inflate(R.layout.item_saved_images, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSavedImagesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException here rather than reporting a missing ID.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            // From here on id is set before each lookup so that, after a break, it names the child
            // that was not found.
            id = R.id.ivFolderImage;
            RoundedImageView ivFolderImage = ViewBindings.findChildViewById(rootView, id);
            if (ivFolderImage == null) {
                break missingId;
            }

            id = R.id.ivImagePreview;
            AppCompatImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
            if (ivImagePreview == null) {
                break missingId;
            }

            id = R.id.ivImageSelection;
            AppCompatImageView ivImageSelection = ViewBindings.findChildViewById(rootView, id);
            if (ivImageSelection == null) {
                break missingId;
            }

            id = R.id.viewTransparent;
            View viewTransparent = ViewBindings.findChildViewById(rootView, id);
            if (viewTransparent == null) {
                break missingId;
            }

            // Casts the same root again for rootView; the first cast already guaranteed it
            // succeeds.
            return new ItemSavedImagesBinding((ConstraintLayout) rootView, layout, ivFolderImage,
                    ivImagePreview, ivImageSelection, viewTransparent);
        }
        // Example: if ivFolderImage and ivImagePreview are found but ivImageSelection is not, the
        // message ends with the full resource name of ivImageSelection.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
