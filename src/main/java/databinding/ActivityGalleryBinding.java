/*
 * Binds the gallery screen's layout. inflate builds the view tree from activity_gallery, and bind
 * finds each required child by id. The result holds typed view references plus nested bindings for
 * the included toolbar and ads layouts. The root must be a RelativeLayout and every listed id must
 * be present, or bind throws. Callers reach views through these final fields instead of repeated
 * lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.AdsLayoutBinding;
import app.databinding.ToolbarCustomMainBinding;
import com.b01t.autophotocompress.R;

/**
 * Binding for activity_gallery: the Photos/Albums tabs, the photo grid and the album list, the
 * selected strip with clear and done, the camera button, the loading overlay, and the shared
 * toolbar and ads bindings.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout albumsContainer;

  /**
   * Nested binding built by AdsLayoutBinding.bind on the include's root view; the ad views are
   * reached through it, not through this class.
   */
  @NonNull
  public final AdsLayoutBinding includeAdLayout;

  /**
   * Nested binding of the included toolbar, created the same way from the include's root.
   */
  @NonNull
  public final ToolbarCustomMainBinding includeToolbar;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final RelativeLayout photosContainer;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final RecyclerView rvFolders;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvSelectedImages;

  @NonNull
  public final LinearLayout selectedImagesContainer;

  @NonNull
  public final AppCompatTextView tvAlbums;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvFolderNames;

  @NonNull
  public final AppCompatTextView tvPhotos;

  private ActivityGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout albumsContainer, @NonNull AdsLayoutBinding includeAdLayout,
      @NonNull ToolbarCustomMainBinding includeToolbar, @NonNull AppCompatImageView ivCamera,
      @NonNull RelativeLayout photosContainer, @NonNull RelativeLayout progressContainer,
      @NonNull RecyclerView rvFolders, @NonNull RecyclerView rvImages,
      @NonNull RecyclerView rvSelectedImages, @NonNull LinearLayout selectedImagesContainer,
      @NonNull AppCompatTextView tvAlbums, @NonNull AppCompatTextView tvClear,
      @NonNull AppCompatTextView tvDone, @NonNull AppCompatTextView tvFolderNames,
      @NonNull AppCompatTextView tvPhotos) {
    this.rootView = rootView;
    this.albumsContainer = albumsContainer;
    this.includeAdLayout = includeAdLayout;
    this.includeToolbar = includeToolbar;
    this.ivCamera = ivCamera;
    this.photosContainer = photosContainer;
    this.progressContainer = progressContainer;
    this.rvFolders = rvFolders;
    this.rvImages = rvImages;
    this.rvSelectedImages = rvSelectedImages;
    this.selectedImagesContainer = selectedImagesContainer;
    this.tvAlbums = tvAlbums;
    this.tvClear = tvClear;
    this.tvDone = tvDone;
    this.tvFolderNames = tvFolderNames;
    this.tvPhotos = tvPhotos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML's layout params on the root are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand below. attachToParent true therefore
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the view is attached, so a missing id fails after the view has already
    // joined the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code while id still
    // holds the id that was missing. Reaching the return means every view was found.
    missingId: {
      id = R.id.albumsContainer;
      RelativeLayout albumsContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumsContainer == null) {
        break missingId;
      }

      id = R.id.includeAdLayout;
      View includeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeAdLayout == null) {
        break missingId;
      }
      // The include's root goes to the nested binding, which checks its own children and may throw
      // for an id inside the included layout.
      AdsLayoutBinding binding_includeAdLayout = AdsLayoutBinding.bind(includeAdLayout);

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarCustomMainBinding binding_includeToolbar = ToolbarCustomMainBinding.bind(includeToolbar);

      id = R.id.ivCamera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.photosContainer;
      RelativeLayout photosContainer = ViewBindings.findChildViewById(rootView, id);
      if (photosContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.rvFolders;
      RecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rvSelectedImages;
      RecyclerView rvSelectedImages = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedImages == null) {
        break missingId;
      }

      id = R.id.selectedImagesContainer;
      LinearLayout selectedImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedImagesContainer == null) {
        break missingId;
      }

      id = R.id.tvAlbums;
      AppCompatTextView tvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbums == null) {
        break missingId;
      }

      id = R.id.tvClear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvDone;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvFolderNames;
      AppCompatTextView tvFolderNames = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderNames == null) {
        break missingId;
      }

      id = R.id.tvPhotos;
      AppCompatTextView tvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotos == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException here even when all children were found.
      return new ActivityGalleryBinding((RelativeLayout) rootView, albumsContainer,
          binding_includeAdLayout, binding_includeToolbar, ivCamera, photosContainer,
          progressContainer, rvFolders, rvImages, rvSelectedImages, selectedImagesContainer,
          tvAlbums, tvClear, tvDone, tvFolderNames, tvPhotos);
    }
    // getResourceName turns the int id into its package:id/name form, so the message names the
    // missing view (tvDone, for example) instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, so callers catching only
    // ClassCastException will not see them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
