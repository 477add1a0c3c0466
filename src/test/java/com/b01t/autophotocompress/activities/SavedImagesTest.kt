/*
 * Covers SavedAllImageActivity, which lists the compressed, resize and crop folders in three tabs,
 * each a SavedImagesFragment. The images are real PNG bytes with set modification times, so the
 * order is fixed. The screen loads off the main thread and hides llProgress when done, and helpers
 * wait for that by polling. Tapping a row starts SavedPreviewImageActivity for a result and
 * publishes the tab's list through ExtraKeys.getMediaList(), so titles() reads the displayed order
 * from there. Other tests cover sorting, deleting, renaming from the preview, rotation, and rows
 * that stay listed while a delete runs.
 */
package com.b01t.autophotocompress.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.savedimages.SavedImagesFragment
import app.util.ExtraKeys
import com.b01t.autophotocompress.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SavedImagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One shared timestamp keeps the relative ages exact: minutesAgo 10 sets a time 600000 ms
     * before now.
     */
    private val now = System.currentTimeMillis()

    private fun idleUntil(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** A real PNG of side px in dir, modified minutesAgo minutes ago. */
    private fun image(dir: String, name: String, minutesAgo: Int, px: Int = 8) = File(dir, name).apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setLastModified(now - minutesAgo * 60_000L)
    }

    private fun open() = openController().get()

    private fun openController(): ActivityController<SavedAllImageActivity> {
        val controller = Robolectric.buildActivity(SavedAllImageActivity::class.java, Intent(app, SavedAllImageActivity::class.java)).setup()
        // Loading is done when the progress view is gone and the first tab has bound at least one
        // row.
        idleUntil { controller.get().findViewById<View>(R.id.llProgress).visibility == View.GONE && list(controller.get(), 0).childCount > 0 }
        return controller
    }

    private fun list(act: SavedAllImageActivity, tab: Int): RecyclerView =
        (act.supportFragmentManager.findFragmentByTag("f$tab") as? SavedImagesFragment)?.binding?.rvSavedImages
            ?: RecyclerView(app)

    private fun selectTab(act: SavedAllImageActivity, tab: Int) {
        act.findViewById<TabLayout>(R.id.tabLayoutGetImages).getTabAt(tab)!!.select()
        idleUntil { list(act, tab).childCount > 0 }
    }

    private fun row(act: SavedAllImageActivity, tab: Int, pos: Int): View {
        // Idling lets pending layout bind view holders; an unbound row gives null, and !! fails
        // the test.
        shadowOf(Looper.getMainLooper()).idle()
        return list(act, tab).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps the tab's first row: the preview gets the tab's list, in the order the tab shows it. */
    private fun tapFirst(act: SavedAllImageActivity, tab: Int): Intent {
        row(act, tab, 0).performClick()
        // The preview is started for a result; the request intent is kept so that a result can be
        // fed back later.
        return shadowOf(act).nextStartedActivityForResult.intent
    }

    /**
     * The intent itself is ignored; the order comes from the list the tap published.
     */
    private fun titles(act: SavedAllImageActivity, tab: Int) = tapFirst(act, tab).let { ExtraKeys.getMediaList().map { it.title } }

    private fun click(act: Activity, id: Int) {
        act.findViewById<View>(id).performClick()
        idleUntil { act.findViewById<View>(R.id.llProgress)?.visibility != View.VISIBLE }
    }

    private fun sortBy(act: SavedAllImageActivity, position: Int) {
        act.findViewById<View>(R.id.ivFilter).performClick()
        // The filter opens a popup whose ListView holds the sort keys; the tests use position 1
        // for name and 2 for size.
        val options = shadowOf(app).latestPopupWindow.contentView as ListView
        options.performItemClick(null, position, position.toLong())
        idleUntil { act.findViewById<View>(R.id.llProgress).visibility == View.GONE }
    }

    @Test
    fun threeFoldersShowInTheirTabsNewestFirstAndSelectedImagesAreDeleted() {
        // The ages set the expected newest-first order: c3 (10 minutes), c2 (20), c1 (30).
        val c = listOf(image(ExtraKeys.compressedPath(), "c1.jpg", 30), image(ExtraKeys.compressedPath(), "c2.jpg", 20),
            image(ExtraKeys.compressedPath(), "c3.jpg", 10))
        image(ExtraKeys.resizePath(), "r1.jpg", 50); image(ExtraKeys.resizePath(), "r2.jpg", 5)
        image(ExtraKeys.cropPath(), "k1.jpg", 1)
        val act = open()

        assertEquals(listOf("c3.jpg", "c2.jpg", "c1.jpg"), titles(act, 0))
        selectTab(act, 1)
        assertEquals(listOf("r2.jpg", "r1.jpg"), titles(act, 1))
        selectTab(act, 2)
        assertEquals(listOf("k1.jpg"), titles(act, 2))

        // back on the compressed tab: long press c3 starts selection, a tap adds c1, delete and confirm
        selectTab(act, 0)
        // Long pressing row 0 (c3) starts selection, and tapping row 2 (c1) adds it, leaving c2
        // unselected.
        row(act, 0, 0).performLongClick()
        row(act, 0, 2).performClick()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.ivDeleteImage).visibility)
        act.findViewById<View>(R.id.ivDeleteImage).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion finishes asynchronously, so the test waits for the single remaining item.
        idleUntil { list(act, 0).adapter!!.itemCount == 1 }
        assertFalse(c[0].exists() || c[2].exists())
        assertTrue(c[1].exists())
        assertEquals(listOf("c2.jpg"), titles(act, 0))
    }

    @Test
    fun sortByNameAndBySizeInBothOrders() {
        val dir = ExtraKeys.compressedPath()
        // Sides of 40, 8 and 20 px give three different PNG lengths, which the next check
        // confirms, so the size order has no ties.
        val files = listOf(image(dir, "b.jpg", 3, 40), image(dir, "A.jpg", 2, 8), image(dir, "c.jpg", 1, 20))
        val bySize = files.sortedBy { it.length() }.map { it.name }
        assertEquals(3, files.map { it.length() }.distinct().size)
        val act = open()

        sortBy(act, 1) // name, ascending by default, case ignored
        assertEquals(listOf("A.jpg", "b.jpg", "c.jpg"), titles(act, 0))
        // ivSorting flips the direction of the current key.
        click(act, R.id.ivSorting)
        assertEquals(listOf("c.jpg", "b.jpg", "A.jpg"), titles(act, 0))
        // Switching the key keeps the current direction, here descending.
        sortBy(act, 2) // size, still descending
        assertEquals(bySize.reversed(), titles(act, 0))
        click(act, R.id.ivSorting)
        assertEquals(bySize, titles(act, 0))
    }

    /** Opens the preview as the tab's tap does and asks to rename its first image; returns the dialog's name field and error. */
    private fun renameDialog(preview: Activity): Pair<EditText, TextView> {
        // The preview builds its pages later, so the button may not exist right after setup.
        idleUntil { preview.findViewById<View>(R.id.renameButton) != null }
        preview.findViewById<View>(R.id.renameButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<EditText>(R.id.etName)!! to dialog.findViewById<TextView>(R.id.tvError)!!
    }

    private fun confirm(name: EditText, text: String) {
        name.setText(text)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun renameRefusesEmptyExistingAndInvalidNamesAndTheTabShowsARenameAfterBack() {
        val dir = ExtraKeys.compressedPath()
        val old = image(dir, "old.jpg", 1)
        image(dir, "other.jpg", 2)
        val act = open()
        val request = tapFirst(act, 0)
        val preview = Robolectric.buildActivity(SavedPreviewImageActivity::class.java, request).setup().get()
        val (name, error) = renameDialog(preview)

        // Each refused name leaves the dialog open and the old file in place.
        for ((typed, message) in listOf("  " to R.string.please_enter_name, "other" to R.string.already_exit,
                "a:b" to R.string.image_names_can_t_contain_the_following_characters)) {
            confirm(name, typed)
            assertEquals(preview.getString(message), error.text.toString())
            assertTrue(old.exists())
        }

        // The extension is kept: "new" renames old.jpg to new.jpg.
        confirm(name, "new")
        assertFalse(old.exists())
        assertTrue(File(dir, "new.jpg").exists())
        preview.onBackPressed()
        // The test hands the preview's result to the list screen itself, which then reloads.
        shadowOf(act).receiveResult(request, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        idleUntil { act.findViewById<View>(R.id.llProgress).visibility == View.GONE }
        assertEquals(setOf("new.jpg", "other.jpg"), titles(act, 0).toSet())
    }

    @Test
    fun turningThePhoneKeepsTheScreenAndItsPreviewWithTheirImages() {
        image(ExtraKeys.compressedPath(), "a.jpg", 2); image(ExtraKeys.compressedPath(), "b.jpg", 1)
        val screen = openController()
        val preview = Robolectric.buildActivity(SavedPreviewImageActivity::class.java, tapFirst(screen.get(), 0)).setup()

        // Landscape qualifiers together with configurationChange recreate both screens, and each
        // must still hold both images.
        RuntimeEnvironment.setQualifiers("+land")
        screen.configurationChange()
        preview.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, list(screen.get(), 0).adapter!!.itemCount)
        assertEquals(2, preview.get().findViewById<ViewPager2>(R.id.vpPreviewImage).adapter!!.itemCount)
    }

    @Test
    fun aRenameThatFailsSaysSoAndBackReportsNoRename() {
        val old = image(ExtraKeys.compressedPath(), "old.jpg", 1)
        val preview = Robolectric.buildActivity(SavedPreviewImageActivity::class.java, tapFirst(open(), 0)).setup().get()
        val (name, error) = renameDialog(preview)
        old.delete() // gone meanwhile, e.g. deleted in another app: the rename cannot be done
        confirm(name, "new")
        assertEquals(preview.getString(R.string.unexpected_error), error.text.toString())
        preview.onBackPressed()
        // A missing result intent and a false isRenameFile both mean that no rename is reported.
        assertFalse(shadowOf(preview).resultIntent?.getBooleanExtra("isRenameFile", false) ?: false)
    }

    @Test
    fun rowsBeingDeletedStayListedUntilTheScreenTakesTheResult() {
        val dir = ExtraKeys.compressedPath()
        val files = listOf(image(dir, "a.jpg", 3), image(dir, "b.jpg", 2), image(dir, "c.jpg", 1))
        val act = open()
        row(act, 0, 0).performLongClick()
        row(act, 0, 1).performClick()
        act.findViewById<View>(R.id.ivDeleteImage).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test steps one task at a time only until progress shows, so the reload's result has
        // not yet reached the rows.
        while (act.findViewById<View>(R.id.llProgress).visibility != View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask()
        // The files go on a worker thread; the list the rows are bound from changes only on the main thread.
        repeat(250) { if (files[1].exists() || files[2].exists()) Thread.sleep(20) }
        // The extra pause gives the worker time to post its result, which must not reach the rows
        // until the main looper runs.
        Thread.sleep(200)
        assertFalse(files[1].exists() || files[2].exists())
        // The rows still come from the old list, since the main looper has not been idled.
        assertEquals(3, list(act, 0).adapter!!.itemCount)
        // Idling delivers the reload, leaving one row.
        idleUntil { list(act, 0).adapter!!.itemCount == 1 }
    }
}
