/*
 * Resolves the grid of a saved-images tab and its included empty view from an inflated
 * fragment_saved_images root. inflate creates the layout and calls bind. bind finds the include
 * first, builds its nested binding, then finds the grid, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

/**
 * Binding for one saved-images tab (fragment_saved_images): the grid and its empty view.
 */
public final class SavedImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding, not a view; the empty view's inner views are reached through it.
   */
  @NonNull
  public final LayoutRecyclerEmptyviewBinding includeEmptyView;

  @NonNull
  public final CustomRecyclerView rvSavedImages;

  private SavedImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutRecyclerEmptyviewBinding includeEmptyView,
      @NonNull CustomRecyclerView rvSavedImages) {
    this.rootView = rootView;
    this.includeEmptyView = includeEmptyView;
    this.rvSavedImages = rvSavedImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no LayoutParams from a parent and is left unattached;
   * the caller must attach it itself.
   */
  @NonNull
  public static SavedImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_saved_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeEmptyView;
      // Here the include is found by the id includeEmptyView, which matches the field name.
      View includeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyView == null) {
        break missingId;
      }
      // LayoutRecyclerEmptyviewBinding.bind resolves the included layout's views before the grid
      // is looked up; any exception from it propagates unchanged.
      LayoutRecyclerEmptyviewBinding binding_includeEmptyView = LayoutRecyclerEmptyviewBinding.bind(includeEmptyView);

      id = R.id.rvSavedImages;
      CustomRecyclerView rvSavedImages = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedImages == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so it can fail only after both required views were
      // found.
      return new SavedImagesBinding((RelativeLayout) rootView, binding_includeEmptyView, rvSavedImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
