/*
 * Shows saved media items in a pager and lets the user rename the file on screen, then returns the
 * updated list when going back. The items come from the shared list in ExtraKeys, which is copied
 * and then cleared. Renaming is a two-step exchange: onRename records the extension and path and
 * opens a dialog, and the dialog's confirm callback, onRenameConfirm, checks the new name, renames
 * the file on disk, has the media scanner index it and updates the item at the pager's current
 * position. Only a successful rename sets the flag that makes back return a result.
 */
package com.b01t.autophotocompress.activities

import android.app.Dialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.ImageInfoAdapter
import app.listener.ActivityCallback
import app.listener.ImageRenameListener
import app.listener.RenameListener
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DialogUtils
import app.util.ExtraKeys
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.databinding.ActivitySavedPreviewImageBinding
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.google.gson.Gson
import java.io.File

class SavedPreviewImageActivity :
    BaseActivity<ActivitySavedPreviewImageBinding>(ActivitySavedPreviewImageBinding::inflate),
    ActivityCallback, View.OnClickListener, ImageRenameListener, RenameListener {

    private var mediaList: ArrayList<MediaModel> = ArrayList()
    private var adapter: ImageInfoAdapter? = null
    private var fileExtension: String = ""
    private var filePath: String = ""
    /**
     * Set only after a rename succeeds on disk, and read by onBackPressed.
     */
    private var isRenamed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setUpAds()
        setClickListeners()
        setUpToolbar()
        setupViewPager()

        // Cargamos los datos desde el store de extras
        mediaList.addAll(ExtraKeys.getMediaList())
        // The elements are copied first, so clearing the shared list does not empty mediaList.
        ExtraKeys.getMediaList().clear()

        adapter?.setImages(mediaList)
        // With no position extra the pager opens at item 0.
        val lastPosition = intent.getIntExtra("positionForPreviewImage", 0)
        binding.vpPreviewImage.setCurrentItem(lastPosition)
    }

    private fun buildRenamedPath(originalPath: String, newFileName: String): String {
        val file = File(originalPath)
        // For example "/a/b/old.jpg" with "new.jpg" gives "/a/b/new.jpg".
        return "${file.parent}/$newFileName"
    }

    private fun containsInvalidChars(name: String): Boolean {
        // The dot is included, so a name such as "my.photo" is rejected, and the stored extension
        // remains the only one.
        val invalidChars = arrayOf("\\", "/", "?", "<", ">", ".", ":")
        return invalidChars.any { name.contains(it) }
    }

    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.layoutContainer.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    private fun setClickListeners() {
        binding.layoutToolbar.backArrow.setOnClickListener(this)
    }

    private fun setupViewPager() {
        // Without an "imageName" extra the adapter stays null and the pager has nothing to show.
        adapter = intent?.getStringExtra("imageName")?.let {
            ImageInfoAdapter(
                this,
                mediaList,
                it,
                this
            )
        }
        binding.vpPreviewImage.adapter = adapter
    }

    private fun setUpToolbar() {
        AppUtils.setupTransparentStatusBar(this, binding.layoutToolbar.toolbar)
        binding.layoutToolbar.toolbarTitle.visibility = View.VISIBLE
        binding.layoutToolbar.toolbarTitle.text = getString(R.string.preview_image)
    }

    override fun getActivityCallback(): ActivityCallback = this

    override fun onRename(mediaModel: MediaModel, pos: Int) {
        // The dialog is prefilled without the extension: "photo.jpeg" gives "photo".
        val title = mediaModel.title.substring(0, mediaModel.title.lastIndexOf("."))
        val cancel = getString(R.string.cancel)
        val rename = getString(R.string.rename_)

        DialogUtils.showRenameDialog(this, title, cancel, rename, this)

        // The part from the last dot is kept as the extension, e.g. "photo.jpeg" gives ".jpeg". These
        // fields are read later, when the dialog confirms.
        fileExtension = mediaModel.title.substring(mediaModel.title.lastIndexOf("."))
        filePath = mediaModel.path
    }

    override fun onRenameConfirm(newFileName: String, dialogue: Dialog, txtView: AppCompatTextView) {
        // filePath and fileExtension were set by onRename when the dialog was opened.
        val filePathParent = File(filePath).parent!!
        val newFilePath = "$filePathParent/${newFileName.trim()}$fileExtension"
        val renamedPathFile = File(newFilePath)

        // The first check that matches sets the message: "   " trims to empty and gets
        // please_enter_name before the other checks are reached.
        val errorMessage = when {
            TextUtils.isEmpty(newFileName.trim()) -> R.string.please_enter_name
            renamedPathFile.exists() -> R.string.already_exit
            containsInvalidChars(newFileName.trim()) -> R.string.image_names_can_t_contain_the_following_characters
            else -> null
        }

        if (errorMessage != null) {
            txtView.text = getString(errorMessage)
            txtView.visibility = View.VISIBLE
        } else {
            txtView.visibility = View.GONE

            val oldFile = File(filePath)
            val newFile = File(filePathParent, "${newFileName.trim()}$fileExtension")
            // On failure the dialog stays open with an error, and neither the list nor isRenamed
            // changes.
            if (!oldFile.renameTo(newFile)) {
                txtView.text = getString(R.string.unexpected_error)
                txtView.visibility = View.VISIBLE
                return
            }

            // Passes the new path to the media scanner so the renamed file is indexed.
            MediaScannerConnection.scanFile(this, arrayOf(newFile.toString()), null, null)

            dialogue.dismiss()

            val currentItem = binding.vpPreviewImage.currentItem
            // The item at the pager's current position is the one updated, with both its title and
            // its path changed to the new name.
            mediaList[currentItem].title = "${newFileName.trim()}$fileExtension"
            mediaList[currentItem].path = buildRenamedPath(mediaList[currentItem].path, "${newFileName.trim()}$fileExtension")
            adapter?.notifyItemChanged(currentItem)
            isRenamed = true
        }
    }

    override fun onBackPressed() {
        // A result is set only when at least one rename succeeded; otherwise back behaves as usual
        // and no data is returned.
        if (isRenamed) {
            val intent = Intent()
            intent.putExtra("sendListAfterRenameImage", Gson().toJson(mediaList))
            intent.putExtra("isRenameFile", true)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ivBackAerrow) {
            onBackPressed()
        }
    }

    override fun onComplete() {
        setUpAds()
    }
}
