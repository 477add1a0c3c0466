/*
 * Robolectric end-to-end tests for scheduled compression batches. They drive the batch list,
 * folder picker, schedule and preview screens by clicking their views, then check two things: the
 * stored row read through the batch dao, and the WorkManager work found under the tag made from
 * R.string.tag plus the batch id. setUp must run first. It drops the database singleton, empties
 * external storage and installs a test WorkManager whose synchronous executor runs a worker inline
 * once runWork marks its delay met. Screens load on other threads, so helpers poll the main looper
 * until a view appears.
 */
package com.b01t.autophotocompress.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.util.ExtraKeys
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.database.BatchDatabase
import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class ScheduledBatchTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so every use calls getInstance again and picks up the
     * database built after setUp cleared the singleton field.
     */
    private val dao get() = BatchDatabase.getInstance(app).batchDetailsDao()
    /**
     * Also a getter: after initializeTestWorkManager in setUp, getInstance returns that test
     * instance.
     */
    private val wm get() = WorkManager.getInstance(app)
    private val root get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        // The database is a process-wide singleton: each test gets its own.
        BatchDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Removes every file and folder left in external storage, so folder names such as
        // "Holiday" and the folder screen's listing start empty; listFiles gives null when the
        // directory is missing, which skips the loop.
        root.listFiles()?.forEach { it.deleteRecursively() }
        // With SynchronousExecutor, enqueued work runs on the calling thread, but work with an
        // initial delay stays ENQUEUED until the test driver marks that delay met.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /**
     * Polls up to 300 times. Each pass runs whatever background threads posted to the main looper,
     * returns as soon as check holds and otherwise sleeps 20 ms, giving about 6 s of sleeping
     * before the AssertionError.
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** A folder of the given noisy photos, so that compression has something to squeeze. */
    private fun folder(name: String, vararg photos: String) = File(root, name).apply {
        mkdirs()
        photos.forEach { photo ->
            val bitmap = Bitmap.createBitmap(IntArray(400 * 300) { Random.nextInt() or (0xff shl 24) }, 400, 300, Bitmap.Config.ARGB_8888)
            File(this, photo).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    }

    /**
     * Waits until some attached child of the list contains a TextView whose whole text equals
     * text, then returns the first such row. childCount counts only laid-out children, so a row
     * scrolled off screen is never found and the wait times out.
     */
    private fun row(list: RecyclerView, text: String): View {
        idleUntil { (0 until list.childCount).any { list.getChildAt(it).hasText(text) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.hasText(text) }
    }

    /**
     * Depth-first: a TextView (EditText and buttons included) matches on its full text, a
     * ViewGroup matches if any descendant does, and any other view never matches.
     */
    private fun View.hasText(text: String): Boolean =
        if (this is TextView) this.text.toString() == text
        else this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) }

    /**
     * Returns the activity so callers can chain shadowOf(...) to read the activity the click
     * started; the idle runs main-looper work the click posted.
     */
    private fun <T : Activity> click(activity: T, id: Int) = activity.apply {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The schedule screen as the folder screen opens it. */
    private fun scheduleScreen(dir: File, intent: Intent = Intent(app, ScheduleBatchActivity::class.java).putExtra("selectedDirectory", dir.path)) =
        Robolectric.buildActivity(ScheduleBatchActivity::class.java, intent).setup().get()

    /** Saves the screen with a name and returns the new batch id it hands back. */
    private fun save(screen: ScheduleBatchActivity, name: String): Int {
        screen.findViewById<TextView>(R.id.etBatchName).text = name
        click(screen, R.id.tvScheduleCompress)
        // The screen finishes only when its checks pass and the batch is saved, so this fails on
        // any refusal.
        assertTrue(screen.isFinishing)
        // 0 comes back when the result has no "AddedBatchId" extra.
        return shadowOf(screen).resultIntent.getIntExtra("AddedBatchId", 0)
    }

    /**
     * Accepts a gap of under 60000 ms (one minute) either way; the message shows both values.
     */
    private fun assertNear(expected: Long, actual: Long) = assertTrue("$expected ~ $actual", kotlin.math.abs(expected - actual) < 60_000)

    /**
     * Blocks on the future; for id 3 the tag is the R.string.tag text followed by "3".
     */
    private fun works(id: Int) = wm.getWorkInfosByTag(app.getString(R.string.tag) + id).get()

    private fun runWork(id: Int) {
        // single fails unless exactly one work for the batch is ENQUEUED, so a stale or doubled
        // schedule shows up here.
        val work = works(id).single { it.state == WorkInfo.State.ENQUEUED }
        // Marking the delay met makes the synchronous executor run the worker before this returns.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
    }

    @Test
    fun dailyBatchIsPickedSavedListedAndRun() {
        val photos = folder("Holiday", "a.jpg", "b.jpg")
        val batches = Robolectric.buildActivity(BatchActivity::class.java, Intent(app, BatchActivity::class.java)).setup().get()
        // The list can only be tested once its loader is hidden.
        idleUntil { batches.findViewById<View>(R.id.pbLoaderForLoading).visibility == View.GONE }

        // Add -> the folder screen: into "Holiday" (its two photos show), then "select folder".
        val toFolders = shadowOf(click(batches, R.id.ivAddBatch)).nextStartedActivityForResult.intent
        val folders = Robolectric.buildActivity(ShowAllSystemFolderActivity::class.java, toFolders).setup().get()
        // Opens the folder; the next wait for its photo row makes sure Holiday's listing has
        // finished before the folder is selected.
        row(folders.findViewById(R.id.rvFolders), "Holiday").performClick()
        row(folders.findViewById(R.id.rvFolders), "a.jpg")
        val toSchedule = shadowOf(click(folders, R.id.tvSelectFolder)).nextStartedActivityForResult.intent
        assertEquals(photos.path, toSchedule.getStringExtra("selectedDirectory"))

        // Daily at quality "low" (50).
        val schedule = scheduleScreen(photos, toSchedule)
        click(schedule, R.id.tvDaily)
        click(schedule, R.id.rbLow)
        val id = save(schedule, "Nightly")
        // Robolectric does not pass results between separately built activities, so each result is
        // handed on by hand: the schedule screen's result goes to the folder screen, which must
        // then finish, and its own result goes to the batch list.
        shadowOf(folders).receiveResult(toSchedule, Activity.RESULT_OK, shadowOf(schedule).resultIntent)
        assertTrue(folders.isFinishing)
        shadowOf(batches).receiveResult(toFolders, Activity.RESULT_OK, shadowOf(folders).resultIntent)
        row(batches.findViewById(R.id.rvShowBatch), "Nightly")

        val saved = dao.getBatchDetails(id)
        // Strings in one list, so a mismatch reports the mode, quality and size-mode flag
        // together.
        assertEquals(listOf("Daily", "50", "false"), listOf(saved.repeatMode, "${saved.qualityValue}", "${saved.isSizeCompressMode}"))
        assertTrue(saved.dateAndTime > System.currentTimeMillis())
        // The one queued work runs at the stored time.
        assertNear(saved.dateAndTime, works(id).single().nextScheduleTimeMillis)

        runWork(id)
        // Sorted by name so the comparison does not depend on directory order.
        val out = File(saved.destinationPathLocation).listFiles()!!.sortedBy { it.name }
        assertEquals(listOf("a.jpg", "b.jpg"), out.map { it.name })
        out.forEach {
            // Each output must be smaller than the source of the same name, yet keep its 400 px
            // width: quality compression alone, no resizing.
            assertTrue(it.length() < File(photos, it.name).length())
            assertEquals(400, BitmapFactory.decodeFile(it.path).width)
        }
        val after = dao.getBatchDetails(id)
        assertTrue(after.lastCompressedTimeStamp > 0)
        // Status 0 means the daily batch stays active after a run; a one-time batch ends with 1.
        assertEquals(0, after.statusOfBatch)
        // The stored time moves by exactly one calendar day through Calendar.add, so 31 January at
        // 22:00 becomes 1 February at 22:00 at the same wall-clock time.
        assertEquals(Calendar.getInstance().apply { timeInMillis = saved.dateAndTime; add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis, after.dateAndTime)
        // The worker leaves a fresh ENQUEUED work for that next time, beside the one that just
        // ran.
        assertNear(after.dateAndTime, works(id).single { it.state == WorkInfo.State.ENQUEUED }.nextScheduleTimeMillis)

        // The notification opens the saved images.
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the Intent inside the notification's PendingIntent.
        val open = shadowOf(notice.contentIntent).savedIntent
        assertEquals(SavedAllImageActivity::class.java.name, open.component!!.className)
        assertTrue(open.getBooleanExtra("isComeFromNotification", false))
    }

    @Test
    fun scheduleScreenRefusesIncompleteBatches() {
        // A folder with no photos is enough here, because every case is refused before anything
        // runs.
        val screen = scheduleScreen(folder("Empty"))
        click(screen, R.id.tvDaily)
        click(screen, R.id.tvScheduleCompress)
        // An empty name is reported as the name field's error, not as a toast.
        assertEquals(app.getString(R.string.please_enter_batch_name), screen.findViewById<TextView>(R.id.etBatchName).error)

        screen.findViewById<TextView>(R.id.etBatchName).text = "Weekly"
        click(screen, R.id.tvWeekly)
        click(screen, R.id.tvScheduleCompress)
        assertEquals(app.getString(R.string.please_select_week_day), ShadowToast.getTextOfLatestToast())

        click(screen, R.id.tvMonthly)
        val days = ShadowDialog.getLatestDialog() as AlertDialog
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.please_select_day_of_month), ShadowToast.getTextOfLatestToast())
        // Confirming with no day picked shows a toast but leaves the day dialog open.
        assertTrue(days.isShowing)
        days.dismiss()

        // A one-time batch whose time has passed, opened for edit from its preview.
        val past = BatchDetailsModel(5, "Old", "Old", root.path, false, System.currentTimeMillis() - 60_000, false, 500, 80, true,
            root.path, 0, "Custom", "[]", 0L)
        val edit = scheduleScreen(File(past.batchFolderPath), Intent(app, ScheduleBatchActivity::class.java)
            .putExtra(ExtraKeys.getEditBatchKey(), true).putExtra("jsonPreviewBatchDetailModel", Gson().toJson(past)))
        click(edit, R.id.tvScheduleCompress)
        assertEquals(app.getString(R.string.please_select_upcoming_time), ShadowToast.getTextOfLatestToast())
        // Neither screen finished, so no refused batch was saved.
        assertTrue(!edit.isFinishing && !screen.isFinishing)
    }

    @Test
    fun weeklyBatchRunsNextOnAChosenDay() {
        // Calendar days run 1 = Sunday to 7 = Saturday. A day three days ahead is never today or
        // tomorrow, which the run below relies on.
        val chosen = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.get(Calendar.DAY_OF_WEEK)
        val screen = scheduleScreen(folder("Week", "w.jpg"))
        click(screen, R.id.tvWeekly)
        // The chips run Mon..Sun (Calendar days 2..7, 1).
        val chips = screen.findViewById<RecyclerView>(R.id.rvWeekDays)
        // Maps a Calendar day to its chip position: Monday (2) gives (2+5)%7 = 0, Saturday (7)
        // gives 5 and Sunday (1) gives 6.
        chips.findViewHolderForAdapterPosition((chosen + 5) % 7)!!.itemView.performClick()
        val id = save(screen, "Weekly")
        // The chosen week days are stored as a JSON array of Calendar day numbers.
        assertEquals("[$chosen]", dao.getBatchDetails(id).repeatModeArrayJson)

        // The preview (as the list opens it) names the day; its edit re-schedules the batch under the same tag.
        val preview = Robolectric.buildActivity(PreviewBatchActivity::class.java, Intent(app, PreviewBatchActivity::class.java)
            .putExtra("isComeFromBatchActivity", true).putExtra("jsonBatchDetailModel", Gson().toJson(dao.getBatchDetails(id)))).setup().get()
        // Short day name in the default locale, as the preview and edit screens show it.
        val dayName = java.text.SimpleDateFormat("EEE").format(Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, chosen) }.time)
        assertEquals(dayName, preview.findViewById<TextView>(R.id.tvBatchDate).text.toString())
        val toEdit = shadowOf(click(preview, R.id.tvEditBatch)).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(ScheduleBatchActivity::class.java, toEdit).setup().get()
        assertEquals(dayName, edit.findViewById<TextView>(R.id.tvWeekDays).text.toString())
        click(edit, R.id.tvScheduleCompress)
        // The edit screen reports an edit rather than a new batch id.
        assertTrue(shadowOf(edit).resultIntent.getBooleanExtra("isEditBatch", false))
        // Editing cancels the old work and enqueues a new one under the same tag; sorted() follows
        // WorkInfo.State's declaration order, which puts ENQUEUED before CANCELLED.
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.CANCELLED), works(id).map { it.state }.sorted())

        // Queued for the time of day only (today or tomorrow): that run is not on the chosen day.
        runWork(id)
        val destination = File(dao.getBatchDetails(id).destinationPathLocation)
        // No output, so the worker compressed nothing on a day that was not chosen.
        assertTrue(destination.listFiles().isNullOrEmpty())
        val next = Calendar.getInstance().apply { timeInMillis = dao.getBatchDetails(id).dateAndTime }
        assertEquals(chosen, next.get(Calendar.DAY_OF_WEEK))
        // The next run is in the future and at most a week (604800000 ms) away.
        assertTrue(next.timeInMillis - System.currentTimeMillis() in 1..7 * 24 * 3600_000L)
        assertNear(next.timeInMillis, works(id).single { it.state == WorkInfo.State.ENQUEUED }.nextScheduleTimeMillis)
    }

    // A custom (run once) batch set for tomorrow, saved and then run by its worker.
    private fun customBatchRun(name: String, photo: String): Int {
        val screen = scheduleScreen(folder(name, photo))
        // Opens the date picker; the dialog's positive button applies the date set on it.
        click(screen, R.id.llDate)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val id = save(screen, name)
        runWork(id)
        return id
    }

    @Test
    fun customBatchRunsOnceAndEnds() {
        val id = customBatchRun("Once", "o.png")
        val done = dao.getBatchDetails(id)
        // A one-time batch ends with status 1 once its worker has run.
        assertEquals(1, done.statusOfBatch)
        assertEquals(listOf("o.png"), File(done.destinationPathLocation).list()!!.toList())
        assertTrue(works(id).none { it.state == WorkInfo.State.ENQUEUED })
        // getBatches(0, 2) leaves out status-1 rows, as BatchDatabaseTest shows, so a finished
        // batch drops out of the list.
        assertTrue(dao.getBatches(0, 2).none { it.batchId == id })
    }

    @Test
    fun deletingABatchCancelsItsWork() {
        // A daily batch over an empty folder, saved without opening the batch list.
        val id = save(scheduleScreen(folder("Gone")).also { click(it, R.id.tvDaily) }, "Gone")
        val batches = Robolectric.buildActivity(BatchActivity::class.java, Intent(app, BatchActivity::class.java)).setup().get()
        // The delete icon asks for confirmation first; the batch is removed only after the
        // dialog's positive button.
        row(batches.findViewById(R.id.rvShowBatch), "Gone").findViewById<View>(R.id.ivDeleteBatch).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, dao.getBatchDetails(id))
        // The batch's only work is kept but marked CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, works(id).single().state)
        assertEquals(0, batches.findViewById<RecyclerView>(R.id.rvShowBatch).adapter!!.itemCount)
        // An empty list shows the empty view.
        assertEquals(View.VISIBLE, batches.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun aBatchThatHasRunCanBeRescheduled() {
        val id = customBatchRun("Again", "g.jpg")
        val edit = scheduleScreen(root, Intent(app, ScheduleBatchActivity::class.java)
            .putExtra(ExtraKeys.getEditBatchKey(), true).putExtra("jsonPreviewBatchDetailModel", Gson().toJson(dao.getBatchDetails(id))))
        // For a batch that has already run, the save button reads as reschedule.
        assertEquals(app.getString(R.string.reschedule_batch), edit.findViewById<TextView>(R.id.tvScheduleCompress).text.toString())
        click(edit, R.id.tvScheduleCompress)
        assertTrue(edit.isFinishing)
        // Rescheduling makes the finished batch active again (status 0) with exactly one queued
        // work.
        assertEquals(0, dao.getBatchDetails(id).statusOfBatch)
        assertEquals(1, works(id).count { it.state == WorkInfo.State.ENQUEUED })
    }

    @Test
    fun backWhileAFolderIsStillListingShowsOnlyTheFolderBackedInto() {
        // 1500 empty sub-folders make Big's listing slow, so the back press below lands while it
        // is still running.
        val big = File(root, "Big").apply { repeat(1500) { File(this, "d$it").mkdirs() } }
        val folders = Robolectric.buildActivity(ShowAllSystemFolderActivity::class.java, Intent(app, ShowAllSystemFolderActivity::class.java)).setup().get()
        val list = folders.findViewById<RecyclerView>(R.id.rvFolders)
        row(list, big.name).performClick()
        folders.findViewById<View>(R.id.ivBackAerrow).performClick()
        Thread.sleep(1500) // the listing of Big has long ended
        // Waits until the root listing the back press started is fully shown: sorting available,
        // progress hidden.
        idleUntil { folders.findViewById<View>(R.id.ivSorting).visibility == View.VISIBLE && folders.findViewById<View>(R.id.progressLayout).visibility == View.GONE }
        // Big's late listing has neither replaced nor added to the root list, which holds only
        // Big.
        assertEquals(1, list.adapter!!.itemCount)
        row(list, big.name)
    }
}
