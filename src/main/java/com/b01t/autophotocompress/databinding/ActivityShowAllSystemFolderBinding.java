/*
 * Gives typed access to the folder picker: the folder list, the path and select-folder texts, a
 * progress layout, and the included ad and toolbar layouts. inflate inflates the layout detached,
 * adds the root to a parent only on request, then calls bind. bind resolves the views by id in
 * field order and throws at the first one that is missing.
 */
package com.b01t.autophotocompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.AdsLayoutBinding;
import app.databinding.ToolbarCustomMainBinding;
import com.b01t.autophotocompress.R;
import com.common.module.view.CustomRecyclerView;

/**
 * Binding for the folder picker screen (activity_show_all_system_folder). The empty view is found by the
 * activity itself (llEmptyViewMain), so it is not bound here.
 */
public final class ActivityShowAllSystemFolderBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast there, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from the id rlAds, so the field name and the layout id differ.
   */
  @NonNull
  public final AdsLayoutBinding adsLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final CustomRecyclerView rvFolders;

  /**
   * Resolved from the id tbCustomMain, not from an id named after the field.
   */
  @NonNull
  public final ToolbarCustomMainBinding toolbarLayout;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvSelectFolder;

  private ActivityShowAllSystemFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull AdsLayoutBinding adsLayout,
      @NonNull RelativeLayout progressLayout,
      @NonNull CustomRecyclerView rvFolders,
      @NonNull ToolbarCustomMainBinding toolbarLayout,
      @NonNull AppCompatTextView tvPath,
      @NonNull AppCompatTextView tvSelectFolder) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.progressLayout = progressLayout;
    this.rvFolders = rvFolders;
    this.toolbarLayout = toolbarLayout;
    this.tvPath = tvPath;
    this.tvSelectFolder = tvSelectFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowAllSystemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for an activity's content view: with no parent, the root's own layout attributes are
    // not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowAllSystemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_all_system_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowAllSystemFolderBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so a break leaves the id of the view that failed, for
    // example R.id.rvFolders when the list is missing, and the exception below names it.
    missingId: {
      id = R.id.rlAds;
      View adsLayout_view = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout_view == null) {
        break missingId;
      }
      AdsLayoutBinding adsLayout = AdsLayoutBinding.bind(adsLayout_view);

      id = R.id.progressLayout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.rvFolders;
      // If the view at rvFolders is of another class, this typed assignment fails with
      // ClassCastException, not with the missing-view exception.
      CustomRecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View toolbarLayout_view = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout_view == null) {
        break missingId;
      }
      ToolbarCustomMainBinding toolbarLayout = ToolbarCustomMainBinding.bind(toolbarLayout_view);

      id = R.id.tvPath;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvSelectFolder;
      AppCompatTextView tvSelectFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFolder == null) {
        break missingId;
      }

      return new ActivityShowAllSystemFolderBinding((RelativeLayout) rootView, adsLayout,
          progressLayout,
          rvFolders,
          toolbarLayout,
          tvPath,
          tvSelectFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
