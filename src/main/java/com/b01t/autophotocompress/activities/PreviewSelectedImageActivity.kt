/*
 * Shows the images chosen in a gallery screen and lets the user remove some, add more, or go on to
 * a compress or resize settings screen. The list arrives as JSON in the launching intent, and init
 * runs the steps in a fixed order: the adapter is built first, and the decoded list is handed to
 * it later. The list also holds one extra trailing item that the adapter displays, so each path
 * out of the activity removes it before sending the list on. goToNextScreen removes it from a
 * copy, and onAddImage removes it from the list itself.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.adapter.MediaAdapter
import app.listener.ActivityCallback
import app.listener.AddImageListener
import app.listener.RemoveImageListener
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DialogUtils
import com.b01t.autophotocompress.R
import app.databinding.PreviewSelectedImagesBinding
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PreviewSelectedImageActivity :
    BaseActivity<PreviewSelectedImagesBinding>(PreviewSelectedImagesBinding::inflate),
    ActivityCallback, View.OnClickListener, RemoveImageListener, AddImageListener {
    /**
     * Created in setupRecyclerView before the intent data is read, so it starts with the empty
     * list and only gets the real images through setImages.
     */
    private var adapter: MediaAdapter? = null
    /**
     * After init this is the decoded list plus the trailing item, so its size is one more than the
     * real image count.
     */
    private var selectedImages = ArrayList<MediaModel>()
    private var mainScreenMode: String = ""

    private fun init() {
        setUpAds()
        setClickListeners()
        setUpToolbar()
        setupRecyclerView()
        setToolbarTitleByMode()
        // This must run before updatePhotoCount and processSelectedImages, which both read the
        // list it assigns.
        retrieveIntentData()
        // Counted before the trailing item is added: 3 images show "3" with photos_, and 1 image
        // shows "1" with photo_.
        updatePhotoCount()
        processSelectedImages()
    }

    private fun retrieveIntentData() {
        val jsonString = intent.getStringExtra("sendSelectedImages").toString()
        // The TypeToken keeps the generic element type, so Gson builds MediaModel elements rather
        // than untyped maps.
        val type = object : TypeToken<ArrayList<MediaModel>>() {}.type
        selectedImages = Gson().fromJson<Any>(jsonString, type) as ArrayList<MediaModel>
    }

    // Empty trailing item shown by the adapter after the selected images
    private fun processSelectedImages() {
        selectedImages.add(MediaModel())
        // Needed because retrieveIntentData replaced the list object the adapter was built with.
        adapter?.setImages(selectedImages)
    }

    private fun updatePhotoCount() {
        val text = if (selectedImages.size > 1) {
            "${selectedImages.size}${getString(R.string.photos_)}"
        } else {
            "${selectedImages.size}${getString(R.string.photo_)}"
        }
        binding.totalImageCount.text = text
    }

    private fun setToolbarTitleByMode() {
        mainScreenMode = "${intent.getStringExtra("mainScreenToGallery")}"

        when (mainScreenMode) {
            "RESIZE" -> binding.customMain.toolbarTitle.text = getString(R.string.resize_image_)
            "CROP" -> binding.customMain.toolbarTitle.text = getString(R.string.crop_image)
            "COMPRESS" -> binding.customMain.toolbarTitle.text = getString(R.string.image_comress)
        }
    }

    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.ads.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    private fun goToNextScreen() {
        // Because of the trailing item, a size above 1 means at least one real image.
        if (selectedImages.size > 1) {
            // The trailing item is removed from a copy, so selectedImages, which the adapter still
            // shows, is left as it is.
            val images = ArrayList<MediaModel>()
            images.addAll(selectedImages)
            images.removeAt(images.lastIndex)

            // Only COMPRESS and RESIZE lead anywhere; any other mode, including CROP, gives null
            // and nothing is launched.
            val nextIntent = when (mainScreenMode) {
                "COMPRESS" -> Intent(this, ImageCompressSettingActivity::class.java).apply {
                    putExtra("previewSelectedToSetting", "COMPRESS")
                }

                "RESIZE" -> Intent(this, ResizeImageSettingActivity::class.java).apply {
                    putExtra("previewSelectedToSetting", "RESIZE")
                }

                else -> null
            }

            // With 2 real images the list holds 3 items, and the copy sent here holds 2.
            nextIntent?.putExtra("sendSelectedImagesToCompress", Gson().toJson(images))
            if (nextIntent != null) {
                launchActivity(nextIntent)
            }
        } else {
            showMessage(getString(R.string.please_select_images), true)
        }
    }


    private fun openMainScreen(view: View) {
        val intent = Intent(this, MainActivity::class.java).apply {
            // Clearing the task makes MainActivity the only activity left, so back from it does
            // not return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        launchActivity(intent)
        ActivityUtils.showInterstitialAd(this)
    }

    private fun setClickListeners() {
        binding.customMain.next.setOnClickListener(this)
        binding.customMain.backArrow.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        // This activity is passed as both the remove and the add listener.
        adapter = MediaAdapter(this, selectedImages, this, this)
        binding.selectedImages.adapter = adapter
    }

    private fun setUpToolbar() {
        AppUtils.setupTransparentStatusBar(this, binding.customMain.toolbar)
        binding.customMain.toolbarTitle.visibility = View.VISIBLE
        binding.customMain.next.visibility = View.VISIBLE
        // setToolbarTitleByMode replaces this default for the three known modes.
        binding.customMain.toolbarTitle.text = getString(R.string.image_comress)
    }

    override fun getActivityCallback(): ActivityCallback = this


    override fun onAddImage(mediaModel: MediaModel) {
        val resultIntent = Intent()
        // Unlike goToNextScreen, the trailing item is removed from the shared list itself before
        // it is returned to the caller.
        selectedImages.removeAt(selectedImages.lastIndex)

        val jsonString = Gson().toJson(selectedImages)
        resultIntent.putExtra("sendPreviewSelectedImages", jsonString)

        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onRemoveImage(mediaModel: MediaModel, position: Int) {
        // Positions outside the list are ignored, so a stale callback cannot remove the wrong item
        // or throw.
        if (position in selectedImages.indices) {
            selectedImages.removeAt(position)
            adapter?.notifyItemRemoved(position)

            // The trailing item is still in the list, so after removing one of 3 real images (4
            // items down to 3) the count shows 2.
            val text = "${selectedImages.size - 1}${getString(R.string.photos_)}"
            binding.totalImageCount.text = text
        }
    }

    override fun onBackPressed() {
        // Leaving is confirmed through the exit dialog, which calls openMainScreen rather than
        // going back to the previous screen.
        DialogUtils.showExitDialog(this) { view -> openMainScreen(view) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNext -> goToNextScreen()
            R.id.ivBackAerrow -> onBackPressed()
        }
    }

    override fun onComplete() {
        // Loads the ads again when the callback reports completion.
        setUpAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
