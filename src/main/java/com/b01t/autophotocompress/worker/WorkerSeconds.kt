/*
 * Each run of this worker reads the batch id and scheduled time from its input data and loads the
 * batch row. It compresses and notifies only if that time falls on a chosen day. It then either
 * ends a custom batch, or stores the next run time and enqueues a fresh one-time request of
 * itself. A repeating batch is therefore a chain of one-time requests, each carrying the time the
 * next one is computed from. The batch row is the state shared between runs: its status is set to
 * 2 when a run compresses, and its stored time is rewritten before the next request is queued.
 */
package com.b01t.autophotocompress.worker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util.showNotification
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.activities.ImageCompressSettingActivity
import com.b01t.autophotocompress.activities.SavedAllImageActivity
import com.b01t.autophotocompress.datalayers.database.BatchDatabase
import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

/**
 * Runs one scheduled batch at its time (enqueued by ScheduleBatchActivity with "scheduleBatchId" and
 * "batchTime", tagged R.string.tag + id). It compresses the batch folder's images with the batch's settings
 * into its destination, then schedules the next run (daily, weekly, monthly) or closes a custom batch.
 */
class WorkerSeconds(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        val id = inputData.getInt("scheduleBatchId", 0)
        val dao = BatchDatabase.getInstance(context).batchDetailsDao()
        // A batch deleted after its work was queued has nothing left to do.
        val batch = dao.getBatchDetails(id) ?: return Result.success()
        // Without a batchTime in the input, the stored dateAndTime stands in as the scheduled
        // time.
        val batchTime = inputData.getLong("batchTime", batch.dateAndTime)
        // Turns the stored list text into numbers, so "[1, 3, 5]" becomes [1, 3, 5]; pieces that
        // are not integers are dropped, so "[]" gives an empty list.
        val days = batch.repeatModeArrayJson.replace(" ", "").replace("[", "").replace("]", "")
            .split(",").mapNotNull { it.toIntOrNull() }

        // Weekly and monthly batches are first queued for the chosen time of day only, so a run on a
        // day that was not chosen compresses nothing and just moves on to the next chosen day.
        val time = Calendar.getInstance().apply { timeInMillis = batchTime }
        // The check uses the scheduled time, not the current clock, so a run that starts late
        // still counts against the day it was meant for.
        if (isRunDay(context, batch.repeatMode, days, time)) {
            dao.updateBatchStatus(2, id)
            val count = compressFolder(context, batch)
            // Recorded after every compressing run, even one that wrote no images.
            dao.lastCompressedTimeStamp(System.currentTimeMillis(), id)
            // The notification opens the saved-images screen marked as coming from a notification;
            // NEW_TASK lets it start from outside any activity.
            val intent = Intent(context, SavedAllImageActivity::class.java)
                .putExtra("isComeFromNotification", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.showNotification(
                "scheduled_batch", id, batch.batchName,
                context.getString(R.string.batch_images_compressed, count), intent
            )
        }

        // repeatMode is compared with localized resource text, so a stored mode matches only if it
        // was saved as the same text.
        if (batch.repeatMode == context.getString(R.string.custom)) {
            // A custom batch runs once; status 1 takes it off the list.
            dao.updateBatchStatus(1, id)
        } else {
            // Stepping starts from the scheduled time, so a late run does not shift the time of
            // day. For example, a daily batch due Monday 09:00 that runs Tuesday 10:00 skips
            // Tuesday 09:00, which is already past, and is next due Wednesday 09:00.
            val next = nextRunTime(context, batch.repeatMode, days, batchTime)
            // Rewrites the row with the new time so the stored schedule matches the request queued
            // below; every other value is passed back from the batch except the literal 0 before
            // repeatMode.
            dao.updateBatch(
                batch.batchName, batch.batchFolderName, batch.batchFolderPath, batch.isAlsoGetInnerFoldersPhoto,
                next, batch.isSizeCompressMode, batch.sizeValue, batch.qualityValue, batch.isAspectRatio,
                batch.destinationPathLocation, 0, batch.repeatMode, batch.repeatModeArrayJson, id
            )
            // The new request carries its own batchTime. Its tag, R.string.tag plus the id, lets
            // WorkManager find or cancel this batch's pending work.
            val data = Data.Builder().putInt("scheduleBatchId", id).putLong("batchTime", next).build()
            // The delay is positive whenever nextRunTime reached a future day.
            val request = OneTimeWorkRequest.Builder(WorkerSeconds::class.java)
                .setInitialDelay(next - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .addTag(context.getString(R.string.tag) + id).setInputData(data).build()
            WorkManager.getInstance(context).enqueue(request)
        }
        return Result.success()
    }

    companion object {
        private val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

        /**
         * For weekly batches, days holds Calendar DAY_OF_WEEK numbers, with Sunday as 1; for
         * monthly batches it holds day-of-month numbers. Every other mode, daily and custom
         * included, runs on any day.
         */
        fun isRunDay(context: Context, repeatMode: String, days: List<Int>, time: Calendar): Boolean = when (repeatMode) {
            context.getString(R.string.weekly) -> time.get(Calendar.DAY_OF_WEEK) in days
            context.getString(R.string.monthly) -> time.get(Calendar.DAY_OF_MONTH) in days
            else -> true
        }

        /** The first run day after [batchTime], at the same time of day, that is still to come. */
        fun nextRunTime(context: Context, repeatMode: String, days: List<Int>, batchTime: Long): Long {
            val next = Calendar.getInstance().apply { timeInMillis = batchTime }
            // A year and a half covers every month day that exists; no chosen day ends the search.
            for (i in 1..550) {
                // Adding one day keeps the wall-clock time, and Calendar rolls over month and year
                // ends. For example, a monthly batch on [31] after January 31 passes through
                // February and stops at March 31.
                next.add(Calendar.DAY_OF_MONTH, 1)
                // Days still in the past are stepped over even if chosen, which is how a late run
                // catches up to the present.
                if (next.timeInMillis > System.currentTimeMillis() && isRunDay(context, repeatMode, days, next)) break
            }
            return next.timeInMillis
        }

        /** Compresses the folder's images (and its inner folders' when asked) into the destination; returns how many were written. */
        fun compressFolder(context: Context, batch: BatchDetailsModel): Int {
            // mkdirs also creates missing parent folders and does nothing when the folder already
            // exists.
            val destination = File(batch.destinationPathLocation).apply { mkdirs() }
            val folder = File(batch.batchFolderPath)
            // With inner folders on, walkTopDown visits the folder and every subfolder except the
            // destination. Its onEnter check returns false there, so nothing under the destination
            // is read, and canonical paths let different spellings of one folder compare equal.
            val files = if (batch.isAlsoGetInnerFoldersPhoto) {
                // The destination may lie inside the folder; its files are the output, not the input.
                folder.walkTopDown().onEnter { it.canonicalPath != destination.canonicalPath }.filter { it.isFile }.toList()
            } else {
                // listFiles gives null for a missing folder or one that is not a directory, which
                // yields an empty list and a count of 0.
                folder.listFiles()?.filter { it.isFile }.orEmpty()
            }
            var count = 0
            // The extension test ignores case, so IMG_1.JPG is taken; hidden files, whose names
            // start with a dot, are left out.
            for (source in files.filter { !it.isHidden && it.extension.lowercase() in imageExtensions }) {
                val bytes = try {
                    compressBytes(source.path, batch)
                } catch (e: Exception) {
                    // An error on one image is only printed, so the rest of the folder is still
                    // processed.
                    e.printStackTrace()
                    null
                }
                // As on the compress screen, an image that cannot meet the target size is skipped.
                if (bytes == null || bytes.isEmpty()) continue
                var output = File(destination, source.name)
                // An existing name is never overwritten: the copy becomes, for example,
                // photo_<millis>.jpg, using the current milliseconds.
                if (output.exists()) {
                    output = File(destination, source.nameWithoutExtension + "_" + System.currentTimeMillis() + "." + source.extension)
                }
                output.writeBytes(bytes)
                // Registers the new file with the media store so that gallery apps list it.
                MediaScannerConnection.scanFile(context, arrayOf(output.path), null, null)
                count++
            }
            return count
        }

        /**
         * Returns the bytes to write, or null when the file cannot be decoded. In size mode, the
         * result comes from the compress screen's target-size helpers.
         */
        private fun compressBytes(path: String, batch: BatchDetailsModel): ByteArray? {
            if (batch.isSizeCompressMode) {
                return if (batch.isAspectRatio) {
                    ImageCompressSettingActivity.compressBytesToTargetSizeWithAspect(path, batch.sizeValue)
                } else {
                    ImageCompressSettingActivity.compressBytesToTargetSizeWithoutAspect(path, batch.sizeValue)
                }
            }
            // Quality mode follows the compress screen: full resolution with the aspect-ratio setting,
            // otherwise decoded at a power-of-two sample so the longest side is at most 1024 pixels.
            val options = BitmapFactory.Options()
            if (!batch.isAspectRatio) {
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val longest = maxOf(options.outHeight, options.outWidth)
                // Worked example: a longest side of 3000 pixels gives ln(1024/3000)/ln(0.5) ≈
                // 1.55, which rounds up to 2, so the sample is 4 and the image decodes at 750. A
                // longest side of exactly 2048 gives sample 2 and 1024.
                options.inSampleSize = if (longest > 1024) 2.0.pow(ceil(ln(1024.0 / longest) / ln(0.5))).toInt() else 1
                options.inJustDecodeBounds = false
            }
            val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
            val outputStream = ByteArrayOutputStream()
            // Output is always JPEG at qualityValue (0 to 100), whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, batch.qualityValue, outputStream)
            return outputStream.toByteArray()
        }
    }
}
