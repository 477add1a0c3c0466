/*
 * Wraps the views of the activity_preview_batch layout, whose root is a RelativeLayout. The
 * inflate overloads create the view tree and hand it to bind. bind looks up fifteen required views
 * by ID in a fixed order, passes the two included sub-layouts to AdsLayoutBinding and
 * ToolbarCustomMainBinding, and throws on the first absent ID. Callers then read the views through
 * public final fields and use getRoot() as the content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.b01t.autophotocompress.R;

public final class PreviewBatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView folderImage;

  @NonNull
  public final LinearLayout batchFolder;

  /**
   * Binding for the included ads sub-layout; its inner views are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final AdsLayoutBinding ads;

  @NonNull
  public final RelativeLayout batchNameLayout;

  /**
   * Binding for the included toolbar; its root must be a Toolbar, because
   * ToolbarCustomMainBinding.bind casts it.
   */
  @NonNull
  public final ToolbarCustomMainBinding customMain;

  @NonNull
  public final AppCompatTextView batchDate;

  @NonNull
  public final AppCompatTextView batchName;

  @NonNull
  public final AppCompatTextView batchNameTitle;

  @NonNull
  public final AppCompatTextView batchTime;

  @NonNull
  public final AppCompatTextView editBatch;

  @NonNull
  public final AppCompatTextView folderPath;

  @NonNull
  public final AppCompatTextView foldersName;

  @NonNull
  public final AppCompatTextView ongoing;

  @NonNull
  public final AppCompatTextView repeatMode;

  @NonNull
  public final AppCompatTextView repeatModeName;

  /**
   * Private, so instances come only from bind, which passes only lookups already checked against
   * null.
   */
  private PreviewBatchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView folderImage, @NonNull LinearLayout batchFolder,
      @NonNull AdsLayoutBinding ads, @NonNull RelativeLayout batchNameLayout,
      @NonNull ToolbarCustomMainBinding customMain, @NonNull AppCompatTextView batchDate,
      @NonNull AppCompatTextView batchName, @NonNull AppCompatTextView batchNameTitle,
      @NonNull AppCompatTextView batchTime, @NonNull AppCompatTextView editBatch,
      @NonNull AppCompatTextView folderPath, @NonNull AppCompatTextView foldersName,
      @NonNull AppCompatTextView ongoing, @NonNull AppCompatTextView repeatMode,
      @NonNull AppCompatTextView repeatModeName) {
    this.rootView = rootView;
    this.folderImage = folderImage;
    this.batchFolder = batchFolder;
    this.ads = ads;
    this.batchNameLayout = batchNameLayout;
    this.customMain = customMain;
    this.batchDate = batchDate;
    this.batchName = batchName;
    this.batchNameTitle = batchNameTitle;
    this.batchTime = batchTime;
    this.editBatch = editBatch;
    this.folderPath = folderPath;
    this.foldersName = foldersName;
    this.ongoing = ongoing;
    this.repeatMode = repeatMode;
    this.repeatModeName = repeatModeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand below. Passing the parent
    // still lets the inflater build layout params that match it.
    View root = inflater.inflate(R.layout.activity_preview_batch, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    // The root is already in parent before bind runs, so if bind throws, the view stays attached.
    return bind(root);
  }

  @NonNull
  public static PreviewBatchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivFolderImage;
      AppCompatImageView folderImage = ViewBindings.findChildViewById(rootView, id);
      if (folderImage == null) {
        break missingId;
      }

      id = R.id.llBatchFolder;
      LinearLayout batchFolder = ViewBindings.findChildViewById(rootView, id);
      if (batchFolder == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Included layouts are first found as plain Views and then bound by their own binding class.
      // A failure inside AdsLayoutBinding.bind therefore surfaces as that class's exception before
      // any later ID here is checked.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsLayoutBinding ads = AdsLayoutBinding.bind(rlAds);

      id = R.id.rlBatchName;
      RelativeLayout batchNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (batchNameLayout == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // Same pattern as the ads include: a missing or wrongly typed view inside the toolbar fails
      // here, before tvBatchDate is looked up.
      ToolbarCustomMainBinding customMain = ToolbarCustomMainBinding.bind(tbCustomMain);

      id = R.id.tvBatchDate;
      AppCompatTextView batchDate = ViewBindings.findChildViewById(rootView, id);
      if (batchDate == null) {
        break missingId;
      }

      id = R.id.tvBatchName;
      AppCompatTextView batchName = ViewBindings.findChildViewById(rootView, id);
      if (batchName == null) {
        break missingId;
      }

      id = R.id.tvBatchNameTitle;
      AppCompatTextView batchNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (batchNameTitle == null) {
        break missingId;
      }

      id = R.id.tvBatchTime;
      AppCompatTextView batchTime = ViewBindings.findChildViewById(rootView, id);
      if (batchTime == null) {
        break missingId;
      }

      id = R.id.tvEditBatch;
      AppCompatTextView editBatch = ViewBindings.findChildViewById(rootView, id);
      if (editBatch == null) {
        break missingId;
      }

      id = R.id.tvFolderPath;
      AppCompatTextView folderPath = ViewBindings.findChildViewById(rootView, id);
      if (folderPath == null) {
        break missingId;
      }

      id = R.id.tvFoldersName;
      AppCompatTextView foldersName = ViewBindings.findChildViewById(rootView, id);
      if (foldersName == null) {
        break missingId;
      }

      id = R.id.tvOngoing;
      AppCompatTextView ongoing = ViewBindings.findChildViewById(rootView, id);
      if (ongoing == null) {
        break missingId;
      }

      id = R.id.tvRepeatMode;
      AppCompatTextView repeatMode = ViewBindings.findChildViewById(rootView, id);
      if (repeatMode == null) {
        break missingId;
      }

      id = R.id.tvRepeatModeName;
      AppCompatTextView repeatModeName = ViewBindings.findChildViewById(rootView, id);
      if (repeatModeName == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all fifteen lookups succeed.
      return new PreviewBatchBinding((RelativeLayout) rootView, folderImage, batchFolder, ads,
          batchNameLayout, customMain, batchDate, batchName, batchNameTitle, batchTime, editBatch,
          folderPath, foldersName, ongoing, repeatMode, repeatModeName);
    }
    // Example: if tvOngoing is absent, every earlier lookup has passed, id equals R.id.tvOngoing,
    // and the message ends with its package:id/tvOngoing name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
