/*
 * Lets the user browse the device's MediaStore images grouped by bucket (folder), sort them, take
 * a new photo and pick up to 20 images, then hand the picks to PreviewSelectedImageActivity as
 * JSON. onCreate calls init, and getAllFolderList runs queryFolders, buildFolderList,
 * findFolderCoverFile, loadFolderImages and readImagesFromCursor on an IO scope tied to job. That
 * yields allFolders, with a synthetic "All" bucket at index 0, before the adapters are built on
 * the main thread. The grid shows currentImages, while selectedImages and selectedCount are kept
 * in step by the click, remove, clear and preview-result handlers. job must be assigned before
 * scope is first touched.
 */
package com.b01t.autophotocompress.activities

import app.adapter.FolderListAdapter
import app.adapter.GalleryAdapter
import app.adapter.ImageRemoveAdapter
import app.adapter.SelectFilterTypeAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.AllImageModel
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.common.module.utils.SCREEN_WIDTH
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.ActivityGalleryBinding
import java.io.File
import java.util.Vector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listener.ActivityCallback
import app.listener.FolderClickListener
import app.listener.GalleryImageClickListener
import app.listener.ImageSelectListener
import app.listener.RemoveImageListener
import app.util.fixImageOrientation
import app.util.FileProviderUtils
import app.util.ActivityUtils.showInterstitialAd
import app.util.ActivityUtils.loadBannerAd
import app.util.setupTransparentStatusBar
import utils.showImagePreview

/**
 * One screen acts as the callback for its own adapters (folder clicks, image clicks, removals,
 * long-press previews) and for every view click, so all of them share and change the same
 * selection fields.
 */
class GalleryActivity :
    BaseActivity<ActivityGalleryBinding>(ActivityGalleryBinding::inflate),
    ActivityCallback,
    View.OnClickListener,
    GalleryImageClickListener,
    FolderClickListener,
    RemoveImageListener,
    ImageSelectListener {

    /**
     * Resets every selection state at once: the isSelected flags in all folders, the counter, the
     * strip of picked images and the Done label. The grid is refreshed so checkmarks disappear.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelection() {
        // Flags are cleared on allFolders rather than on currentImages so that images in folders
        // not on screen are also unmarked.
        allFolders.forEach { folder ->
            folder.vectorFolderImages.forEach { if (it.isSelected) it.isSelected = false }
        }
        selectedCount = 0
        selectionFull = false
        updateSelectionViews()
        galleryFolderImagesAdapter.setMediaList(currentImages)
        selectedImages.clear()
        selectedImagesAdapter?.setImages(selectedImages)
        // The label is the add string followed by the count in parentheses, so after clearing it
        // reads as the add text with "(0)".
        binding.tvDone.text = getString(R.string.add) + "(" + selectedCount + ")"
    }

    /**
     * Shows the progress overlay and sets isLoading, which makes onClick ignore the filter and
     * sort buttons until the load finishes.
     */
    private fun getAllFolderList() {
        binding.progressContainer.visibility = View.VISIBLE
        isLoading = true
        // This load runs in the job-backed scope, so leaving the screen stops the isActive loops in
        // buildFolderList and the views are not touched afterwards.
        scope.launch {
            val folders = queryFolders(this@GalleryActivity, this)
            // allFolders and currentImages are refilled on the IO thread, before any adapter holds
            // them; the adapters are only created afterwards in the Main block.
            allFolders.clear()
            allFolders.addAll(folders)
            currentImages.clear()
            // currentImages gets a copy of the "All" bucket's references. Sorting currentImages
            // later reorders only this list, not the bucket itself.
            if(allFolders.size>0) currentImages.addAll(allFolders[0].vectorFolderImages)
            // View and adapter work must happen on the main thread, so setup is switched there
            // once the lists are complete.
            withContext(Dispatchers.Main) {
                setupFolderRecycler()
                setupFolderImagesRecycler()
                binding.ivCamera.visibility = View.VISIBLE
                binding.progressContainer.visibility = View.GONE
                isLoading = false
            }
        }
    }

    /**
     * Collects every image of one bucket, newest first. The query sorts by modification date
     * ascending and readImagesFromCursor walks from the last row backwards, so rows dated 100, 200
     * and 300 come out as 300, 200, 100.
     */
    private fun loadFolderImages(
        bucketId: Int,
        context: Context,
        scope: CoroutineScope
    ): Vector<MediaModel> {

        val images = Vector<MediaModel>()
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.SIZE
            ),
            "${MediaStore.Images.Media.BUCKET_ID}='$bucketId'",
            null,
            "${MediaStore.Images.Media.DATE_MODIFIED} ASC"
        )

        // The cursor is closed inside readImagesFromCursor, so it does not need closing here.
        readImagesFromCursor(cursor!!, images, scope)
        return images
    }

    /**
     * Runs one query over all external images that returns only the bucket name and id for each
     * row, then passes the cursor to buildFolderList, which closes it.
     */
    private fun queryFolders(context: Context, scope: CoroutineScope): ArrayList<AllImageModel> {

        val resolver = context.contentResolver

        // Below Android Q, DISTINCT is put in front of the first projected column, so the
        // SQL-backed provider returns each name and id pair once. On newer versions rows repeat
        // for each image, and buildFolderList drops the repeats through its bucketIds set.
        val cursor = if (isLegacyStorage()) {
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    "DISTINCT ${MediaStore.Images.Media.BUCKET_DISPLAY_NAME}",
                    MediaStore.Images.Media.BUCKET_ID
                ),
                null,
                null,
                "${MediaStore.Images.Media.DATE_MODIFIED} ASC"
            )
        } else {
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID
                ),
                null,
                null,
                "${MediaStore.Images.Media.DATE_MODIFIED} ASC"
            )
        }

        return buildFolderList(context, cursor, scope)
    }

    /**
     * Turns the bucket cursor into the folder list. Index 0 is always the "All" entry when at
     * least one row exists. Each bucket follows in the order its first row appears, which is
     * oldest modification date first. A bucket is dropped if its name starts with a dot, if no
     * existing file is found for it, or if it has no images with a size.
     */
    private fun buildFolderList(
        context: Context,
        cursor: Cursor?,
        scope: CoroutineScope
    ): ArrayList<AllImageModel> {

        // uniqueFolders is keyed on the cover file path, while bucketIds is keyed on the bucket
        // id, so a bucket is handled at most once even when the cursor repeats it.
        val uniqueFolders = HashSet<String>()
        val bucketIds = HashSet<Int>()
        val allFoldersList = ArrayList<AllImageModel>()
        val resolver = context.contentResolver

        // With no cursor or no rows, an empty list is returned and not even "All" is added.
        // Callers check allFolders.size before they index it.
        if (cursor == null || !cursor.moveToFirst()) {
            cursor?.close()
            return allFoldersList
        }

        // The "All" entry collects the images of every kept bucket. Because addAll copies the same
        // MediaModel references, an image's isSelected flag is shared between "All" and its own
        // folder.
        val allImagesFolder = AllImageModel("All", "All")
        allFoldersList.add(allImagesFolder)

        // The loop checks scope.isActive on each row, so cancelling the scope stops the scan early
        // and returns the folders gathered so far.
        while (scope.isActive) {

            val bucketId = cursor.getInt(
                cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
            )

            var bucketName = cursor.getString(cursor.getColumnIndex(
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            ))

            // add returns false for an id already seen, so later rows of the same bucket are
            // skipped without any further queries.
            if (bucketIds.add(bucketId)) {

                // A null or empty display name becomes "internal", so the dot check below never
                // sees null.
                if (bucketName.isNullOrEmpty()) {
                    bucketName = "internal"
                }

                // Hidden folders are skipped
                if (!bucketName.startsWith(".")) {

                    // The cover is the newest image file of the bucket that exists on disk. A
                    // zero-length cover drops the whole bucket.
                    val coverFile = findFolderCoverFile(bucketId, resolver, scope)

                    if (coverFile != null && coverFile.length() > 0) {

                        // A second query per bucket loads its image list. A bucket whose rows all
                        // have empty paths or zero sizes is not listed.
                        val folderImages = loadFolderImages(bucketId, context, scope)
                        if (folderImages.isNotEmpty()) {
                            if (uniqueFolders.add(coverFile.absolutePath)) {

                                // The folder path is the cover's parent directory, so buckets are
                                // shown by the directory that holds their newest file.
                                val folderPath = coverFile.parentFile.absolutePath
                                val model = AllImageModel(bucketName, folderPath)
                                model.vectorFolderImages = folderImages

                                allImagesFolder.vectorFolderImages.addAll(folderImages)
                                allFoldersList.add(model)
                            }
                        }
                    }
                }
            }
            // Stepping stops at the last row; the cursor is closed right after the loop, both on a
            // normal end and on a cancel.
            if (!cursor.moveToNext()) break
        }
        cursor.close()

        // Each bucket's list is already newest first, but "All" is their concatenation, so it is
        // sorted again by dateInLong, descending.
        if (allFoldersList.isNotEmpty()) {
            val images = allFoldersList[0].vectorFolderImages
            if (images.size > 1) {
                images.sortWith { a, b ->
                    compareValues(b.dateInLong, a.dateInLong)
                }
            }
        }
        return allFoldersList
    }

    override fun getActivityCallback(): ActivityCallback = this

    /**
     * Both launchers are registered as field initialisers, which runs while the activity is
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCameraResult(it) }
    private val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { onPreviewResult(it) }

    /**
     * Holds the "mainScreenToGallery" extra. The value "CROP" switches both image taps and camera
     * results to opening CropImageActivity instead of adding to the selection.
     */
    private var sourceScreen: String = ""

    /**
     * The number of picked images, capped at 20 in onImageClick. It is kept equal to
     * selectedImages.size by the click, remove, clear and preview-result handlers.
     */
    private var selectedCount = 0
    private var selectionFull = false
    /**
     * True while a background load or sort runs; onClick ignores the filter and sort buttons while
     * it is set.
     */
    private var isLoading = false
    /**
     * Set once a preview returns OK. From then on, back reopens the preview while images are still
     * selected.
     */
    private var hasPreviewResult = false

    private lateinit var galleryFolderAdapter: FolderListAdapter
    private lateinit var galleryFolderImagesAdapter: GalleryAdapter
    /**
     * Nullable because it is created in init after the folder load starts; callers use ?. so calls
     * made before then are skipped.
     */
    private var selectedImagesAdapter: ImageRemoveAdapter? = null

    /**
     * The sort direction used by every filter. false means descending, which matches the icon set
     * in setUpToolbar.
     */
    private var isAscending = false
    /**
     * Index into filterOptions: 0 is date, 1 is name and 2 is size, the order in which
     * addFilterOptions adds them.
     */
    private var selectedFilterIndex = 0

    /**
     * True while the photo grid shows one folder opened from the albums tab; back then returns to
     * the albums list instead of leaving.
     */
    private var isFolderMode = false
    /**
     * Remembered between openCamera and onCameraResult so the result handler knows which file the
     * camera app wrote.
     */
    private var cameraImageFile: File? = null

    /**
     * Assigned in init, before getAllFolderList first touches the lazy scope. Reading scope before
     * that assignment would throw.
     */
    private lateinit var job: Job

    /**
     * All background loading and sorting runs on IO threads under job, so cancelling either job or
     * scope stops every loop that checks isActive.
     */
    private val scope by lazy {
        CoroutineScope(job + Dispatchers.IO)
    }

    /**
     * selectedImages is replaced outright in onPreviewResult, so the remove adapter is given the
     * new list there through setImages.
     */
    private var selectedImages = arrayListOf<MediaModel>()
    private var allFolders = arrayListOf<AllImageModel>()
    /**
     * The list the grid is currently showing: either "All" or one folder, possibly re-sorted. It
     * holds references, so changing an item's flags changes the folder entry as well.
     */
    private var currentImages = arrayListOf<MediaModel>()

    private lateinit var filterListView: ListView
    private var filterAdapter: SelectFilterTypeAdapter? = null
    private val filterOptions = ArrayList<String>()

    private fun readIntentExtras() {
        // getStringExtra gives null when the extra is missing, and toString on a null String?
        // gives the text "null". sourceScreen is therefore never null and is simply not equal to
        // "CROP".
        sourceScreen = intent.getStringExtra("mainScreenToGallery").toString()
    }

    /**
     * Builds a path in the public DCIM/Camera directory. The file name comes from openCamera,
     * which uses the current time in milliseconds, so consecutive shots get distinct names.
     */
    private fun createCameraFile(fileName: String): File {
        val base = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "Camera"
        )
        return File("${base.path}${File.separator}$fileName")
    }

    /**
     * Queries the bucket's image paths oldest first and lets findValidImageFile walk them from the
     * end, so the newest path that still exists becomes the cover.
     */
    private fun findFolderCoverFile(
        bucketId: Int,
        resolver: ContentResolver,
        scope: CoroutineScope
    ): File? {

        val cursor = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA),
            "${MediaStore.Images.Media.BUCKET_ID}='$bucketId'",
            null,
            "${MediaStore.Images.Media.DATE_MODIFIED} ASC"
        )

        return findValidImageFile(cursor, scope)
    }

    private fun setUpAds() {
        loadBannerAd(this, binding.includeAdLayout.container)
        initAds(this)
    }

    /**
     * The selected-images strip and the filter and sort buttons are shown in turn: picking is
     * allowed, but re-sorting is hidden while any image is selected.
     */
    private fun updateSelectionViews() {
        if (selectedCount > 0) {
            binding.selectedImagesContainer.visibility = View.VISIBLE
            binding.includeToolbar.filter.visibility = View.GONE
            binding.includeToolbar.sorting.visibility = View.GONE
        } else {
            binding.selectedImagesContainer.visibility = View.GONE
            binding.includeToolbar.filter.visibility = View.VISIBLE
            binding.includeToolbar.sorting.visibility = View.VISIBLE
        }
    }

    /**
     * The albums tab hides the camera button and the filter and sort buttons, since only the
     * folder list is shown.
     */
    private fun showAlbumsTab() {
        binding.tvAlbums.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_selected__folder_bg)
        binding.tvAlbums.setTextColor(ContextCompat.getColor(this, R.color.white))

        binding.tvPhotos.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_deselect_folder_bg)
        binding.tvPhotos.setTextColor(ContextCompat.getColor(this, R.color.albums_text_color))

        binding.albumsContainer.visibility = View.VISIBLE
        binding.photosContainer.visibility = View.GONE
        binding.ivCamera.visibility = View.GONE
        binding.includeToolbar.filter.visibility = View.GONE
        binding.includeToolbar.sorting.visibility = View.GONE
    }

    /**
     * Switches the grid back to the "All" bucket. Filter and sort stay hidden if a selection
     * exists, as in updateSelectionViews.
     */
    private fun showPhotosTab() {
        binding.tvPhotos.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_selected__folder_bg)
        binding.tvPhotos.setTextColor(ContextCompat.getColor(this, R.color.white))

        binding.tvAlbums.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_deselect_folder_bg)
        binding.tvAlbums.setTextColor(ContextCompat.getColor(this, R.color.albums_text_color))

        binding.albumsContainer.visibility = View.GONE
        binding.photosContainer.visibility = View.VISIBLE
        binding.ivCamera.visibility = View.VISIBLE
        binding.tvFolderNames.visibility = View.GONE

        if (selectedCount <= 0) {
            binding.includeToolbar.filter.visibility = View.VISIBLE
            binding.includeToolbar.sorting.visibility = View.VISIBLE
        } else {
            binding.includeToolbar.filter.visibility = View.GONE
            binding.includeToolbar.sorting.visibility = View.GONE
        }

        // currentImages is refilled from "All" without applying the current filter, so it shows
        // the stored order of "All", which is newest first.
        if(allFolders.size>0) {
            currentImages.clear()
            currentImages.addAll(allFolders[0].vectorFolderImages)
            galleryFolderImagesAdapter.setMediaList(currentImages)
        }
    }

    /**
     * Flips the direction and re-runs the active filter, so the grid is re-sorted with the same
     * key.
     */
    private fun toggleSortOrder() {
        when {
            !isAscending -> {
                isAscending = true
                binding.includeToolbar.sorting.setImageResource(R.drawable.ic_sort_order_accending)
            }
            isAscending -> {
                isAscending = false
                binding.includeToolbar.sorting.setImageResource(R.drawable.ic_sort_order_descending)
            }
            else -> return
        }

        updateListFromSelectedFilterType(selectedFilterIndex)
    }

    /**
     * The selection is serialised with Gson and sent with the source screen, so the preview can
     * hand back an edited list to onPreviewResult.
     */
    private fun openPreview(){
        val intent = Intent(this, PreviewSelectedImageActivity::class.java)
        val json = Gson().toJson(selectedImages)
        intent.putExtra("mainScreenToGallery", sourceScreen)
        intent.putExtra("sendSelectedImages", json)
        previewLauncher.launch(intent)
    }

    private fun setClickListeners() {
        binding.includeToolbar.backArrow.setOnClickListener(this)
        binding.tvPhotos.setOnClickListener(this)
        binding.tvAlbums.setOnClickListener(this)
        binding.tvFolderNames.setOnClickListener(this)
        binding.includeToolbar.filter.setOnClickListener(this)
        binding.includeToolbar.sorting.setOnClickListener(this)
        binding.ivCamera.setOnClickListener(this)
        binding.tvClear.setOnClickListener(this)
        binding.tvDone.setOnClickListener(this)
        binding.progressContainer.setOnClickListener(this)
    }

    /**
     * The camera app is given a FileProvider uri for a new DCIM/Camera file as EXTRA_OUTPUT, so
     * the full-size photo is written there and not returned in the result intent.
     */
    private fun openCamera() {
        cameraImageFile = createCameraFile("IMG" + System.currentTimeMillis() + ".jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraImageFile?.let { file ->
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProviderUtils.getUriForFile(file, this)
            )
        }
        cameraLauncher.launch(intent)
    }

    /**
     * A new popup and list view are built on each open, so the adapter is recreated with the
     * current selectedFilterIndex highlighted.
     */
    private fun showFilterPopup() {
        val popupWindow = createPopupWindow()

        filterListView = createFilterListView(popupWindow)

        popupWindow.apply {
            isFocusable = true
            height = WindowManager.LayoutParams.WRAP_CONTENT
            contentView = filterListView
            showAsDropDown(
                binding.includeToolbar.filter,
                -180, // adjust X
                10 // offset Y
            )
        }

    }
    private fun createPopupWindow(): PopupWindow =
        PopupWindow(this).apply {
            // The popup is one third of the screen width as given by SCREEN_WIDTH.
            width = SCREEN_WIDTH / 3

            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@GalleryActivity,
                    R.drawable.drawable_filter_image_popup_bg
                )
            )

            setOnDismissListener { onFilterPopupDismissed() }
        }

    /**
     * The list gets the three filter labels. A tap calls onFilterSelected with the popup, so the
     * popup can be closed from there.
     */
    private fun createFilterListView(popupWindow: PopupWindow): ListView =
        ListView(this).apply {
            filterAdapter = SelectFilterTypeAdapter(
                this@GalleryActivity,
                filterOptions,
                false,
                selectedFilterIndex
            )
            dividerHeight = 0
            adapter = filterAdapter
            setOnItemClickListener { parent, view, position, id ->
                onFilterSelected(
                    popupWindow,
                    parent,
                    view,
                    position,
                    id
                )
            }
        }

    /**
     * Stores the picked index first, so a later sort toggle reuses it, then closes the popup and
     * re-sorts the grid.
     */
    private fun onFilterSelected(
        popUpWindow: PopupWindow,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        selectedFilterIndex = position
        popUpWindow.dismiss()
        updateListFromSelectedFilterType(position)
        filterAdapter?.setSelectedPosition(selectedFilterIndex)
    }

    private fun onFilterPopupDismissed() {
    }
    /**
     * Rebuilds the selection from the list the preview hands back. All flags are cleared, then
     * every image whose path matches a returned entry is marked. For example, if two of three
     * picks come back, the third becomes unmarked and the count becomes 2.
     */
    private fun onPreviewResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            hasPreviewResult = true
            val json = result.data?.getStringExtra("sendPreviewSelectedImages").toString()
            val type = object : TypeToken<ArrayList<MediaModel>>() {}.type
            val list = Gson().fromJson<Any>(json, type) as ArrayList<MediaModel>
            allFolders.forEach { folder ->
                folder.vectorFolderImages.forEach { if (it.isSelected) it.isSelected = false }
            }
            selectedCount = 0
            // Matching is by path rather than by identity, because the deserialised MediaModel
            // objects are new instances. An image present in both "All" and its own folder is
            // marked in both.
            allFolders.forEach { folder ->
                folder.vectorFolderImages.forEach { image ->
                    list.forEach { selected ->
                        if (image.path == selected.path) image.isSelected = true
                    }
                }
            }
            selectedCount = list.size
            updateSelectionViews()
            binding.tvDone.text = getString(R.string.add) + "(" + selectedCount + ")"
            galleryFolderImagesAdapter.setMediaList(currentImages)
            selectedImages.clear()
            // The returned list becomes selectedImages itself, so later taps and removals work on
            // the preview's list.
            selectedImages = list
            selectedImagesAdapter?.setImages(list)

        }
    }

    /**
     * Adds the new photo to the in-memory lists without running the MediaStore queries again. A
     * cancelled capture or a missing file reference leaves everything unchanged.
     */
    private fun onCameraResult(result: ActivityResult) {
        BaseActivity.setExternalActivityOpen(false)
        if (result.resultCode != Activity.RESULT_OK) return
        val file = cameraImageFile ?: return

        // The file is passed to fixImageOrientation before its size and date are read for the
        // model.
        fixImageOrientation(file)

        // Only the "All" bucket and a bucket whose name equals "Camera" receive the photo. Each
        // gets its own MediaModel and is re-sorted newest first, so the new shot leads.
        for (folder in allFolders){
            if(folder.folderName=="All" || folder.folderName=="Camera") {
                folder.vectorFolderImages.add(MediaModel(file.path, file.lastModified(), file.name, file.length()))
                val images = folder.vectorFolderImages
                if (images.size > 1) {
                    images.sortWith { a, b ->
                        compareValues(b.dateInLong, a.dateInLong)
                    }
                }
            }
        }
        // The grid is reset to "All", and the current filter and direction are applied again
        // through updateListFromSelectedFilterType.
        if (allFolders.isNotEmpty()) {
            galleryFolderAdapter.setFolderList(allFolders)

            currentImages.clear()
            currentImages.addAll(allFolders[0].vectorFolderImages)
        }
        updateListFromSelectedFilterType(selectedFilterIndex)

        // In crop mode the photo is sent straight to CropImageActivity instead of waiting to be
        // picked.
        if (sourceScreen == "CROP") {
            val intent = Intent(this, CropImageActivity::class.java)
            intent.putExtra("previewSelectedToSetting", "CROP")
            intent.putExtra("pathForCrop", file.path)
            launchActivity(intent)
            return
        }
    }

    /**
     * The adapter is always created, so later calls to setMediaList have a target, but it only
     * gets data when at least one folder was found.
     */
    private fun setupFolderImagesRecycler() {
        galleryFolderImagesAdapter = GalleryAdapter(this, this, this)
        if(allFolders.size>0)
            galleryFolderImagesAdapter.setMediaList(currentImages)
        binding.rvImages.adapter = galleryFolderImagesAdapter
    }

    /**
     * With no folders the adapter is never assigned. Every later use is behind a folder-count
     * check.
     */
    private fun setupFolderRecycler() {
        if(allFolders.size>0) {
            galleryFolderAdapter = FolderListAdapter(allFolders, this, this@GalleryActivity)
            binding.rvFolders.adapter = galleryFolderAdapter
            // "All" is marked as the selected folder, and only its row is redrawn.
            allFolders[0].isSelected = true
            galleryFolderAdapter.notifyItemChanged(0)
        }
    }

    /**
     * Walks the cursor from the last row to the first and returns the first path that is non-empty
     * and exists on disk. It returns null for a null or empty cursor, when no file exists, or when
     * the scope is cancelled. The finally block closes the cursor on every exit path, including
     * the early return.
     */
    private fun findValidImageFile(cursor: Cursor?,scope: CoroutineScope): File? {

        if (cursor == null || !cursor.moveToLast()) return null

        try {
            while (scope.isActive) {
                val path = cursor.getString(
                    cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                )

                if (!TextUtils.isEmpty(path)) {
                    val file = File(path)
                    if (file.exists() && path.length > 0) return file
                }

                if (!cursor.moveToPrevious()) break
            }
            return null
        } finally {
            cursor.close()
        }
    }

    /**
     * Adds one MediaModel for each row with a non-empty path and a positive size, going from the
     * last row to the first. A cancelled scope stops it early with a partial list.
     */
    private fun readImagesFromCursor(
        cursor: Cursor?,
        images: Vector<MediaModel>,
        scope: CoroutineScope
    ) {
        if (cursor == null || !cursor.moveToLast()) {
            return
        }
        while (scope.isActive) {

            val path = cursor.getString(
                cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            )

            val date = cursor.getLong(
                cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
            )

            val size = cursor.getLong(
                cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
            )

            // Zero-size rows are left out, so an image whose size is recorded as 0 never appears
            // in any folder.
            if (!TextUtils.isEmpty(path) && size > 0) {
                val file = File(path)

                images.add(
                    MediaModel(
                        path,
                        date,
                        file.name,
                        size
                    )
                )
            }
            if (!cursor.moveToPrevious()) break
        }
        cursor.close()
    }

    /**
     * The adapter is given the current selectedImages list. Later changes reach it through
     * setImages.
     */
    private fun setupSelectedImagesAdapter() {
        selectedImagesAdapter = ImageRemoveAdapter(
            this,
            selectedImages,
            this
        )

        binding.rvSelectedImages.adapter = selectedImagesAdapter
    }

    /**
     * Sorts currentImages in place on an IO thread, then hands it to the grid on the main thread.
     * filterType 0 sorts by dateInLong, 1 by title ignoring case and 2 by size, each in the
     * direction set by isAscending. Any other value leaves the order unchanged. For example, sizes
     * 5, 2 and 9 give 2, 5, 9 ascending and 9, 5, 2 descending.
     */
    private fun updateListFromSelectedFilterType(filterType: Int) {

        binding.progressContainer.visibility = View.VISIBLE
        isLoading = true

        scope.launch {

            when (filterType) {

                /* ---------------- DATE ---------------- */

                0 -> {
                    if (isAscending) {
                        currentImages.sortWith { a, b ->
                            compareValues(
                                a.dateInLong,
                                b.dateInLong
                            )
                        }
                    } else {
                        // This is the default state (isAscending false with the date filter):
                        // newest first, the same order buildFolderList gives "All".
                        currentImages.sortWith { a, b ->
                            compareValues(
                                b.dateInLong,
                                a.dateInLong
                            )
                        }
                    }
                }

                /* ---------------- NAME ---------------- */

                1 -> {
                    // With CASE_INSENSITIVE_ORDER, "b.jpg" sorts after "A.jpg"; the descending
                    // branch only swaps the arguments.
                    if (isAscending) {
                        val comparator = String.CASE_INSENSITIVE_ORDER

                        currentImages.sortWith { o1, o2 ->
                            comparator.compare(o1.title, o2.title)
                        }

                    } else {
                        val comparator = String.CASE_INSENSITIVE_ORDER

                        currentImages.sortWith { o1, o2 ->
                            comparator.compare(o2.title, o1.title)
                        }
                    }
                }

                /* ---------------- SIZE ---------------- */

                2 -> {

                    if (isAscending) {
                        currentImages.sortWith { a, b ->
                            compareValues(
                                a.size.toDouble(),
                                b.size.toDouble()
                            )
                        }

                    } else {
                        currentImages.sortWith { a, b ->
                            compareValues(
                                b.size.toDouble(),
                                a.size.toDouble()
                            )
                        }
                    }
                }
            }
            // The progress overlay and isLoading are cleared only after the adapter gets the
            // sorted list, which keeps the filter and sort buttons blocked until then.
            withContext(Dispatchers.Main) {
                galleryFolderImagesAdapter.setMediaList(currentImages)
                binding.progressContainer.visibility = View.GONE
                isLoading = false
            }
        }
    }

    /**
     * job is assigned before getAllFolderList, because that call is the first to read the lazy
     * scope built from it. The selected-images adapter is set up after the load has started, which
     * is why its field is nullable.
     */
    private fun init() {
        setUpAds()
        job = Job()
        setUpToolbar()
        setClickListeners()
        readIntentExtras()
        addFilterOptions()
        getAllFolderList()
        setupSelectedImagesAdapter()
    }

    /**
     * The sort icon starts as descending, which matches isAscending being false.
     */
    private fun setUpToolbar() {
        setupTransparentStatusBar(this, binding.includeToolbar.toolbar)

        binding.includeToolbar.filter.visibility = View.VISIBLE
        binding.includeToolbar.sorting.visibility = View.VISIBLE
        binding.includeToolbar.toolbarTitle.visibility = View.VISIBLE
        binding.includeToolbar.toolbarTitle.text = getString(R.string.select_image)
        binding.includeToolbar.sorting.setImageResource(R.drawable.ic_sort_order_descending)
    }

    /**
     * The insertion order defines the indices used by updateListFromSelectedFilterType: date is 0,
     * name 1 and size 2.
     */
    private fun addFilterOptions() {
        filterOptions.add(getString(R.string.date_sorting))
        filterOptions.add(getString(R.string.name_sorting))
        filterOptions.add(getString(R.string.size))
    }

    private fun isLegacyStorage(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    /**
     * Opens one folder in the photo grid and shows its name, which also acts as a back button
     * through onClick. currentImages gets that folder's images in their stored newest-first order.
     */
    override fun onFolderClick(position: Int) {
        isFolderMode = true
        binding.ivCamera.visibility = View.GONE
        binding.albumsContainer.visibility = View.GONE
        binding.photosContainer.visibility = View.VISIBLE
        binding.tvFolderNames.visibility = View.VISIBLE
        binding.tvFolderNames.text = allFolders[position].folderName
        if (selectedCount <= 0) {
            binding.includeToolbar.filter.visibility = View.VISIBLE
            binding.includeToolbar.sorting.visibility = View.VISIBLE
        } else {
            binding.includeToolbar.filter.visibility = View.GONE
            binding.includeToolbar.sorting.visibility = View.GONE
        }
        if(allFolders.size>0) {
            currentImages.clear()
            currentImages.addAll(allFolders[position].vectorFolderImages)
            galleryFolderImagesAdapter.setMediaList(currentImages)
        }
    }

    /**
     * A long press or preview gesture only shows the image through showImagePreview and does not
     * change the selection.
     */
    override fun onImageSelect(mediaModel: MediaModel) {

        showImagePreview(this,mediaModel)
    }

    @SuppressLint("SetTextI18n")
    override fun onImageClick(mediaModel: MediaModel, position: Int) {
        if (mediaModel.isSelected) {
            selectedCount--
            mediaModel.isSelected = false
            if (selectedCount <= 0) selectionFull = false
            selectedImages.removeIf{ it.path == mediaModel.path }
            selectedImagesAdapter?.setImages(
                selectedImages
            )
            binding.tvDone.text = getString(R.string.add) + "(" + selectedCount + ")"
            updateSelectionViews()
        } else {
            // In crop mode a tap opens CropImageActivity right away, and the selection is left
            // untouched.
            if (sourceScreen == "CROP") {
                val intent = Intent(this, CropImageActivity::class.java)
                intent.putExtra("previewSelectedToSetting", "CROP")
                intent.putExtra("pathForCrop", mediaModel.path)
                launchActivity(intent)
                return
            }
            // With 20 already picked, a 21st tap shows a message and the count stays at 20.
            if(selectedCount>=20){
                val message = getString(R.string.you_cant_select_more_than_20)
                showMessage(message,true)
                return
            }
            selectedCount++
            mediaModel.isSelected = true
            selectedImages.add(mediaModel)
            selectedImagesAdapter?.setImages(selectedImages)
            binding.tvDone.text = getString(R.string.add) + "(" + selectedCount + ")"
            updateSelectionViews()
        }
        galleryFolderImagesAdapter.notifyItemChanged(position)
    }

    /**
     * Called from the selected-images strip. It unmarks the image in every folder that holds the
     * same path, redraws those cells and drops it from the strip.
     */
    @SuppressLint("SetTextI18n")
    override fun onRemoveImage(
        mediaModel: MediaModel,
        position: Int
    ) {
        selectedCount--
        if (selectedCount <= 0) selectionFull = false

        allFolders.forEach { folder ->
            folder.vectorFolderImages.forEach { image ->
                if (mediaModel.isSelected && image.path == mediaModel.path) {
                    image.isSelected = false
                    // indexOf gives the cell of the matching entry in the grid as it is now, so
                    // only that cell is redrawn.
                    val pos = currentImages.indexOf(image)
                    galleryFolderImagesAdapter.notifyItemChanged(pos)
                }
            }
        }

        updateSelectionViews()
        binding.tvDone.text = getString(R.string.add) + "(" + selectedCount + ")"
        // remove uses MediaModel equality on the strip's own entry, unlike the path match used for
        // the flags above.
        selectedImages.remove(mediaModel)
        selectedImagesAdapter?.setImages(selectedImages)
    }

    /**
     * Back is handled in three steps: leave a folder view, then reopen the preview if it already
     * returned a selection that is not empty, and only then close the screen.
     */
    override fun onBackPressed() {
        when {
            isFolderMode -> {
                isFolderMode = false
                binding.tvFolderNames.visibility = View.GONE
                binding.photosContainer.visibility = View.GONE
                binding.albumsContainer.visibility = View.VISIBLE
                binding.includeToolbar.filter.visibility = View.GONE
                binding.includeToolbar.sorting.visibility = View.GONE
            }
            // After a preview result, back goes to the preview again instead of dropping the
            // picks.
            hasPreviewResult && selectedCount > 0 -> openPreview()
            else -> {
                // Only leaving the screen cancels the scope, so sorting still works after a back
                // from a folder.
                scope.cancel()
                job.cancel()
                super.onBackPressed()
                showInterstitialAd(this)
            }
        }
    }

    /**
     * Dispatches on the view id. A tap on the folder name acts like back, and the filter and sort
     * buttons do nothing while isLoading is set.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackAerrow, R.id.tvFolderNames -> onBackPressed()
            R.id.tvPhotos -> showPhotosTab()
            R.id.tvAlbums -> showAlbumsTab()
            R.id.ivFilter -> if(!isLoading) showFilterPopup()
            R.id.ivSorting -> if(!isLoading) toggleSortOrder()
            R.id.ivCamera -> openCamera()
            R.id.tvClear -> clearSelection()
            R.id.tvDone -> openPreview()
        }
    }

    /**
     * The activity callback's completion reloads the banner and interstitial through setUpAds.
     */
    override fun onComplete() {
        setUpAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
    override fun onResume() {
        super.onResume()
    }
    /**
     * Cancelling here stops any folder scan or sort still running, so no IO work touches the views
     * after the activity is gone.
     */
    override fun onDestroy() {
        scope.cancel()
        job.cancel()
        super.onDestroy()
    }
}
