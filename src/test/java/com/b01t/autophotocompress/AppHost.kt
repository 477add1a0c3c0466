/*
 * Drives the app under Robolectric from its launch intent to the last screen it opens by itself,
 * then prints that screen's visible text and saves a PNG of its window. The loop builds each
 * activity, drains the main looper so posted work and activity starts run, and follows the first
 * started intent that targets this package. Providers are set up before the first activity, so
 * startup code and media queries find them in place.
 */
package com.b01t.autophotocompress

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.b01t.autophotocompress.standin.MediaStoreStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The host's part of a start: boots the application, launches the launcher activity as a device's launcher does,
 * follows the screens it opens, prints the texts of the screen it reaches and saves a PNG of it under target/.
 * Run: mvn -q test -Dtest=AppHost [-Dphotos=/path/to/pictures]
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A device creates the manifest's providers at process start; Robolectric only when first used.
        // This one (androidx.startup) starts WorkManager and the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The device's photos: the media-store stand-in over the folder given as -Dphotos=/path (sub-folders are albums).
        if (System.getProperty("photos") != null) Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("screen: ${cls.simpleName}")
            // generateSequence drains the started-activity queue until it returns null. Intents
            // for other packages, such as a browser, are skipped, and a null result ends the loop
            // on the current screen.
            intent = generateSequence { shadowOf(screen).nextStartedActivity }
                .firstOrNull { it.component?.packageName == app.packageName }
        }
        val root = screen!!.window.decorView
        texts(root).forEach { println("  $it") }
        // Width and height come from the laid-out decor view; if either were zero, createBitmap
        // would throw before any PNG is written.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target", "AppHost-${screen.javaClass.simpleName}.png").absoluteFile
        png.parentFile!!.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${png.path}")
    }

    /**
     * Walks the tree depth first and skips anything not shown, so hidden views and all their
     * children add no text; blank texts are dropped too.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
