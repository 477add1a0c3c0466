/*
 * Connects the inflated activity_batch layout to typed references for its toolbar, ad area, list,
 * empty view, add button and loading bar. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child by ID in a fixed order and builds the holder
 * only when every one is found. Three of the children are included layouts, so bind wraps each of
 * them in its own binding class. A missing child stops the lookup at once and surfaces as an
 * exception naming that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

public final class ActivityBatchBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the same object passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Wraps the included view found under ID emptyView, bound through its own binding class rather
     * than held as a bare View.
     */
    @NonNull
    public final LayoutRecyclerEmptyviewBinding emptyView;

    @NonNull
    public final AppCompatImageView ivAddBatch;

    @NonNull
    public final ProgressBar pbLoaderForLoading;

    /**
     * Binding for the included view with ID rlAds, built by AdsLayoutBinding.bind, so its inner
     * views are reached through this object.
     */
    @NonNull
    public final AdsLayoutBinding rlAds;

    /**
     * Holds the view found under ID rvShowBatch; the field name differs from the layout ID, so
     * search the layout for rvShowBatch, not batchList.
     */
    @NonNull
    public final CustomRecyclerView batchList;

    /**
     * Binding for the included view with ID tbCustomMain.
     */
    @NonNull
    public final ToolbarCustomMainBinding toolbar;

    private ActivityBatchBinding(@NonNull RelativeLayout rootView,
            @NonNull LayoutRecyclerEmptyviewBinding emptyView,
            @NonNull AppCompatImageView ivAddBatch, @NonNull ProgressBar pbLoaderForLoading,
            @NonNull AdsLayoutBinding rlAds, @NonNull CustomRecyclerView rvShowBatch,
            @NonNull ToolbarCustomMainBinding tbCustomMain) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.ivAddBatch = ivAddBatch;
        this.pbLoaderForLoading = pbLoaderForLoading;
        this.rlAds = rlAds;
        this.batchList = rvShowBatch;
        this.toolbar = tbCustomMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBatchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container-derived layout params and is not attached
        // anywhere; the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to that parent
        // without attaching. Attaching separately keeps root as the layout's own top view, whereas
        // an attaching inflate call would return the parent instead.
        View root = inflater.inflate(R.layout.activity_batch, parent, false);
        // A true flag needs a non-null parent, otherwise parent.addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBatchBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so when a break leaves the labeled block it
        // still holds the ID that was not found; only the first missing one in this order is
        // reported.
        int id;
        missingId: {
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The nested bind can itself throw for a view missing inside the included layout,
            // before any later ID here is checked.
            LayoutRecyclerEmptyviewBinding binding_emptyView = LayoutRecyclerEmptyviewBinding.bind(emptyView);

            id = R.id.ivAddBatch;
            AppCompatImageView ivAddBatch = ViewBindings.findChildViewById(rootView, id);
            if (ivAddBatch == null) {
                break missingId;
            }

            id = R.id.pbLoaderForLoading;
            ProgressBar pbLoaderForLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoaderForLoading == null) {
                break missingId;
            }

            id = R.id.rlAds;
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

            id = R.id.rvShowBatch;
            CustomRecyclerView rvShowBatch = ViewBindings.findChildViewById(rootView, id);
            if (rvShowBatch == null) {
                break missingId;
            }

            id = R.id.tbCustomMain;
            View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
            if (tbCustomMain == null) {
                break missingId;
            }
            ToolbarCustomMainBinding binding_tbCustomMain = ToolbarCustomMainBinding.bind(tbCustomMain);

            // The cast throws ClassCastException if the root is not a RelativeLayout; it is
            // reached only after all six lookups succeed.
            return new ActivityBatchBinding((RelativeLayout) rootView, binding_emptyView,
                    ivAddBatch, pbLoaderForLoading, binding_rlAds, rvShowBatch,
                    binding_tbCustomMain);
        }
        // Example: if emptyView and ivAddBatch are found but pbLoaderForLoading is not, id still
        // equals R.id.pbLoaderForLoading, so the message ends with that entry's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
