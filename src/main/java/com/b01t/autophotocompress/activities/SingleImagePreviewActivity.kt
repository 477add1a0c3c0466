/*
 * Shows a swipeable pager of compressed or resized images and lets the user rename, share or
 * delete the image on the current page. init reads the image list (as JSON), the start page and
 * the screen mode from the launching intent and loads them into the adapter. onRename opens a
 * dialog and keeps the file's path and extension in fields, which onRenameConfirm reads when the
 * user confirms. Rename and delete change the file on disk, ask the media scanner to rescan it and
 * edit mediaList in place. On back, the edited list goes back to the caller as JSON in the result.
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
import app.adapter.ImageListAdapter
import com.b01t.autophotocompress.databinding.ActivitySingleImagePreviewBinding
import app.listener.ActivityCallback
import app.listener.ImageRenameListener
import app.listener.RenameListener
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DialogUtils
import app.util.FileProviderUtils
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class SingleImagePreviewActivity :
    BaseActivity<ActivitySingleImagePreviewBinding>(ActivitySingleImagePreviewBinding::inflate),
    ActivityCallback, View.OnClickListener,
    ImageRenameListener,
    RenameListener {
    private var adapter: ImageListAdapter? = null
    /**
     * Read from the intent in init. It picks the toolbar title and is passed to the adapter, so it
     * must be set before setUpToolbar and setupAdapter run.
     */
    private var isResizeScreen = false
    /**
     * Starts empty and is replaced in init by the parsed intent list. Rename and delete change it
     * in place, and onBackPressed sends it back.
     */
    private var mediaList: ArrayList<MediaModel> = ArrayList()
    /**
     * Set by onRename and read by onRenameConfirm. They hold the file chosen for renaming while
     * the dialog is open.
     */
    private var fileExtension: String = ""
    private var filePath: String = ""

    /**
     * Registered as a field so it exists before the activity starts. It is used for the share
     * chooser, and on return it clears the base class's external-activity flag.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.setExternalActivityOpen(false)
        }

    /**
     * The adapter is built over the still-empty list, and the parsed list is then handed over with
     * setImageList.
     */
    private fun init() {
        setupAdBanner()
        isResizeScreen = intent.getBooleanExtra("isComeFromResizeScreen", false)
        setClickListeners()
        setUpToolbar()
        setupAdapter()
        val json = intent.getStringExtra("sendListForSinglePreview").toString()
        mediaList = Gson().fromJson(json, object : TypeToken<ArrayList<MediaModel>>() {}.type)
        adapter?.setImageList(mediaList)
        // Runs after the list is loaded so that the requested page exists. The page defaults to 0
        // when no position extra is given.
        binding.viewPager.setCurrentItem(
            intent
                .getIntExtra("positionForPreviewImage", 0)
        )
    }

    /**
     * Keeps the old file's folder and swaps in the new name: "/pics/a.jpg" with "b.jpg" gives
     * "/pics/b.jpg".
     */
    private fun buildRenamedPath(oldPath: String, newName: String): String {
        val oldFile = File(oldPath)
        return StringBuilder().append(oldFile.parent).append("/").append(newName).toString()
    }

    /**
     * Returns true if any listed substring appears. "." is listed, so "my.pic" is rejected and the
     * user cannot type their own extension over the one added back on confirm.
     */
    private fun containsInvalidCharacter(input: String): Boolean {
        val invalidCharacters = arrayOf("\\", "/", "?", "<", ">", ".", ":")
        for (i in invalidCharacters.indices) {
            if (input.contains(invalidCharacters[i])) return true
        }
        return false
    }

    private fun setupAdBanner() {
        ActivityUtils.loadBannerAd(this, binding.adBanner.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    private fun setClickListeners() {
        binding.toolbarBinding.backArrow.setOnClickListener(this)
        binding.toolbarBinding.shareImage.setOnClickListener(this)
        binding.toolbarBinding.deleteImage.setOnClickListener(this)
    }

    private fun setUpToolbar() {
        val toolbar = binding.toolbarBinding.toolbar
        AppUtils.setupTransparentStatusBar(this, toolbar)
        binding.toolbarBinding.toolbarTitle.visibility = View.VISIBLE
        if (isResizeScreen) {
            binding.toolbarBinding.toolbarTitle.text = getString(R.string.resized_image)
        } else {
            binding.toolbarBinding.toolbarTitle.text = getString(R.string.compressed_image)
        }
        binding.toolbarBinding.shareImage.visibility = View.VISIBLE
        binding.toolbarBinding.deleteImage.visibility = View.VISIBLE
    }

    private fun setupAdapter() {
        adapter = ImageListAdapter(this, mediaList, this, isResizeScreen)
        binding.viewPager.adapter = adapter
    }

    /**
     * Activity Call Back Method
     *
     * @return ActivityCallback
     */
    override fun getActivityCallback(): ActivityCallback = this

    /**
     * Rename Listener Methods
     */
    override fun onRename(mediaModel: MediaModel, position: Int) {
        // The name is cut at the first dot but the extension at the last dot, so "photo.v2.jpeg"
        // pre-fills "photo" and keeps ".jpeg".
        val fileName = mediaModel.title.substring(0, mediaModel.title.indexOf("."))
        DialogUtils.showRenameDialog(
            this, fileName, getString(R.string.cancel),
            getString(R.string.rename_), this
        )
        // The part from the last dot is kept as the extension and re-appended on confirm, e.g.
        // "photo.jpeg" gives ".jpeg". These fields are read later in onRenameConfirmed, so they must
        // be set before the user can confirm.
        fileExtension = mediaModel.title.substring(mediaModel.title.lastIndexOf("."))
        filePath = mediaModel.path
    }

    /**
     * The checks run in order (blank name, target already exists, forbidden character). Each
     * failure shows its message in txtView and leaves the dialog open. With path "/x/a.jpg",
     * extension ".jpg" and input " sunset ", the target is "/x/sunset.jpg".
     */
    override fun onRenameConfirm(newFileName: String, dialogue: Dialog, txtView: AppCompatTextView) {
        val parent = File(filePath).parent!!
        val newName = "$parent/${newFileName.trim()}$fileExtension"
        val checkFile = File(newName)
        if (TextUtils.isEmpty(newFileName.trim())) {
            txtView.visibility = View.VISIBLE
            txtView.text = getString(R.string.please_enter_name)
        } else if (checkFile.exists()) {
            txtView.visibility = View.VISIBLE
            txtView.text = getString(R.string.already_exit)
        } else if (containsInvalidCharacter(newFileName.trim())) {
            txtView.visibility = View.VISIBLE
            txtView.text = getString(R.string.image_names_can_t_contain_the_following_characters)
        } else {
            txtView.visibility = View.GONE

            val fileToRename = File(filePath)
            val renamedFileName = newFileName.trim() + fileExtension
            val renamedFile = File(parent, renamedFileName)
            // If renameTo fails, an error is shown and the method returns before the scan, the
            // dismiss or any list change.
            if (!fileToRename.renameTo(renamedFile)) {
                txtView.visibility = View.VISIBLE
                txtView.text = getString(R.string.unexpected_error)
                return
            }

            // Rescans the new path so the media store picks up the renamed file.
            MediaScannerConnection.scanFile(
                this,
                arrayOf<String>(renamedFile.toString()),
                null,
                null
            )
            dialogue.dismiss()

            // Updates the entry on the page currently shown, not the position passed to onRename.
            // The title becomes the trimmed name plus the saved extension.
            mediaList[binding.viewPager.currentItem].title = newFileName.trim() + fileExtension
            // Rebuilds the path from the entry's own old path, which gives the same folder as
            // renamedFile.
            mediaList[binding.viewPager.currentItem].path = buildRenamedPath(mediaList[binding.viewPager.currentItem].path, renamedFileName)
            adapter?.setImageList(mediaList)
        }
    }

    /**
     * onBackPressed Click
     */
    override fun onBackPressed() {
        // Returns the possibly edited list as JSON with RESULT_OK, plus a flag naming this screen
        // as the source.
        val intent = Intent()
        intent.putExtra(
            "sendFromSinglePreviewToCompressImageScreen",
            Gson().toJson(mediaList)
        )
        intent.putExtra("isComeFromSinglePreviewImageScreen", true)
        setResult(RESULT_OK, intent)
        finish()
        ActivityUtils.applyExitTransition(this)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> {
                onBackPressed()
            }

            R.id.ivShareImage -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The wildcard is replaced by setDataAndType below with the type the content
                // resolver reports for the URI.
                shareIntent.type = "*/*"
                val filePath = mediaList.get(binding.viewPager.currentItem).path
                val imageToShare = File(filePath)
                // The file is shared through a content URI with read permission granted, not as a
                // raw path. The chooser is started through resultLauncher so that its return
                // resets the external-activity flag.
                val contentUri =
                    FileProviderUtils.getUriForFile(
                        imageToShare,
                        this
                    )
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setDataAndType(
                    contentUri,
                    contentResolver.getType(contentUri)
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                resultLauncher.launch(Intent.createChooser(shareIntent, "share"))
            }

            R.id.ivDeleteImage -> {
                DialogUtils.showConfirmDialog(
                    this,
                    getString(R.string.do_you_want_delete),
                    getString(R.string.cancel),
                    getString(R.string.delete)
                ) {
                    // Runs only after the user confirms. The path is read before the entry is
                    // removed from the list.
                    val filePath = mediaList.get(binding.viewPager.currentItem).path
                    val file = File(filePath)
                    if (file.exists()) {
                        file.delete()
                    }
                    // The old path is rescanned whether or not the file existed, so the media
                    // store is asked to update its record either way.
                    MediaScannerConnection.scanFile(this, arrayOf(filePath), null, null)
                    mediaList.removeAt(binding.viewPager.currentItem)
                    adapter?.notifyItemRemoved(binding.viewPager.currentItem)
                    // Once the last image is deleted, MainActivity is opened with CLEAR_TASK and
                    // NEW_TASK, which clears the back stack so the empty preview cannot be
                    // returned to.
                    if (mediaList.isEmpty()) {
                        val intent =
                            Intent(this@SingleImagePreviewActivity, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        launchActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Reloads both the banner and the interstitial ad whenever this callback fires.
     */
    override fun onComplete() {
        setupAdBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup runs through init once the base onCreate has finished.
        init()
    }

}
