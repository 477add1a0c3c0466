// Stand-in for the crop library's UCropFragment (a modified uCrop no registry serves). It shows the source
// image (arguments from UCrop.getIntent) with a crop frame, whole image at first, that the user sets by
// dragging across the image; cropAndSaveImage cuts the full-size bitmap to that frame, writes it as a JPEG
// to the output URI and reports to the host activity's UCropFragmentCallback. No rotate/scale controls.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.callback.CompleteListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Decodes a downsampled preview on a worker thread, lets the user drag out a crop rectangle kept
 * in source-image pixels, and on cropAndSaveImage decodes the full source again, cuts that
 * rectangle and writes a JPEG at quality 90, posting each result back to the main thread. Unlike
 * uCrop, where the frame stays put while the user pans, zooms and rotates the image, this stub has
 * no gestures, rotation or aspect-ratio options; only the drag sets the frame.
 */
class UCropFragment : Fragment() {

    class UCropResult(@JvmField val mResultCode: Int, @JvmField val mResultData: Intent?)

    private var callback: UCropFragmentCallback? = null
    private var completeListener: CompleteListener? = null
    private var loaded = false
    private var cropView: CropView? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Told once the image is shown (at once if it already is). */
    fun setActivityContext(listener: CompleteListener) {
        completeListener = listener
        if (loaded) listener.doneWorkLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? UCropFragmentCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CropView(inflater.context).also { cropView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val target = view as CropView
        val input = uri(UCrop.EXTRA_INPUT_URI)
        val resolver = requireContext().contentResolver
        thread {
            val shown = runCatching {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                resolver.openInputStream(input!!).use { BitmapFactory.decodeStream(it, null, bounds) }
                if (bounds.outWidth <= 0) throw IOException("Cannot read image $input")
                var sample = 1
                while (max(bounds.outWidth, bounds.outHeight) / sample > MAX_PREVIEW_SIDE) sample *= 2
                val preview = resolver.openInputStream(input).use {
                    BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
                } ?: throw IOException("Cannot read image $input")
                Triple(preview, bounds.outWidth, bounds.outHeight)
            }
            mainHandler.post {
                if (target !== cropView) return@post
                shown.onSuccess { (preview, w, h) ->
                    target.setImage(preview, w, h)
                    loaded = true
                    completeListener?.doneWorkLoading()
                }.onFailure { callback?.onCropFinish(error(it)) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cropView = null
    }

    /** Crops the source to the frame off the main thread, writes the JPEG and then reports onCropFinish. */
    fun cropAndSaveImage() {
        val frame = Rect(cropView?.frame ?: return)
        val input = uri(UCrop.EXTRA_INPUT_URI)
        val output = uri(UCrop.EXTRA_OUTPUT_URI)
        val resolver = requireContext().contentResolver
        callback?.loadingProgress(true)
        thread {
            val result = try {
                // BitmapFactory ignores the EXIF orientation tag, so a photo stored rotated is
                // shown and cropped as stored, unlike uCrop, which reads the EXIF orientation and
                // turns the image upright first.
                val source = resolver.openInputStream(input!!).use { BitmapFactory.decodeStream(it) }
                    ?: throw IOException("Cannot read image $input")
                val cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height())
                val stream: OutputStream = if (output!!.scheme == "file") FileOutputStream(File(output.path!!))
                else resolver.openOutputStream(output) ?: throw IOException("Cannot write $output")
                stream.use { if (!cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it)) throw IOException("Cannot encode $output") }
                UCropResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
            } catch (e: Throwable) {
                error(e)
            }
            mainHandler.post {
                callback?.loadingProgress(false)
                callback?.onCropFinish(result)
            }
        }
    }

    private fun uri(key: String): Uri? = arguments?.let { BundleCompat.getParcelable(it, key, Uri::class.java) }

    private fun error(e: Throwable) = UCropResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))

    /** The image fitted in the view; the frame is kept in source-image pixels. */
    private class CropView(context: Context) : View(context) {
        private var preview: Bitmap? = null
        private var imageWidth = 0
        private var imageHeight = 0
        val frame = Rect()
        private var downX = 0
        private var downY = 0
        private val shade = Paint().apply { color = Color.argb(140, 0, 0, 0) }
        private val border = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 2 * resources.displayMetrics.density
        }

        fun setImage(bitmap: Bitmap, width: Int, height: Int) {
            preview = bitmap
            imageWidth = width
            imageHeight = height
            frame.set(0, 0, width, height)
            invalidate()
        }

        private fun scale() = min(width / imageWidth.toFloat(), height / imageHeight.toFloat())

        private fun imageBounds(): RectF {
            val s = scale()
            val left = (width - imageWidth * s) / 2
            val top = (height - imageHeight * s) / 2
            return RectF(left, top, left + imageWidth * s, top + imageHeight * s)
        }

        override fun onDraw(canvas: Canvas) {
            val bitmap = preview ?: return
            val shown = imageBounds()
            canvas.drawBitmap(bitmap, null, shown, null)
            val s = scale()
            val f = RectF(shown.left + frame.left * s, shown.top + frame.top * s, shown.left + frame.right * s, shown.top + frame.bottom * s)
            canvas.drawRect(shown.left, shown.top, shown.right, f.top, shade)
            canvas.drawRect(shown.left, f.bottom, shown.right, shown.bottom, shade)
            canvas.drawRect(shown.left, f.top, f.left, f.bottom, shade)
            canvas.drawRect(f.right, f.top, shown.right, f.bottom, shade)
            canvas.drawRect(f, border)
        }

        /** A drag from one corner to the other sets the frame, clamped to the image. */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (preview == null || width == 0 || height == 0) return false
            val shown = imageBounds()
            val s = scale()
            val x = ((event.x - shown.left) / s).roundToInt().coerceIn(0, imageWidth)
            val y = ((event.y - shown.top) / s).roundToInt().coerceIn(0, imageHeight)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { downX = x; downY = y }
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> if (x != downX && y != downY) {
                    frame.set(min(x, downX), min(y, downY), max(x, downX), max(y, downY))
                    invalidate()
                }
            }
            return true
        }
    }

    private companion object {
        const val MAX_PREVIEW_SIDE = 2048
        const val JPEG_QUALITY = 90
    }
}
