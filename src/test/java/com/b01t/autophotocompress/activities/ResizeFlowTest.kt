/*
 * Checks the resize screen end to end: photo() writes real JPEGs under external storage and
 * describes them as MediaModel. resize() passes the models to ResizeImageSettingActivity as a Gson
 * JSON list, lets the caller change settings, taps resize and polls until the screen starts the
 * preview. sizeOf() then reads each output's dimensions from ExtraKeys.resizePath() by header
 * only, so the tests compare exact pixel sizes.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.util.ExtraKeys
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResizeFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun photo(name: String, width: Int, height: Int): MediaModel {
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/$name").apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The model carries the path, modification time, name and byte length of the file just
        // written.
        return MediaModel(file.path, file.lastModified(), name, file.length())
    }

    /** Opens the screen as PreviewSelectedImageActivity does (RESIZE), lets [set] choose, taps resize; returns the preview intent. */
    private fun resize(photos: List<MediaModel>, set: (ResizeImageSettingActivity) -> Unit = {}): Intent {
        val intent = Intent(app, ResizeImageSettingActivity::class.java).putExtra("previewSelectedToSetting", "RESIZE")
            .putExtra("sendSelectedImagesToCompress", Gson().toJson(photos))
        val screen = Robolectric.buildActivity(ResizeImageSettingActivity::class.java, intent).setup().get()
        set(screen)
        screen.findViewById<TextView>(R.id.tvResizeImages).performClick()
        // Up to 300 rounds of 20 ms; the return inside let leaves resize() with the first started
        // intent.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(screen).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // error() throws IllegalStateException, failing the test if no preview opened within about
        // six seconds.
        error("no preview opened")
    }

    private fun sizeOf(name: String): List<Int> {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Outputs keep their source names, so each is looked up by the photo's own name.
        BitmapFactory.decodeFile(File(ExtraKeys.resizePath(), name).path, bounds)
        return listOf(bounds.outWidth, bounds.outHeight)
    }

    @Test
    fun twoPhotosAtFiftyPercentAreWrittenAtHalfSizeAndPreviewedAsResized() {
        // With no settings changed, both sides are halved: 400x300 becomes 200x150, and 120x80
        // becomes 60x40.
        val next = resize(listOf(photo("a.jpg", 400, 300), photo("b.jpg", 120, 80)))

        assertEquals(listOf(listOf(200, 150), listOf(60, 40)), listOf(sizeOf("a.jpg"), sizeOf("b.jpg")))
        assertEquals(PreviewCompressedImageActivity::class.java.name, next.component!!.className)
        // The preview is told it came from resizing, which selects the resize titles checked
        // below.
        assertTrue(next.getBooleanExtra("isComeFromResizeScreen", false))
        val preview = Robolectric.buildActivity(PreviewCompressedImageActivity::class.java, next).setup().get()
        assertEquals(app.getString(R.string.resized_image), preview.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertEquals(app.getString(R.string.size_before_resize), preview.findViewById<TextView>(R.id.tvSizeBeforeCompress).text.toString())
    }

    @Test
    fun pixelSizeWithAspectRatioKeptFitsEachPhotoInsideTheBox() {
        // Pixel mode with a 200x200 box; the swMainTainRatio tap keeps the aspect ratio, so the
        // box is a limit, not the exact output size.
        resize(listOf(photo("wide.jpg", 400, 300), photo("tall.jpg", 300, 400))) { screen ->
            screen.findViewById<TextView>(R.id.tvPixelResizeMode).performClick()
            screen.findViewById<EditText>(R.id.etWidth).setText("200")
            screen.findViewById<EditText>(R.id.etHeight).setText("200")
            screen.findViewById<TextView>(R.id.swMainTainRatio).performClick()
        }

        // Each photo is scaled by min(200/width, 200/height): 400x300 scales by 0.5 to 200x150,
        // and 300x400 to 150x200.
        assertEquals(listOf(listOf(200, 150), listOf(150, 200)), listOf(sizeOf("wide.jpg"), sizeOf("tall.jpg")))
    }
}
