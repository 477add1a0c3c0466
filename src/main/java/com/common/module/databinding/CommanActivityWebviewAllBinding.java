/*
 * Gives typed access to the web screen's icon, title and WebView. inflate inflates the layout
 * unattached and then calls bind, which finds each view by id in order and throws at the first one
 * that is absent.
 */
package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.R;

/** Binding for comman_activity_webview_all: a toolbar (back icon, title) over a WebView. */
public final class CommanActivityWebviewAllBinding implements ViewBinding {
    /**
     * getRoot returns this; bind casts the root, so the layout must start with a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivSettings;

    @NonNull
    public final AppCompatTextView tvToolbarTitle;

    @NonNull
    public final WebView wvAll;

    private CommanActivityWebviewAllBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivSettings, @NonNull AppCompatTextView tvToolbarTitle,
            @NonNull WebView wvAll) {
        this.rootView = rootView;
        this.ivSettings = ivSettings;
        this.tvToolbarTitle = tvToolbarTitle;
        this.wvAll = wvAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's own layout attributes are dropped and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied afterwards by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.comman_activity_webview_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommanActivityWebviewAllBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before the check, so a break leaves the failing id: if only
        // wvAll is missing, the exception names that resource.
        missingId: {
            id = R.id.ivSettings;
            // The typed assignment casts the view it finds; a view of another class at this id
            // throws ClassCastException rather than the missing-view exception.
            AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.wvAll;
            WebView wvAll = ViewBindings.findChildViewById(rootView, id);
            if (wvAll == null) {
                break missingId;
            }

            return new CommanActivityWebviewAllBinding((LinearLayout) rootView, ivSettings,
                    tvToolbarTitle, wvAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
