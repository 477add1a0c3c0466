/*
 * Collects compression settings for a batch of images passed in as JSON, then compresses each
 * image on a background coroutine and opens a preview screen with the results. The mode views set
 * isSizeMode, the radio groups and seekbars set quality or targetSizeKb, and the format popup sets
 * outputFormat. startCompression reads the mode and the aspect-ratio switch to pick one of four
 * routines, which share a job-bound IO scope, the compressedImages list and the two size totals.
 * Each routine clears the results, shows a progress dialog, writes files into the folder shown on
 * screen, then returns to the main thread to launch the preview with formatted totals and a JSON
 * copy of the results.
 */
package com.b01t.autophotocompress.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.adapter.SelectPhotoFormatAdapter
import com.b01t.autophotocompress.R
import app.databinding.ImageCompressSettingBinding
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.b01t.autophotocompress.utils.seekbar.BubbleSeekBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.listener.ActivityCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DateUtils
import app.util.DialogUtils
import app.util.ExtraKeys
import app.util.FileProviderUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

/**
 * The activity is its own click listener for the toolbar back arrow, the two mode views, the
 * format view and the compress button. It is also its own ActivityCallback.
 */
class ImageCompressSettingActivity :
    BaseActivity<ImageCompressSettingBinding>(ImageCompressSettingBinding::inflate),
    ActivityCallback, View.OnClickListener {
    /**
     * Replaced in loadSelectedImages. Every compression routine iterates over it on the IO thread
     * and uses its size as the progress maximum.
     */
    var selectedImages = arrayListOf<MediaModel>()
    /**
     * Assigned in init before any launch. The scope below captures it on first use, so it must
     * exist before the first compression starts.
     */
    private lateinit var job: Job
    /**
     * Lazy, so it is built on the first launch from the job created in init. Cancelling the job in
     * onDestroy also cancels coroutines started here.
     */
    private val scope by lazy { CoroutineScope(job + Dispatchers.IO) }
    /**
     * Both totals are byte counts added per written image on the IO thread. They are formatted
     * only after the loop ends.
     */
    var totalSizeAfter: Long = 0
    var totalSizeBefore: Long = 0
    private val compressModes = arrayListOf<String>()
    private val outputFormats = arrayListOf<String>()
    /**
     * Flipped by showQualityMode and showSizeMode. startCompression reads it to choose between
     * quality-based and size-based compression.
     */
    private var isSizeMode = false
    /**
     * Holds the output entries of the latest run only; each routine clears it first. It is
     * serialized to JSON for the preview screen.
     */
    val compressedImages: ArrayList<MediaModel> = arrayListOf()

    /**
     * These three defaults stand until the user changes a control. 80 and 500 equal the Medium
     * presets, and "Original" is compared with the first format label.
     */
    private var quality: Int = 80
    private var targetSizeKb: Int = 500
    private var outputFormat: String = "Original"
    // The encoding of the chosen format; "Original" and JPEG encode as JPEG.
    private val compressFormat get() = when (outputFormat) {
        ".png" -> Bitmap.CompressFormat.PNG
        ".webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }

    /**
     * Index into outputFormats. It is passed to the popup so the current choice is marked when the
     * list opens again.
     */
    private var selectedFormatIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun getActivityCallback(): ActivityCallback = this

    /**
     * Order matters: job is created before anything can launch, outputFormats is filled before the
     * popup can read it, and selectedImages is loaded before the compress button can be used.
     */
    private fun init() {
        setUpAds()
        job = Job()
        setClickListeners()
        setUpToolbar()
        addCompressModes()
        addOutputFormats()
        loadSelectedImages()
        setupQualityRadioGroup()
        setupQualitySeekBar()
        setupSizeRadioGroup()
        setupSizeSeekBar()
        showFolderPath()
    }

    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.rlAds.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    /**
     * The extra holds a JSON array of MediaModel, decoded through a TypeToken so Gson keeps the
     * generic element type.
     */
    private fun loadSelectedImages() {
        val json = intent.getStringExtra("sendSelectedImagesToCompress").toString()
        selectedImages = Gson().fromJson(json, object : TypeToken<ArrayList<MediaModel>>() {}.type)
    }

    private fun setupQualityRadioGroup() {
        // The listener reads checkedRadioButtonId from the group rather than its arguments. Each
        // branch hides or shows the seekbar, highlights the button and sets quality.
        binding.rgCompressByQuality.setOnCheckedChangeListener { _, _ ->
            when (binding.rgCompressByQuality.checkedRadioButtonId) {
                R.id.rbCustomQuality -> {
                    binding.bbQualitySeekbar.visibility = View.VISIBLE
                    binding.tvQualityPercent.visibility = View.VISIBLE
                    binding.tvQualityPercentEnd.visibility = View.INVISIBLE
                    selectQualityButton(binding.rbCustomQuality)
                    // The seekbar listener fires only on change, so choosing Custom copies
                    // whatever the seekbar shows right now.
                    quality = binding.bbQualitySeekbar.progress
                }

                R.id.rbLow -> {
                    binding.bbQualitySeekbar.visibility = View.GONE
                    binding.tvQualityPercent.visibility = View.GONE
                    binding.tvQualityPercentEnd.visibility = View.VISIBLE
                    selectQualityButton(binding.rbLow)
                    // Preset qualities are 50, 80 and 85. They are shown in the end label because
                    // the seekbar is hidden.
                    quality = 50
                    binding.tvQualityPercentEnd.text = "$quality%"
                }

                R.id.rbMedium -> {
                    binding.bbQualitySeekbar.visibility = View.GONE
                    binding.tvQualityPercent.visibility = View.GONE
                    binding.tvQualityPercentEnd.visibility = View.VISIBLE
                    selectQualityButton(binding.rbMedium)
                    quality = 80
                    binding.tvQualityPercentEnd.text = "$quality%"
                }

                R.id.rbHigh -> {
                    binding.bbQualitySeekbar.visibility = View.GONE
                    binding.tvQualityPercent.visibility = View.GONE
                    binding.tvQualityPercentEnd.visibility = View.VISIBLE
                    selectQualityButton(binding.rbHigh)
                    quality = 85
                    binding.tvQualityPercentEnd.text = "$quality%"
                }
            }
        }
    }

    private fun setupSizeRadioGroup() {
        // Same pattern as the quality group, but it sets targetSizeKb in kilobytes.
        binding.rgCompressBySize.setOnCheckedChangeListener { _, _ ->
            when (binding.rgCompressBySize.checkedRadioButtonId) {
                R.id.rbCustomSize -> {
                    binding.bbSizeSeekbar.visibility = View.VISIBLE
                    binding.tvSizeValue.visibility = View.VISIBLE
                    binding.tvSizeValueEnd.visibility = View.INVISIBLE
                    selectSizeButton(binding.rbCustomSize)
                    // As with quality, Custom takes the seekbar's current progress as the target.
                    targetSizeKb = binding.bbSizeSeekbar.progress
                }

                R.id.rbSmall -> {
                    binding.bbSizeSeekbar.visibility = View.GONE
                    binding.tvSizeValue.visibility = View.GONE
                    binding.tvSizeValueEnd.visibility = View.VISIBLE
                    selectSizeButton(binding.rbSmall)
                    // Preset targets are 200, 500 and 1000 KB; 500 KB becomes 512000 bytes in the
                    // size search.
                    targetSizeKb = 200
                    binding.tvSizeValueEnd.text = "$targetSizeKb kb"
                }

                R.id.rbMediumSize -> {
                    binding.bbSizeSeekbar.visibility = View.GONE
                    binding.tvSizeValue.visibility = View.GONE
                    binding.tvSizeValueEnd.visibility = View.VISIBLE
                    selectSizeButton(binding.rbMediumSize)
                    targetSizeKb = 500
                    binding.tvSizeValueEnd.text = "$targetSizeKb kb"
                }

                R.id.rbLarge -> {
                    binding.bbSizeSeekbar.visibility = View.GONE
                    binding.tvSizeValue.visibility = View.GONE
                    binding.tvSizeValueEnd.visibility = View.VISIBLE
                    selectSizeButton(binding.rbLarge)
                    targetSizeKb = 1000
                    binding.tvSizeValueEnd.text = "$targetSizeKb kb"
                }
            }
        }
    }

    /**
     * Called from the compress button. Each routine it reaches launches its own coroutine and
     * shows its own dialog.
     */
    private fun startCompression() {
        // The size totals count this run only.
        totalSizeBefore = 0
        totalSizeAfter = 0
        if (!isSizeMode) {
            compressForQuality()
        } else {
            compressForSize()
        }
    }

    private fun compressForQuality() {
        // With the switch on, images are decoded at full resolution. With it off, they are
        // downsampled so the longer side is at most 1024 pixels.
        if (binding.swMainTainRatio.isChecked) {
            compressImageWithAspectRatioForQuality()
        } else {
            compressImageWithoutAspectRatioForQuality()
        }
    }

    private fun compressForSize() {
        // The same switch picks between the two companion size searches, which differ only in
        // whether the source is downsampled first.
        if (binding.swMainTainRatio.isChecked) {
            compressImageWithAspectRatioForSize()
        } else {
            compressImageWithoutAspectRatioForSize()
        }
    }

    /**
     * Shows the quality panel, hides the size panel and clears isSizeMode. Preset values set
     * earlier remain in quality and targetSizeKb.
     */
    private fun showQualityMode() {
        selectModeView(binding.tvQualityCompressMode)
        binding.llQualitySeekbar.visibility = View.VISIBLE
        binding.rgCompressByQuality.visibility = View.VISIBLE
        binding.tvQualityPercentEnd.visibility = View.VISIBLE

        binding.rgCompressBySize.visibility = View.GONE
        binding.tvSizeValueEnd.visibility = View.GONE
        binding.llSizeSeekbar.visibility = View.GONE

        isSizeMode = false

        // With Custom chosen, the seekbar's own label shows the value, so the end label is hidden
        // to avoid showing it twice.
        if (binding.rbCustomQuality.isChecked) {
            binding.tvQualityPercentEnd.visibility = View.GONE
        }
    }


    /**
     * Mirror of showQualityMode for the size panel; it sets isSizeMode so compressForSize runs.
     */
    private fun showSizeMode() {
        selectModeView(binding.tvSizeCompressMode)
        binding.rgCompressBySize.visibility = View.VISIBLE
        binding.llSizeSeekbar.visibility = View.VISIBLE
        binding.tvSizeValueEnd.visibility = View.VISIBLE

        binding.llQualitySeekbar.visibility = View.GONE
        binding.rgCompressByQuality.visibility = View.GONE
        binding.tvQualityPercentEnd.visibility = View.GONE

        isSizeMode = true

        if (binding.rbCustomSize.isChecked) {
            binding.tvSizeValueEnd.visibility = View.GONE
        }
    }

    /**
     * The callback stores the index for the next popup and turns it into outputFormat through
     * updateFormatText.
     */
    private fun showFormatPopup() = showFormatPopup(binding.tvPhotoFormat, outputFormats, selectedFormatIndex) { position ->
        selectedFormatIndex = position
        updateFormatText(selectedFormatIndex)
    }

    /**
     * All four buttons are reset first and the chosen one is styled last. Reversing the order
     * would wipe the highlight, because the chosen button is one of the four.
     */
    private fun selectQualityButton(selected: AppCompatRadioButton) {
        binding.rbLow.setTextColor(getColor(R.color.folder_date_count))
        binding.rbMedium.setTextColor(getColor(R.color.folder_date_count))
        binding.rbHigh.setTextColor(getColor(R.color.folder_date_count))
        binding.rbCustomQuality.setTextColor(getColor(R.color.folder_date_count))
        selected.setTextColor(getColor(R.color.white))

        binding.rbLow.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        binding.rbMedium.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        binding.rbHigh.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        binding.rbCustomQuality.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        selected.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_selected_bg)
    }

    private fun selectSizeButton(selected: AppCompatRadioButton) {
        binding.rbSmall.setTextColor(getColor(R.color.folder_date_count))
        binding.rbMediumSize.setTextColor(getColor(R.color.folder_date_count))
        binding.rbLarge.setTextColor(getColor(R.color.folder_date_count))
        binding.rbCustomSize.setTextColor(getColor(R.color.folder_date_count))
        selected.setTextColor(getColor(R.color.white))

        binding.rbSmall.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        binding.rbMediumSize.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        binding.rbLarge.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        binding.rbCustomSize.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
        selected.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_selected_bg)
    }

    /**
     * Same reset-then-highlight order as the radio buttons, applied to the two mode views.
     */
    private fun selectModeView(mode: AppCompatTextView) {
        binding.tvQualityCompressMode.setTextColor(ContextCompat.getColor(this, R.color.folder_date_count))
        binding.tvSizeCompressMode.setTextColor(ContextCompat.getColor(this, R.color.folder_date_count))
        binding.tvQualityCompressMode.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_deselected_compress_mode_bg)
        binding.tvSizeCompressMode.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_deselected_compress_mode_bg)
        mode.background = ContextCompat.getDrawable(this, R.drawable.drawable_selected_compress_mode_bg)
        mode.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    private fun setClickListeners() {
        binding.tbCustomMain.backArrow.setOnClickListener(this)
        binding.tvQualityCompressMode.setOnClickListener(this)
        binding.tvSizeCompressMode.setOnClickListener(this)
        binding.tvPhotoFormat.setOnClickListener(this)
        binding.tvCompressImages.setOnClickListener(this)
    }

    private fun setupQualitySeekBar() {
        // Both labels start from the seekbar's initial progress, since the listener below reports
        // only later changes.
        binding.tvQualityPercent.text = binding.bbQualitySeekbar.progress.toString() + "%"
        binding.tvQualityPercentEnd.text = binding.bbQualitySeekbar.progress.toString() + "%"
        binding.bbQualitySeekbar.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean
            ) {
                binding.tvQualityPercent.text = "$progress%"
                binding.tvQualityPercentEnd.text = "${binding.bbQualitySeekbar.progress}%"
                // Any progress change overwrites quality. The seekbar is visible only when Custom
                // is chosen, so a preset stays unless the seekbar moves.
                quality = progress
            }
        }
    }

    private fun setupSizeSeekBar() {
        binding.tvSizeValue.text = binding.bbSizeSeekbar.progress.toString() + " kb"
        binding.tvSizeValueEnd.text = binding.bbSizeSeekbar.progress.toString() + " kb"
        binding.bbSizeSeekbar.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean
            ) {
                binding.tvSizeValue.text = "$progress kb"
                binding.tvSizeValueEnd.text = "$progress kb"
                // Same as the quality seekbar; the value is in kilobytes.
                targetSizeKb = progress
            }
        }
    }

    private fun showFolderPath() {
        // Uses the same getFolderPath call and folder name as the compression routines, so the
        // path shown is where files are written.
        val path = File(FileProviderUtils.getFolderPath(this, ExtraKeys.getFolderName())).path
        binding.tvPathLocation.text = path
    }

    private fun updateFormatText(position: Int) {
        // Positions outside 0 to 3 leave both the label and outputFormat unchanged.
        when (position) {
            // Index 0 stores the trimmed label. The routines compare outputFormat with
            // getString(R.string.original_) to decide whether to keep each source extension.
            0 -> binding.tvPhotoFormat.text = outputFormats[0]
                .also { outputFormat = it.trim() }

            1 -> binding.tvPhotoFormat.text = outputFormats[1].also {
                // Indexes 1 to 3 store a dotted extension. It is appended to file names and mapped
                // by compressFormat to the encoder.
                outputFormat = ".jpg"
            }

            2 -> binding.tvPhotoFormat.text = outputFormats[2].also {
                outputFormat = ".png"
            }

            3 -> binding.tvPhotoFormat.text = outputFormats[3].also {
                outputFormat = ".webp"
            }
        }
    }

    private fun setUpToolbar() {
        AppUtils.setupTransparentStatusBar(this, binding.tbCustomMain.toolbar)
        binding.tbCustomMain.toolbarTitle.visibility = View.VISIBLE
        binding.tbCustomMain.toolbarTitle.text = getString(R.string.image_compress_setting)
    }

    private fun addCompressModes() {
        compressModes.add(getString(R.string.quality))
        compressModes.add(getString(R.string.size))
    }

    private fun addOutputFormats() {
        // Index 0 is the label that "Original" handling compares against; the rest follow the
        // JPEG, PNG, WEBP order.
        outputFormats.add(getString(R.string.original_))
        outputFormats.add(getString(R.string.jpeg))
        outputFormats.add(getString(R.string.png))
        outputFormats.add(getString(R.string.webp))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> onBackPressed()
            R.id.tvQualityCompressMode -> showQualityMode()
            R.id.tvSizeCompressMode -> showSizeMode()
            R.id.tvPhotoFormat -> showFormatPopup()
            R.id.tvCompressImages -> startCompression()
        }
    }

    /**
     * Decodes each source at full size, encodes it at the current quality, and names the output
     * after the source. A name that already exists gets an underscore and a millisecond timestamp
     * added.
     */
    private fun compressImageWithAspectRatioForQuality() {
        compressedImages.clear()
        val progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.compressing_image_))
        // The bar runs from 0 to the number of selected images, and the counter text shows the
        // same fraction, such as 0/5.
        val pbLoaderCompressing = progressDialog.findViewById<ProgressBar>(R.id.pbLoaderCompressing)
        pbLoaderCompressing.progress = 0
        pbLoaderCompressing.max = selectedImages.size
        val tvProgressCount = progressDialog.findViewById<AppCompatTextView>(R.id.tvProgressCount)
        tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
        progressDialog.show()
        // All decoding, encoding and file writing run on the IO dispatcher of the scope.
        scope.launch {
            selectedImages.forEach { media ->
                // An unreadable image is skipped: no file, no entry, no progress step.
                val bitmap = BitmapFactory.decodeFile(media.path) ?: return@forEach
                // "Original" keeps each image's own extension
                var imageExtension = outputFormat
                if (outputFormat == getString(R.string.original_)) {
                    // The extension is the text from the last dot of the source path, so
                    // "trip.v2.png" gives ".png".
                    imageExtension = media.path.substring(media.path.lastIndexOf("."))
                }
                val name = File(media.path).nameWithoutExtension
                val folderPath = FileProviderUtils.getFolderPath(this@ImageCompressSettingActivity, ExtraKeys.getFolderName())
                var imageFile = File(folderPath, name + imageExtension)
                // Only an existing file triggers the timestamped name; the plain source name is
                // tried first.
                if (imageFile.exists()) {
                    imageFile = File(
                        FileProviderUtils.getFolderPath(this@ImageCompressSettingActivity, ExtraKeys.getFolderName()),
                        name + "_" + System.currentTimeMillis() + imageExtension
                    )
                }
                val fos = FileOutputStream(imageFile)
                // The chosen format sets both the encoding and the file extension.
                bitmap.compress(compressFormat, quality, fos)
                // A decoded Bitmap carries no EXIF data, so with the switch on the tags are copied
                // from the source into the new file.
                if (binding.swExif.isChecked) {
                    AppUtils.copyExifAttributes(media.path, imageFile.path)
                }
                // The fourth argument is the new file's length and the last is the source file's
                // length, so each entry carries both sizes for the preview.
                compressedImages.add(
                    MediaModel(
                        imageFile.path,
                        imageFile.lastModified(),
                        imageFile.name,
                        imageFile.length(),
                        false,
                        File(media.path).length()
                    )
                )
                // Only images that produced a file are added, so skipped images count toward
                // neither total.
                totalSizeBefore += File(media.path).length()
                totalSizeAfter += imageFile.length()
                fos.flush()
                fos.close()
                // Registers the new file with the media scanner so gallery apps can list it.
                MediaScannerConnection.scanFile(this@ImageCompressSettingActivity, arrayOf(imageFile.path), null, null)
                // Progress views may only be touched on the main thread. The counter advances only
                // for images actually written, so it can end below the total.
                runOnUiThread {
                    pbLoaderCompressing.progress += 1
                    tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
                }
            }
            // Formatting happens on the IO thread before the switch, so the main-thread block only
            // hands values over.
            val totalSizeBeforeText = FileProviderUtils.formatSize(totalSizeBefore)
            val totalSizeAfterText = FileProviderUtils.formatSize(totalSizeAfter)
            // withContext waits for the main-thread block, so the dialog is closed and the preview
            // is started after every image has been handled.
            withContext(Dispatchers.Main) {
                progressDialog.cancel()
                val intent = Intent(this@ImageCompressSettingActivity, PreviewCompressedImageActivity::class.java)
                intent.putExtra("totalSizeBefore", totalSizeBeforeText)
                intent.putExtra("totalSizeAfter", totalSizeAfterText)
                // The pattern gives a two-digit day, the full month name, a comma, the year and
                // 24-hour time with seconds.
                intent.putExtra("dateAndTime", DateUtils.formatDate(System.currentTimeMillis(), "dd MMMM,yyyy HH:mm:ss"))
                intent.putExtra("folderPath", ExtraKeys.getFolderName())
                // The preview gets the results as JSON, in the same way this screen received its
                // input list.
                intent.putExtra("resultedImages", Gson().toJson(compressedImages))
                launchActivity(intent)
            }
        }
    }

    /**
     * Same flow as the full-size version, but each image is decoded at a reduced power-of-two
     * sample size, and every output is named img_ followed by a millisecond timestamp.
     */
    private fun compressImageWithoutAspectRatioForQuality() {
        compressedImages.clear()
        val progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.compressing_image_))
        val pbLoaderCompressing = progressDialog.findViewById<ProgressBar>(R.id.pbLoaderCompressing)
        pbLoaderCompressing.progress = 0
        pbLoaderCompressing.max = selectedImages.size
        val tvProgressCount = progressDialog.findViewById<AppCompatTextView>(R.id.tvProgressCount)
        tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
        progressDialog.show()
        scope.launch {
            selectedImages.forEach { media ->
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(media.path, options)
                val maxDimension = 1024
                // The sample size is the smallest power of two that brings the longer side to 1024
                // or below. For 4000x3000, 1024/4000 = 0.256, log base one half is about 1.97, the
                // ceiling is 2, the sample size is 4, and the decode is 1000x750. At exactly 2048
                // it is 2; at 1024 or less it is 1.
                options.inSampleSize = if (options.outHeight > maxDimension || options.outWidth > maxDimension) {
                    2.0.pow(
                        ceil(
                            ln(
                                maxDimension.toDouble() / maxOf(options.outHeight, options.outWidth)
                            ) / ln(0.5)
                        )
                    ).toInt()
                } else 1
                // Must be reset, or the second decode would again return only bounds and no
                // bitmap.
                options.inJustDecodeBounds = false
                // An unreadable image is skipped: no file, no entry, no progress step.
                val bitmap = BitmapFactory.decodeFile(media.path, options) ?: return@forEach
                // "Original" keeps each image's own extension
                var imageExtension = outputFormat
                if (outputFormat == getString(R.string.original_)) {
                    imageExtension = media.path.substring(media.path.lastIndexOf("."))
                }
                val folderPath = FileProviderUtils.getFolderPath(this@ImageCompressSettingActivity, ExtraKeys.getFolderName())
                // The name comes from the clock rather than the source, so this path does not look
                // for an existing file.
                val filename = "img_${System.currentTimeMillis()}${imageExtension}"
                val imageFile = File(folderPath, filename)
                val fos = FileOutputStream(imageFile)
                // The chosen format sets both the encoding and the file extension.
                bitmap.compress(compressFormat, quality, fos)
                if (binding.swExif.isChecked) {
                    AppUtils.copyExifAttributes(media.path, imageFile.path)
                }
                compressedImages.add(
                    MediaModel(
                        imageFile.path,
                        imageFile.lastModified(),
                        imageFile.name,
                        imageFile.length(),
                        false,
                        File(media.path).length()
                    )
                )
                totalSizeBefore += File(media.path).length()
                totalSizeAfter += imageFile.length()
                fos.flush()
                fos.close()
                MediaScannerConnection.scanFile(this@ImageCompressSettingActivity, arrayOf(imageFile.path), null, null)
                runOnUiThread {
                    pbLoaderCompressing.progress += 1
                    tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
                }
            }
            val totalSizeBeforeText = FileProviderUtils.formatSize(totalSizeBefore)
            val totalSizeAfterText = FileProviderUtils.formatSize(totalSizeAfter)
            withContext(Dispatchers.Main) {
                progressDialog.cancel()
                val intent = Intent(this@ImageCompressSettingActivity, PreviewCompressedImageActivity::class.java)
                intent.putExtra("totalSizeBefore", totalSizeBeforeText)
                intent.putExtra("totalSizeAfter", totalSizeAfterText)
                intent.putExtra("dateAndTime", DateUtils.formatDate(System.currentTimeMillis(), "dd MMMM,yyyy HH:mm:ss"))
                intent.putExtra("folderPath", ExtraKeys.getFolderName())
                intent.putExtra("resultedImages", Gson().toJson(compressedImages))
                launchActivity(intent)
            }
        }
    }

    /**
     * Size-driven version at full resolution. The companion search produces the bytes first, and
     * only a non-empty result is written to disk.
     */
    private fun compressImageWithAspectRatioForSize() {
        compressedImages.clear()
        val progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.compressing_image_))
        val pbLoaderCompressing = progressDialog.findViewById<ProgressBar>(R.id.pbLoaderCompressing)
        pbLoaderCompressing.progress = 0
        pbLoaderCompressing.max = selectedImages.size
        val tvProgressCount = progressDialog.findViewById<AppCompatTextView>(R.id.tvProgressCount)
        tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
        progressDialog.show()
        scope.launch {
            selectedImages.forEach { media ->
                val compressedBytes = compressBytesToTargetSizeWithAspect(media.path, targetSizeKb, compressFormat)
                // "Original" keeps each image's own extension
                var imageExtension = outputFormat
                if (outputFormat == getString(R.string.original_)) {
                    imageExtension = media.path.substring(media.path.lastIndexOf("."))
                }
                val name = File(media.path).nameWithoutExtension
                val folderPath = FileProviderUtils.getFolderPath(this@ImageCompressSettingActivity, ExtraKeys.getFolderName())
                var imageFile = File(folderPath, name + imageExtension)
                if (imageFile.exists()) {
                    imageFile = File(
                        FileProviderUtils.getFolderPath(this@ImageCompressSettingActivity, ExtraKeys.getFolderName()),
                        name + "_" + System.currentTimeMillis() + imageExtension
                    )
                }
                // A null result means the image could not be read, an empty one that the target
                // could not be met. No file is written and no entry is added. The progress count
                // does not advance for this image.
                if (compressedBytes != null && compressedBytes.isNotEmpty()) {
                    // The bytes are already encoded, so they are written directly instead of
                    // calling Bitmap.compress here.
                    val fos = FileOutputStream(imageFile)
                    fos.write(compressedBytes)
                    if (binding.swExif.isChecked) {
                        AppUtils.copyExifAttributes(media.path, imageFile.path)
                    }
                    compressedImages.add(
                        MediaModel(
                            imageFile.path,
                            imageFile.lastModified(),
                            imageFile.name,
                            imageFile.length(),
                            false,
                            File(media.path).length()
                        )
                    )
                    totalSizeBefore += File(media.path).length()
                    totalSizeAfter += imageFile.length()
                    fos.flush()
                    fos.close()
                    MediaScannerConnection.scanFile(this@ImageCompressSettingActivity, arrayOf(imageFile.path), null, null)
                    runOnUiThread {
                        pbLoaderCompressing.progress += 1
                        tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
                    }
                }
            }
            val totalSizeBeforeText = FileProviderUtils.formatSize(totalSizeBefore)
            val totalSizeAfterText = FileProviderUtils.formatSize(totalSizeAfter)
            withContext(Dispatchers.Main) {
                progressDialog.cancel()
                val intent = Intent(this@ImageCompressSettingActivity, PreviewCompressedImageActivity::class.java)
                intent.putExtra("totalSizeBefore", totalSizeBeforeText)
                intent.putExtra("totalSizeAfter", totalSizeAfterText)
                intent.putExtra("dateAndTime", DateUtils.formatDate(System.currentTimeMillis(), "dd MMMM,yyyy HH:mm:ss"))
                intent.putExtra("folderPath", ExtraKeys.getFolderName())
                intent.putExtra("resultedImages", Gson().toJson(compressedImages))
                launchActivity(intent)
            }
        }
    }

    /**
     * Same as the full-resolution size routine, except the search first downsamples the source to
     * at most 1024 pixels on its longer side.
     */
    private fun compressImageWithoutAspectRatioForSize() {
        compressedImages.clear()
        val progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.compressing_image_))
        val pbLoaderCompressing = progressDialog.findViewById<ProgressBar>(R.id.pbLoaderCompressing)
        pbLoaderCompressing.progress = 0
        pbLoaderCompressing.max = selectedImages.size
        val tvProgressCount = progressDialog.findViewById<AppCompatTextView>(R.id.tvProgressCount)
        tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
        progressDialog.show()
        scope.launch {
            selectedImages.forEach { media ->
                val compressedBytes = compressBytesToTargetSizeWithoutAspect(media.path, targetSizeKb, compressFormat)
                // "Original" keeps each image's own extension
                var imageExtension = outputFormat
                if (outputFormat == getString(R.string.original_)) {
                    imageExtension = media.path.substring(media.path.lastIndexOf("."))
                }
                val name = File(media.path).nameWithoutExtension
                val folderPath = FileProviderUtils.getFolderPath(this@ImageCompressSettingActivity, ExtraKeys.getFolderName())
                var imageFile = File(folderPath, name + imageExtension)
                if (imageFile.exists()) {
                    imageFile = File(
                        FileProviderUtils.getFolderPath(this@ImageCompressSettingActivity, ExtraKeys.getFolderName()),
                        name + "_" + System.currentTimeMillis() + imageExtension
                    )
                }
                // A null result means the image could not be read, an empty one that the target
                // could not be met. No file, no entry and no progress step follow for this image.
                if (compressedBytes != null && compressedBytes.isNotEmpty()) {
                    val fos = FileOutputStream(imageFile)
                    fos.write(compressedBytes)
                    if (binding.swExif.isChecked) {
                        AppUtils.copyExifAttributes(media.path, imageFile.path)
                    }
                    compressedImages.add(
                        MediaModel(
                            imageFile.path,
                            imageFile.lastModified(),
                            imageFile.name,
                            imageFile.length(),
                            false,
                            File(media.path).length()
                        )
                    )
                    totalSizeBefore += File(media.path).length()
                    totalSizeAfter += imageFile.length()
                    fos.flush()
                    fos.close()
                    MediaScannerConnection.scanFile(this@ImageCompressSettingActivity, arrayOf(imageFile.path), null, null)
                    runOnUiThread {
                        pbLoaderCompressing.progress += 1
                        tvProgressCount.text = "${pbLoaderCompressing.progress}/${selectedImages.size}"
                    }
                }
            }
            val totalSizeBeforeText = FileProviderUtils.formatSize(totalSizeBefore)
            val totalSizeAfterText = FileProviderUtils.formatSize(totalSizeAfter)
            withContext(Dispatchers.Main) {
                progressDialog.cancel()
                val intent = Intent(this@ImageCompressSettingActivity, PreviewCompressedImageActivity::class.java)
                intent.putExtra("totalSizeBefore", totalSizeBeforeText)
                intent.putExtra("totalSizeAfter", totalSizeAfterText)
                intent.putExtra("dateAndTime", DateUtils.formatDate(System.currentTimeMillis(), "dd MMMM,yyyy HH:mm:ss"))
                intent.putExtra("folderPath", ExtraKeys.getFolderName())
                intent.putExtra("resultedImages", Gson().toJson(compressedImages))
                launchActivity(intent)
            }
        }
    }

    // Shared with the scheduled-batch worker (WorkerSeconds), which compresses with the same rules.
    companion object {
    // Lowers the quality in steps of 10 until the target size is met; empty if it never is, null
    // if the image cannot be read
    fun compressBytesToTargetSizeWithAspect(path: String, targetKb: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): ByteArray? {
        // Decodes at full resolution with no sampling, so a large photo is held in memory for the
        // whole search.
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        // Kilobytes are turned into bytes by multiplying by 1024; a 200 KB target is 204800 bytes.
        val targetBytes = targetKb * 1024
        val outputStream = ByteArrayOutputStream()
        var quality = 100
        // Tries qualities 100, 90, and so on down to 0, at most 11 encodes. If 100 gives 900 KB,
        // 90 gives 600 KB and 80 gives 480 KB against a 500 KB target, the loop stops at 80.
        while (true) {
            bitmap.compress(format, quality, outputStream)
            // Stops when the output fits, or after the quality 0 attempt. For PNG the quality
            // value is ignored, so every pass yields the same size.
            if (outputStream.size() <= targetBytes || quality <= 0) break
            quality -= 10
            // compress appends to the stream, so it is cleared before the next try; without this
            // the measured size would include earlier attempts.
            outputStream.reset()
        }
        // The last attempt is checked again, because the loop can also end at quality 0 with
        // output still over the target.
        return if (outputStream.size() <= targetBytes) {
            val bytes = outputStream.toByteArray()
            outputStream.close()
            bytes
        } else ByteArray(0)
    }

    /**
     * Same search as above, run on a bitmap downsampled by a power of two so its longer side is at
     * most 1024 pixels.
     */
    fun compressBytesToTargetSizeWithoutAspect(path: String, targetKb: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): ByteArray? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val maxDimension = 1024
        // Same sample-size rule as the quality routine: a 3000-pixel side gives 1024/3000 = 0.341,
        // a ceiling of 2, a sample size of 4 and a 750-pixel side.
        options.inSampleSize = if (options.outHeight > maxDimension || options.outWidth > maxDimension) {
            2.0.pow(
                ceil(
                    ln(
                        maxDimension.toDouble() / maxOf(options.outHeight, options.outWidth)
                    ) / ln(0.5)
                )
            ).toInt()
        } else 1
        // Switches from the bounds-only read to a real decode at the chosen sample size.
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        val targetBytes = targetKb * 1024
        val outputStream = ByteArrayOutputStream()
        var quality = 100
        // The loop and its result rules match compressBytesToTargetSizeWithAspect exactly.
        while (true) {
            bitmap.compress(format, quality, outputStream)
            if (outputStream.size() <= targetBytes || quality <= 0) break
            quality -= 10
            outputStream.reset()
        }
        return if (outputStream.size() <= targetBytes) {
            val bytes = outputStream.toByteArray()
            outputStream.close()
            bytes
        } else ByteArray(0)
    }
    }

    /**
     * Loads the ads again when the callback reports completion.
     */
    override fun onComplete() {
        setUpAds()
    }

    override fun onDestroy() {
        // Cancels the coroutines of any running compression. A cancelled coroutine stops at its
        // next suspension point; the image loop has none, and the switch to the main thread after
        // the loop is the first.
        job.cancel()
        scope.cancel()
        super.onDestroy()
    }
}

/**
 * The output-format list shown just above anchor, with selectedFormatIndex marked; onSelect gets the
 * chosen position. Shared by the compress and resize settings screens.
 */
internal fun Activity.showFormatPopup(anchor: View, outputFormats: ArrayList<String>, selectedFormatIndex: Int, onSelect: (Int) -> Unit) {
    // Created fresh for each call, so no popup state carries over between openings.
    val popup = PopupWindow(this)
    popup.setBackgroundDrawable(
        ContextCompat.getDrawable(
            this, R.drawable.drawable_filter_image_popup_bg
        )
    )
    // The adapter receives selectedFormatIndex so the current choice is marked as soon as the list
    // appears.
    val popupAdapter = SelectPhotoFormatAdapter(this, outputFormats, false, selectedFormatIndex)
    // Removes the dividers between rows; the rows are styled by the adapter.
    val popupListView = ListView(this).apply { dividerHeight = 0 }
    popupListView.adapter = popupAdapter

    // position indexes outputFormats, so its order must match the caller's updateFormatText.
    popupListView.setOnItemClickListener { _, _, position, _ ->
        popup.dismiss()
        // The caller's callback runs before the adapter's own mark is moved to the new position.
        onSelect(position)
        popupAdapter.setSelectedPosition(position)
    }

    // A focusable popup takes input, so a touch outside it or the back key dismisses it.
    popup.isFocusable = true
    popup.setOnDismissListener { }
    // Matches the popup width to the anchor, so the list lines up with the format view.
    popup.width = anchor.width
    popup.contentView = popupListView
    // The height is a fixed dimension resource, and the upward offset below depends on it.
    popup.height = resources.getDimensionPixelSize(R.dimen.popup_desired_height)
    // showAsDropDown places the popup below its anchor. Shifting it up by the popup height,
    // the anchor height and 3 pixels puts it just above the anchor. With a 400-pixel popup
    // and a 120-pixel anchor, the offset is -523.
    val yOffset = popup.height + anchor.height + 3
    popup.showAsDropDown(anchor, 0, -yOffset)
}
