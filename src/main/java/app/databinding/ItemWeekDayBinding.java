/*
 * Binds one week-day item layout, a RelativeLayout root holding a text view, to typed fields.
 * Callers go through inflate, which inflates R.layout.item_week_day and calls bind, or call bind
 * on an existing root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;

public final class ItemWeekDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView dayText;

  private ItemWeekDayBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull AppCompatTextView tvDayName) {
    this.rootView = rootView;
    this.container = container;
    // The text view found under R.id.tvDayName is stored in the field dayText, so callers read
    // dayText rather than a field named after the id.
    this.dayText = tvDayName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument overload exists here. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_week_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekDayBinding bind(@NonNull View rootView) {
    // The root doubles as container. It is cast before the lookup, so a wrong root type fails with
    // ClassCastException before any missing-id check.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvDayName;
      AppCompatTextView tvDayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDayName == null) {
        break missingId;
      }

      return new ItemWeekDayBinding((RelativeLayout) rootView, container, tvDayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
