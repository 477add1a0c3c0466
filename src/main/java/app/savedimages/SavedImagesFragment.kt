/*
 * Shows saved images in a RecyclerView and lets the user select, share, delete and sort them,
 * reporting selection state to the hosting activity. The activity, the list, an empty-view message
 * and a listener come in through the constructor. onCreate inflates the binding and builds the
 * adapter before onCreateView returns its root. Toggling, selecting all and clearing change
 * isSelected on the shared MediaModel objects and the selectedCount counter, and updateSelectionUi
 * maps that count onto the activity's toolbar. Deleting and sorting work on a copy of the list off
 * the main thread, then swap it in and pass it to the adapter on Main.
 */
package app.savedimages

import app.adapter.MediaSelectionAdapter
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.activities.BaseActivity
import com.b01t.autophotocompress.activities.SavedAllImageActivity
import com.b01t.autophotocompress.datalayers.database.BatchDatabase
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.google.gson.Gson
import app.databinding.SavedImagesBinding
import app.util.FileProviderUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listener.MediaSelectionListener
import app.listener.SavedFragmentListener
import java.io.File
import java.util.ArrayList

/**
 * lstSavedImages is a var because updateImages, deleteSelectedImageFiles and sortImages replace
 * the whole list reference rather than editing it in place.
 */
class SavedImagesFragment(
    private val savedAllImageActivity: SavedAllImageActivity,
    private var lstSavedImages: ArrayList<MediaModel>,
    private val emptyMsg: String,
    private var savedFragmentToActivityInterface: SavedFragmentListener
) : Fragment(),
    MediaSelectionListener {

    lateinit var binding: SavedImagesBinding
    var adapter: MediaSelectionAdapter? = null
        private set
    private var database: BatchDatabase? = null
    /**
     * Passed to the adapter when it is created, and reset to false after a delete, after
     * clearSelection, or when toggling drops the count to zero; selectAll does not set it.
     */
    var allSelected = false
    /**
     * Kept by hand as the number of models with isSelected true: selectAll sets it to the list
     * size, each toggle moves it by one, and clearSelection and deletion reset it to 0.
     */
    var selectedCount = 0
    /**
     * Used only by sortImages and cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Registered as a property initialiser because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onShareResult(it) }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent holding a content URI for each selected model; with
     * nothing selected the URI list is empty but the intent is still launched.
     */
    fun shareSelectedImages() {
        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        val uris = ArrayList<Uri?>()
        for (media in lstSavedImages) {
            if (media.isSelected) {
                val photoFile = File(media.path)
                val photoURI = FileProviderUtils.getUriForFile(photoFile, savedAllImageActivity)
                // Null when the fragment is not attached to an activity, because activity is then
                // null.
                val mimeType =
                    activity?.contentResolver?.getType(photoURI)
                share.setDataAndType(
                    photoURI,
                    mimeType
                )
                uris.add(photoURI)
            }
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        // Intent.setType clears any data URI set earlier, so after this line the files travel only
        // in EXTRA_STREAM under a wildcard type.
        share.type = "*/*"
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_STREAM, uris)
        shareLauncher.launch(share)
    }

    /**
     * Whatever the share target returns, only the activity's external-activity flag is cleared.
     */
    private fun onShareResult(activityResult: ActivityResult?) {
        BaseActivity.setExternalActivityOpen(false)
    }

    /**
     * Runs on Dispatchers.Default from deleteSelectedImageFiles. Nothing happens if the file is
     * already gone; otherwise the media scanner is given the path, but only while the fragment's
     * lifecycleScope has not been cancelled.
     */
    private fun deleteMediaFile(model: MediaModel) {
        val file = File(model.path)
        if (file.exists()) {
            file.delete()
            if (lifecycleScope.isActive) {
                MediaScannerConnection.scanFile(
                    savedAllImageActivity,
                    arrayOf(file.toString()),
                    null,
                    null
                )
            }
        }
    }

    /**
     * Needs binding to be inflated already, which is why onCreate inflates it before calling this.
     */
    private fun initDatabase() {
        database = savedAllImageActivity.applicationContext?.let { BatchDatabase.getInstance(it) }
        setupRecyclerView()
    }

    /**
     * Does not call updateSelectionUi, so refreshing the toolbar is left to the caller.
     */
    fun selectAll() {
        for (media in lstSavedImages) {
            media.isSelected = true
        }
        adapter?.notifyDataSetChanged()
        selectedCount = lstSavedImages.size
    }

    /**
     * Example: 3 of 5 selected shows the selection toolbar with select-all unchecked; 5 of 5
     * checks it; 0 restores the default toolbar, shows list options only if the list has items,
     * and takes the adapter out of selection mode.
     */
    private fun updateSelectionUi() {
        if (selectedCount > 0) {
            savedAllImageActivity.showSelectionToolbarItems()
            if (selectedCount == lstSavedImages.size) {
                savedAllImageActivity.setSelectAllChecked(true)
            } else {
                savedAllImageActivity.setSelectAllChecked(false)
            }
        } else {
            savedAllImageActivity.setSelectAllChecked(false)
            savedAllImageActivity.showDefaultToolbarItems()
            if (lstSavedImages.isNotEmpty()) {
                savedAllImageActivity.showListOptions(true)
            } else {
                savedAllImageActivity.showListOptions(false)
            }
            adapter?.setSelectionMode(false)
        }
    }

    private fun setupRecyclerView() {
        binding.rvSavedImages.setEmptyView(binding.includeEmptyView.llEmptyViewMain)
        binding.rvSavedImages.setEmptyData(
            emptyMsg,
            R.drawable.ic_empty_saved_images,
            false
        )
        // Stays null if applicationContext is null, and every adapter call in this class is
        // null-safe for that case.
        adapter = savedAllImageActivity.applicationContext?.let { MediaSelectionAdapter(it, lstSavedImages, this, allSelected) }
        binding.rvSavedImages.adapter = adapter
        binding.rvSavedImages.itemAnimator = null
        ViewCompat.setNestedScrollingEnabled(binding.rvSavedImages, false)
    }

    override fun onMediaClicked(position: Int, mediaModel: MediaModel) {
        // The whole list is serialised, not just the tapped model, so position indexes into that
        // JSON list.
        val json = Gson().toJson(lstSavedImages)
        savedFragmentToActivityInterface.onShare(json, position)
    }

    /**
     * Example: with selectedCount 1, deselecting the last item brings it to 0, so allSelected and
     * pendingDelete become false and selection mode ends. Each new selection sets pendingDelete to
     * true.
     */
    override fun onMediaToggled(mediaModel: MediaModel) {
        if (mediaModel.isSelected) {
            selectedCount--
            mediaModel.isSelected = false
            if (selectedCount <= 0) {
                allSelected = false
                savedAllImageActivity.pendingDelete = false
                adapter?.setSelectionMode(false)
            }
        } else {
            selectedCount++
            mediaModel.isSelected = true
            savedAllImageActivity.pendingDelete = true
        }
        updateSelectionUi()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Launched in the activity's lifecycleScope rather than this fragment's, so the delete does
     * not depend on this fragment's scope.
     */
    fun deleteSelectedImageFiles() {
        savedAllImageActivity.showProgress(true)
        // The adapter keeps showing lstSavedImages; a copy is thinned on the worker thread.
        val lstRemaining = ArrayList(lstSavedImages)
        savedAllImageActivity.lifecycleScope.launch(Dispatchers.Default) {
            // Trace for [A*, B*, C]: at i=0 A is removed, i goes to -1 and then back to 0; B, now
            // at 0, is removed the same way; C is kept at 0; i becomes 1 and the loop ends with
            // [C].
            var i = 0
            while (lstRemaining.size > i) {
                if (lstRemaining[i].isSelected) {
                    deleteMediaFile(lstRemaining[i])
                    // Step back so the item that moved into this slot is checked too
                    lstRemaining.removeAt(i--)
                }
                i++
            }
            // The list, counters, selection UI and the adapter are reset on the main thread only
            // after every selected file has been deleted and removed.
            withContext(Dispatchers.Main) {
                lstSavedImages = lstRemaining
                selectedCount = 0
                updateSelectionUi()
                allSelected = false
                adapter?.setImages(lstSavedImages)
                savedAllImageActivity.showProgress(false)
                if (lstSavedImages.isNotEmpty()) {
                    savedAllImageActivity.showListOptions(true)
                } else {
                    savedAllImageActivity.showListOptions(false)
                }
            }
        }
    }

    /**
     * Called from onResume, so every return to the fragment starts with nothing selected.
     */
    fun clearSelection() {
        for (media in lstSavedImages) {
            media.isSelected = false
        }
        adapter?.notifyDataSetChanged()
        adapter?.setSelectionMode(false)
        selectedCount = 0
        allSelected = false
        updateSelectionUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here rather than in onCreateView, so onCreateView hands back the
        // same root each time it is called.
        binding = SavedImagesBinding.inflate(layoutInflater)
        initDatabase()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDestroy() {
        // Leaving the fragment cancels the activity's loading job and its scope, and its own sorting.
        savedAllImageActivity.job.cancel()
        savedAllImageActivity.scope.cancel()
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        clearSelection()
        super.onResume()
    }

    /**
     * Only replaces the list reference; selectedCount and the selection UI are left as they are.
     */
    fun updateImages(lstImages: ArrayList<MediaModel>) {
        lstSavedImages = lstImages
        adapter?.setImages(lstImages)
    }

    fun sortImages(filter: Int) {
        savedAllImageActivity.showProgress(true)
        // Sorting runs off the main thread; the adapter is refreshed and the progress hidden on
        // Main afterwards. Any filter outside 0 to 2 leaves the order as it is but still
        // refreshes. A copy is sorted, so the adapter's list never changes while rows are bound.
        val lstSorted = ArrayList(lstSavedImages)
        scope.launch {
            // 0 = date, 1 = title, 2 = size
            when (filter) {
                0 -> {
                    if (savedAllImageActivity.isAscendingOrder()) {
                        lstSorted.sortBy { model: MediaModel -> model.dateInLong }
                    } else {
                        lstSorted.sortByDescending { model: MediaModel -> model.dateInLong }
                    }
                }
                1 -> {
                    if (savedAllImageActivity.isAscendingOrder()) {
                        // CASE_INSENSITIVE_ORDER puts "apple" before "Banana", where plain String
                        // order would put "Banana" first.
                        lstSorted.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { model: MediaModel -> model.title })
                    } else {
                        lstSorted.sortWith(compareByDescending(String.CASE_INSENSITIVE_ORDER) { model: MediaModel -> model.title })
                    }
                }
                2 -> {
                    if (savedAllImageActivity.isAscendingOrder()) {
                        // Each size is compared as a Double.
                        lstSorted.sortBy { model: MediaModel -> model.size.toDouble() }
                    } else {
                        lstSorted.sortByDescending { model: MediaModel -> model.size.toDouble() }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                lstSavedImages = lstSorted
                adapter?.setImages(lstSavedImages)
                savedAllImageActivity.showProgress(false)
            }
        }
    }
}
