/*
 * Sets up app-wide support services, preferences and window dimensions once at process start,
 * keeps a static reference to the application, and watches the whole-process lifecycle so that a
 * process stop can mark the app as backgrounded through BaseActivity.
 */
package com.b01t.autophotocompress.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import appsupport.SupportApplication
import appsupport.SupportInstaller
import app.util.ExtraKeys
import com.b01t.autophotocompress.activities.BaseActivity
import com.common.module.storage.AppPref
import com.common.module.utils.setBaseWindowDimensions
import java.util.Date
import java.util.Random

class BaseApplication() : SupportApplication(),
    LifecycleEventObserver {

    companion object {
        lateinit var instance: BaseApplication
        private var appForeground: Boolean = true
        fun isAppForeground(): Boolean {
            return appForeground
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
    {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                // ON_STOP from ProcessLifecycleOwner fires when the whole process leaves the
                // foreground, not a single activity; ExtraKeys can suppress the background flag
                // for that stop.
                if (!ExtraKeys.shouldSkipBackgroundFlag())
                {
                    BaseActivity.setAppInBackground(true)
                }
            }
            else -> {
            }
        }
    }
    fun generateUniqueId(): Int {
        return try {
            val timestamp = Date().time / 1000
            // Seconds since the epoch, wrapped into Int range before toInt, e.g. 2147483650 %
            // 2147483647 gives 3; the catch branch instead returns a random value from 10 to 9008.
            val newUniqueId = timestamp % Int.MAX_VALUE
            newUniqueId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Random().nextInt(8999) + 10
        }
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        SupportInstaller.install(this)
        AppPref.initialize(this)
        setBaseWindowDimensions(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

}
