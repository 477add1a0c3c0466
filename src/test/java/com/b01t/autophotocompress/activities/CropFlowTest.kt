/*
 * Drives the crop feature through Robolectric. CropImageActivity is started with a source path,
 * and the test waits on the main looper until its done button appears. It then drags a crop frame
 * over the rendered photo and checks the saved file under ExtraKeys.cropPath() and the
 * CroppedResultActivity that shows it. Other tests cover the rename dialog on the result screen,
 * sources whose names lack a listed extension, and a save that fails because a plain file sits
 * where the crop folder goes. Work done off the main thread is awaited by polling rather than by
 * one fixed wait.
 */
package com.b01t.autophotocompress.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.ExtraKeys
import com.b01t.autophotocompress.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
class CropFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 300 times, sleeping 20 ms between rounds, so background work gets about six
     * seconds to post its result before the test fails with "timed out".
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(300) {
            // Idling before the check runs every task posted so far, so check sees the state those
            // tasks leave.
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun galleryPhotoIsCroppedToTheFrameSavedAndShown() {
        // 400x300 red photo with a blue 200x200 square at (100,50), in a folder outside the emulated storage (as -Dphotos)
        val photo = File(createTempDirectory("photos").toFile(), "Camera/photo.jpg").apply { parentFile!!.mkdirs() }
        // Only the blue square may end up in the crop, so the red background shows whether the
        // frame strayed outside it.
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The square spans x 100 to 300 and y 50 to 250, exactly 200x200, which is the size the
        // saved crop must have.
        Canvas(bitmap).drawRect(100f, 50f, 300f, 250f, Paint().apply { color = Color.BLUE })
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }

        val intent = Intent(app, CropImageActivity::class.java).putExtra("previewSelectedToSetting", "CROP").putExtra("pathForCrop", photo.path)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().get()
        val done = crop.findViewById<View>(R.id.tvNext)
        idleUntil { done.visibility == View.VISIBLE }

        // The fragment's root view takes the touches, and its size after layout sets the scale
        // used below.
        val image = crop.supportFragmentManager.findFragmentByTag("UCropFragment")!!.requireView()
        // The photo is fitted inside the view with its aspect ratio kept, so the scale is the
        // smaller ratio; a 1080x600 view gives min(2.7, 2.0) = 2.0.
        val s = min(image.width / 400f, image.height / 300f)
        // Maps a photo pixel to view coordinates by adding half the unused space on each axis and
        // then scaling; in the 1080x600 example, photo point (100,50) lands at ((1080-800)/2 +
        // 200, 0 + 100) = (340, 100).
        fun touch(action: Int, x: Int, y: Int) = image.dispatchTouchEvent(
            MotionEvent.obtain(0, 0, action, (image.width - 400 * s) / 2 + x * s, (image.height - 300 * s) / 2 + y * s, 0))
        // Down on the square's top-left corner and up on its bottom-right drags the frame over
        // exactly the blue square.
        touch(MotionEvent.ACTION_DOWN, 100, 50)
        touch(MotionEvent.ACTION_UP, 300, 250)
        done.performClick()

        var next: Intent? = null
        // nextStartedActivity consumes the intent when read, so the first non-null one is kept in
        // next instead of being read again.
        idleUntil { shadowOf(crop).nextStartedActivity?.also { next = it } != null }
        // The saved copy keeps the source's file name.
        val saved = File(ExtraKeys.cropPath(), "photo.jpg")
        assertEquals(saved.path, next!!.getStringExtra("croppedImage"))
        // inJustDecodeBounds reads only the header, giving type and size without decoding any
        // pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        assertEquals(listOf("image/jpeg", 200, 200), listOf(bounds.outMimeType, bounds.outWidth, bounds.outHeight))
        val cropped = BitmapFactory.decodeFile(saved.path)
        // Pixels three in from opposite corners must be blue; a frame a few photo pixels off would
        // pull red into one of them. The thresholds allow for JPEG noise.
        assertTrue(listOf(cropped.getPixel(3, 3), cropped.getPixel(196, 196)).all { Color.blue(it) > 200 && Color.red(it) < 60 })

        val result = Robolectric.buildActivity(CroppedResultActivity::class.java, next).setup().get()
        assertEquals(saved.path, text(result, R.id.tvFolderPath))
    }

    @Test
    fun renameRefusesEmptyTakenAndInvalidNamesThenMovesTheFile() {
        // The result screen works on files in the crop folder; taken.jpeg exists beforehand so
        // that a clashing name can be tried.
        val dir = File(ExtraKeys.cropPath()).apply { mkdirs() }
        val image = File(dir, "crop.jpeg").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val taken = File(dir, "taken.jpeg").apply { writeText("x") }
        val intent = Intent(app, CroppedResultActivity::class.java).putExtra("croppedImage", image.path)
        val result = Robolectric.buildActivity(CroppedResultActivity::class.java, intent).setup().get()

        result.findViewById<View>(R.id.ivRename).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Types the name and taps the positive button; on a refusal the dialog stays open and its
        // error text is returned.
        fun rename(name: String): String {
            dialog.findViewById<EditText>(R.id.etName)!!.setText(name)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return dialog.findViewById<TextView>(R.id.tvError)!!.text.toString()
        }
        assertEquals(app.getString(R.string.please_enter_name), rename("  "))
        assertEquals(app.getString(R.string.already_exit), rename("taken"))
        // A trailing space still clashes with taken.jpeg, so the entered name must be trimmed
        // before it is checked.
        assertEquals(app.getString(R.string.already_exit), rename("taken "))
        assertEquals(app.getString(R.string.image_names_can_t_contain_the_following_characters), rename("a:b"))
        // No refused attempt closed the dialog, moved the image or overwrote the existing file.
        assertTrue(dialog.isShowing && image.exists() && taken.readText() == "x")

        // The original extension is kept: "holiday" turns crop.jpeg into holiday.jpeg.
        rename("holiday")
        val moved = File(dir, "holiday.jpeg")
        assertFalse(dialog.isShowing || image.exists())
        assertTrue(moved.exists())
        assertEquals(moved.path, text(result, R.id.tvFolderPath))
    }

    /**
     * Builds the same intent the first test uses, for any source file.
     */
    private fun openCrop(file: File) = Robolectric.buildActivity(CropImageActivity::class.java,
        Intent(app, CropImageActivity::class.java).putExtra("previewSelectedToSetting", "CROP").putExtra("pathForCrop", file.path)).setup().get()

    @Test
    fun sourcesWithoutAListedExtensionOpenOrSayTheyCannotBeRead() {
        val dir = createTempDirectory("photos").toFile()
        // The .tif file holds text, so it cannot be decoded.
        val unreadable = openCrop(File(dir, "scan.tif").apply { writeText("not an image") })
        idleUntil { ShadowToast.getLatestToast() != null }
        // After the failure toast, the done button is still shown.
        assertEquals(View.VISIBLE, unreadable.findViewById<View>(R.id.tvNext).visibility)

        // a photo saved with no extension is cropped from a JPEG written beside it
        val shot = File(dir, "shot").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val crop = openCrop(shot)
        idleUntil { crop.findViewById<View>(R.id.tvNext).visibility == View.VISIBLE }
        // The JPEG copy is named by appending ".jpg" to the source name.
        assertTrue(File(dir, "shot.jpg").exists())
    }

    @Test
    fun aCropThatCannotBeSavedSaysSoAndGivesDoneBack() {
        File(ExtraKeys.cropPath()).apply { parentFile!!.mkdirs(); writeText("") } // a file where the folder goes: no copy can be written
        val photo = File(createTempDirectory("photos").toFile(), "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val crop = openCrop(photo)
        val done = crop.findViewById<View>(R.id.tvNext)
        // Done appears once the photo has loaded; after the click it is hidden while saving and
        // must come back when the save fails.
        idleUntil { done.visibility == View.VISIBLE }
        done.performClick()
        idleUntil { done.visibility == View.VISIBLE }
        // Exactly one toast reports the failure, and no result screen is started.
        assertTrue(ShadowToast.shownToastCount() == 1 && shadowOf(crop).nextStartedActivity == null)
    }
}
