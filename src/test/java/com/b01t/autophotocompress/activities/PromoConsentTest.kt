package com.b01t.autophotocompress.activities

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.b01t.autophotocompress.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PromoConsentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    @After
    fun restore() {
        System.clearProperty("adData")
        Locale.setDefault(locale)
    }

    /** Starts the app as the launcher does and returns the home screen the launcher activity opened. */
    private fun launch(): MainActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** The next screen the activity started; the system's permission prompts are skipped. */
    private fun nextScreen(a: android.app.Activity): Intent? =
        generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    @Test
    fun adDataAnswerOpensPromoAndSkipGoesHomeForGood() {
        val answer = File.createTempFile("ad-data", ".json", app.cacheDir).apply {
            writeText("""{"changeStatus":{"description":"Edit your videos","buttonText":"Video Maker##Get it","playStoreUrl":"market://details?id=example.video"}}""")
        }
        System.setProperty("adData", answer.path)
        val main = launch()
        assertTrue(main.isFinishing)
        val toPromo = nextScreen(main)!!
        assertEquals(DemoActivity::class.java.name, toPromo.component!!.className)
        val promo = Robolectric.buildActivity(DemoActivity::class.java, toPromo).setup().get()
        assertEquals("Video Maker", promo.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Edit your videos", promo.findViewById<TextView>(R.id.tvDescription).text.toString())
        assertEquals("Get it", promo.findViewById<TextView>(R.id.tvNavigate).text.toString())

        promo.findViewById<View>(R.id.tvSkip).performClick()
        val home = nextScreen(promo)!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("comeFromDemo", false))
        assertTrue(promo.isFinishing)
        val main2 = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        assertFalse(main2.isFinishing)
        assertNull(nextScreen(main2))
    }

    @Test
    fun eeaDeviceShowsUserConsentAndAnsweringReturnsHome() {
        Locale.setDefault(Locale.GERMANY)
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val main = launch()
        main.findViewById<View>(R.id.ivSettings).performClick()
        val consent = main.findViewById<View>(R.id.navUserConsent)
        assertEquals(View.VISIBLE, consent.visibility)
        consent.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(form.isShowing)
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(form.isShowing)
        assertFalse(main.isFinishing)
        assertNull(nextScreen(main))
    }
}
