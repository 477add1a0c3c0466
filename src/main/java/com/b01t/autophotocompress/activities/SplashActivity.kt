/*
 * Has no layout and does all its work in onCreate, finishing straight after it starts MainActivity
 * so that Back from there does not return to it.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.ExtraKeys
import app.util.deleteTokenIfAdsRemoved
import app.util.isInstalledFromStore
import com.common.module.storage.AppPref

/**
 * The launcher: stores what the home screen reads at resume (IS_FROM_PLAY_STORE), drops the push
 * token once ads are removed, and opens MainActivity, passing on whether a notification started it.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // apply() saves in the background, but the new value can be read at once, before
        // MainActivity starts.
        AppPref.getInstance().sharedPreferences.edit().putBoolean("IS_FROM_PLAY_STORE", isInstalledFromStore()).apply()
        deleteTokenIfAdsRemoved()
        // A launch without this extra reads as false.
        val fromNotification = intent.getBooleanExtra(ExtraKeys.splashFlagKey(), false)
        startActivity(Intent(this, MainActivity::class.java).putExtra(ExtraKeys.splashFlagKey(), fromNotification))
        finish()
    }
}
