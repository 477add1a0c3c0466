/*
 * Resolves the single label of a popup row from an inflated item_select_filter root. inflate
 * creates the row and calls bind, which returns the holder or throws a NullPointerException naming
 * filterText when that view is absent.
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

/**
 * Binding for one row of the sort/format popups (item_select_filter): its label.
 */
public final class ItemSelectFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView filterText;

  private ItemSelectFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView filterText) {
    this.rootView = rootView;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies LayoutParams, and the row is added to it only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static ItemSelectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filterText;
      AppCompatTextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after the single lookup has succeeded.
      return new ItemSelectFilterBinding((LinearLayout) rootView, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
