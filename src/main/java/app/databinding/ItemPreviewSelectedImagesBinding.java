/*
 * Binds the item_preview_seletcted_images layout to a rounded image view and a remove icon. Only
 * the three-argument inflate exists, so every caller supplies a parent and an attach choice. bind
 * finds both children by ID and throws an exception naming whichever is missing first. Its IDs and
 * fields match ItemSelectedImagesBinding, but it inflates a different layout resource.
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
import com.b01t.autophotocompress.utils.view.RoundedImageView;

public final class ItemPreviewSelectedImagesBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as RoundedImageView, so the view under ivFolderImage in this layout must be that class
     * or a subclass, or the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView ivFolderImage;

    @NonNull
    public final AppCompatImageView ivRemoveImage;

    private ItemPreviewSelectedImagesBinding(@NonNull RelativeLayout rootView,
            @NonNull RoundedImageView ivFolderImage, @NonNull AppCompatImageView ivRemoveImage) {
        this.rootView = rootView;
        this.ivFolderImage = ivFolderImage;
        this.ivRemoveImage = ivRemoveImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreviewSelectedImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attaching is left to the flag below, so root is
        // the item's own top view.
        View root = inflater.inflate(R.layout.item_preview_seletcted_images, parent, false);
        // A true flag needs a non-null parent, otherwise parent.addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreviewSelectedImagesBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the missing child.
        int id;
        missingId: {
            id = R.id.ivFolderImage;
            RoundedImageView ivFolderImage = ViewBindings.findChildViewById(rootView, id);
            if (ivFolderImage == null) {
                break missingId;
            }

            id = R.id.ivRemoveImage;
            AppCompatImageView ivRemoveImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoveImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new ItemPreviewSelectedImagesBinding((RelativeLayout) rootView, ivFolderImage,
                    ivRemoveImage);
        }
        // Example: if ivFolderImage is found but ivRemoveImage is not, the message carries the
        // full resource name of ivRemoveImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
