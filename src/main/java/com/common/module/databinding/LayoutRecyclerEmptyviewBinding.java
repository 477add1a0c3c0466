/*
 * Wraps the empty-view layout of a list in a binding whose root and only field are the same
 * LinearLayout. bind takes an already inflated root, casts it and passes it twice to the private
 * constructor, so getRoot and llEmptyViewMain always return one view; the message, image and
 * loader children are looked up by id elsewhere.
 */
package com.common.module.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout_recycler_emptyview, the empty view of a CustomRecyclerView. Its root is
 * llEmptyViewMain; the message, image and loader inside are found by CustomRecyclerView.
 */
public final class LayoutRecyclerEmptyviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEmptyViewMain;

    private LayoutRecyclerEmptyviewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llEmptyViewMain) {
        this.rootView = rootView;
        this.llEmptyViewMain = llEmptyViewMain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecyclerEmptyviewBinding bind(@NonNull View rootView) {
        // The root is llEmptyViewMain (an include may give it another id), so no lookup is needed.
        LinearLayout llEmptyViewMain = (LinearLayout) rootView;
        // A root that is not a LinearLayout throws ClassCastException at the cast above, before
        // any binding is built.
        return new LayoutRecyclerEmptyviewBinding((LinearLayout) rootView, llEmptyViewMain);
    }
}
