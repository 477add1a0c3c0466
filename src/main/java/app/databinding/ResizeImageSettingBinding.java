/*
 * Maps the views of R.layout.activity_resize_image_setting to typed, final fields so callers can
 * use them without doing their own id lookups. The inflate overloads create the view tree and pass
 * its root to bind. bind looks up every required id in a fixed order, wraps the two included
 * layouts in their own bindings, and builds the object only when every lookup succeeds. The first
 * id that is not found stops the process and raises a NullPointerException naming that id. No
 * instance can therefore exist with a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.autophotocompress.R;
import com.b01t.autophotocompress.utils.seekbar.BubbleSeekBar;

/**
 * Immutable holder of one inflated settings screen. Instances come only from bind, directly or
 * through inflate, because the constructor is private. Every field is assigned exactly once.
 */
public final class ResizeImageSettingBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to RelativeLayout, and getRoot hands it back. It
   * is kept private, unlike the other fields, so callers reach it only through the ViewBinding
   * contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the first id bind checks. If the layout lacks it, bind reports it no matter what else
   * is missing.
   */
  @NonNull
  public final BubbleSeekBar bbQualitySeekbar;

  @NonNull
  public final BubbleSeekBar bbResizePercentSeekbar;

  /**
   * bind checks etHeight before etWidth. If both are absent from the layout, the error names
   * etHeight.
   */
  @NonNull
  public final AppCompatEditText etHeight;

  @NonNull
  public final AppCompatEditText etWidth;

  @NonNull
  public final RelativeLayout llQualitySeekbar;

  @NonNull
  public final LinearLayout llResizeMode;

  @NonNull
  public final RelativeLayout llResizePercentSeekbar;

  @NonNull
  public final AppCompatRadioButton rbCustomResizePercent;

  @NonNull
  public final AppCompatRadioButton rbCustomResizeQuality;

  @NonNull
  public final AppCompatRadioButton rbHigh;

  @NonNull
  public final AppCompatRadioButton rbHighQuality;

  @NonNull
  public final AppCompatRadioButton rbLow;

  @NonNull
  public final AppCompatRadioButton rbLowQuality;

  @NonNull
  public final AppCompatRadioButton rbMedium;

  @NonNull
  public final AppCompatRadioButton rbMediumQuality;

  @NonNull
  public final RadioGroup rgCompressByQuality;

  @NonNull
  public final RadioGroup rgResizeByPercentage;

  /**
   * This holds the result of AdsLayoutBinding.bind for the included view with id rlAds, not the
   * view itself. Children of that included layout are reached through this object.
   */
  @NonNull
  public final AdsLayoutBinding rlAds;

  @NonNull
  public final RelativeLayout rlResizeMode;

  @NonNull
  public final RelativeLayout rlResizePixelMode;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlWithCompress;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final SwitchCompat swExif;

  @NonNull
  public final SwitchCompat swMainTainRatio;

  @NonNull
  public final SwitchCompat swResizeWithCompress;

  /**
   * Like rlAds, this holds a nested binding built from the included view with id tbCustomMain, not
   * the view.
   */
  @NonNull
  public final ToolbarCustomMainBinding tbCustomMain;

  @NonNull
  public final AppCompatTextView tvCompress;

  @NonNull
  public final AppCompatTextView tvFileOption;

  @NonNull
  public final AppCompatTextView tvMaintainRatio;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvPathLocation;

  @NonNull
  public final AppCompatTextView tvPercentageResizeMode;

  @NonNull
  public final AppCompatTextView tvPhotoFormat;

  @NonNull
  public final AppCompatTextView tvPixelResizeMode;

  @NonNull
  public final AppCompatTextView tvQualityPercent;

  @NonNull
  public final AppCompatTextView tvQualityPercentEnd;

  @NonNull
  public final AppCompatTextView tvResize;

  @NonNull
  public final AppCompatTextView tvResizeImages;

  @NonNull
  public final AppCompatTextView tvResizeMode;

  @NonNull
  public final AppCompatTextView tvResizePercent;

  @NonNull
  public final AppCompatTextView tvResizePercentEnd;

  @NonNull
  public final AppCompatTextView tvResizeWithCompression;

  @NonNull
  public final AppCompatTextView tvRestoreData;

  @NonNull
  public final AppCompatTextView tvResultFormat;

  @NonNull
  public final AppCompatTextView tvSelectedSizePresent;

  @NonNull
  public final AppCompatTextView tvSizePresent;

  /**
   * viewLine through viewLine3 are plain Views. They are the last four lookups in bind, so they
   * are only checked after every other id has been found.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Only bind calls this constructor, and the positional order here must match the argument list
   * at the end of bind. Many parameters share a type, for example rbHigh and rbHighQuality or most
   * of the text views. Swapping two of them still compiles but stores each view in the other's
   * field.
   */
  private ResizeImageSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull BubbleSeekBar bbQualitySeekbar, @NonNull BubbleSeekBar bbResizePercentSeekbar,
      @NonNull AppCompatEditText etHeight, @NonNull AppCompatEditText etWidth,
      @NonNull RelativeLayout llQualitySeekbar, @NonNull LinearLayout llResizeMode,
      @NonNull RelativeLayout llResizePercentSeekbar,
      @NonNull AppCompatRadioButton rbCustomResizePercent,
      @NonNull AppCompatRadioButton rbCustomResizeQuality, @NonNull AppCompatRadioButton rbHigh,
      @NonNull AppCompatRadioButton rbHighQuality, @NonNull AppCompatRadioButton rbLow,
      @NonNull AppCompatRadioButton rbLowQuality, @NonNull AppCompatRadioButton rbMedium,
      @NonNull AppCompatRadioButton rbMediumQuality, @NonNull RadioGroup rgCompressByQuality,
      @NonNull RadioGroup rgResizeByPercentage, @NonNull AdsLayoutBinding rlAds,
      @NonNull RelativeLayout rlResizeMode, @NonNull RelativeLayout rlResizePixelMode,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlWithCompress,
      @NonNull ScrollView svMain, @NonNull SwitchCompat swExif,
      @NonNull SwitchCompat swMainTainRatio, @NonNull SwitchCompat swResizeWithCompress,
      @NonNull ToolbarCustomMainBinding tbCustomMain, @NonNull AppCompatTextView tvCompress,
      @NonNull AppCompatTextView tvFileOption, @NonNull AppCompatTextView tvMaintainRatio,
      @NonNull AppCompatTextView tvPath, @NonNull AppCompatTextView tvPathLocation,
      @NonNull AppCompatTextView tvPercentageResizeMode,
      @NonNull AppCompatTextView tvPhotoFormat, @NonNull AppCompatTextView tvPixelResizeMode,
      @NonNull AppCompatTextView tvQualityPercent,
      @NonNull AppCompatTextView tvQualityPercentEnd, @NonNull AppCompatTextView tvResize,
      @NonNull AppCompatTextView tvResizeImages, @NonNull AppCompatTextView tvResizeMode,
      @NonNull AppCompatTextView tvResizePercent,
      @NonNull AppCompatTextView tvResizePercentEnd,
      @NonNull AppCompatTextView tvResizeWithCompression,
      @NonNull AppCompatTextView tvRestoreData, @NonNull AppCompatTextView tvResultFormat,
      @NonNull AppCompatTextView tvSelectedSizePresent, @NonNull AppCompatTextView tvSizePresent,
      @NonNull View viewLine, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    // Each field keeps the reference it was given. Changes made through a field therefore act on
    // the live view in the inflated tree.
    this.rootView = rootView;
    this.bbQualitySeekbar = bbQualitySeekbar;
    this.bbResizePercentSeekbar = bbResizePercentSeekbar;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.llQualitySeekbar = llQualitySeekbar;
    this.llResizeMode = llResizeMode;
    this.llResizePercentSeekbar = llResizePercentSeekbar;
    this.rbCustomResizePercent = rbCustomResizePercent;
    this.rbCustomResizeQuality = rbCustomResizeQuality;
    this.rbHigh = rbHigh;
    this.rbHighQuality = rbHighQuality;
    this.rbLow = rbLow;
    this.rbLowQuality = rbLowQuality;
    this.rbMedium = rbMedium;
    this.rbMediumQuality = rbMediumQuality;
    this.rgCompressByQuality = rgCompressByQuality;
    this.rgResizeByPercentage = rgResizeByPercentage;
    this.rlAds = rlAds;
    this.rlResizeMode = rlResizeMode;
    this.rlResizePixelMode = rlResizePixelMode;
    this.rlTop = rlTop;
    this.rlWithCompress = rlWithCompress;
    this.svMain = svMain;
    this.swExif = swExif;
    this.swMainTainRatio = swMainTainRatio;
    this.swResizeWithCompress = swResizeWithCompress;
    this.tbCustomMain = tbCustomMain;
    this.tvCompress = tvCompress;
    this.tvFileOption = tvFileOption;
    this.tvMaintainRatio = tvMaintainRatio;
    this.tvPath = tvPath;
    this.tvPathLocation = tvPathLocation;
    this.tvPercentageResizeMode = tvPercentageResizeMode;
    this.tvPhotoFormat = tvPhotoFormat;
    this.tvPixelResizeMode = tvPixelResizeMode;
    this.tvQualityPercent = tvQualityPercent;
    this.tvQualityPercentEnd = tvQualityPercentEnd;
    this.tvResize = tvResize;
    this.tvResizeImages = tvResizeImages;
    this.tvResizeMode = tvResizeMode;
    this.tvResizePercent = tvResizePercent;
    this.tvResizePercentEnd = tvResizePercentEnd;
    this.tvResizeWithCompression = tvResizeWithCompression;
    this.tvRestoreData = tvRestoreData;
    this.tvResultFormat = tvResultFormat;
    this.tvSelectedSizePresent = tvSelectedSizePresent;
    this.tvSizePresent = tvSizePresent;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the view a caller places on screen,
    // for example with setContentView.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Because the inflater has no parent to resolve them
   * against, the root's layout_ attributes from the XML do not produce LayoutParams.
   */
  @NonNull
  public static ResizeImageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller chooses whether the new root is added to parent. Whatever the choice, the view tree
   * is wired through bind, so a layout missing any required id throws before this method returns.
   */
  @NonNull
  public static ResizeImageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment. The parent is still passed so it can generate
    // LayoutParams for the root, and the real attachment is done below.
    View root = inflater.inflate(R.layout.activity_resize_image_setting, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is always returned whether or not it was attached, so the binding's getRoot is the
    // same view that was just added to parent.
    return bind(root);
  }

  /**
   * Can be called on a view inflated elsewhere, provided its tree has the required ids. Lookups go
   * through ViewBindings.findChildViewById, which searches the descendants of rootView. The root's
   * class is only checked by the cast at the end, after all lookups have passed.
   */
  @NonNull
  public static ResizeImageSettingBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup does break missingId, which skips the return at the end of this block
    // and falls through to the exception below. A successful run leaves only through that return.
    missingId: {
      id = R.id.bbQualitySeekbar;
      BubbleSeekBar bbQualitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (bbQualitySeekbar == null) {
        break missingId;
      }

      id = R.id.bbResizePercentSeekbar;
      BubbleSeekBar bbResizePercentSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (bbResizePercentSeekbar == null) {
        break missingId;
      }

      id = R.id.etHeight;
      AppCompatEditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.etWidth;
      AppCompatEditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.llQualitySeekbar;
      RelativeLayout llQualitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llQualitySeekbar == null) {
        break missingId;
      }

      id = R.id.llResizeMode;
      LinearLayout llResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (llResizeMode == null) {
        break missingId;
      }

      id = R.id.llResizePercentSeekbar;
      RelativeLayout llResizePercentSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llResizePercentSeekbar == null) {
        break missingId;
      }

      id = R.id.rbCustomResizePercent;
      AppCompatRadioButton rbCustomResizePercent = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomResizePercent == null) {
        break missingId;
      }

      id = R.id.rbCustomResizeQuality;
      AppCompatRadioButton rbCustomResizeQuality = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomResizeQuality == null) {
        break missingId;
      }

      id = R.id.rbHigh;
      AppCompatRadioButton rbHigh = ViewBindings.findChildViewById(rootView, id);
      if (rbHigh == null) {
        break missingId;
      }

      id = R.id.rbHighQuality;
      AppCompatRadioButton rbHighQuality = ViewBindings.findChildViewById(rootView, id);
      if (rbHighQuality == null) {
        break missingId;
      }

      id = R.id.rbLow;
      AppCompatRadioButton rbLow = ViewBindings.findChildViewById(rootView, id);
      if (rbLow == null) {
        break missingId;
      }

      id = R.id.rbLowQuality;
      AppCompatRadioButton rbLowQuality = ViewBindings.findChildViewById(rootView, id);
      if (rbLowQuality == null) {
        break missingId;
      }

      id = R.id.rbMedium;
      AppCompatRadioButton rbMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbMedium == null) {
        break missingId;
      }

      id = R.id.rbMediumQuality;
      AppCompatRadioButton rbMediumQuality = ViewBindings.findChildViewById(rootView, id);
      if (rbMediumQuality == null) {
        break missingId;
      }

      id = R.id.rgCompressByQuality;
      RadioGroup rgCompressByQuality = ViewBindings.findChildViewById(rootView, id);
      if (rgCompressByQuality == null) {
        break missingId;
      }

      id = R.id.rgResizeByPercentage;
      RadioGroup rgResizeByPercentage = ViewBindings.findChildViewById(rootView, id);
      if (rgResizeByPercentage == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View, because only its root is needed to hand
      // to AdsLayoutBinding.bind.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // A view missing inside the included layout is reported by AdsLayoutBinding.bind, not by this
      // method, and its message will name that inner id.
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      // This is reached only after the rlAds binding is built. If the included layout is
      // incomplete, that call has already thrown, and the outer ids after it are never checked.
      id = R.id.rlResizeMode;
      RelativeLayout rlResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (rlResizeMode == null) {
        break missingId;
      }

      id = R.id.rlResizePixelMode;
      RelativeLayout rlResizePixelMode = ViewBindings.findChildViewById(rootView, id);
      if (rlResizePixelMode == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rlWithCompress;
      RelativeLayout rlWithCompress = ViewBindings.findChildViewById(rootView, id);
      if (rlWithCompress == null) {
        break missingId;
      }

      // svMain is looked up by id like any other view. Its position in the tree does not matter to
      // findChildViewById as long as it is a descendant of rootView.
      id = R.id.svMain;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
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

      id = R.id.swResizeWithCompress;
      SwitchCompat swResizeWithCompress = ViewBindings.findChildViewById(rootView, id);
      if (swResizeWithCompress == null) {
        break missingId;
      }

      // Handled the same way as rlAds: the included root is found as a View and then passed to
      // ToolbarCustomMainBinding.bind.
      id = R.id.tbCustomMain;
      View tbCustomMain = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomMain == null) {
        break missingId;
      }
      // As with rlAds, errors for views inside this included layout come from
      // ToolbarCustomMainBinding.bind.
      ToolbarCustomMainBinding binding_tbCustomMain = ToolbarCustomMainBinding.bind(tbCustomMain);

      id = R.id.tvCompress;
      AppCompatTextView tvCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompress == null) {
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

      id = R.id.tvPercentageResizeMode;
      AppCompatTextView tvPercentageResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentageResizeMode == null) {
        break missingId;
      }

      id = R.id.tvPhotoFormat;
      AppCompatTextView tvPhotoFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoFormat == null) {
        break missingId;
      }

      id = R.id.tvPixelResizeMode;
      AppCompatTextView tvPixelResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPixelResizeMode == null) {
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

      id = R.id.tvResize;
      AppCompatTextView tvResize = ViewBindings.findChildViewById(rootView, id);
      if (tvResize == null) {
        break missingId;
      }

      id = R.id.tvResizeImages;
      AppCompatTextView tvResizeImages = ViewBindings.findChildViewById(rootView, id);
      if (tvResizeImages == null) {
        break missingId;
      }

      id = R.id.tvResizeMode;
      AppCompatTextView tvResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvResizeMode == null) {
        break missingId;
      }

      id = R.id.tvResizePercent;
      AppCompatTextView tvResizePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvResizePercent == null) {
        break missingId;
      }

      id = R.id.tvResizePercentEnd;
      AppCompatTextView tvResizePercentEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvResizePercentEnd == null) {
        break missingId;
      }

      id = R.id.tvResizeWithCompression;
      AppCompatTextView tvResizeWithCompression = ViewBindings.findChildViewById(rootView, id);
      if (tvResizeWithCompression == null) {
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

      id = R.id.tvSelectedSizePresent;
      AppCompatTextView tvSelectedSizePresent = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSizePresent == null) {
        break missingId;
      }

      id = R.id.tvSizePresent;
      AppCompatTextView tvSizePresent = ViewBindings.findChildViewById(rootView, id);
      if (tvSizePresent == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id checked above was
      // present.
      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Arguments are passed positionally, in the constructor's order. The two included layouts
      // are passed as their bindings, not as views. If rootView is not a RelativeLayout, the cast
      // throws ClassCastException rather than the missing-id error.
      return new ResizeImageSettingBinding((RelativeLayout) rootView, bbQualitySeekbar,
          bbResizePercentSeekbar, etHeight, etWidth, llQualitySeekbar, llResizeMode,
          llResizePercentSeekbar, rbCustomResizePercent, rbCustomResizeQuality, rbHigh,
          rbHighQuality, rbLow, rbLowQuality, rbMedium, rbMediumQuality, rgCompressByQuality,
          rgResizeByPercentage, binding_rlAds, rlResizeMode, rlResizePixelMode, rlTop,
          rlWithCompress, svMain, swExif, swMainTainRatio, swResizeWithCompress, binding_tbCustomMain,
          tvCompress, tvFileOption, tvMaintainRatio, tvPath, tvPathLocation, tvPercentageResizeMode,
          tvPhotoFormat, tvPixelResizeMode, tvQualityPercent, tvQualityPercentEnd, tvResize,
          tvResizeImages, tvResizeMode, tvResizePercent, tvResizePercentEnd, tvResizeWithCompression,
          tvRestoreData, tvResultFormat, tvSelectedSizePresent, tvSizePresent, viewLine, viewLine1,
          viewLine2, viewLine3);
    }
    // Reached only after a break, so id still holds the id whose lookup failed. getResourceName
    // gives its full name in package:type/entry form. For example, a missing etWidth is reported
    // with an entry of etWidth under type id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only the first missing id in lookup order. Any other ids that may be
    // missing are not reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
