// Stand-in for the ad SDK and the maker's ad-data server: no ad is loaded or shown and nothing is fetched.
// The ad data is what is stored on the device (AppPref "AD_DATA", the JSON of an AdDataResponse). When the start is
// given an ad-data answer (-DadData=FILE, a JSON file in AdDataResponse's shape), loadAdData stores it under AD_DATA
// and sets "isStatusChanged" from whether it holds a changeStatus, as the ad library does with the server's answer.
// Ads starting is also when the consent stand-in decides whether the user is in the EEA.
package com.b01t.autophotocompress.standin

import android.app.Activity
import android.view.ViewGroup
import com.b01t.autophotocompress.datalayers.serverad.OnAdLoaded
import com.common.module.storage.AppPref
import org.json.JSONObject
import java.io.File

object Ads {
    fun getAdDataJson(): String? = AppPref.getInstance().sharedPreferences.getString("AD_DATA", null)

    fun loadAdData(listener: OnAdLoaded) {
        ConsentForm.decideRegion()
        System.getProperty("adData")?.let { File(it).readText() }?.let { answer ->
            AppPref.getInstance().sharedPreferences.edit().putString("AD_DATA", answer)
                .putBoolean("isStatusChanged", JSONObject(answer).has("changeStatus")).apply()
        }
        listener.adLoad(getAdDataJson() != null)
    }

    fun loadBanner(container: ViewGroup) {}

    fun loadInterstitial(activity: Activity) {}

    fun showInterstitial(activity: Activity) {}
}
