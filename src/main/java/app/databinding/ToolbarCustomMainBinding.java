/*
 * Binds a custom toolbar whose root is a Toolbar. The preview bindings use it as an include: they
 * find the include's view and pass it to bind. bind looks up image views, a progress bar and two
 * text views by ID in a fixed order. It stops at the first missing one with a NullPointerException
 * naming it, and otherwise stores them with the root in public final fields. Having no inflate
 * method, it only binds views that already exist.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.b01t.autophotocompress.R;

public final class ToolbarCustomMainBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatImageView deleteImage;

  @NonNull
  public final AppCompatImageView deleteScheduleBatch;

  @NonNull
  public final AppCompatImageView filter;

  @NonNull
  public final AppCompatImageView selection;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView sorting;

  @NonNull
  public final ProgressBar cropProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Private: bind is the only way to build one, so every field is guaranteed non-null.
   */
  private ToolbarCustomMainBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView backArrow,
      @NonNull AppCompatImageView deleteImage, @NonNull AppCompatImageView deleteScheduleBatch,
      @NonNull AppCompatImageView filter, @NonNull AppCompatImageView selection,
      @NonNull AppCompatImageView shareImage, @NonNull AppCompatImageView sorting,
      @NonNull ProgressBar cropProgress, @NonNull Toolbar toolbar, @NonNull AppCompatTextView next,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.deleteImage = deleteImage;
    this.deleteScheduleBatch = deleteScheduleBatch;
    this.filter = filter;
    this.selection = selection;
    this.shareImage = shareImage;
    this.sorting = sorting;
    this.cropProgress = cropProgress;
    this.toolbar = toolbar;
    this.next = next;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The ID is looked up exactly as spelled, ivBackAerrow; renaming it in the layout without
      // changing this line makes bind throw.
      id = R.id.ivBackAerrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.ivDeleteImage;
      AppCompatImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.ivDeleteScheduleBatch;
      AppCompatImageView deleteScheduleBatch = ViewBindings.findChildViewById(rootView, id);
      if (deleteScheduleBatch == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      AppCompatImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      AppCompatImageView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.ivShareImage;
      AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.ivSorting;
      AppCompatImageView sorting = ViewBindings.findChildViewById(rootView, id);
      if (sorting == null) {
        break missingId;
      }

      id = R.id.pbProgressCrop;
      // The view must be a ProgressBar or a subclass; any other type throws ClassCastException at
      // this assignment.
      ProgressBar cropProgress = ViewBindings.findChildViewById(rootView, id);
      if (cropProgress == null) {
        break missingId;
      }

      // Taken from the root itself, not looked up: toolbar and getRoot() are one object. A
      // non-Toolbar root throws ClassCastException before tvNext is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvNext;
      AppCompatTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The title ID comes from com.module.R, another module's resources, so the title view must
      // carry that module's ID.
      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarCustomMainBinding((Toolbar) rootView, backArrow, deleteImage,
          deleteScheduleBatch, filter, selection, shareImage, sorting, cropProgress, toolbar, next,
          toolbarTitle);
    }
    // For instance, with pbProgressCrop missing, the seven image lookups before it have passed, id
    // is R.id.pbProgressCrop, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
