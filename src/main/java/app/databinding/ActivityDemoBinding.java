/*
 * Maps the activity_demo layout to typed references for one image view and four text views. Either
 * inflate overload creates the view tree and sends its root to bind. bind finds each of the five
 * children by ID in a fixed order. It returns a holder only when every one exists and otherwise
 * throws an exception naming the first ID it could not find. None of the children are included
 * layouts, so no nested binding classes are used.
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

public final class ActivityDemoBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvNavigate;

    @NonNull
    public final AppCompatTextView tvSkip;

    private ActivityDemoBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivLogo, @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNavigate,
            @NonNull AppCompatTextView tvSkip) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
        this.tvNavigate = tvNavigate;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is not attached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false yields layout params fitted to the parent while the
        // returned view stays the layout's own root.
        View root = inflater.inflate(R.layout.activity_demo, parent, false);
        // Passing true requires a non-null parent, since parent.addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID here, so after any break the variable names the child
        // that was not found.
        int id;
        missingId: {
            id = R.id.ivLogo;
            // findChildViewById returns null rather than throwing when the ID is absent; the null
            // check turns that into a break out of the labeled block.
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNavigate;
            AppCompatTextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigate == null) {
                break missingId;
            }

            id = R.id.tvSkip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new ActivityDemoBinding((RelativeLayout) rootView, ivLogo, tvDescription, tvName,
                    tvNavigate, tvSkip);
        }
        // Example: with ivLogo, tvDescription and tvName found but tvNavigate absent, id equals
        // R.id.tvNavigate and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
