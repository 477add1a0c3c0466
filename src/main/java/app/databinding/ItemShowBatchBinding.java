/*
 * Binds the item_show_batch layout to typed fields for two image views, a nested container and
 * five text views. The three-argument inflate creates the tree and passes its root to bind. bind
 * finds all eight children in a fixed order and builds the holder only if every one exists.
 * Otherwise it throws an exception naming the first ID it could not find.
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

public final class ItemShowBatchBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the view found under ID ivDeleteBatch; the field name differs from the ID.
     */
    @NonNull
    public final AppCompatImageView deleteIcon;

    /**
     * Typed as AppCompatImageView here, while other item bindings type their ivFolderImage as
     * RoundedImageView; each binding casts to the type declared for its own layout.
     */
    @NonNull
    public final AppCompatImageView ivFolderImage;

    /**
     * A RelativeLayout child with ID rlTopPart, distinct from the root.
     */
    @NonNull
    public final RelativeLayout rlTopPart;

    @NonNull
    public final AppCompatTextView tvBatchDate;

    @NonNull
    public final AppCompatTextView tvBatchTime;

    @NonNull
    public final AppCompatTextView tvCompressFolderPath;

    @NonNull
    public final AppCompatTextView tvFoldersName;

    @NonNull
    public final AppCompatTextView tvNameOfBatch;

    private ItemShowBatchBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivDeleteBatch, @NonNull AppCompatImageView ivFolderImage,
            @NonNull RelativeLayout rlTopPart, @NonNull AppCompatTextView tvBatchDate,
            @NonNull AppCompatTextView tvBatchTime,
            @NonNull AppCompatTextView tvCompressFolderPath,
            @NonNull AppCompatTextView tvFoldersName, @NonNull AppCompatTextView tvNameOfBatch) {
        this.rootView = rootView;
        // The constructor keeps the ID name ivDeleteBatch for the parameter and stores it in the
        // renamed field.
        this.deleteIcon = ivDeleteBatch;
        this.ivFolderImage = ivFolderImage;
        this.rlTopPart = rlTopPart;
        this.tvBatchDate = tvBatchDate;
        this.tvBatchTime = tvBatchTime;
        this.tvCompressFolderPath = tvCompressFolderPath;
        this.tvFoldersName = tvFoldersName;
        this.tvNameOfBatch = tvNameOfBatch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShowBatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives parent-suited layout params while keeping root the
        // item's own top view.
        View root = inflater.inflate(R.layout.item_show_batch, parent, false);
        // A true flag needs a non-null parent, since parent.addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShowBatchBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it names the missing child.
        int id;
        missingId: {
            id = R.id.ivDeleteBatch;
            AppCompatImageView ivDeleteBatch = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteBatch == null) {
                break missingId;
            }

            id = R.id.ivFolderImage;
            // The lookup's result is assigned to AppCompatImageView, so a view of another class
            // under this ID throws ClassCastException here instead of being reported as missing.
            AppCompatImageView ivFolderImage = ViewBindings.findChildViewById(rootView, id);
            if (ivFolderImage == null) {
                break missingId;
            }

            id = R.id.rlTopPart;
            RelativeLayout rlTopPart = ViewBindings.findChildViewById(rootView, id);
            if (rlTopPart == null) {
                break missingId;
            }

            id = R.id.tvBatchDate;
            AppCompatTextView tvBatchDate = ViewBindings.findChildViewById(rootView, id);
            if (tvBatchDate == null) {
                break missingId;
            }

            id = R.id.tvBatchTime;
            AppCompatTextView tvBatchTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBatchTime == null) {
                break missingId;
            }

            id = R.id.tvCompressFolderPath;
            AppCompatTextView tvCompressFolderPath = ViewBindings.findChildViewById(rootView, id);
            if (tvCompressFolderPath == null) {
                break missingId;
            }

            id = R.id.tvFoldersName;
            AppCompatTextView tvFoldersName = ViewBindings.findChildViewById(rootView, id);
            if (tvFoldersName == null) {
                break missingId;
            }

            id = R.id.tvNameOfBatch;
            AppCompatTextView tvNameOfBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvNameOfBatch == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new ItemShowBatchBinding((RelativeLayout) rootView, ivDeleteBatch, ivFolderImage,
                    rlTopPart, tvBatchDate, tvBatchTime, tvCompressFolderPath, tvFoldersName,
                    tvNameOfBatch);
        }
        // Example: if ivDeleteBatch through tvBatchTime are found but tvCompressFolderPath is not,
        // id still equals R.id.tvCompressFolderPath and the thrown NullPointerException carries
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
