// Stand-in for the ad SDK and the maker's ad-data server: no ad is loaded or shown and nothing is fetched.
// The ad data is what is already stored on the device (AppPref "AD_DATA", the JSON of an AdDataResponse).
package com.b01t.autophotocompress.standin

import android.app.Activity
import android.view.ViewGroup
import com.b01t.autophotocompress.datalayers.serverad.OnAdLoaded
import com.common.module.storage.AppPref

object Ads {
    fun getAdDataJson(): String? = AppPref.getInstance().sharedPreferences.getString("AD_DATA", null)

    fun loadAdData(listener: OnAdLoaded) = listener.adLoad(getAdDataJson() != null)

    fun loadBanner(container: ViewGroup) {}

    fun loadInterstitial(activity: Activity) {}

    fun showInterstitial(activity: Activity) {}
}
