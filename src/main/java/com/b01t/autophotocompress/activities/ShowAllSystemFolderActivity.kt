/*
 * Lets the user browse device storage from the external storage root, listing non-hidden
 * subfolders and image files, and pick a folder to schedule as a batch. loadItems reads a
 * directory on an IO coroutine in folderScope and then, on the main thread, fills the shared items
 * list and hands it to sortItems. sortItems orders a copy in sortScope and writes it back into
 * items for the adapter. Both scopes use mainJob as parent, so onDestroy, or leaving from the
 * root, stops any listing or sort still running. Back navigation climbs currentDirectory through
 * parentFile, and confirming a folder starts ScheduleBatchActivity and returns its batch id as
 * this screen's result.
 */
package com.b01t.autophotocompress.activities

import app.adapter.SelectFilterTypeAdapter
import app.adapter.StorageFolderAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.databinding.ActivityShowAllSystemFolderBinding
import com.b01t.autophotocompress.datalayers.model.StorageModel
import com.common.module.utils.SCREEN_WIDTH
import app.listener.ActivityCallback
import app.listener.StorageFolderListener
import kotlinx.coroutines.*
import app.util.ActivityUtils.loadBannerAd
import app.util.ActivityUtils.loadInterstitialAd
import app.util.setupTransparentStatusBar
import java.io.File
import java.util.Locale

/**
 * Acts as its own click listener, folder-click listener and ActivityCallback, so the adapter and
 * toolbar views all report back into this class.
 */
class ShowAllSystemFolderActivity : BaseActivity<ActivityShowAllSystemFolderBinding>(ActivityShowAllSystemFolderBinding::inflate),
    ActivityCallback, View.OnClickListener, StorageFolderListener {
    private var adapter: StorageFolderAdapter? = null
    /**
     * Index into sortLabels and the comparator's cases: 0 sorts by date, 1 by name, and any other
     * value by totalItem.
     */
    private var sortType = 0
    private var sortAdapter: SelectFilterTypeAdapter? = null

    private var popupListView: ListView? = null
    /**
     * Starts false, which matches the descending icon set in setUpToolbar.
     */
    private var sortAscending = false

    private lateinit var mainJob: Job
    private lateinit var loadFoldersJob: Job
    private var sortJob: Job? = null

    /**
     * The same list object the adapter was built with; the shown code only changes it on the main
     * thread.
     */
    private val items = ArrayList<StorageModel>()
    private var currentDirectory: File = Environment.getExternalStorageDirectory()
    private var sortLabels = ArrayList<String>()

    private val sortScope by lazy {
        CoroutineScope(mainJob + Dispatchers.IO)
    }

    private val folderScope by lazy {
        CoroutineScope(mainJob + Dispatchers.IO)
    }

    /**
     * Clears the view at once, then replaces items with the entries of directory once the
     * background listing ends.
     */
    private fun loadItems(directory: File) {
        binding.toolbarLayout.filter.visibility = View.GONE
        binding.toolbarLayout.sorting.visibility = View.GONE
        // Old entries are removed and the adapter notified before the listing starts, so the
        // previous directory never stays on screen.
        items.clear()
        binding.tvPath.isSelected = true
        adapter?.notifyDataSetChanged()
        binding.rvFolders.setEmptyData(getString(R.string.please_wait), true)
        // A listing still running for the directory left behind is cancelled. Each listing fills
        // its own list, which joins items on the main thread.
        loadFoldersJob.cancel()
        sortJob?.cancel()
        loadFoldersJob = folderScope.launch {
            val found = ArrayList<StorageModel>()
            // listFiles returns null for an unreadable directory; the safe call then skips the
            // loop and the empty state is shown.
            directory.listFiles()?.forEach { file ->
                if (!file.isHidden) {
                    val item = when {
                        // A subfolder that cannot be listed is left out; otherwise totalItem holds
                        // its raw child count, hidden files and non-images included, and type 0
                        // marks it as a folder.
                        file.isDirectory -> if (file.listFiles() != null) {
                            StorageModel(file.name, file.absolutePath, file.lastModified(), file.listFiles().size, 0)
                        } else null

                        isImageFile(file) -> {
                            // Images get type 1 and their byte length as totalItem, so a size sort
                            // compares bytes among images and child counts among folders.
                            StorageModel(file.name, file.absolutePath, file.lastModified(), file.length().toInt(), 1)
                        }

                        else -> null
                    }
                    item?.let { found.add(it) }
                }
            }
            withContext(Dispatchers.Main) {
                items.addAll(found)
                // With animate false no progress overlay appears; the sorted copy replaces items
                // when that job finishes.
                sortItems(sortType, animate = false)
                adapter?.setStorages(items)
                if (items.isEmpty()) {
                    binding.rvFolders.setEmptyData(getString(R.string.no_image_found), R.drawable.ic_empty_image, false)
                } else {
                    binding.rvFolders.setEmptyData(false)
                }
                binding.toolbarLayout.filter.visibility = View.VISIBLE
                binding.toolbarLayout.sorting.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Flips the direction, swaps the icon to match, and re-sorts with the current sortType; from
     * the starting state, the first tap gives ascending order.
     */
    private fun toggleSortOrder() {
        when {
            !sortAscending -> {
                sortAscending = true
                binding.toolbarLayout.sorting.setImageResource(R.drawable.ic_sort_order_accending)
            }

            sortAscending -> {
                sortAscending = false
                binding.toolbarLayout.sorting.setImageResource(R.drawable.ic_sort_order_descending)
            }
        }
        sortItems(sortType, animate = true)
    }

    /**
     * Builds a new popup on each call, listing sortLabels with the current sortType marked as
     * selected.
     */
    private fun showFilterPopup() {
        val popUpWindow = PopupWindow(this)
        popUpWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_filter_image_popup_bg))
        sortAdapter = SelectFilterTypeAdapter(this, sortLabels, false, sortType)
        popupListView = ListView(this).apply {
            dividerHeight = 0
        }
        popupListView?.adapter = sortAdapter
        // The row position becomes sortType directly, so the order of sortLabels must stay date,
        // name, size.
        popupListView?.setOnItemClickListener { parent, view, position, id ->
            sortType = position
            popUpWindow.dismiss()
            sortItems(position, animate = true)
            sortAdapter?.setSelectedPosition(sortType)
        }
        popUpWindow.isFocusable = true
        popUpWindow.setOnDismissListener { }
        // The popup is a third of the screen wide and opens below the filter icon, shifted left by
        // 180 pixels.
        popUpWindow.width = SCREEN_WIDTH / 3
        popUpWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpWindow.contentView = popupListView
        popUpWindow.showAsDropDown(binding.toolbarLayout.filter, -180, 10)
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts. On RESULT_OK the
     * returned AddedBatchId, defaulting to 0, is passed on as this activity's result and the
     * screen closes; other results leave the user browsing.
     */
    private val scheduleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = Intent()
            data.putExtra("AddedBatchIdFromShowAllFolderToBatchActivity", it.data?.getIntExtra("AddedBatchId", 0))
            setResult(RESULT_OK, data)
            finish()
        }
    }

    private fun openScheduleBatch() {
        val intent = Intent(this, ScheduleBatchActivity::class.java)
        // The folder passed on is whatever directory is currently shown, not a tapped row.
        intent.putExtra("selectedDirectory", currentDirectory.path)
        scheduleLauncher.launch(intent)
    }

    private fun setClickListeners() {
        binding.toolbarLayout.backArrow.setOnClickListener(this)
        binding.tvSelectFolder.setOnClickListener(this)
        binding.toolbarLayout.filter.setOnClickListener(this)
        binding.toolbarLayout.sorting.setOnClickListener(this)
        binding.progressLayout.setOnClickListener(this)
    }

    private fun setUpRecyclerView() {
        val llEmptyViewMain = findViewById<LinearLayout>(R.id.llEmptyViewMain)
        binding.rvFolders.setEmptyView(llEmptyViewMain)
        binding.rvFolders.setEmptyData(getString(R.string.please_wait), false)
        binding.rvFolders.setEmptyViewTextColor(R.color.folder_date_count)
        // The adapter receives items itself, so later changes to that list show up after
        // setStorages or notifyDataSetChanged.
        adapter = StorageFolderAdapter(this, items, this)
        binding.rvFolders.setAdapter(adapter)
    }

    private fun sortItems(sortOption: Int, animate: Boolean) {
        binding.toolbarLayout.filter.visibility = View.GONE
        binding.toolbarLayout.sorting.visibility = View.GONE
        if (animate) {
            binding.progressLayout.visibility = View.VISIBLE
        }
        // A copy is sorted and then replaces the shown list on the main thread; a newer sort or
        // listing cancels this one.
        val sorted = ArrayList(items)
        sortJob?.cancel()
        sortJob = sortScope.launch {
            // Folders (type 0) always come before images; 0 = date, 1 = name, otherwise size
            sorted.sortWith { o1, o2 ->
                return@sortWith when {
                    o1.type == 0 && o2.type != 0 -> -1
                    o1.type != 0 && o2.type == 0 -> 1
                    else -> when (sortOption) {
                        // With sortAscending false the comparison runs o2 against o1. That puts
                        // newer dates, later names and larger totals first. When the flag is true,
                        // the order is ascending.
                        0 -> if (!sortAscending) o2.date.compareTo(o1.date) else o1.date.compareTo(o2.date)
                        // String.compareTo is case-sensitive, so in ascending order "Zoo" sorts
                        // before "apple".
                        1 -> if (!sortAscending) o2.name.compareTo(o1.name) else o1.name.compareTo(o2.name)
                        else -> if (!sortAscending) o2.totalItem.compareTo(o1.totalItem) else o1.totalItem.compareTo(o2.totalItem)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                items.clear()
                items.addAll(sorted)
                adapter?.setStorages(items)
                // The overlay is hidden even when animate was false, which has no effect because
                // it was never shown.
                binding.progressLayout.visibility = View.GONE
                binding.toolbarLayout.filter.visibility = View.VISIBLE
                binding.toolbarLayout.sorting.visibility = View.VISIBLE
            }
        }
    }

    private fun init() {
        setUpAds()
        // mainJob must be assigned before loadItems below, because the lazy folderScope and
        // sortScope read it on first use. Both scopes share it as parent, so one cancel on mainJob
        // stops both.
        mainJob = Job()
        // A finished placeholder job, so the first loadItems can cancel loadFoldersJob without
        // touching an unassigned lateinit field.
        loadFoldersJob = Job()
        setUpToolbar()
        setClickListeners()
        loadSortLabels()
        setUpRecyclerView()
        loadItems(currentDirectory)
        // Shows the path with the storage_emulated_0 prefix replaced by the internal_storage
        // label.
        binding.tvPath.text = currentDirectory.path.toString().replace(getString(R.string.storage_emulated_0), getString(R.string.internal_storage))
    }

    private fun setUpToolbar() {
        setupTransparentStatusBar(this, binding.toolbarLayout.toolbar)
        binding.toolbarLayout.toolbarTitle.visibility = View.VISIBLE
        binding.toolbarLayout.toolbarTitle.text = getString(R.string.select_folder)
        binding.toolbarLayout.sorting.setImageResource(R.drawable.ic_sort_order_descending)
    }

    /**
     * Called once from init; calling it again would add duplicate rows to the popup.
     */
    private fun loadSortLabels() {
        sortLabels.add(getString(R.string.date_sorting))
        sortLabels.add(getString(R.string.name_sorting))
        sortLabels.add(getString(R.string.size))
    }

    private fun isImageFile(file: File): Boolean {
        // extension is the text after the last dot, lowercased with Locale.ROOT, so "IMG.JPG"
        // matches and a name without a dot gives an empty string and false.
        val extension = file.extension.lowercase(Locale.ROOT)
        return extension == "jpg" || extension == "jpeg" || extension == "png" || extension == "gif" || extension == "bmp" || extension == "webp"
    }

    private fun setUpAds() {
        loadBannerAd(this, binding.adsLayout.container)
        loadInterstitialAd(this)
    }

    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    /**
     * Reloads the banner and interstitial ads whenever the callback reports completion.
     */
    override fun onComplete() {
        setUpAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onFolderClick(storageModel: StorageModel, position: Int) {
        // Only folders (type 0) open; taps on images are ignored. Entering any subfolder shows the
        // select button.
        if (storageModel.type == 0) {
            currentDirectory = File(storageModel.path)
            loadItems(currentDirectory)
            binding.tvPath.text = currentDirectory.path.toString().replace(getString(R.string.storage_emulated_0), getString(R.string.internal_storage))
            binding.tvSelectFolder.visibility = View.VISIBLE
        }
    }

    /**
     * Walks up one level per press. For example, from /storage/emulated/0/DCIM/Camera it goes to
     * DCIM with the button still visible, then to the root, where the button is hidden. A further
     * press at the root cancels all work and closes the screen.
     */
    override fun onBackPressed() {
        binding.tvSelectFolder.visibility = View.VISIBLE
        // File equality compares paths as text, so only the exact storage root path counts as the
        // top.
        if (currentDirectory == Environment.getExternalStorageDirectory()) {
            binding.tvSelectFolder.visibility = View.GONE
            loadFoldersJob.cancel()
            mainJob.cancel()
            sortScope.cancel()
            folderScope.cancel()
            super.onBackPressed()
            return
        }

        val parentDir = currentDirectory.parentFile
        if (parentDir != null) {
            if (currentDirectory.parentFile == Environment.getExternalStorageDirectory()) {
                binding.tvSelectFolder.visibility = View.GONE
            }
            currentDirectory = parentDir
            loadItems(parentDir)
            binding.tvPath.text = currentDirectory.path.toString().replace(getString(R.string.storage_emulated_0), getString(R.string.internal_storage))
        } else {
            loadFoldersJob.cancel()
            mainJob.cancel()
            sortScope.cancel()
            folderScope.cancel()
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        view?.id?.let { viewId ->
            when (viewId) {
                // The toolbar arrow goes through onBackPressed, so it climbs one folder rather
                // than always closing the screen.
                R.id.ivBackAerrow -> onBackPressed()
                R.id.tvSelectFolder -> openScheduleBatch()
                R.id.ivFilter -> showFilterPopup()
                R.id.ivSorting -> toggleSortOrder()
            }
        }
    }

    override fun onDestroy() {
        // Stops a listing or sort still running, whichever way the screen ends.
        mainJob.cancel()
        super.onDestroy()
    }
}
