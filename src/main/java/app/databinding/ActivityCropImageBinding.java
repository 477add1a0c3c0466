/*
 * Gives typed access to the activity_crop_image layout: a fragment container, a progress bar, an
 * ad area and a toolbar. inflate creates the tree and passes its root to bind. bind finds the four
 * required children in order and fails with an exception naming the first one absent. The ad area
 * and toolbar are included layouts, each wrapped in its own binding class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;

public final class ActivityCropImageBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the view given to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the view with ID fragment_container; the underscored ID differs from the field name.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ProgressBar pbProgress;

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

    private ActivityCropImageBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar pbProgress,
            @NonNull AdsLayoutBinding rlAds, @NonNull ToolbarCustomMainBinding tbCustomMain) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.pbProgress = pbProgress;
        this.ads = rlAds;
        this.toolbar = tbCustomMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root matching layout params while
        // keeping the returned view the layout's own top view.
        View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
        // A true flag needs a non-null parent, otherwise parent.addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropImageBinding bind(@NonNull View rootView) {
        // id is set before every lookup so that, after a break, it names the child that was
        // missing.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.rlAds;
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            // AdsLayoutBinding.bind may throw for its own missing inner view before tbCustomMain
            // is looked up.
            AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

            id = R.id.tbCustomMain;
            View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
            if (tbCustomMain == null) {
                break missingId;
            }
            ToolbarCustomMainBinding binding_tbCustomMain = ToolbarCustomMainBinding.bind(tbCustomMain);

            // The cast throws ClassCastException if the root is not a RelativeLayout; it runs only
            // after all four lookups succeed.
            return new ActivityCropImageBinding((RelativeLayout) rootView, fragmentContainer,
                    pbProgress, binding_rlAds, binding_tbCustomMain);
        }
        // Example: with fragment_container found but pbProgress absent, the break leaves id at
        // R.id.pbProgress, and getResourceName turns it into the full name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
