/*
 * Runs the compression flow end to end under Robolectric over photo files written into the app
 * cache. The gallery lists them through MediaStoreStandIn, the picks go to the selected-images
 * preview, then to the settings screen, and compressing starts the results preview with the output
 * list as JSON. Helpers make noise JPEGs, pump the main looper until a condition holds, tap grid
 * cells, and read the grid adapter's private list by reflection. The tests cover quality and size
 * modes, the 20-photo limit, sorting, rename checks, PNG output, skipping unreadable files and row
 * recycling.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.util.ExtraKeys
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.b01t.autophotocompress.standin.MediaStoreStandIn
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class CompressFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every test writes its files under this folder. The media provider registered in gallery() is
     * built over it, and sub-folder names become album names.
     */
    private val photos = File(app.cacheDir, "photos")

    /** A JPEG of noise (quality 100), so that a lower quality makes it clearly smaller. */
    private fun photo(path: String, width: Int = 300, height: Int = 200): File {
        // Seeding from the path makes each file's noise the same on every run, so sizes and sort
        // orders stay fixed.
        val random = Random(path.hashCode().toLong())
        // OR-ing 0xff shl 24 makes every pixel opaque. With a random colour per pixel, JPEG has
        // little to squeeze at quality 100, so a lower quality shrinks the file clearly.
        val pixels = IntArray(width * height) { random.nextInt() or (0xff shl 24) }
        val file = File(photos, path).apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s in all. Each round idles the main looper
     * so results posted from other threads land before done is checked, and the sleep gives that
     * work time to finish.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun gallery(): GalleryActivity {
        // The provider is registered under the media authority before the activity starts, so its
        // first query already sees the files under photos.
        ShadowContentResolver.registerProviderInternal("media", MediaStoreStandIn(photos))
        val intent = Intent(app, GalleryActivity::class.java).putExtra("mainScreenToGallery", "COMPRESS")
        val screen = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        // The gallery hides progressContainer when loading ends, which signals that the grid now
        // holds the files.
        idleUntil { screen.findViewById<View>(R.id.progressContainer).visibility == View.GONE }
        return screen
    }

    private fun tapCell(screen: GalleryActivity, position: Int) {
        val grid = screen.findViewById<RecyclerView>(R.id.rvImages)
        // Scrolling and idling first ensures a holder is bound at that position, since
        // findViewHolderForAdapterPosition returns null for rows off screen.
        grid.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun gridNames(screen: GalleryActivity): List<String> {
        val adapter = screen.findViewById<RecyclerView>(R.id.rvImages).adapter!!
        // Reads the adapter's private mediaList by reflection, so renaming that field breaks this
        // helper with NoSuchFieldException.
        val list = adapter.javaClass.getDeclaredField("mediaList").apply { isAccessible = true }.get(adapter) as List<MediaModel>
        return list.map { it.title }
    }

    /** Taps compress on the settings screen after [set]; returns the compressed list that the preview is opened with. */
    private fun compress(intent: Intent, set: (ImageCompressSettingActivity) -> Unit): List<MediaModel> {
        val screen = Robolectric.buildActivity(ImageCompressSettingActivity::class.java, intent).setup().get()
        set(screen)
        screen.findViewById<View>(R.id.tvCompressImages).performClick()
        var next: Intent? = null
        // The also block keeps the intent, because reading nextStartedActivity removes it from the
        // queue.
        idleUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals(PreviewCompressedImageActivity::class.java.name, next!!.component!!.className)
        // The results preview receives the compressed list as JSON under resultedImages; the
        // TypeToken keeps the element type for Gson.
        return Gson().fromJson(next!!.getStringExtra("resultedImages"), object : TypeToken<List<MediaModel>>() {}.type)
    }

    /**
     * Builds the settings intent the way the selected-images preview would, creating each
     * MediaModel from the file's path, last-modified time in seconds, name and length.
     */
    private fun settingsIntent(vararg files: File) = Intent(app, ImageCompressSettingActivity::class.java)
        .putExtra("previewSelectedToSetting", "COMPRESS")
        .putExtra("sendSelectedImagesToCompress", Gson().toJson(files.map { MediaModel(it.path, it.lastModified() / 1000, it.name, it.length()) }))

    @Test
    fun twoPhotosChosenInTheGalleryAreCompressedAtQuality50IntoSmallerJpegs() {
        photo("Camera/a.jpg"); photo("Trips/b.jpg"); photo("Trips/c.jpg")
        val galleryScreen = gallery()
        // Positions 0 and 2 pick two of the three photos; which files they are depends on the
        // grid's default order.
        tapCell(galleryScreen, 0); tapCell(galleryScreen, 2)
        galleryScreen.findViewById<View>(R.id.tvDone).performClick()
        val toPreview = shadowOf(galleryScreen).nextStartedActivity

        val preview = Robolectric.buildActivity(PreviewSelectedImageActivity::class.java, toPreview).setup().get()
        assertEquals(3, preview.findViewById<RecyclerView>(R.id.rvSelectedImages).adapter!!.itemCount) // two and the add slot
        preview.findViewById<View>(R.id.tvNext).performClick()
        val toSettings = shadowOf(preview).nextStartedActivity

        val results = compress(toSettings) { it.findViewById<View>(R.id.rbLow).performClick() }

        // The compressed folder must hold exactly the returned files, so no output is missing and
        // none is left over.
        val written = File(ExtraKeys.compressedPath()).listFiles()!!.map { it.path }.sorted()
        assertEquals(results.map { it.path }.sorted(), written)
        assertEquals(2, written.size)
        for (result in results) {
            val bytes = File(result.path).readBytes()
            // FF D8 is the JPEG start-of-image marker.
            assertTrue(bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()) // JPEG
            // beforeSize is the original length, so each output must be strictly smaller.
            assertTrue(bytes.size < result.beforeSize)
            assertNotNull(BitmapFactory.decodeFile(result.path))
        }
    }

    @Test
    fun sizeModeStepsQualityDownToMeetTheTargetOrWritesNothing() {
        val big = photo("Camera/big.jpg", 600, 600)
        // A 600 by 600 noise JPEG is over 200 KB, so the 200 KB target forces the quality below
        // 100.
        assertTrue(big.length() > 200 * 1024)
        val met = compress(settingsIntent(big)) { screen ->
            screen.findViewById<View>(R.id.tvSizeCompressMode).performClick()
            screen.findViewById<View>(R.id.rbSmall).performClick() // 200 kb
        }
        assertEquals(1, met.size)
        // The range 1..200*1024 also rejects an empty output file.
        assertTrue(File(met[0].path).length() in 1..200 * 1024)
        assertNotNull(BitmapFactory.decodeFile(met[0].path))

        val unmet = compress(settingsIntent(big)) { screen ->
            screen.findViewById<View>(R.id.tvSizeCompressMode).performClick()
            screen.findViewById<SeekBar>(R.id.bbSizeSeekbar).progress = 1
            screen.findViewById<View>(R.id.rbCustomSize).performClick() // 1 kb: not even quality 0 gets there
        }
        // When no quality meets the target, the run returns nothing and writes nothing, so the
        // folder still holds only the first run's single file.
        assertEquals(0, unmet.size)
        assertEquals(1, File(ExtraKeys.compressedPath()).listFiles()!!.size)
    }

    @Test
    fun theTwentyFirstPhotoIsRefused() {
        // Twenty-one tiny photos in one album. The 21st tap must be refused with a toast, and the
        // done label must stay at 20.
        repeat(21) { photo("Camera/p$it.jpg", 40, 40) }
        val screen = gallery()
        repeat(21) { tapCell(screen, it) }
        assertEquals(app.getString(R.string.you_cant_select_more_than_20), ShadowToast.getTextOfLatestToast())
        // The done label is the add string followed by the count in brackets, for example add(20).
        assertEquals(app.getString(R.string.add) + "(20)", screen.findViewById<TextView>(R.id.tvDone).text.toString())
    }

    @Test
    fun sortsByNameAndBySizeBothWays() {
        // Byte size grows with pixel count in these noise files, so by size A (30 px) is smallest,
        // c (60) is in the middle and b (90) is largest.
        photo("Camera/b.jpg", 90, 90); photo("Camera/A.jpg", 30, 30); photo("Camera/c.jpg", 60, 60)
        val screen = gallery()
        fun choose(filter: Int) {
            screen.findViewById<View>(R.id.ivFilter).performClick()
            // The filter menu is a popup whose content is a ListView. performItemClick with index
            // 1 or 2 selects the sort that the assertions below check.
            val list = shadowOf(app).latestPopupWindow.contentView as ListView
            list.performItemClick(null, filter, filter.toLong())
            idleUntil { screen.findViewById<View>(R.id.progressContainer).visibility == View.GONE }
        }
        fun toggle() {
            screen.findViewById<View>(R.id.ivSorting).performClick()
            idleUntil { screen.findViewById<View>(R.id.progressContainer).visibility == View.GONE }
        }
        choose(1)
        // Filter 1 starts in descending name order; tapping ivSorting flips the direction and
        // reloads, hence the wait on the progress view.
        assertEquals(listOf("c.jpg", "b.jpg", "A.jpg"), gridNames(screen))
        toggle()
        assertEquals(listOf("A.jpg", "b.jpg", "c.jpg"), gridNames(screen))
        choose(2)
        // Filter 2 starts in ascending size order, 30, 60 then 90 px, and the toggle reverses it.
        assertEquals(listOf("A.jpg", "c.jpg", "b.jpg"), gridNames(screen))
        toggle()
        assertEquals(listOf("b.jpg", "c.jpg", "A.jpg"), gridNames(screen))
    }

    @Test
    fun renameRefusesAnEmptyNameAnExistingNameAndInvalidCharacters() {
        val shot = photo("Out/img_1.jpg")
        photo("Out/taken.jpg")
        val intent = Intent(app, SingleImagePreviewActivity::class.java).putExtra("positionForPreviewImage", 0)
            .putExtra("sendListForSinglePreview", Gson().toJson(listOf(MediaModel(shot.path, 0, shot.name, shot.length()))))
        val screen = Robolectric.buildActivity(SingleImagePreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.renameButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun rename(name: String): String {
            // The dialog stays open after each error, so every attempt reuses the same fields.
            dialog.findViewById<TextView>(R.id.etName)!!.text = name
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            return dialog.findViewById<TextView>(R.id.tvError)!!.text.toString()
        }
        // A name of only spaces counts as empty.
        assertEquals(app.getString(R.string.please_enter_name), rename(" "))
        // taken.jpg already exists beside the shot, so the name taken is refused.
        assertEquals(app.getString(R.string.already_exit), rename("taken"))
        assertEquals(app.getString(R.string.image_names_can_t_contain_the_following_characters), rename("a:b"))
        // Every rejection leaves the dialog showing and the original file in place.
        assertTrue(dialog.isShowing && shot.exists())
    }

    @Test
    fun pngIsWrittenAsPngAndARepeatRunReportsOnlyItsOwnSizes() {
        val controller = Robolectric.buildActivity(ImageCompressSettingActivity::class.java, settingsIntent(photo("Camera/a.jpg"))).setup()
        val screen = controller.get()
        screen.findViewById<View>(R.id.tvPhotoFormat).performClick()
        (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, 2, 2) // PNG
        // Compresses twice on one screen, pausing and resuming in between as when returning from
        // the preview, and keeps both start intents.
        val runs = List(2) {
            screen.findViewById<View>(R.id.tvCompressImages).performClick()
            var next: Intent? = null
            idleUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
            controller.pause().resume() // back from the preview
            next!!
        }
        val written = Gson().fromJson<List<MediaModel>>(runs[1].getStringExtra("resultedImages"), object : TypeToken<List<MediaModel>>() {}.type)
        assertEquals(0x89.toByte(), File(written.single().path).readBytes()[0]) // PNG signature
        // Equal totalSizeBefore values show that the second run did not add the first run's sizes
        // to its own.
        assertEquals(runs[0].getStringExtra("totalSizeBefore"), runs[1].getStringExtra("totalSizeBefore"))
    }

    @Test
    fun anUnreadableImageIsSkippedAndTheOthersStillReachThePreview() {
        // A text file with a jpg name cannot be decoded, and the run must go on to the next file.
        val broken = File(photos, "Camera/broken.jpg").apply { parentFile!!.mkdirs(); writeText("not an image") }
        val results = compress(settingsIntent(broken, photo("Camera/good.jpg"))) { screen ->
            screen.findViewById<View>(R.id.tvSizeCompressMode).performClick()
            // Size mode with the maintain-ratio switch toggled takes the other code path, and the
            // broken file must be skipped there too.
            screen.findViewById<View>(R.id.swMainTainRatio).performClick()
        }
        assertEquals(listOf("good.jpg"), results.map { it.title })
    }

    @Test
    fun rowsScrolledBackIntoViewKeepTheirSizeAndRemoveButton() {
        // Ten albums with one tiny photo each give enough rows for the album list to scroll and
        // recycle them.
        repeat(10) { photo("Album$it/p.jpg", 20, 20) }
        val screen = gallery()
        screen.findViewById<View>(R.id.tvAlbums).performClick()
        val folders = screen.findViewById<RecyclerView>(R.id.rvFolders)
        // Twenty small scroll steps with idling between them make rows get recycled and rebound
        // many times.
        fun scroll(list: RecyclerView, dy: Int) = repeat(20) { list.scrollBy(0, dy); shadowOf(Looper.getMainLooper()).idle() }
        scroll(folders, 60)
        for (i in 0 until folders.childCount) {
            val row = folders.getChildAt(i)
            // Position 0 is skipped; every other row in view must still be laid out with a
            // non-zero size after rebinding.
            if (folders.getChildAdapterPosition(row) > 0) assertTrue(row.height > 0 && row.width > 0)
        }

        // Twenty picks fill the strip to the gallery's selection limit before scrolling.
        val picked = (0 until 20).map { photo("Strip/s$it.jpg", 20, 20) }
        val intent = Intent(app, PreviewSelectedImageActivity::class.java)
            .putExtra("sendSelectedImages", Gson().toJson(picked.map { MediaModel(it.path, 0, it.name, it.length()) }))
        val strip = Robolectric.buildActivity(PreviewSelectedImageActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.rvSelectedImages)
        scroll(strip, 60); scroll(strip, -60)
        for (i in 0 until strip.childCount) {
            val cell = strip.getChildAt(i)
            // Only positions below 20 are photos, and each of them must show its remove button
            // again after scrolling back.
            if (strip.getChildAdapterPosition(cell) < 20) assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.ivRemoveImage).visibility)
        }
    }
}
