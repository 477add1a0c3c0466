/*
 * Binds the activity_cropped_result layout to typed fields: a preview image, a rename button, an
 * info container, four text views, an ad area and a toolbar. inflate builds the tree from the
 * layout resource and forwards its root to bind. bind looks up all nine required children in a
 * fixed order. The ad area and toolbar are included layouts, each wrapped by its own binding
 * class. The first child not found ends the lookup, and bind throws an exception naming its
 * resource ID instead of returning a partial holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;

public final class ActivityCroppedResultBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it is the exact view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivPreviewImage;

    @NonNull
    public final AppCompatImageView ivRename;

    /**
     * Holds the LinearLayout found under ID llImageInfo. A view with that ID but of another type
     * fails with ClassCastException at the lookup's assignment.
     */
    @NonNull
    public final LinearLayout llImageInfo;

    /**
     * Binding for the included view with ID rlAds; the field name differs from the ID.
     */
    @NonNull
    public final AdsLayoutBinding ads;

    /**
     * Binding for the included view with ID tbCustomMain.
     */
    @NonNull
    public final ToolbarCustomMainBinding toolbar;

    @NonNull
    public final AppCompatTextView tvDateAndTime;

    @NonNull
    public final AppCompatTextView tvDateAndTimeValue;

    @NonNull
    public final AppCompatTextView tvFolderPath;

    @NonNull
    public final AppCompatTextView tvLocation;

    private ActivityCroppedResultBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivPreviewImage, @NonNull AppCompatImageView ivRename,
            @NonNull LinearLayout llImageInfo, @NonNull AdsLayoutBinding rlAds,
            @NonNull ToolbarCustomMainBinding tbCustomMain, @NonNull AppCompatTextView tvDateAndTime,
            @NonNull AppCompatTextView tvDateAndTimeValue,
            @NonNull AppCompatTextView tvFolderPath, @NonNull AppCompatTextView tvLocation) {
        this.rootView = rootView;
        this.ivPreviewImage = ivPreviewImage;
        this.ivRename = ivRename;
        this.llImageInfo = llImageInfo;
        this.ads = rlAds;
        this.toolbar = tbCustomMain;
        this.tvDateAndTime = tvDateAndTime;
        this.tvDateAndTimeValue = tvDateAndTimeValue;
        this.tvFolderPath = tvFolderPath;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCroppedResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is neither attached nor given container layout params; the
        // caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCroppedResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build suitable layout params; attaching is
        // left to the branch below so that root stays the layout's own top view.
        View root = inflater.inflate(R.layout.activity_cropped_result, parent, false);
        // A true flag requires a non-null parent, since parent.addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCroppedResultBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a break it holds the ID that was not
        // found.
        int id;
        missingId: {
            id = R.id.ivPreviewImage;
            AppCompatImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewImage == null) {
                break missingId;
            }

            id = R.id.ivRename;
            AppCompatImageView ivRename = ViewBindings.findChildViewById(rootView, id);
            if (ivRename == null) {
                break missingId;
            }

            id = R.id.llImageInfo;
            LinearLayout llImageInfo = ViewBindings.findChildViewById(rootView, id);
            if (llImageInfo == null) {
                break missingId;
            }

            id = R.id.rlAds;
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            // The nested bind may throw for a view missing inside the ads layout, before the
            // toolbar and text views are checked.
            AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

            id = R.id.tbCustomMain;
            View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
            if (tbCustomMain == null) {
                break missingId;
            }
            // Likewise, a view missing inside the toolbar layout is reported by
            // ToolbarCustomMainBinding before the four text views are searched.
            ToolbarCustomMainBinding binding_tbCustomMain = ToolbarCustomMainBinding.bind(tbCustomMain);

            id = R.id.tvDateAndTime;
            AppCompatTextView tvDateAndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateAndTime == null) {
                break missingId;
            }

            id = R.id.tvDateAndTimeValue;
            AppCompatTextView tvDateAndTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDateAndTimeValue == null) {
                break missingId;
            }

            id = R.id.tvFolderPath;
            AppCompatTextView tvFolderPath = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderPath == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout; it is
            // reached only after all nine lookups succeed.
            return new ActivityCroppedResultBinding((RelativeLayout) rootView, ivPreviewImage,
                    ivRename, llImageInfo, binding_rlAds, binding_tbCustomMain, tvDateAndTime,
                    tvDateAndTimeValue, tvFolderPath, tvLocation);
        }
        // Example: if the first eight children are found but tvLocation is not, id is
        // R.id.tvLocation, and the thrown NullPointerException carries that entry's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
