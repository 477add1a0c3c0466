/*
 * Hosts a uCrop fragment that crops an image given by path, then copies the cropped JPEG into the
 * app's folder and opens the result screen. onCreate runs init, which sets up ads, the toolbar and
 * click listeners, and prepares the source image. It then builds a request from the source to
 * "crop image.jpg" in filesDir and attaches the fragment. Tapping done calls cropAndSaveImage, and
 * the fragment answers through onCropFinish, which goes to handleCropResult or handleCropError. A
 * file-scheme output is passed to saveCroppedCopy, which copies it, has it media-scanned and
 * launches CroppedResultActivity. sourcePath first holds the image to crop and is later replaced
 * by the saved copy's path.
 */
package com.b01t.autophotocompress.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.listener.ActivityCallback
import app.util.ActivityUtils
import app.util.AppConstants
import app.util.AppUtils
import app.util.FileProviderUtils
import com.b01t.autophotocompress.R
import app.databinding.ActivityCropImageBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.yalantis.ucrop.callback.CompleteListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class CropImageActivity :
    BaseActivity<ActivityCropImageBinding>(ActivityCropImageBinding::inflate),
    ActivityCallback,
    View.OnClickListener,
    UCropFragmentCallback {
    /**
     * Set by addCropFragment; while it is null or not yet added, startCropping does nothing.
     */
    private var cropFragment: UCropFragment? = null

    private var toolBarTitle: String? = null

    @DrawableRes
    private var toolBarCancelDrawableRes = 0

    @DrawableRes
    private var toolBarCropDrawableRes = 0

    @ColorInt
    private var toolbarColor = 0

    @ColorInt
    private var statusBarColor = 0

    @ColorInt
    private var toolbarWidgetColor = 0

    /**
     * Output URI read from the last successful crop result.
     */
    private var resultUri: Uri? = null
    private var isFileUri = false

    /**
     * Set by loadingProgress before the options menu is redrawn.
     */
    private var isLoading = false
    /**
     * Path of the image to crop; after saveCroppedCopy it holds the saved copy's path instead.
     */
    private var sourcePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * prepareSourceImage must run before UCrop.of, because the request is built from sourcePath.
     */
    private fun init() {
        setUpAds()
        setUpToolbar()
        bindClickListeners()
        prepareSourceImage()

        // The source goes in as a FileProvider URI, and the destination is a fixed file in
        // app-private storage, so each crop writes over the previous "crop image.jpg".
        val uCrop =
            UCrop.of(
                FileProviderUtils.getUriForFile(File(sourcePath), this),
                Uri.fromFile(File(filesDir, "crop image.jpg")),
            )
        uCrop?.let {
            addCropFragment(it)
        }

        cropFragment?.let {
            // Hides the progress indicator that setUpToolbar shows and reveals the done button
            // once the fragment reports its loading is done.
            it.setActivityContext(object : CompleteListener {
                override fun doneWorkLoading() {
                    binding.toolbar.cropProgress.visibility = View.GONE
                    binding.toolbar.next.visibility = View.VISIBLE
                }


            })
        }
    }
    /**
     * Asks the media scanner to index the file so gallery apps can list it; no MIME type or
     * completion callback is given.
     */
    private fun scanMediaFile(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null, null)
    }

    /**
     * Names the copy after the source file with a .jpg extension in the app folder. For example,
     * "/x/img.png" gives "img.jpg", or "img_<millis>.jpg" if that name is taken.
     */
    private fun saveCroppedCopy(croppedUri: Uri?) {
        val inputFile = File(sourcePath)
        val baseName: String = inputFile.nameWithoutExtension
        var savedFile = File(
            FileProviderUtils.getFolderPath(this, AppConstants.getFolderName()),
            baseName + ".jpg"
        )

        // add a timestamp to the name if a file with this name already exists
        if (savedFile.exists()) {
            savedFile = File(
                FileProviderUtils.getFolderPath(this, AppConstants.getFolderName()),
                baseName + "_" + System.currentTimeMillis() + ".jpg"
            )
        }
        sourcePath = savedFile.absolutePath
        var croppedFile = croppedUri?.path?.let { path -> File(path) }
        // Copies all bytes channel to channel with one transferTo from 0 to size. Both streams are
        // closed by use even on failure, and handleOutputUri turns any exception into a crop
        // error.
        FileInputStream(croppedFile).use { inputStream ->
            FileOutputStream(savedFile).use { outputStream ->
                val src: FileChannel = inputStream.channel
                val dst = outputStream.channel

                src.transferTo(0, src.size(), dst)
            }
        }

        scanMediaFile(this, savedFile)

        // At this point sourcePath is the saved file's absolute path, which is passed to the
        // result screen as "croppedImage".
        if(sourcePath.isNotEmpty()){
            val intent = Intent(this, CroppedResultActivity::class.java)
            intent.putExtra("croppedImage", sourcePath)
            launchActivity(intent)
        }
    }

    private fun prepareSourceImage() {
        // Paths with a listed extension (in any case, e.g. ".JPG") are cropped as they are. Any
        // other file is decoded and written as a quality-100 JPEG beside it, e.g. "/x/img.bmp"
        // becomes "/x/img.bmp.jpg".
        // One the decoder cannot read is handed on as it is, and the crop fragment reports it.
        val requestedPath = intent.getStringExtra("pathForCrop").toString()
        if (requestedPath.endsWith(".jpg", true) || requestedPath.endsWith(".png", true) || requestedPath.endsWith(".jpeg", true) || requestedPath.endsWith(
                        ".webp", true
                    ) || requestedPath.endsWith(".gif", true)
                ) {
            this@CropImageActivity.sourcePath = requestedPath
        } else {
            val bitmap = BitmapFactory.decodeFile(requestedPath)
            if (bitmap == null) {
                this@CropImageActivity.sourcePath = requestedPath
                return
            }
            requestedPath.substringBeforeLast(".")
            this@CropImageActivity.sourcePath = (requestedPath + ".jpg")
            val fileOutputStream = FileOutputStream(this@CropImageActivity.sourcePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        }
    }

    /**
     * Routes by result code; a null result or any other code is ignored.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        when (result?.mResultCode) {
            RESULT_OK -> handleCropResult(result?.mResultData)
            UCrop.RESULT_ERROR -> handleCropError(result?.mResultData)
        }
    }

    /**
     * Reads the Throwable stored in the result intent. The toast shows its message, or "error"
     * when there is no Throwable.
     */
    private fun handleCropError(result: Intent?) {
        val cropError: Throwable? = result?.let { UCrop.getError(it) }
        //hide loader for error case
        binding.toolbar.cropProgress.visibility = View.GONE
        binding.toolbar.next.visibility = View.VISIBLE
        Toast.makeText(this@CropImageActivity, if (cropError != null) cropError.message else "error", Toast.LENGTH_SHORT)
                .show()
    }

    /**
     * A missing output URI restores the done button and shows a message instead of continuing to
     * the copy.
     */
    private fun handleCropResult(result: Intent?) {
        resultUri = result?.let { UCrop.getOutput(it) }

        if (resultUri != null) {

            resultUri?.let {
                handleOutputUri(it)
            }
        } else {
            //hide loader for error case
            binding.toolbar.cropProgress.visibility = View.GONE
            binding.toolbar.next.visibility = View.VISIBLE
            showMessage(
                getString(R.string.can_not_retrieved_cropped_image),
                true,
                0
            )
        }
    }


    /**
     * The ids belong to the toolbar back arrow and done button registered in bindClickListeners.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> onBackPressed()
            R.id.tvNext -> startCropping()
        }
    }

    /**
     * Supplies this activity as the ActivityCallback that BaseActivity asks for.
     */
    override fun getActivityCallback(): ActivityCallback = this


    /**
     * Loads the banner into ads.container and loads an interstitial ad; onComplete calls this again.
     */
    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.ads.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    override fun onComplete() {
        setUpAds()

    }

    /**
     * Acts only once the fragment is attached. It swaps the done button for the progress
     * indicator, and the error paths swap them back.
     */
    private fun startCropping() {
        cropFragment?.let { fragment ->
            if (fragment.isAdded) {
                // Requests a garbage collection before cropping; the runtime may ignore the
                // request.
                System.gc()
                binding.toolbar.cropProgress.visibility = View.VISIBLE
                binding.toolbar.next.visibility = View.GONE
                cropFragment?.cropAndSaveImage()
            }
        }
    }


    private fun bindClickListeners() {
        binding.toolbar.backArrow.setOnClickListener(this)
        binding.toolbar.next.setOnClickListener(this)

    }

    private fun setUpToolbar() {
        val toolbar = binding.toolbar.toolbar
        AppUtils.setupTransparentStatusBar(this,toolbar)
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        binding.toolbar.toolbarTitle.text = getString(R.string.crop_image)
        binding.toolbar.next.text = getString(R.string.done)

        // Stays visible from start-up until the fragment's doneWorkLoading callback hides it.
        binding.toolbar.cropProgress.visibility = View.VISIBLE

    }

    override fun loadingProgress(showLoader: Boolean) {
        isLoading = showLoader
        invalidateOptionsMenu() // redraw the options menu
    }

    /**
     * The fragment gets the request intent's extras as its arguments. commit only schedules the
     * add, which is why startCropping checks isAdded.
     */
    private fun addCropFragment(uCrop: UCrop) {
        cropFragment = uCrop.getFragment(uCrop.getIntent(this@CropImageActivity).extras)
        cropFragment?.let {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, it, "UCropFragment")
                .commit()
        }
        // Reads the toolbar styling from the same request intent that configured the fragment.
        parseIntentParams(uCrop.getIntent(this@CropImageActivity))
    }

    private fun parseIntentParams(intent: Intent?) {
        val bundle = intent?.extras
        bundle?.let {
            readFromBundle(it)
        }
    }

    /**
     * Each key falls back to an app default when it is absent. The title also falls back to
     * ucrop_label_edit_photo when it is stored as null.
     */
    private fun readFromBundle(bundle: Bundle) {
        toolbarColor = bundle.getInt(
                "com.yalantis.ucrop.ToolbarColor",
                ContextCompat.getColor(
                    this,
                    R.color.ucrop_color_ebony_clay
                )
        )
        statusBarColor = bundle.getInt(
                "com.yalantis.ucrop.StatusBarColor",
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
        )

        toolBarCancelDrawableRes =
                bundle.getInt(
                    "com.yalantis.ucrop.UcropToolbarCancelDrawable",
                    R.drawable.ucrop_ic_cross
                )

        toolBarCropDrawableRes =
                bundle.getInt("com.yalantis.ucrop.UcropToolbarCropDrawable", 2131165594)

        toolbarWidgetColor = bundle.getInt(
                "com.yalantis.ucrop.UcropToolbarWidgetColor",
                ContextCompat.getColor(
                    this,
                    R.color.ucrop_color_toolbar_widget
                )
        )
        toolBarTitle = bundle.getString("com.yalantis.ucrop.UcropToolbarTitleText")
        if (toolBarTitle == null) {
            toolBarTitle = resources.getString(R.string.ucrop_label_edit_photo)
        }
    }

    /**
     * Only file-scheme outputs are copied; any other scheme shows unexpected_error without
     * restoring the done button.
     */
    private fun handleOutputUri(uri: Uri) {
        if (uri.scheme == "file") {
            try {
                isFileUri = true
                saveCroppedCopy(uri)
            } catch (e: Exception) {
                e.printStackTrace()
                handleCropError(Intent().putExtra(UCrop.EXTRA_ERROR, e))
            }
        }
        else {
            showMessage(getString(R.string.unexpected_error), true, 0)
        }
    }
}
