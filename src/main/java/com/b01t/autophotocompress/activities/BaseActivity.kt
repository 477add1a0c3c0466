/*
 * Base class for every screen. The view binding is built lazily from the inflate function and set
 * as content in onCreate, so subclasses can use binding once super.onCreate has returned.
 * launchActivity and onResume share navigationLock: each start locks it, and it unlocks whenever
 * this screen returns to the front. startPurchase stores a paid result in shared preferences
 * before calling the screen's callback. The companion's flags are process-wide and shared by all
 * screens.
 */
package com.b01t.autophotocompress.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import app.listener.ActivityCallback
import app.util.getStoragePermissions
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.serverad.OnAdLoaded
import com.b01t.autophotocompress.standin.Ads
import com.b01t.autophotocompress.standin.Billing
import com.b01t.autophotocompress.standin.ConsentForm
import com.common.module.storage.AppPref

/**
 * Every screen's base: shows the binding made by inflate, opens one screen at a time, and answers
 * the purchase, consent and ad calls; after purchase or consent the screen's callback re-applies
 * its ad state.
 */
abstract class BaseActivity<B : ViewBinding>(private val inflate: (LayoutInflater) -> B) : AppCompatActivity() {

    /**
     * Deferred because layoutInflater is only usable once the activity is attached; the first read
     * happens in onCreate.
     */
    val binding: B by lazy { inflate(layoutInflater) }

    /** Locked by launchActivity until this screen resumes again, so a second tap opens nothing. */
    val navigationLock = NavigationLock()

    /**
     * A null return means purchase and consent results refresh nothing on that screen.
     */
    abstract fun getActivityCallback(): ActivityCallback?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a screen this one launched, so
        // navigation works again.
        navigationLock.setLocked(false)
    }

    fun launchActivity(intent: Intent) {
        if (navigationLock.isLocked()) return
        navigationLock.setLocked(true)
        startActivity(intent)
    }

    fun requestStoragePermission(requestCode: Int) = ActivityCompat.requestPermissions(this, getStoragePermissions(), requestCode)

    fun showMessage(text: String, isError: Boolean, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, text, duration).show()
    }

    fun startPurchase() {
        // The callback runs for paid and unpaid results alike; only a paid result writes the flag.
        Billing.purchase { paid ->
            if (paid) {
                // apply writes to disk in the background, but the new value is readable from the
                // preferences right away.
                AppPref.getInstance().sharedPreferences.edit().putBoolean("REMOVE_ADS_KEY", true).apply()
            } else {
                showMessage(getString(R.string.purchase_not_completed), true)
            }
            getActivityCallback()?.onComplete()
        }
    }

    fun showUserConsentForm() {
        ConsentForm.show(this) { getActivityCallback()?.onComplete() }
    }

    /** Ad data comes from the stand-in's store; a screen that listens for it gets adLoad. */
    fun initAds(activity: Activity) {
        // Only screens that implement OnAdLoaded have ad data loaded for them; any other activity
        // gets nothing.
        if (activity is OnAdLoaded) Ads.loadAdData(activity)
    }

    /**
     * A plain flag with no synchronization; the callers shown touch it from the main thread.
     */
    class NavigationLock {
        private var locked = false
        fun isLocked() = locked
        fun setLocked(locked: Boolean) {
            this.locked = locked
        }
    }

    companion object {
        /**
         * Companion fields are shared by every screen in the process, not held per activity.
         */
        private var appInBackground = false
        private var externalActivityOpen = false

        fun setAppInBackground(inBackground: Boolean) {
            appInBackground = inBackground
        }

        /** An outside screen (share, camera, settings) is open; cleared when it returns. */
        fun setExternalActivityOpen(open: Boolean) {
            externalActivityOpen = open
        }

        fun isExternalActivityOpen() = externalActivityOpen
    }
}
