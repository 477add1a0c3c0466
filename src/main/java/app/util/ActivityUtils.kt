/*
 * Thin wrappers that pass the screens' banner and interstitial calls on to Ads, plus one shared
 * fade animation for screen changes.
 */
package app.util

import android.app.Activity
import android.view.ViewGroup
import com.b01t.autophotocompress.standin.Ads

/** The screens' ad calls (the ad SDK is a stand-in: no ad is shown) and their exit transition. */
object ActivityUtils {
    fun loadBannerAd(activity: Activity, container: ViewGroup) = Ads.loadBanner(container)

    fun loadInterstitialAd(activity: Activity) = Ads.loadInterstitial(activity)

    fun showInterstitialAd(activity: Activity) = Ads.showInterstitial(activity)

    /**
     * Fades the entering screen in and the leaving one out; it affects the screen switch that was
     * just started or finished.
     */
    fun applyExitTransition(activity: Activity) = activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
