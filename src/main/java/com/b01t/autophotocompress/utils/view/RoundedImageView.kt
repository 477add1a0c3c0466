/*
 * Clips every draw of the image to a rectangle whose corners are rounded by 8 density-independent
 * pixels.
 */
package com.b01t.autophotocompress.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An AppCompatImageView whose picture is clipped to rounded corners. */
class RoundedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * 8 dp in pixels, for example 22 px at density 2.75; fixed when the view is built.
     */
    private val radius = 8 * resources.displayMetrics.density
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw so that a change of size is followed.
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
