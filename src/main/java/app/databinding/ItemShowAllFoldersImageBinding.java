/*
 * Maps the item_show_all_folders_image layout to typed fields for three image views, a nested
 * container, three text views and a plain view. The three-argument inflate builds the tree and
 * passes its root to bind. bind looks up all eight children in a fixed order. Several fields are
 * named differently from the IDs they hold, so the constructor is where field-to-ID pairing
 * happens. The first child not found ends the lookup with an exception naming its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.b01t.autophotocompress.utils.view.RoundedImageView;

public final class ItemShowAllFoldersImageBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the view found under ID ivFolderImage, typed here as a plain AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView ivFolderIcon;

    /**
     * Holds the RoundedImageView found under ID ivImageFile; the field name differs from the ID.
     */
    @NonNull
    public final RoundedImageView ivThumbnail;

    /**
     * Holds the view found under ID ivRightAerrow; the field name differs from the ID.
     */
    @NonNull
    public final AppCompatImageView ivFolderIndicator;

    /**
     * A RelativeLayout child with ID rlImage, separate from the root even though both are
     * RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout rlImage;

    @NonNull
    public final AppCompatTextView tvDateTime;

    @NonNull
    public final AppCompatTextView tvFoldersName;

    /**
     * Holds the text view found under ID tvTotalItemOfFolder; the field name differs from the ID.
     */
    @NonNull
    public final AppCompatTextView tvItemInfo;

    /**
     * Held as a plain View, so any view class under ID viewFirst satisfies the lookup.
     */
    @NonNull
    public final View viewFirst;

    private ItemShowAllFoldersImageBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivFolderImage, @NonNull RoundedImageView ivImageFile,
            @NonNull AppCompatImageView ivRightAerrow, @NonNull RelativeLayout rlImage,
            @NonNull AppCompatTextView tvDateTime, @NonNull AppCompatTextView tvFoldersName,
            @NonNull AppCompatTextView tvTotalItemOfFolder, @NonNull View viewFirst) {
        this.rootView = rootView;
        // The constructor parameters keep the layout ID names and are assigned to renamed fields
        // here, so renaming an ID means changing bind and this pairing together.
        this.ivFolderIcon = ivFolderImage;
        this.ivThumbnail = ivImageFile;
        this.ivFolderIndicator = ivRightAerrow;
        this.rlImage = rlImage;
        this.tvDateTime = tvDateTime;
        this.tvFoldersName = tvFoldersName;
        this.tvItemInfo = tvTotalItemOfFolder;
        this.viewFirst = viewFirst;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShowAllFoldersImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false yields fitted layout params while the returned view stays the
        // item's own root.
        View root = inflater.inflate(R.layout.item_show_all_folders_image, parent, false);
        // A true flag requires a non-null parent, otherwise parent.addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShowAllFoldersImageBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a break it holds the ID that was not
        // found.
        int id;
        missingId: {
            id = R.id.ivFolderImage;
            AppCompatImageView ivFolderImage = ViewBindings.findChildViewById(rootView, id);
            if (ivFolderImage == null) {
                break missingId;
            }

            id = R.id.ivImageFile;
            RoundedImageView ivImageFile = ViewBindings.findChildViewById(rootView, id);
            if (ivImageFile == null) {
                break missingId;
            }

            id = R.id.ivRightAerrow;
            AppCompatImageView ivRightAerrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRightAerrow == null) {
                break missingId;
            }

            id = R.id.rlImage;
            RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
            if (rlImage == null) {
                break missingId;
            }

            id = R.id.tvDateTime;
            AppCompatTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }

            id = R.id.tvFoldersName;
            AppCompatTextView tvFoldersName = ViewBindings.findChildViewById(rootView, id);
            if (tvFoldersName == null) {
                break missingId;
            }

            id = R.id.tvTotalItemOfFolder;
            AppCompatTextView tvTotalItemOfFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalItemOfFolder == null) {
                break missingId;
            }

            id = R.id.viewFirst;
            View viewFirst = ViewBindings.findChildViewById(rootView, id);
            if (viewFirst == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new ItemShowAllFoldersImageBinding((RelativeLayout) rootView, ivFolderImage,
                    ivImageFile, ivRightAerrow, rlImage, tvDateTime, tvFoldersName,
                    tvTotalItemOfFolder, viewFirst);
        }
        // Example: if the first six children are found but tvTotalItemOfFolder is not, id equals
        // R.id.tvTotalItemOfFolder and the message ends with that full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
