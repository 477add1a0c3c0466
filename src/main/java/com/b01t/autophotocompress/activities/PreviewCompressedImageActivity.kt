/*
 * Lists the images from a finished compression or resize run, with the date, folder and total
 * sizes. The list arrives as JSON in the intent and is shared with ImagePreviewAdapter through
 * mediaList. When an item is tapped, the list is sent again as JSON to SingleImagePreviewActivity.
 * The list that screen returns replaces mediaList, and the size totals are recomputed. Back always
 * restarts MainActivity rather than returning to the previous screen.
 */
package com.b01t.autophotocompress.activities

import app.adapter.ImagePreviewAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.b01t.autophotocompress.R
import app.databinding.PreviewCompressedImagesBinding
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.listener.ActivityCallback
import app.listener.ItemClickListener
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.FileProviderUtils
import java.io.File

class PreviewCompressedImageActivity : BaseActivity<PreviewCompressedImagesBinding>(PreviewCompressedImagesBinding::inflate), ActivityCallback,
    View.OnClickListener, ItemClickListener {

    private var adapter: ImagePreviewAdapter? = null
    private var mediaList: ArrayList<MediaModel> = ArrayList()
    /**
     * Set from each returned result. When true, the interstitial ad on back is skipped.
     */
    private var isComeFromSinglePreview = false
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        isComeFromSinglePreview = result.data != null && result.data!!.getBooleanExtra("isComeFromSinglePreviewImageScreen", false)
        mediaList = Gson().fromJson(
            result.data?.getStringExtra("sendFromSinglePreviewToCompressImageScreen").toString(),
            object : TypeToken<ArrayList<MediaModel>>() {}.type
        )
        adapter?.setImages(mediaList)
        // The before total comes from the stored beforeSize of each item, and the after total from
        // the file now on disk. Two images of 2,000,000 and 1,500,000 bytes that now measure
        // 400,000 and 300,000 give 3,500,000 and 700,000 before formatting. A missing file counts
        // as 0.
        var totalSizeBefore: Long = 0
        var totalSizeAfter: Long = 0
        for (image in mediaList) {
            totalSizeBefore += image.beforeSize
            totalSizeAfter += File(image.path).length()
        }

        val formatTotalSizeBefore = FileProviderUtils.formatSize(totalSizeBefore)
        val formatTotalSizeAfter = FileProviderUtils.formatSize(totalSizeAfter)


        binding.sizeValueBeforeCompress.text = formatTotalSizeBefore
        binding.sizeValueAfterCompress.text = formatTotalSizeAfter
    }


    private fun init() {
        setUpAds()
        setClickListeners()
        setUpToolbar()
        // The adapter must exist before loadIntentData, because setImages is a null-safe call and
        // would otherwise skip filling the list. setUpToolbar also runs first, so a resize run can
        // override its title.
        setUpAdapter()
        loadIntentData()
    }

    private fun loadIntentData() {

        mediaList = Gson().fromJson(
            intent.getStringExtra("resultedImages").toString(),
            object : TypeToken<ArrayList<MediaModel>>() {}.type
        )
        binding.dateAndTimeValue.text = intent.getStringExtra("dateAndTime")
        binding.folderPath.text = intent.getStringExtra("folderPath")
        // These first totals are preformatted strings from the caller. They are recomputed only
        // after a return from single preview.
        binding.sizeValueBeforeCompress.text = intent.getStringExtra("totalSizeBefore")
        binding.sizeValueAfterCompress.text = intent.getStringExtra("totalSizeAfter")
        if (intent.getBooleanExtra("isComeFromResizeScreen", false)) {
            binding.customMain.toolbarTitle.text = getString(R.string.resized_image)
            binding.sizeBeforeCompress.text = getString(R.string.size_before_resize)
            binding.sizeAfterCompress.text = getString(R.string.size_after_resize)
        }
        adapter?.setImages(mediaList)

    }

    private fun setUpAds() {
        // Load advertisement components
        ActivityUtils.loadBannerAd(this, binding.ads.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    private fun setClickListeners() {
        binding.apply {
            customMain.backArrow.setOnClickListener(this@PreviewCompressedImageActivity)
        }
    }

    private fun setUpAdapter() {
        // Created with the still-empty list. The loaded images are handed over later through
        // setImages.
        adapter = ImagePreviewAdapter(this, mediaList, this)
        binding.compressedImages.adapter = adapter
        binding.compressedImages.isNestedScrollingEnabled = false
    }

    private fun setUpToolbar() {
        AppUtils.setupTransparentStatusBar(this, binding.customMain.toolbar)

        binding.customMain.toolbarTitle.apply {
            visibility = View.VISIBLE
            text = getString(R.string.compressed_image)
        }
    }

    override fun getActivityCallback(): ActivityCallback? = this
    override fun onPreviewImage(mediaModel: MediaModel, position: Int) {
        val intent = Intent(this, SingleImagePreviewActivity::class.java)
        intent.putExtra("sendListForSinglePreview", Gson().toJson(mediaList))
        // The resize flag from this screen's own intent is forwarded along with the full list and
        // the tapped position.
        intent.putExtra("isComeFromResizeScreen", (this.intent.getBooleanExtra("isComeFromResizeScreen", false)))
        intent.putExtra("positionForPreviewImage", position)
        resultLauncher.launch(intent)
    }

    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        // These flags clear the existing task, so this screen and those below it are removed and
        // MainActivity starts fresh. The interstitial ad shows only if no single-preview result
        // has set the flag.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        launchActivity(intent)
        if (!isComeFromSinglePreview) {
            ActivityUtils.showInterstitialAd(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> onBackPressed()
        }
    }

    override fun onComplete() = setUpAds()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
