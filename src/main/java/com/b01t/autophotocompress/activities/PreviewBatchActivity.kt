/*
 * Displays one saved compression batch, passed in as JSON, and lets the user edit it or delete it.
 * The batch is decoded once in populateDetails and kept in batchDetails. The edit path sends it on
 * to ScheduleBatchActivity. Both the edit result and a delete go back to the caller through
 * setResult before this screen closes. Deleting removes the row through BatchDatabase and cancels
 * WorkManager jobs tagged with the batch id.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.WorkManager
import com.b01t.autophotocompress.R
import app.databinding.PreviewBatchBinding
import com.b01t.autophotocompress.datalayers.database.BatchDatabase
import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel
import com.google.gson.Gson
import app.listener.ActivityCallback
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DateUtils
import app.util.DialogUtils
import app.util.ExtraKeys
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class
PreviewBatchActivity : BaseActivity<PreviewBatchBinding>(PreviewBatchBinding::inflate), ActivityCallback, View.OnClickListener {
    // Core components
    private var isComeFromBatchActivity = false
    // Null until populateDetails decodes the intent JSON. It stays null when that extra is
    // missing, and then the null-safe uses below are skipped.
    private var batchDetails: BatchDetailsModel? = null
    private var database: BatchDatabase? = null


    // Activity Result Launcher for scheduling
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // Repackages the schedule screen's reply under the keys the caller reads. The edited
            // batch id (0 if absent) and the edit flag pass straight through, and this preview
            // closes too. A cancelled edit leaves this screen open.
            val resultData = Intent().apply {
                putExtra("EditedOrRescheduleBatchId", result.data?.getIntExtra("BatchIdFromScheduleScreen", 0))
                putExtra("isEditedThisBatch", result.data?.getBooleanExtra("isEditBatch", false))
            }
            setResult(RESULT_OK, resultData)
            finish()
        }
    }

    // ========== INITIALIZATION METHODS ==========
    private fun init() {
        // Setup UI components
        setUpAds()
        database = BatchDatabase.getInstance(this)
        setUpToolbar()
        setClickListeners()

        // Process intent data
        isComeFromBatchActivity = intent.getBooleanExtra("isComeFromBatchActivity", false)
        populateDetails()
    }

    private fun showDeleteDialog() {
        // Show confirmation dialog
        DialogUtils.showConfirmDialog(
            context = this,
            message = getString(R.string.do_you_want_delete_batch),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.delete)
        ) {
            batchDetails?.let { details ->
                // Delete the batch and cancel its scheduled work
                if (details.statusOfBatch == 0) {
                    database?.batchDetailsDao()?.deleteBatchFromId(details.batchId)
                    WorkManager.getInstance(this).cancelAllWorkByTag(getString(R.string.tag) + details.batchId)
                }
            }

            // Return to previous screen
            setResult(
                RESULT_OK, Intent().apply {
                    putExtra("DeletedBatchId", batchDetails?.batchId)
                    putExtra("isDeleteBatch", true)
                })
            finish()
        }
    }

    private fun populateDetails() {
        // Get batch details from intent
        val batchJson: String? = intent.getStringExtra("jsonBatchDetailModel")
        // Gson returns null for a missing extra, which leaves every field below unfilled.
        batchDetails = Gson().fromJson(batchJson, BatchDetailsModel::class.java)
        // Update UI with batch data
        batchDetails?.let { details ->
            binding.apply {
                batchName.text = details.batchName
                foldersName.text = details.batchFolderName
                folderPath.text = details.batchFolderPath
                repeatModeName.text = details.repeatMode
                batchTime.text = DateUtils.formatDate(details.dateAndTime, "hh : mm a")
                showRepeatMode(details)  // Show configured repeat schedule
                // Status 0 shows the edit button and hides the ongoing label, and status 2 swaps
                // them. Any other status leaves the edit button visible from setUpToolbar and the
                // ongoing label as the layout defines it. This only works because init calls
                // setUpToolbar before populateDetails.
                if (details.statusOfBatch != 0) {
                    if (details.statusOfBatch == 2) {
                        editBatch.visibility = View.GONE
                        ongoing.visibility = View.VISIBLE
                    }
                } else {
                    editBatch.visibility = View.VISIBLE
                    ongoing.visibility = View.GONE
                }
            }
        }
    }

    private fun setUpAds() {
        // Load advertisement components
        ActivityUtils.loadBannerAd(this, binding.ads.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    // ========== EVENT HANDLERS ==========

    private fun openEditScreen() {
        // Launch edit mode activity
        Intent(this, ScheduleBatchActivity::class.java).apply {
            // The edit flag plus the full batch JSON are handed to ScheduleBatchActivity, and its
            // reply is handled by resultLauncher.
            putExtra(ExtraKeys.getEditBatchKey(), true)
            putExtra("jsonPreviewBatchDetailModel", Gson().toJson(batchDetails))
        }.also {
            resultLauncher.launch(it)
        }
    }

    // ========== UI UTILITIES ==========
    private fun setUpToolbar() {
        // Initialize custom toolbar
        AppUtils.setupTransparentStatusBar(this, binding.customMain.toolbar)
        binding.customMain.toolbarTitle.apply {
            visibility = View.VISIBLE
            text = getString(R.string.preview_batch)
        }

        // Show batch action buttons
        binding.editBatch.visibility = View.VISIBLE
        binding.customMain.deleteScheduleBatch.visibility = View.VISIBLE
    }

    private fun showRepeatMode(
        batchDetails: BatchDetailsModel
    ) {
        val repeatMode = batchDetails.repeatMode
        // Modes are matched against localized string resources, so repeatMode must hold the same
        // text as those resources. A mode that matches none leaves batchDate as the layout sets
        // it.
        when {
            // Handle daily repeat
            repeatMode == getString(R.string.daily) -> {
                binding.batchDate.visibility = View.GONE
            }

            // Handle weekly schedule
            repeatMode == getString(R.string.weekly) -> {
                binding.batchDate.visibility = View.VISIBLE
                // Parse repeat pattern and format weekdays
                val dayNumsJson = batchDetails.repeatModeArrayJson
                // Turns a stored list such as [1, 3] into 1,3 and then into the ints 1 and 3. An
                // empty list becomes a single empty string, which toInt rejects with a
                // NumberFormatException.
                val cleanedDayNums = dayNumsJson.replace(" ", "").replace("[", "").replace("]", "")
                val arrayStringList = cleanedDayNums.split(",")  // Split into individual days
                val dayList = arrayStringList.map { it.toInt() }

                val calendar = Calendar.getInstance()
                val output = StringBuilder()
                for (i in dayList.indices) {
                    // Only the weekday name is read, so moving the calendar within the current
                    // week is enough. With Calendar numbering, 1 and 3 give Sun and Tue in an
                    // English locale.
                    calendar[Calendar.DAY_OF_WEEK] = dayList[i]
                    val value = SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.time)
                    output.append("$value, ")
                }
                // Remove trailing comma
                binding.batchDate.text = output.toString().substring(0, output.lastIndexOf(",")).trim()
            }
            // Handle monthly schedule
            repeatMode == getString(R.string.monthly) -> {
                // Parse monthly dates from JSON
                val dayNumsJson = batchDetails.repeatModeArrayJson
                // Spaces are kept here, so [5, 20] displays as 5, 20.
                val cleanedDayNums = dayNumsJson.replace("[", "").replace("]", "")

                binding.batchDate.visibility = View.VISIBLE
                binding.batchDate.text = cleanedDayNums
            }

            // Handle custom date
            repeatMode == getString(R.string.custom) -> {
                binding.batchDate.visibility = View.VISIBLE
                // A custom schedule runs on a single date, which is shown from dateAndTime.
                binding.batchDate.text = DateUtils.formatDate(batchDetails.dateAndTime, "dd-MM-yyyy")
            }
        }
    }

    private fun setClickListeners() {
        // Attach click listeners
        binding.apply {
            customMain.backArrow.setOnClickListener(this@PreviewBatchActivity)
            editBatch.setOnClickListener(this@PreviewBatchActivity)
            customMain.deleteScheduleBatch.setOnClickListener(this@PreviewBatchActivity)
        }
    }

    // ========== INTERFACE METHODS ==========
    override fun getActivityCallback(): ActivityCallback? = this
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> onBackPressed()
            R.id.tvEditBatch -> openEditScreen()
            // The delete icon reacts only for status 0. For any other status the tap does nothing.
            R.id.ivDeleteScheduleBatch -> {
                if (batchDetails?.statusOfBatch == 0) {
                    showDeleteDialog()
                }
            }
        }
    }
    // When the callback completes, the banner and interstitial ads are loaded again.
    override fun onComplete() = setUpAds()

    // ========== LIFECYCLE ==========
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
