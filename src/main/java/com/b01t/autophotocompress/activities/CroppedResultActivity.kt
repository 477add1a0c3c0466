/*
 * Shows a saved crop with its path and last-modified time, and offers sharing and renaming. The
 * file path arrives in the "croppedImage" extra and is kept in imagePath, which rename updates so
 * later shares and renames use the new name. Opening the rename dialog records the current
 * extension, and the dialog's confirm callback, onRenameConfirm, validates the new name and
 * renames the file on disk. Going back restarts MainActivity as a fresh task and shows an
 * interstitial ad.
 */
package com.b01t.autophotocompress.activities

import android.app.Dialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import app.listener.ActivityCallback
import app.listener.RenameListener
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DateUtils
import app.util.DialogUtils
import app.util.FileProviderUtils
import com.b01t.autophotocompress.R
import app.databinding.ActivityCroppedResultBinding
import com.bumptech.glide.Glide
import java.io.File

class CroppedResultActivity :
    BaseActivity<ActivityCroppedResultBinding>(ActivityCroppedResultBinding::inflate), ActivityCallback, View.OnClickListener,
    RenameListener {

    /**
     * Path of the displayed file; it is replaced after each successful rename.
     */
    private var imagePath = ""
    /**
     * Set each time the rename dialog opens, including the dot, and appended to the new name by
     * onRenameConfirm.
     */
    private var fileExtension = ""

    /**
     * Registered as a property initialiser, because activity-result launchers must be registered
     * before the activity is started. When the chooser returns, the callback clears the
     * external-activity flag.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BaseActivity.setExternalActivityOpen(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setUpAds()
        bindClickListeners()
        setUpToolbar()
        loadImage()
    }
    private fun loadImage() {
        imagePath = intent.getStringExtra("croppedImage").toString()
        Glide.with(this).load(imagePath).into(binding.ivPreviewImage)
        binding.tvFolderPath.text = imagePath

        binding.tvDateAndTimeValue.text = DateUtils.formatDate(File(imagePath).lastModified(), "dd MMMM,yyyy HH:mm:ss")



    }

    /**
     * Replaces the last path component, e.g. "/a/b/old.jpg" with "new.jpg" gives "/a/b/new.jpg".
     */
    private fun buildPathWithName(path: String, name: String): String {
        return File(path).parent + "/" + name
    }

    /**
     * Returns true if any listed character appears, e.g. "my.photo" is rejected because of the
     * dot.
     */
    private fun containsInvalidChars(value: String): Boolean {
        val invalidChars = arrayOf("\\", "/", "?", "<", ">", ".", ":")
        for (invalidChar in invalidChars) {
            if (value.contains(invalidChar)){
                return true
            }
        }
        return false
    }

    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.ads.container )
        ActivityUtils.loadInterstitialAd(this)
    }
    private fun showRenameDialog(){
        // Pre-fills the dialog with the name before its last dot, e.g. "photo" from "photo.jpeg".
        DialogUtils.showRenameDialog(this, File(imagePath).name.substring(0,File(imagePath).name.lastIndexOf(".") ), getString(R.string.cancel),getString(R.string.rename_), this)
        // Takes the part from the last dot as the extension, e.g. ".jpeg" from "photo.jpeg".
        fileExtension = ( File(imagePath).name.substring( File(imagePath).name.lastIndexOf(".")))
    }

    private fun bindClickListeners() {
        binding.toolbar.backArrow.setOnClickListener(this)
        binding.toolbar.shareImage.setOnClickListener(this)
        binding.ivRename.setOnClickListener(this)
    }

    private fun setUpToolbar() {
        val toolbar = binding.toolbar.toolbar
        AppUtils.setupTransparentStatusBar(this, toolbar)
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        binding.toolbar.toolbarTitle.text = getString(R.string.cropped_image)
        binding.toolbar.shareImage.visibility = View.VISIBLE
    }

    override fun getActivityCallback(): ActivityCallback = this

    /**
     * Checks run in order: empty after trimming, target already exists, then invalid characters.
     * The first check that fails shows its message in txtView and leaves the dialog open. For
     * example, " holiday " with ".jpg" targets "holiday.jpg" in the same folder.
     */
    override fun onRenameConfirm(newFileName: String, dialogue: Dialog, txtView: AppCompatTextView) {
        val path = File(imagePath).parent!!
        val filePath = "$path/${newFileName.trim()}$fileExtension"
        val file = File(filePath)
        if (TextUtils.isEmpty(newFileName.trim())) {
            txtView.visibility = View.VISIBLE
            txtView.text = getString(R.string.please_enter_name)
        } else if (file.exists()){
            txtView.visibility = View.VISIBLE
            txtView.text = getString(R.string.already_exit)
        }
        else if (containsInvalidChars(newFileName.trim())) {
            txtView.visibility = View.VISIBLE
            txtView.text = getString(R.string.image_names_can_t_contain_the_following_characters)
        }
        else {
            txtView.visibility = View.GONE

            // Rename the file
            val currentFile = File(imagePath)
            val newFileWithExtension = "${newFileName.trim()}$fileExtension"
            val newFile = File(path, newFileWithExtension)

            // renameTo reports failure by returning false, so the dialog stays open showing
            // unexpected_error.
            if (!currentFile.renameTo(newFile)) {
                txtView.visibility = View.VISIBLE
                txtView.text = getString(R.string.unexpected_error)
                return
            }
            // Indexes the file under its new name so galleries pick up the change.
            MediaScannerConnection.scanFile(this, arrayOf(newFile.toString()), null, null)

            // close the dialog and show the new path
            dialogue.dismiss()
            binding.tvFolderPath.text = buildPathWithName(imagePath, newFileWithExtension)
            imagePath = buildPathWithName(imagePath, newFileWithExtension)

        }
    }

    /**
     * Starts MainActivity in a new task that clears the old one, shows an interstitial, then lets
     * the default back handling finish this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        launchActivity(intent)
        ActivityUtils.showInterstitialAd(this)
        super.onBackPressed()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> onBackPressed()
            R.id.ivShareImage -> {
                shareImage()
            }
            R.id.ivRename -> {
                showRenameDialog()
            }
        }
    }
    private fun shareImage() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "*/*"
        val uri = FileProviderUtils.getUriForFile(File(imagePath), this)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, contentResolver.getType(uri))
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        shareLauncher.launch(Intent.createChooser(intent, "share"))
    }

    override fun onComplete() {
        setUpAds()
    }
}
