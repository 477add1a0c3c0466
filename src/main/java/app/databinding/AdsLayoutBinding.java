/*
 * Wraps the root of the ads layout, a RelativeLayout, in a binding whose container field is that
 * same root view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  private AdsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsLayoutBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException whose message is "rootView". A root that is not
    // a RelativeLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout container = (RelativeLayout) rootView;

    return new AdsLayoutBinding((RelativeLayout) rootView, container);
  }
}
