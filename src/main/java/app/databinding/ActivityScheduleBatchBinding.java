/*
 * Builds, for one inflated schedule screen, a holder of direct references to every view that
 * screen needs, so callers read fields instead of calling findViewById again and again. Both
 * inflate methods create the layout and pass its root to bind. bind looks up each view under that
 * root, and if one is absent it throws a NullPointerException naming the first id it could not
 * find; otherwise it hands every reference to the private constructor. The two included layouts
 * are resolved by their own binding classes from inside bind. Once built, the object holds nothing
 * beyond these final references, so its members can be used in any order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.b01t.autophotocompress.R;
import com.b01t.autophotocompress.utils.seekbar.BubbleSeekBar;

/**
 * Binding for the schedule screen (activity_schedule_batch): batch name, quality or size mode, repeat mode,
 * date and time, destination. includeToolbar and includeContainer are the bindings of the included toolbar and ad slot.
 */
public final class ActivityScheduleBatchBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAspectRatio;

  @NonNull
  public final AppCompatCheckBox cbInnerFolders;

  @NonNull
  public final AppCompatEditText etBatchName;

  /**
   * This is not a view but the nested binding for the ad slot, built from the view whose id is
   * rlAds rather than an id named after this field.
   */
  @NonNull
  public final AdsLayoutBinding includeContainer;

  /**
   * Nested binding built from the view with id tbCustomMain; the toolbar's inner views are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final ToolbarCustomMainBinding includeToolbar;

  /**
   * Each container is stored with its exact layout class, so if the layout declares a different
   * class for one of these ids, bind throws ClassCastException at that lookup.
   */
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llQualityOptions;

  @NonNull
  public final LinearLayout llSizeOptions;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llWeekDays;

  @NonNull
  public final NestedScrollView nsvScheduleBatch;

  /**
   * The eight radio buttons are held one by one; which RadioGroup each belongs to is decided by
   * the layout, not by this class.
   */
  @NonNull
  public final AppCompatRadioButton rbCustomQuality;

  @NonNull
  public final AppCompatRadioButton rbCustomSize;

  @NonNull
  public final AppCompatRadioButton rbHigh;

  @NonNull
  public final AppCompatRadioButton rbLarge;

  @NonNull
  public final AppCompatRadioButton rbLow;

  @NonNull
  public final AppCompatRadioButton rbMedium;

  @NonNull
  public final AppCompatRadioButton rbMediumSize;

  @NonNull
  public final AppCompatRadioButton rbSmall;

  /**
   * bind checks only that each group exists, not which buttons it contains.
   */
  @NonNull
  public final RadioGroup rgQuality;

  @NonNull
  public final RadioGroup rgSize;

  /**
   * Only the RecyclerView reference is held; its adapter and layout manager are left for the
   * caller to attach.
   */
  @NonNull
  public final RecyclerView rvWeekDays;

  /**
   * bind requires the layout to declare BubbleSeekBar, or a subclass of it, for both the sbQuality
   * and sbSize ids.
   */
  @NonNull
  public final BubbleSeekBar sbQuality;

  @NonNull
  public final BubbleSeekBar sbSize;

  @NonNull
  public final AppCompatTextView tvCustom;

  @NonNull
  public final AppCompatTextView tvDaily;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDestinationPath;

  @NonNull
  public final AppCompatTextView tvFolderName;

  @NonNull
  public final AppCompatTextView tvFolderPath;

  @NonNull
  public final AppCompatTextView tvMonthDays;

  @NonNull
  public final AppCompatTextView tvMonthly;

  @NonNull
  public final AppCompatTextView tvQualityCompressMode;

  @NonNull
  public final AppCompatTextView tvQualityProgress;

  @NonNull
  public final AppCompatTextView tvQualityValue;

  @NonNull
  public final AppCompatTextView tvScheduleCompress;

  @NonNull
  public final AppCompatTextView tvSizeCompressMode;

  @NonNull
  public final AppCompatTextView tvSizeProgress;

  @NonNull
  public final AppCompatTextView tvSizeValue;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvWeekDays;

  @NonNull
  public final AppCompatTextView tvWeekly;

  /**
   * These four fields are typed as plain View, so the layout may use any view class for their ids
   * without breaking bind.
   */
  @NonNull
  public final View viewCustom;

  @NonNull
  public final View viewDaily;

  @NonNull
  public final View viewMonthly;

  @NonNull
  public final View viewWeekly;

  /**
   * The constructor is private, so an instance exists only through bind, which has already checked
   * every argument for null; the parameter order must match the argument order in bind's return
   * statement.
   */
  private ActivityScheduleBatchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbAspectRatio,
      @NonNull AppCompatCheckBox cbInnerFolders,
      @NonNull AppCompatEditText etBatchName,
      @NonNull AdsLayoutBinding includeContainer,
      @NonNull ToolbarCustomMainBinding includeToolbar,
      @NonNull LinearLayout llDate,
      @NonNull LinearLayout llQualityOptions,
      @NonNull LinearLayout llSizeOptions,
      @NonNull LinearLayout llTime,
      @NonNull LinearLayout llWeekDays,
      @NonNull NestedScrollView nsvScheduleBatch,
      @NonNull AppCompatRadioButton rbCustomQuality,
      @NonNull AppCompatRadioButton rbCustomSize,
      @NonNull AppCompatRadioButton rbHigh,
      @NonNull AppCompatRadioButton rbLarge,
      @NonNull AppCompatRadioButton rbLow,
      @NonNull AppCompatRadioButton rbMedium,
      @NonNull AppCompatRadioButton rbMediumSize,
      @NonNull AppCompatRadioButton rbSmall,
      @NonNull RadioGroup rgQuality,
      @NonNull RadioGroup rgSize,
      @NonNull RecyclerView rvWeekDays,
      @NonNull BubbleSeekBar sbQuality,
      @NonNull BubbleSeekBar sbSize,
      @NonNull AppCompatTextView tvCustom,
      @NonNull AppCompatTextView tvDaily,
      @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDestinationPath,
      @NonNull AppCompatTextView tvFolderName,
      @NonNull AppCompatTextView tvFolderPath,
      @NonNull AppCompatTextView tvMonthDays,
      @NonNull AppCompatTextView tvMonthly,
      @NonNull AppCompatTextView tvQualityCompressMode,
      @NonNull AppCompatTextView tvQualityProgress,
      @NonNull AppCompatTextView tvQualityValue,
      @NonNull AppCompatTextView tvScheduleCompress,
      @NonNull AppCompatTextView tvSizeCompressMode,
      @NonNull AppCompatTextView tvSizeProgress,
      @NonNull AppCompatTextView tvSizeValue,
      @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvWeekDays,
      @NonNull AppCompatTextView tvWeekly,
      @NonNull View viewCustom,
      @NonNull View viewDaily,
      @NonNull View viewMonthly,
      @NonNull View viewWeekly) {
    // Plain assignments with no checks, relying on bind having checked every argument first.
    this.rootView = rootView;
    this.cbAspectRatio = cbAspectRatio;
    this.cbInnerFolders = cbInnerFolders;
    this.etBatchName = etBatchName;
    this.includeContainer = includeContainer;
    this.includeToolbar = includeToolbar;
    this.llDate = llDate;
    this.llQualityOptions = llQualityOptions;
    this.llSizeOptions = llSizeOptions;
    this.llTime = llTime;
    this.llWeekDays = llWeekDays;
    this.nsvScheduleBatch = nsvScheduleBatch;
    this.rbCustomQuality = rbCustomQuality;
    this.rbCustomSize = rbCustomSize;
    this.rbHigh = rbHigh;
    this.rbLarge = rbLarge;
    this.rbLow = rbLow;
    this.rbMedium = rbMedium;
    this.rbMediumSize = rbMediumSize;
    this.rbSmall = rbSmall;
    this.rgQuality = rgQuality;
    this.rgSize = rgSize;
    this.rvWeekDays = rvWeekDays;
    this.sbQuality = sbQuality;
    this.sbSize = sbSize;
    this.tvCustom = tvCustom;
    this.tvDaily = tvDaily;
    this.tvDate = tvDate;
    this.tvDestinationPath = tvDestinationPath;
    this.tvFolderName = tvFolderName;
    this.tvFolderPath = tvFolderPath;
    this.tvMonthDays = tvMonthDays;
    this.tvMonthly = tvMonthly;
    this.tvQualityCompressMode = tvQualityCompressMode;
    this.tvQualityProgress = tvQualityProgress;
    this.tvQualityValue = tvQualityValue;
    this.tvScheduleCompress = tvScheduleCompress;
    this.tvSizeCompressMode = tvSizeCompressMode;
    this.tvSizeProgress = tvSizeProgress;
    this.tvSizeValue = tvSizeValue;
    this.tvTime = tvTime;
    this.tvWeekDays = tvWeekDays;
    this.tvWeekly = tvWeekly;
    this.viewCustom = viewCustom;
    this.viewDaily = viewDaily;
    this.viewMonthly = viewMonthly;
    this.viewWeekly = viewWeekly;
  }

  /**
   * Returns the same root that bind received, which is the view to pass to setContentView or to
   * add to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root-level layout_ attributes get no LayoutParams from a parent
   * and the root is not attached anywhere; the caller must attach it.
   */
  @NonNull
  public static ActivityScheduleBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout's own root rather
    // than the parent; a given parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_schedule_batch, parent, false);
    // Adding the root by hand keeps the returned value pointing at the layout root; with
    // attachToParent true and a null parent, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // All checking happens in bind, so views inflated here and views inflated elsewhere are
    // checked the same way.
    return bind(root);
  }

  /**
   * Accepts any inflated view whose subtree holds every required id; the root itself must be a
   * RelativeLayout, but that cast is reached only after all lookups succeed.
   */
  @NonNull
  public static ActivityScheduleBatchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id after a break.
    int id;
    // The labeled block gives all failures a single exit: any missing view jumps past the return
    // to the shared throw after the block.
    missingId: {
      // The id is always assigned before its lookup, so a break leaves id equal to the id that was
      // just not found.
      id = R.id.cbAspectRatio;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself; its
      // generic result is cast to the variable's type at this assignment.
      AppCompatCheckBox cbAspectRatio = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in the order of the field names, alphabetical here, so only the first missing
      // view in that order is reported; for example, if tvDate and viewWeekly are both missing,
      // the message names tvDate.
      if (cbAspectRatio == null) {
        break missingId;
      }

      id = R.id.cbInnerFolders;
      AppCompatCheckBox cbInnerFolders = ViewBindings.findChildViewById(rootView, id);
      if (cbInnerFolders == null) {
        break missingId;
      }

      id = R.id.etBatchName;
      AppCompatEditText etBatchName = ViewBindings.findChildViewById(rootView, id);
      if (etBatchName == null) {
        break missingId;
      }

      // The ad slot is found by the included layout's root id rlAds, so renaming that id breaks
      // this lookup even though the field is still called includeContainer.
      id = R.id.rlAds;
      View includeContainer_view = ViewBindings.findChildViewById(rootView, id);
      if (includeContainer_view == null) {
        break missingId;
      }
      // Delegates to AdsLayoutBinding.bind to resolve that layout's own views before the remaining
      // lookups run; any exception from it propagates out of this method without reaching the
      // message below.
      AdsLayoutBinding includeContainer = AdsLayoutBinding.bind(includeContainer_view);

      // The toolbar follows the same two steps: find the include root by tbCustomMain, then bind
      // its contents.
      id = R.id.tbCustomMain;
      View includeToolbar_view = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar_view == null) {
        break missingId;
      }
      // The toolbar's inner views are checked by ToolbarCustomMainBinding.bind, not by the lookups
      // here.
      ToolbarCustomMainBinding includeToolbar = ToolbarCustomMainBinding.bind(includeToolbar_view);

      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llQualityOptions;
      LinearLayout llQualityOptions = ViewBindings.findChildViewById(rootView, id);
      if (llQualityOptions == null) {
        break missingId;
      }

      id = R.id.llSizeOptions;
      LinearLayout llSizeOptions = ViewBindings.findChildViewById(rootView, id);
      if (llSizeOptions == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.llWeekDays;
      LinearLayout llWeekDays = ViewBindings.findChildViewById(rootView, id);
      if (llWeekDays == null) {
        break missingId;
      }

      // The search covers the whole subtree under rootView, so views inside this scroll view are
      // found the same way as views outside it.
      id = R.id.nsvScheduleBatch;
      NestedScrollView nsvScheduleBatch = ViewBindings.findChildViewById(rootView, id);
      if (nsvScheduleBatch == null) {
        break missingId;
      }

      id = R.id.rbCustomQuality;
      AppCompatRadioButton rbCustomQuality = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomQuality == null) {
        break missingId;
      }

      id = R.id.rbCustomSize;
      AppCompatRadioButton rbCustomSize = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomSize == null) {
        break missingId;
      }

      id = R.id.rbHigh;
      AppCompatRadioButton rbHigh = ViewBindings.findChildViewById(rootView, id);
      if (rbHigh == null) {
        break missingId;
      }

      id = R.id.rbLarge;
      AppCompatRadioButton rbLarge = ViewBindings.findChildViewById(rootView, id);
      if (rbLarge == null) {
        break missingId;
      }

      id = R.id.rbLow;
      AppCompatRadioButton rbLow = ViewBindings.findChildViewById(rootView, id);
      if (rbLow == null) {
        break missingId;
      }

      id = R.id.rbMedium;
      AppCompatRadioButton rbMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbMedium == null) {
        break missingId;
      }

      id = R.id.rbMediumSize;
      AppCompatRadioButton rbMediumSize = ViewBindings.findChildViewById(rootView, id);
      if (rbMediumSize == null) {
        break missingId;
      }

      id = R.id.rbSmall;
      AppCompatRadioButton rbSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbSmall == null) {
        break missingId;
      }

      id = R.id.rgQuality;
      RadioGroup rgQuality = ViewBindings.findChildViewById(rootView, id);
      if (rgQuality == null) {
        break missingId;
      }

      id = R.id.rgSize;
      RadioGroup rgSize = ViewBindings.findChildViewById(rootView, id);
      if (rgSize == null) {
        break missingId;
      }

      id = R.id.rvWeekDays;
      RecyclerView rvWeekDays = ViewBindings.findChildViewById(rootView, id);
      if (rvWeekDays == null) {
        break missingId;
      }

      id = R.id.sbQuality;
      BubbleSeekBar sbQuality = ViewBindings.findChildViewById(rootView, id);
      if (sbQuality == null) {
        break missingId;
      }

      id = R.id.sbSize;
      BubbleSeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.tvCustom;
      AppCompatTextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tvDaily;
      AppCompatTextView tvDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvDaily == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDestinationPath;
      AppCompatTextView tvDestinationPath = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationPath == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      AppCompatTextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvFolderPath;
      AppCompatTextView tvFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPath == null) {
        break missingId;
      }

      id = R.id.tvMonthDays;
      AppCompatTextView tvMonthDays = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDays == null) {
        break missingId;
      }

      id = R.id.tvMonthly;
      AppCompatTextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tvQualityCompressMode;
      AppCompatTextView tvQualityCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityCompressMode == null) {
        break missingId;
      }

      id = R.id.tvQualityProgress;
      AppCompatTextView tvQualityProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityProgress == null) {
        break missingId;
      }

      id = R.id.tvQualityValue;
      AppCompatTextView tvQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityValue == null) {
        break missingId;
      }

      id = R.id.tvScheduleCompress;
      AppCompatTextView tvScheduleCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleCompress == null) {
        break missingId;
      }

      id = R.id.tvSizeCompressMode;
      AppCompatTextView tvSizeCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeCompressMode == null) {
        break missingId;
      }

      id = R.id.tvSizeProgress;
      AppCompatTextView tvSizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeProgress == null) {
        break missingId;
      }

      id = R.id.tvSizeValue;
      AppCompatTextView tvSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeValue == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWeekDays;
      AppCompatTextView tvWeekDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDays == null) {
        break missingId;
      }

      id = R.id.tvWeekly;
      AppCompatTextView tvWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekly == null) {
        break missingId;
      }

      id = R.id.viewCustom;
      View viewCustom = ViewBindings.findChildViewById(rootView, id);
      if (viewCustom == null) {
        break missingId;
      }

      id = R.id.viewDaily;
      View viewDaily = ViewBindings.findChildViewById(rootView, id);
      if (viewDaily == null) {
        break missingId;
      }

      id = R.id.viewMonthly;
      View viewMonthly = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthly == null) {
        break missingId;
      }

      // This is the last of the forty-six required lookups; reaching the return below means every
      // one of them was found.
      id = R.id.viewWeekly;
      View viewWeekly = ViewBindings.findChildViewById(rootView, id);
      if (viewWeekly == null) {
        break missingId;
      }

      // The RelativeLayout cast happens here, after all lookups, so a root of another class fails
      // with ClassCastException rather than with the missing-view message.
      return new ActivityScheduleBatchBinding((RelativeLayout) rootView, cbAspectRatio,
          cbInnerFolders,
          etBatchName,
          includeContainer,
          includeToolbar,
          llDate,
          llQualityOptions,
          llSizeOptions,
          llTime,
          llWeekDays,
          nsvScheduleBatch,
          rbCustomQuality,
          rbCustomSize,
          rbHigh,
          rbLarge,
          rbLow,
          rbMedium,
          rbMediumSize,
          rbSmall,
          rgQuality,
          rgSize,
          rvWeekDays,
          sbQuality,
          sbSize,
          tvCustom,
          tvDaily,
          tvDate,
          tvDestinationPath,
          tvFolderName,
          tvFolderPath,
          tvMonthDays,
          tvMonthly,
          tvQualityCompressMode,
          tvQualityProgress,
          tvQualityValue,
          tvScheduleCompress,
          tvSizeCompressMode,
          tvSizeProgress,
          tvSizeValue,
          tvTime,
          tvWeekDays,
          tvWeekly,
          viewCustom,
          viewDaily,
          viewMonthly,
          viewWeekly);
    }
    // Reached only through a break; getResourceName turns the numeric id into the
    // "package:id/name" form, so a missing tvDate yields a name ending in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a half-built binding;
    // nothing in this class catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
