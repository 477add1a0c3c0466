/*
 * Resizes the images passed in as JSON and opens the preview of the results. Radio groups, seek
 * bars, the mode tabs and the format popup each update one field: resizePercent, quality,
 * isPixelMode or outputFormat. resizeImages reads those fields plus the text boxes and switches,
 * then on an IO coroutine decodes each image, scales it with targetSize, encodes it to the chosen
 * format, and can copy its EXIF data and register it with the media scanner. Progress goes back to
 * the main thread, and PreviewCompressedImageActivity opens with the files and size totals. The
 * coroutine job is made in init and cancelled in onDestroy.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.databinding.ResizeImageSettingBinding
import app.listener.ActivityCallback
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DateUtils
import app.util.DialogUtils
import app.util.ExtraKeys
import app.util.FileProviderUtils
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.b01t.autophotocompress.utils.seekbar.BubbleSeekBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

/**
 * The resize settings of the images PreviewSelectedImageActivity sends: by percentage or to a pixel
 * width and height, optionally compressed, written into ExtraKeys.resizePath() and shown by
 * PreviewCompressedImageActivity as resized images.
 */
class ResizeImageSettingActivity :
    BaseActivity<ResizeImageSettingBinding>(ResizeImageSettingBinding::inflate),
    ActivityCallback, View.OnClickListener {
    /**
     * Replaced in loadSelectedImages by the list decoded from the intent.
     */
    var selectedImages = arrayListOf<MediaModel>()
    /**
     * Assigned in init, before anything reads scope. scope is lazy and reads job on first use, so
     * touching scope earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var job: Job
    /**
     * File work runs on the IO dispatcher, and cancelling job cancels every coroutine launched
     * here.
     */
    private val scope by lazy { CoroutineScope(job + Dispatchers.IO) }
    /**
     * Byte totals for the current run; resizeImages resets both before it starts.
     */
    var totalSizeAfter: Long = 0
    var totalSizeBefore: Long = 0
    /**
     * Filled by addOutputFormats as original, JPEG, PNG, WebP; updateFormatText relies on that
     * order.
     */
    private val outputFormats = arrayListOf<String>()
    /**
     * false in the percentage tab, which is the default; showPixelMode sets it to true.
     */
    private var isPixelMode = false
    /**
     * Rebuilt on each run and sent to the preview screen as JSON.
     */
    val resizedImages: ArrayList<MediaModel> = arrayListOf()

    /** These defaults equal the Medium presets (50 % and quality 80), as the layout checks them. */
    private var resizePercent: Int = 50
    private var quality: Int = 80
    /** "Original" keeps each source file's extension. Any other value is an extension with a leading dot. */
    private var outputFormat: String = "Original"
    /**
     * The last position chosen in the format popup, handed back to it when it reopens.
     */
    private var selectedFormatIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Returns itself, so a finished purchase or consent flow calls onComplete, which reloads the
     * ads.
     */
    override fun getActivityCallback(): ActivityCallback = this

    private fun init() {
        setUpAds()
        // Created before any setup that could lead to resizeImages, which first touches scope.
        job = Job()
        setClickListeners()
        setUpToolbar()
        // Must run before any format selection, since updateFormatText indexes this list.
        addOutputFormats()
        loadSelectedImages()
        setupResizeRadioGroup()
        setupResizeSeekBar()
        setupQualityRadioGroup()
        setupQualitySeekBar()
        setupCompressSwitch()
        showFolderPath()
    }

    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.rlAds.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    private fun loadSelectedImages() {
        val json = intent.getStringExtra("sendSelectedImagesToCompress").toString()
        // The TypeToken keeps the generic element type, which erasure would otherwise lose, so
        // Gson builds MediaModel objects rather than maps.
        selectedImages = Gson().fromJson(json, object : TypeToken<ArrayList<MediaModel>>() {}.type)
        // The pixel mode shows the first image's size as the one to start from.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With an empty list the decode is skipped, and the label shows the options' initial
        // values.
        selectedImages.firstOrNull()?.let { BitmapFactory.decodeFile(it.path, options) }
        binding.tvSelectedSizePresent.text = "${options.outWidth} x ${options.outHeight}"
    }

    private fun setupResizeRadioGroup() {
        binding.tvResizePercentEnd.text = "$resizePercent%"
        // Presets map to Low 25, Medium 50 and High 75. Custom takes the seek bar's current value
        // with a floor of 1, so custom with the bar at 0 gives 1 %.
        binding.rgResizeByPercentage.setOnCheckedChangeListener { group, checkedId ->
            val custom = checkedId == R.id.rbCustomResizePercent
            binding.bbResizePercentSeekbar.visibility = if (custom) View.VISIBLE else View.GONE
            binding.tvResizePercent.visibility = if (custom) View.VISIBLE else View.GONE
            // INVISIBLE keeps the label's space so the row does not shift, while GONE would
            // collapse it.
            binding.tvResizePercentEnd.visibility = if (custom) View.INVISIBLE else View.VISIBLE
            selectButton(group, findViewById(checkedId))
            resizePercent = when (checkedId) {
                R.id.rbLow -> 25
                R.id.rbHigh -> 75
                R.id.rbMedium -> 50
                else -> binding.bbResizePercentSeekbar.progress.coerceAtLeast(1)
            }
            binding.tvResizePercentEnd.text = "$resizePercent%"
        }
    }

    private fun setupResizeSeekBar() {
        // The label starts from the bar's initial progress, before any change is reported.
        binding.tvResizePercent.text = "${binding.bbResizePercentSeekbar.progress}%"
        binding.bbResizePercentSeekbar.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean
            ) {
                binding.tvResizePercent.text = "$progress%"
                // A 0 % image has no pixels, so the least is 1 %.
                resizePercent = progress.coerceAtLeast(1)
            }
        }
    }

    /** Same presets as the compress screen's quality (50, 80, 85 or the seek bar). */
    private fun setupQualityRadioGroup() {
        binding.tvQualityPercentEnd.text = "$quality%"
        // Low gives 50, Medium 80 and High 85. Custom takes the bar's value with no floor, since
        // Bitmap.compress accepts 0 to 100.
        binding.rgCompressByQuality.setOnCheckedChangeListener { group, checkedId ->
            val custom = checkedId == R.id.rbCustomResizeQuality
            binding.bbQualitySeekbar.visibility = if (custom) View.VISIBLE else View.GONE
            binding.tvQualityPercent.visibility = if (custom) View.VISIBLE else View.GONE
            binding.tvQualityPercentEnd.visibility = if (custom) View.INVISIBLE else View.VISIBLE
            selectButton(group, findViewById(checkedId))
            quality = when (checkedId) {
                R.id.rbLowQuality -> 50
                R.id.rbHighQuality -> 85
                R.id.rbMediumQuality -> 80
                else -> binding.bbQualitySeekbar.progress
            }
            binding.tvQualityPercentEnd.text = "$quality%"
        }
    }

    private fun setupQualitySeekBar() {
        binding.tvQualityPercent.text = "${binding.bbQualitySeekbar.progress}%"
        binding.bbQualitySeekbar.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean
            ) {
                binding.tvQualityPercent.text = "$progress%"
                quality = progress
            }
        }
    }

    /** The quality choices show only while "resize with compression" is on; off, images are written at quality 100. */
    private fun setupCompressSwitch() {
        // Applies the switch's initial state first, so the layout matches before any toggle.
        showCompressOptions(binding.swResizeWithCompress.isChecked)
        binding.swResizeWithCompress.setOnCheckedChangeListener { _, isChecked -> showCompressOptions(isChecked) }
    }

    private fun showCompressOptions(isChecked: Boolean) {
        val visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.tvCompress.visibility = visibility
        binding.rgCompressByQuality.visibility = visibility
        binding.llQualitySeekbar.visibility = visibility
        // With the custom option, the seek bar's own label shows the value.
        binding.tvQualityPercentEnd.visibility =
            if (isChecked && binding.rbCustomResizeQuality.isChecked) View.INVISIBLE else visibility
    }

    private fun showPercentageMode() {
        selectModeView(binding.tvPercentageResizeMode)
        binding.tvResize.visibility = View.VISIBLE
        // The preset label comes back only when a preset is checked; with custom, the bar shows
        // the value.
        binding.tvResizePercentEnd.visibility =
            if (binding.rbCustomResizePercent.isChecked) View.INVISIBLE else View.VISIBLE
        binding.rgResizeByPercentage.visibility = View.VISIBLE
        binding.llResizePercentSeekbar.visibility = View.VISIBLE
        binding.rlResizePixelMode.visibility = View.GONE
        // From now on targetSize scales by resizePercent and ignores the width and height boxes.
        isPixelMode = false
    }

    private fun showPixelMode() {
        selectModeView(binding.tvPixelResizeMode)
        binding.tvResize.visibility = View.GONE
        binding.tvResizePercentEnd.visibility = View.GONE
        binding.rgResizeByPercentage.visibility = View.GONE
        binding.llResizePercentSeekbar.visibility = View.GONE
        binding.rlResizePixelMode.visibility = View.VISIBLE
        // From now on targetSize uses the typed width and height, and resizeImages requires both
        // to be positive.
        isPixelMode = true
    }

    private fun selectButton(group: RadioGroup, selected: AppCompatRadioButton) {
        // All buttons are reset first and the selected one styled last, so exactly one looks selected.
        for (i in 0 until group.childCount) {
            // Every child must be an AppCompatRadioButton, or the cast throws ClassCastException.
            val button = group.getChildAt(i) as AppCompatRadioButton
            button.setTextColor(getColor(R.color.folder_date_count))
            button.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        }
        selected.setTextColor(getColor(R.color.white))
        selected.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_selected_bg)
    }

    private fun selectModeView(mode: AppCompatTextView) {
        // Same reset-then-style pattern as selectButton, so only one mode tab looks selected.
        for (view in listOf(binding.tvPercentageResizeMode, binding.tvPixelResizeMode)) {
            view.setTextColor(ContextCompat.getColor(this, R.color.folder_date_count))
            view.background = ContextCompat.getDrawable(this, R.drawable.drawable_deselected_compress_mode_bg)
        }
        mode.background = ContextCompat.getDrawable(this, R.drawable.drawable_selected_compress_mode_bg)
        mode.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    private fun setClickListeners() {
        binding.tbCustomMain.backArrow.setOnClickListener(this)
        binding.tvPercentageResizeMode.setOnClickListener(this)
        binding.tvPixelResizeMode.setOnClickListener(this)
        binding.tvPhotoFormat.setOnClickListener(this)
        binding.tvResizeImages.setOnClickListener(this)
    }

    private fun showFolderPath() {
        // Shows the absolute destination path; the folder is created only when resizing starts.
        binding.tvPathLocation.text = ExtraKeys.resizePath()
    }

    /** Positions follow addOutputFormats: 0 original (its label), 1 JPEG, 2 PNG, 3 WebP, as on the compress screen. */
    private fun updateFormatText(position: Int) {
        binding.tvPhotoFormat.text = outputFormats[position]
        // Example: position 2 gives ".png" and position 0 gives the trimmed original label;
        // extensions 1 to 3 are offset by one from the list index.
        outputFormat = if (position == 0) outputFormats[0].trim() else listOf(".jpg", ".png", ".webp")[position - 1]
    }

    private fun setUpToolbar() {
        AppUtils.setupTransparentStatusBar(this, binding.tbCustomMain.toolbar)
        binding.tbCustomMain.toolbarTitle.visibility = View.VISIBLE
        binding.tbCustomMain.toolbarTitle.text = getString(R.string.resize_image_)
    }

    private fun addOutputFormats() {
        // The order here must match the extension list in updateFormatText.
        outputFormats.add(getString(R.string.original_))
        outputFormats.add(getString(R.string.jpeg))
        outputFormats.add(getString(R.string.png))
        outputFormats.add(getString(R.string.webp))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> onBackPressed()
            R.id.tvPercentageResizeMode -> showPercentageMode()
            R.id.tvPixelResizeMode -> showPixelMode()
            // The popup reports a position, which becomes the remembered index, the label and the
            // extension.
            R.id.tvPhotoFormat -> showFormatPopup(binding.tvPhotoFormat, outputFormats, selectedFormatIndex) { position ->
                selectedFormatIndex = position
                updateFormatText(position)
            }
            R.id.tvResizeImages -> resizeImages()
        }
    }

    /**
     * Size of a width x height image: resizePercent of both sides, or in pixel mode the typed size,
     * which with the ratio kept is a box the image is fitted into (400 x 300 into 200 x 200 gives 200 x 150).
     */
    private fun targetSize(width: Int, height: Int, boxWidth: Int, boxHeight: Int, keepRatio: Boolean): Pair<Int, Int> {
        // Percent example: 50 % of 4000 x 3000 gives 2000 x 1500. In pixel mode without keeping
        // the ratio, the box size is returned as is, so the aspect ratio may change.
        val scale = when {
            !isPixelMode -> resizePercent / 100.0
            !keepRatio -> return Pair(boxWidth, boxHeight)
            else -> minOf(boxWidth.toDouble() / width, boxHeight.toDouble() / height)
        }
        // The floor of 1 pixel matters because createScaledBitmap rejects a zero size. For
        // example, 25 % of 3 x 1 gives 0.75 → 1 and 0.25 → 0 → 1.
        return Pair((width * scale).roundToInt().coerceAtLeast(1), (height * scale).roundToInt().coerceAtLeast(1))
    }

    private fun resizeImages() {
        // Empty or non-numeric input becomes 0; percentage mode never reads these values.
        val boxWidth = binding.etWidth.text.toString().toIntOrNull() ?: 0
        val boxHeight = binding.etHeight.text.toString().toIntOrNull() ?: 0
        if (isPixelMode && (boxWidth <= 0 || boxHeight <= 0)) {
            showMessage(getString(R.string.please_enter_width_and_height), true)
            return
        }
        val keepRatio = binding.swMainTainRatio.isChecked
        // With the switch off, quality 100 is used for lossy formats; PNG ignores the quality
        // value.
        val outputQuality = if (binding.swResizeWithCompress.isChecked) quality else 100
        val keepExif = binding.swExif.isChecked
        // Clearing the list and totals before each run keeps a second tap from piling up earlier
        // results.
        resizedImages.clear()
        totalSizeBefore = 0
        totalSizeAfter = 0
        val progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.resizing_image_))
        val pbLoaderCompressing = progressDialog.findViewById<ProgressBar>(R.id.pbLoaderCompressing)
        pbLoaderCompressing.progress = 0
        // max is the image count, so the counter reads "0/N" at start and "N/N" when every image
        // succeeds.
        pbLoaderCompressing.max = selectedImages.size
        val tvProgressCount = progressDialog.findViewById<AppCompatTextView>(R.id.tvProgressCount)
        tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
        progressDialog.show()
        // Work runs on IO; the fields read inside were captured from the settings at the moment of
        // the tap.
        scope.launch {
            val folderPath = ExtraKeys.resizePath()
            // mkdirs also succeeds quietly when the folder already exists.
            File(folderPath).mkdirs()
            selectedImages.forEach { media ->
                // An unreadable image is skipped: no file, no entry, no progress step.
                val bitmap = BitmapFactory.decodeFile(media.path) ?: return@forEach
                val (width, height) = targetSize(bitmap.width, bitmap.height, boxWidth, boxHeight, keepRatio)
                // true turns on bilinear filtering, which gives smoother downscaling.
                val resized = Bitmap.createScaledBitmap(bitmap, width, height, true)
                // "Original" keeps each image's own extension
                var imageExtension = outputFormat
                if (outputFormat == getString(R.string.original_)) {
                    imageExtension = media.path.substring(media.path.lastIndexOf("."))
                }
                val name = File(media.path).nameWithoutExtension
                // First tries the source's base name plus the chosen extension.
                var imageFile = File(folderPath, name + imageExtension)
                // On a name clash, "_" and the current milliseconds are added to the source name.
                if (imageFile.exists()) {
                    imageFile = File(folderPath, name + "_" + System.currentTimeMillis() + imageExtension)
                }
                // Matched case-insensitively; every other extension, such as .jpg or .jpeg, is
                // written as JPEG.
                val format = when (imageExtension.lowercase()) {
                    ".png" -> Bitmap.CompressFormat.PNG
                    ".webp" -> Bitmap.CompressFormat.WEBP
                    else -> Bitmap.CompressFormat.JPEG
                }
                // use closes the stream even if compress throws.
                FileOutputStream(imageFile).use { resized.compress(format, outputQuality, it) }
                if (keepExif) {
                    // Runs after the new file is written and closed, so the attributes go into a
                    // complete file.
                    AppUtils.copyExifAttributes(media.path, imageFile.path)
                }
                // Stores the new file's path, time, name and size, with the source file's length
                // as the last argument.
                resizedImages.add(
                    MediaModel(
                        imageFile.path,
                        imageFile.lastModified(),
                        imageFile.name,
                        imageFile.length(),
                        false,
                        File(media.path).length()
                    )
                )
                // Totals are in bytes; for example, a 3 MB source resized to 800 KB adds to each
                // side respectively.
                totalSizeBefore += File(media.path).length()
                totalSizeAfter += imageFile.length()
                // Registers the file with the media store so gallery apps list it; no completion
                // callback is used.
                MediaScannerConnection.scanFile(this@ResizeImageSettingActivity, arrayOf(imageFile.path), null, null)
                // Views can only be changed on the main thread, so each step is posted there from
                // the IO loop.
                runOnUiThread {
                    pbLoaderCompressing.progress += 1
                    tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
                }
            }
            // The totals are formatted before switching threads, so only UI work runs on the main
            // thread.
            val totalSizeBeforeText = FileProviderUtils.formatSize(totalSizeBefore)
            val totalSizeAfterText = FileProviderUtils.formatSize(totalSizeAfter)
            // The dialog and the navigation need the main thread.
            withContext(Dispatchers.Main) {
                progressDialog.cancel()
                val intent = Intent(this@ResizeImageSettingActivity, PreviewCompressedImageActivity::class.java)
                intent.putExtra("totalSizeBefore", totalSizeBeforeText)
                intent.putExtra("totalSizeAfter", totalSizeAfterText)
                intent.putExtra("dateAndTime", DateUtils.formatDate(System.currentTimeMillis(), "dd MMMM,yyyy HH:mm:ss"))
                intent.putExtra("folderPath", folderPath)
                // The results travel as a JSON string, the same way the input list arrived.
                intent.putExtra("resultedImages", Gson().toJson(resizedImages))
                intent.putExtra("isComeFromResizeScreen", true)
                // launchActivity's lock stops a second preview from opening if the screen is
                // started twice.
                launchActivity(intent)
            }
        }
    }

    override fun onComplete() {
        // Reloads the banner and interstitial after a purchase or consent flow ends.
        setUpAds()
    }

    override fun onDestroy() {
        // Cancels any resize coroutine still running along with the screen.
        job.cancel()
        scope.cancel()
        super.onDestroy()
    }
}
