/*
 * Binds the item_seletcted_images layout to a rounded image view and a remove icon. Callers must
 * use the three-argument inflate, which builds the tree and passes its root to bind. bind finds
 * both children by ID and throws an exception naming the first one missing. Its fields and IDs
 * mirror ItemPreviewSelectedImagesBinding, but it reads a separate layout resource.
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

public final class ItemSelectedImagesBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as RoundedImageView, so the view under ivFolderImage in this layout must be of that
     * class or the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView ivFolderImage;

    @NonNull
    public final AppCompatImageView ivRemoveImage;

    private ItemSelectedImagesBinding(@NonNull RelativeLayout rootView,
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
    public static ItemSelectedImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives matching layout params without attaching, so root is
        // this item's own top view.
        View root = inflater.inflate(R.layout.item_seletcted_images, parent, false);
        // A true flag needs a non-null parent, since parent.addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectedImagesBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break, it names the missing child.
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

            // Reached only when both lookups succeed; the cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new ItemSelectedImagesBinding((RelativeLayout) rootView, ivFolderImage, ivRemoveImage);
        }
        // Example: with ivFolderImage present but ivRemoveImage absent, id stays
        // R.id.ivRemoveImage and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
