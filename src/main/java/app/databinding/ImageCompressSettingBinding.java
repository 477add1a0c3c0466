/*
 * Binds the compression settings screen's views, inflated from
 * R.layout.activity_image_compress_setting, to typed fields. These cover seek bars, radio groups
 * and buttons, switches, text views, divider views and two nested bindings for included layouts.
 * The inflate overloads inflate that layout and pass its root to bind, and bind can also be called
 * on a root inflated elsewhere. bind looks up each required view by id in a fixed order and stops
 * at the first missing one, throwing with that id's resource name. Otherwise it builds the
 * immutable binding in one constructor call.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.b01t.autophotocompress.utils.seekbar.BubbleSeekBar;

public final class ImageCompressSettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind fills it by casting the passed view to RelativeLayout, so only
   * a RelativeLayout root can be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BubbleSeekBar bbQualitySeekbar;

  @NonNull
  public final BubbleSeekBar bbSizeSeekbar;

  @NonNull
  public final LinearLayout llCompressMode;

  /**
   * Declared as RelativeLayout, so the view under R.id.llQualitySeekbar must be a RelativeLayout,
   * or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llQualitySeekbar;

  /**
   * Also a RelativeLayout, with the same type requirement on R.id.llSizeSeekbar.
   */
  @NonNull
  public final RelativeLayout llSizeSeekbar;

  /**
   * Nested binding over the included ads layout; its views are reached through its container
   * field.
   */
  @NonNull
  public final AdsLayoutBinding rlAds;

  @NonNull
  public final RelativeLayout rlCompressMode;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final SwitchCompat swExif;

  @NonNull
  public final SwitchCompat swMainTainRatio;

  /**
   * Each radio button has its own field next to the two RadioGroup fields. Groups and buttons are
   * separate lookups, so a button id missing from the layout fails bind even when its group is
   * present.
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

  @NonNull
  public final RadioGroup rgCompressByQuality;

  @NonNull
  public final RadioGroup rgCompressBySize;

  /**
   * Nested binding built by ToolbarCustomMainBinding.bind on the view found under
   * R.id.tbCustomMain.
   */
  @NonNull
  public final ToolbarCustomMainBinding tbCustomMain;

  @NonNull
  public final AppCompatTextView tvCompress;

  @NonNull
  public final AppCompatTextView tvCompressImages;

  @NonNull
  public final AppCompatTextView tvCompressMode;

  @NonNull
  public final AppCompatTextView tvFileOption;

  @NonNull
  public final AppCompatTextView tvMaintainRatio;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvPathLocation;

  @NonNull
  public final AppCompatTextView tvPhotoFormat;

  @NonNull
  public final AppCompatTextView tvQualityCompressMode;

  @NonNull
  public final AppCompatTextView tvQualityPercent;

  @NonNull
  public final AppCompatTextView tvQualityPercentEnd;

  @NonNull
  public final AppCompatTextView tvRestoreData;

  @NonNull
  public final AppCompatTextView tvResultFormat;

  @NonNull
  public final AppCompatTextView tvSizeCompressMode;

  @NonNull
  public final AppCompatTextView tvSizeValue;

  @NonNull
  public final AppCompatTextView tvSizeValueEnd;

  /**
   * viewLine, viewLine2 and viewLine3 are typed as plain View, so any view type found under those
   * ids is accepted without a cast failure.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Parameter order differs from field declaration order: the radio buttons and groups come before
   * rlAds here. bind passes arguments positionally, and many parameters share a type (eight
   * AppCompatRadioButton, many AppCompatTextView). Any reordering here must be mirrored in bind,
   * or views land in the wrong fields without a compile error.
   */
  private ImageCompressSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull BubbleSeekBar bbQualitySeekbar, @NonNull BubbleSeekBar bbSizeSeekbar,
      @NonNull LinearLayout llCompressMode, @NonNull RelativeLayout llQualitySeekbar,
      @NonNull RelativeLayout llSizeSeekbar, @NonNull AppCompatRadioButton rbCustomQuality,
      @NonNull AppCompatRadioButton rbCustomSize, @NonNull AppCompatRadioButton rbHigh,
      @NonNull AppCompatRadioButton rbLarge, @NonNull AppCompatRadioButton rbLow,
      @NonNull AppCompatRadioButton rbMedium, @NonNull AppCompatRadioButton rbMediumSize,
      @NonNull AppCompatRadioButton rbSmall, @NonNull RadioGroup rgCompressByQuality,
      @NonNull RadioGroup rgCompressBySize, @NonNull AdsLayoutBinding rlAds,
      @NonNull RelativeLayout rlCompressMode, @NonNull RelativeLayout rlTop,
      @NonNull SwitchCompat swExif, @NonNull SwitchCompat swMainTainRatio,
      @NonNull ToolbarCustomMainBinding tbCustomMain, @NonNull AppCompatTextView tvCompress,
      @NonNull AppCompatTextView tvCompressImages, @NonNull AppCompatTextView tvCompressMode,
      @NonNull AppCompatTextView tvFileOption, @NonNull AppCompatTextView tvMaintainRatio,
      @NonNull AppCompatTextView tvPath, @NonNull AppCompatTextView tvPathLocation,
      @NonNull AppCompatTextView tvPhotoFormat, @NonNull AppCompatTextView tvQualityCompressMode,
      @NonNull AppCompatTextView tvQualityPercent, @NonNull AppCompatTextView tvQualityPercentEnd,
      @NonNull AppCompatTextView tvRestoreData, @NonNull AppCompatTextView tvResultFormat,
      @NonNull AppCompatTextView tvSizeCompressMode, @NonNull AppCompatTextView tvSizeValue,
      @NonNull AppCompatTextView tvSizeValueEnd, @NonNull View viewLine, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    this.rootView = rootView;
    this.bbQualitySeekbar = bbQualitySeekbar;
    this.bbSizeSeekbar = bbSizeSeekbar;
    this.llCompressMode = llCompressMode;
    this.llQualitySeekbar = llQualitySeekbar;
    this.llSizeSeekbar = llSizeSeekbar;
    this.rbCustomQuality = rbCustomQuality;
    this.rbCustomSize = rbCustomSize;
    this.rbHigh = rbHigh;
    this.rbLarge = rbLarge;
    this.rbLow = rbLow;
    this.rbMedium = rbMedium;
    this.rbMediumSize = rbMediumSize;
    this.rbSmall = rbSmall;
    this.rgCompressByQuality = rgCompressByQuality;
    this.rgCompressBySize = rgCompressBySize;
    this.rlAds = rlAds;
    this.rlCompressMode = rlCompressMode;
    this.rlTop = rlTop;
    this.swExif = swExif;
    this.swMainTainRatio = swMainTainRatio;
    this.tbCustomMain = tbCustomMain;
    this.tvCompress = tvCompress;
    this.tvCompressImages = tvCompressImages;
    this.tvCompressMode = tvCompressMode;
    this.tvFileOption = tvFileOption;
    this.tvMaintainRatio = tvMaintainRatio;
    this.tvPath = tvPath;
    this.tvPathLocation = tvPathLocation;
    this.tvPhotoFormat = tvPhotoFormat;
    this.tvQualityCompressMode = tvQualityCompressMode;
    this.tvQualityPercent = tvQualityPercent;
    this.tvQualityPercentEnd = tvQualityPercentEnd;
    this.tvRestoreData = tvRestoreData;
    this.tvResultFormat = tvResultFormat;
    this.tvSizeCompressMode = tvSizeCompressMode;
    this.tvSizeValue = tvSizeValue;
    this.tvSizeValueEnd = tvSizeValueEnd;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCompressSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCompressSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // params while bind still receives the layout root. If the inflater attached it, inflate would
    // return the parent instead. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_compress_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCompressSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name the one
    // that failed.
    int id;
    missingId: {
      id = R.id.bbQualitySeekbar;
      // Lookups run in this order, so when several views are missing, only the first one in this
      // sequence is reported.
      BubbleSeekBar bbQualitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (bbQualitySeekbar == null) {
        break missingId;
      }

      id = R.id.bbSizeSeekbar;
      BubbleSeekBar bbSizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (bbSizeSeekbar == null) {
        break missingId;
      }

      id = R.id.llCompressMode;
      LinearLayout llCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (llCompressMode == null) {
        break missingId;
      }

      id = R.id.llQualitySeekbar;
      RelativeLayout llQualitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llQualitySeekbar == null) {
        break missingId;
      }

      id = R.id.llSizeSeekbar;
      RelativeLayout llSizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llSizeSeekbar == null) {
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

      id = R.id.rgCompressByQuality;
      RadioGroup rgCompressByQuality = ViewBindings.findChildViewById(rootView, id);
      if (rgCompressByQuality == null) {
        break missingId;
      }

      id = R.id.rgCompressBySize;
      RadioGroup rgCompressBySize = ViewBindings.findChildViewById(rootView, id);
      if (rgCompressBySize == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Looked up as a plain View and then handed to AdsLayoutBinding.bind, which casts it to
      // RelativeLayout and throws ClassCastException for any other type.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      id = R.id.rlCompressMode;
      RelativeLayout rlCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (rlCompressMode == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.swExif;
      SwitchCompat swExif = ViewBindings.findChildViewById(rootView, id);
      if (swExif == null) {
        break missingId;
      }

      id = R.id.swMainTainRatio;
      SwitchCompat swMainTainRatio = ViewBindings.findChildViewById(rootView, id);
      if (swMainTainRatio == null) {
        break missingId;
      }

      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // The toolbar view found under this id goes into its own binding. Any exception from that
      // bind surfaces here, before the remaining text views are looked up.
      ToolbarCustomMainBinding binding_tbCustomMain = ToolbarCustomMainBinding.bind(tbCustomMain);

      id = R.id.tvCompress;
      AppCompatTextView tvCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompress == null) {
        break missingId;
      }

      id = R.id.tvCompressImages;
      AppCompatTextView tvCompressImages = ViewBindings.findChildViewById(rootView, id);
      if (tvCompressImages == null) {
        break missingId;
      }

      id = R.id.tvCompressMode;
      AppCompatTextView tvCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (tvCompressMode == null) {
        break missingId;
      }

      id = R.id.tvFileOption;
      AppCompatTextView tvFileOption = ViewBindings.findChildViewById(rootView, id);
      if (tvFileOption == null) {
        break missingId;
      }

      id = R.id.tvMaintainRatio;
      AppCompatTextView tvMaintainRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainRatio == null) {
        break missingId;
      }

      id = R.id.tvPath;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvPathLocation;
      AppCompatTextView tvPathLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPathLocation == null) {
        break missingId;
      }

      id = R.id.tvPhotoFormat;
      AppCompatTextView tvPhotoFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoFormat == null) {
        break missingId;
      }

      id = R.id.tvQualityCompressMode;
      AppCompatTextView tvQualityCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityCompressMode == null) {
        break missingId;
      }

      id = R.id.tvQualityPercent;
      AppCompatTextView tvQualityPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityPercent == null) {
        break missingId;
      }

      id = R.id.tvQualityPercentEnd;
      AppCompatTextView tvQualityPercentEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityPercentEnd == null) {
        break missingId;
      }

      id = R.id.tvRestoreData;
      AppCompatTextView tvRestoreData = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreData == null) {
        break missingId;
      }

      id = R.id.tvResultFormat;
      AppCompatTextView tvResultFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvResultFormat == null) {
        break missingId;
      }

      id = R.id.tvSizeCompressMode;
      AppCompatTextView tvSizeCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeCompressMode == null) {
        break missingId;
      }

      id = R.id.tvSizeValue;
      AppCompatTextView tvSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeValue == null) {
        break missingId;
      }

      id = R.id.tvSizeValueEnd;
      AppCompatTextView tvSizeValueEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeValueEnd == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root is cast only here, after all
      // lookups, so a root of the wrong type passes every lookup first and then fails with
      // ClassCastException.
      return new ImageCompressSettingBinding((RelativeLayout) rootView, bbQualitySeekbar,
          bbSizeSeekbar, llCompressMode, llQualitySeekbar, llSizeSeekbar, rbCustomQuality,
          rbCustomSize, rbHigh, rbLarge, rbLow, rbMedium, rbMediumSize, rbSmall, rgCompressByQuality,
          rgCompressBySize, binding_rlAds, rlCompressMode, rlTop, swExif, swMainTainRatio,
          binding_tbCustomMain, tvCompress, tvCompressImages, tvCompressMode, tvFileOption,
          tvMaintainRatio, tvPath, tvPathLocation, tvPhotoFormat, tvQualityCompressMode,
          tvQualityPercent, tvQualityPercentEnd, tvRestoreData, tvResultFormat, tvSizeCompressMode,
          tvSizeValue, tvSizeValueEnd, viewLine, viewLine2, viewLine3);
    }
    // Example: if R.id.tvPath is absent but every view before it exists, the block breaks with id
    // equal to R.id.tvPath. tvPathLocation and the views after it are never looked up, and the
    // exception message ends with the resource name for tvPath.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
