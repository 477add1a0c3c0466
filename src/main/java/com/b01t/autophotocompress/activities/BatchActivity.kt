/*
 * Shows the user's batches in a list and keeps that list in step with the add, edit and delete
 * flows. On start it loads the batches from BatchDatabase on an IO coroutine, then hands them to
 * BatchListAdapter on the main thread. Two activity-result launchers re-read one batch by id after
 * the add or preview screen returns, patch the shared batches list, and reset it on the adapter.
 * Deleting asks for confirmation, then removes the row, the database record and the WorkManager
 * work tagged with that batch id. The showAdOnBack flag, set by these flows, decides whether an
 * interstitial is shown on leaving.
 */
package com.b01t.autophotocompress.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.adapter.BatchListAdapter
import app.listener.ActivityCallback
import app.listener.BatchDeleteListener
import app.listener.BatchPreviewListener
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DialogUtils
import com.b01t.autophotocompress.R
import app.databinding.ActivityBatchBinding
import com.b01t.autophotocompress.datalayers.database.BatchDatabase
import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatchActivity : BaseActivity<ActivityBatchBinding>(ActivityBatchBinding::inflate), ActivityCallback, View.OnClickListener,
    BatchPreviewListener, BatchDeleteListener {

    private var adapter: BatchListAdapter? = null

    /**
     * Runs the initial database load off the main thread, because every coroutine launched here
     * starts on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * loadBatchesFromDatabase replaces this reference, so the adapter built in setUpRecyclerView
     * gets the loaded list only through setBatchList.
     */
    private var batches = ArrayList<BatchDetailsModel>()
    private var database: BatchDatabase? = null
    /**
     * Starts true in init, becomes false after a batch is added or edited, and turns true again
     * after a deletion reported by the preview screen.
     */
    private var showAdOnBack = false

    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        showAdOnBack = true
        setUpAds()
        database = BatchDatabase.getInstance(this)
        setUpToolbar()
        setUpClickListeners()
        setUpRecyclerView()

        // The load must finish before the switch to Main, because the adapter and the progress bar
        // may only be touched on the main thread.
        scope.launch {
            loadBatchesFromDatabase()
            withContext(Dispatchers.Main) {
                getAdapter()?.setBatchList(batches)
                binding.pbLoaderForLoading.visibility = View.GONE
            }
        }
    }

    /**
     * If the extra is missing, the id defaults to 0. The fetched batch is appended only when its
     * statusOfBatch is 0, so a null or other-status batch leaves the list unchanged.
     */
    private val addBatchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showAdOnBack = false
                val id = result.data?.getIntExtra("AddedBatchIdFromShowAllFolderToBatchActivity", 0)
                val batch = id?.let { database?.batchDetailsDao()?.getBatchDetails(it) }
                if (batch != null && batch.statusOfBatch == 0) {
                    batches.add(batch)
                    adapter?.setBatchList(batches)
                }
            }
        }

    /**
     * An edit replaces every entry with the same batchId by the freshly read model, and a delete
     * removes all matching entries. If the edited model is missing or neither flag is set, the
     * callback returns before refreshing the adapter.
     */
    private val previewLauncher =  registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
                val isEdited = result.data?.getBooleanExtra("isEditedThisBatch", false)
                val isDeleted = result.data?.getBooleanExtra("isDeleteBatch", false)

                if (isEdited == true) {
                    showAdOnBack = false
                    val id = result.data?.getIntExtra("EditedOrRescheduleBatchId", 0)
                    val model = id?.let { database?.batchDetailsDao()?.getBatchDetails(it) }
                    if (model != null) {
                        for (i in batches.indices) {
                            if (model.batchId == batches[i].batchId) {
                                batches[i] = model
                            }
                        }
                    } else return@registerForActivityResult
                } else if(isDeleted == true) {
                    showAdOnBack = true
                    val id = result.data?.getIntExtra("DeletedBatchId", 0)
                    batches.removeAll {
                        it.batchId == id
                    }
                } else return@registerForActivityResult

                adapter?.setBatchList(batches)
            }
        }

    private fun loadBatchesFromDatabase() {
        // The cast throws if the DAO result is not an ArrayList, including when database is null.
        batches = database?.batchDetailsDao()?.getBatches(0, 2) as ArrayList<BatchDetailsModel>
    }

    private fun setUpToolbar() {
        val toolbar = binding.toolbar.toolbar
        AppUtils.setupTransparentStatusBar(this, toolbar)
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        binding.toolbar.toolbarTitle.text = getString(R.string.auto_schedule_compress)
    }

    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.rlAds.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    private fun setUpClickListeners() {
        binding.toolbar.backArrow.setOnClickListener(this)
        binding.ivAddBatch.setOnClickListener(this)
    }

    private fun setUpRecyclerView() {
        binding.batchList.setEmptyView(binding.emptyView.llEmptyViewMain)
        binding.batchList.setEmptyData(getString(R.string.select_folder_to_schedule_compression), R.drawable.ic_empty_batch, false)
        binding.batchList.setEmptyViewTextColor(R.color.folder_date_count)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.apply {
            // With reverseLayout, position 0 sits at the bottom, so batches appended later appear
            // above earlier ones.
            reverseLayout = true
            stackFromEnd = true
            scrollToPosition(0)
        }

        binding.batchList.layoutManager = linearLayoutManager
        // The activity serves as both the preview listener and the delete listener, so row taps
        // come back to onPreviewBatch and onDeleteBatch.
        adapter = BatchListAdapter(this@BatchActivity, batches, this@BatchActivity, this)
        binding.batchList.adapter = adapter
    }

    fun getAdapter(): BatchListAdapter? {
        return adapter
    }

    /**
     * The model travels as a Gson JSON string extra, and the preview result returns through
     * previewLauncher.
     */
    override fun onPreviewBatch(batchDetailsModel: BatchDetailsModel, position: Int) {
        val intent = Intent(this, PreviewBatchActivity::class.java)
        val json = Gson().toJson(batchDetailsModel)
        intent.putExtra("isComeFromBatchActivity", true)
        intent.putExtra("jsonBatchDetailModel", json)
        previewLauncher.launch(intent)
    }

    /**
     * The interstitial is shown only while showAdOnBack is true, and the activity finishes either
     * way.
     */
    override fun onBackPressed() {
        if(showAdOnBack) {
            ActivityUtils.showInterstitialAd(this)
        }
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.ivBackAerrow -> onBackPressed()
            R.id.ivAddBatch -> {
                val intent = Intent(this, ShowAllSystemFolderActivity::class.java)
                addBatchLauncher.launch(intent)
            }
        }
    }

    /**
     * Reloads the banner and interstitial once the ad callback reports completion.
     */
    override fun onComplete() {
        setUpAds()
    }

    override fun onDeleteBatch(batchDetailsModel: BatchDetailsModel, position: Int) {
        val confirmMessage = getString(R.string.do_you_want_delete_batch)
        val negativeText = getString(R.string.cancel)
        val positiveText = getString(R.string.delete)

        DialogUtils.showConfirmDialog(
            this, confirmMessage, negativeText, positiveText
        ) {
            // Batches whose statusOfBatch is not 0 are left untouched even after the user
            // confirms.
            if (batchDetailsModel.statusOfBatch == 0) {
                // Removes by the adapter position, so that position must still equal the batch's
                // index in batches.
                batches.removeAt(position)
                adapter?.notifyItemRemoved(position)

                database?.batchDetailsDao()?.deleteBatchFromId(batchDetailsModel.batchId)
                // The tag is the string resource followed by the id, so a tag string T and batchId
                // 7 cancel all work tagged "T7".
                WorkManager.getInstance(this).cancelAllWorkByTag(
                    getString(R.string.tag) + batchDetailsModel.batchId
                )
            }
        }
    }

}
