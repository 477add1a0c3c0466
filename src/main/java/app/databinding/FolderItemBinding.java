/*
 * Resolves the views of one album row from an inflated folder_item root and keeps them as final
 * fields for the code that fills the row. inflate creates the row and hands it to bind, which
 * checks the eight ids in field-name order and throws a NullPointerException naming the first one
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.b01t.autophotocompress.utils.view.RoundedImageView;

/**
 * Binding for one album row (folder_item): its name, photo count, up to five covers and the
 * overlay shown over the fifth when there are more.
 */
public final class FolderItemBinding implements ViewBinding {
  /**
   * This is the root of the row; bind casts it to LinearLayout and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five covers are separate fields, not an array, so code that fills a varying number of them
   * must pick each one by name.
   */
  @NonNull
  public final RoundedImageView cover1;

  @NonNull
  public final RoundedImageView cover2;

  @NonNull
  public final RoundedImageView cover3;

  @NonNull
  public final RoundedImageView cover4;

  @NonNull
  public final RoundedImageView cover5;

  @NonNull
  public final AppCompatTextView folderName;

  @NonNull
  public final AppCompatTextView imageCount;

  /**
   * Typed as plain View, so the layout may use any view class for moreOverlay.
   */
  @NonNull
  public final View moreOverlay;

  private FolderItemBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView cover1,
      @NonNull RoundedImageView cover2, @NonNull RoundedImageView cover3,
      @NonNull RoundedImageView cover4, @NonNull RoundedImageView cover5,
      @NonNull AppCompatTextView folderName, @NonNull AppCompatTextView imageCount,
      @NonNull View moreOverlay) {
    this.rootView = rootView;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
    this.cover4 = cover4;
    this.cover5 = cover5;
    this.folderName = folderName;
    this.imageCount = imageCount;
    this.moreOverlay = moreOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent gives the row its LayoutParams while attachToRoot stays false, so the returned root
   * is the row itself; attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view; for
    // example, if only moreOverlay is absent, the seven earlier lookups succeed and the message
    // names moreOverlay.
    missingId: {
      id = R.id.cover1;
      RoundedImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      RoundedImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.cover3;
      RoundedImageView cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      id = R.id.cover4;
      RoundedImageView cover4 = ViewBindings.findChildViewById(rootView, id);
      if (cover4 == null) {
        break missingId;
      }

      id = R.id.cover5;
      RoundedImageView cover5 = ViewBindings.findChildViewById(rootView, id);
      if (cover5 == null) {
        break missingId;
      }

      id = R.id.folderName;
      AppCompatTextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.imageCount;
      AppCompatTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.moreOverlay;
      View moreOverlay = ViewBindings.findChildViewById(rootView, id);
      if (moreOverlay == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed, so a root of another class
      // fails with ClassCastException instead.
      return new FolderItemBinding((LinearLayout) rootView, cover1, cover2, cover3, cover4, cover5,
          folderName, imageCount, moreOverlay);
    }
    // Resources.getResourceName gives the "package:id/name" form, and that string is what the
    // exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
