/*
 * Shows the bundled license credits. On creation it styles the toolbar and status bar, narrows the
 * web view with side margins, and then loads HTML from the app's license asset folder into that
 * web view. init fixes this order, so the toolbar and status bar are set before any page starts
 * loading.
 */
package com.b01t.autophotocompress.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.b01t.autophotocompress.R
import com.common.module.databinding.CommanActivityWebviewAllBinding
import app.listener.ActivityCallback

class LicenseDetailActivity : BaseActivity<CommanActivityWebviewAllBinding>(CommanActivityWebviewAllBinding::inflate) {
    private fun init() {
        setUpToolbar()
        // Add margin programmatically
        val params = binding.wvAll.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(20, 0, 20, 0)  // 20px margins
        binding.wvAll.layoutParams = params

        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.colorPrimary
        )

        loadUrl()
    }


    private fun loadUrl() {
        binding.wvAll.apply {
            // The cache is cleared before loading. Zoom controls, overview mode and a wide
            // viewport let a wide page fit the screen and still be zoomed in.
            clearCache(true)
            settings.builtInZoomControls = true
            setInitialScale(2)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            try {
                // Every file name under the license asset folder that contains .html starts a
                // load. When several match, each load replaces the previous one, and the last in
                // the listing stays shown. A null listing is treated as empty, and nothing loads.
                for (name in assets.list("license") ?: emptyArray()) {
                    if (!TextUtils.isEmpty(name) && name.contains(".html")) {
                        binding.wvAll.loadUrl("file:///android_asset/license/$name")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun setUpToolbar() {
        val insetsController =WindowCompat.getInsetsController(window, window.decorView)
        insetsController?.isAppearanceLightStatusBars = true

        // Set up the toolbar title and back navigation
        binding.apply {
            tvToolbarTitle.text = getString(R.string.license_credits)
            binding.ivSettings.visibility = View.VISIBLE
            // The settings icon is reused as the back control on this screen.
            binding.ivSettings.setOnClickListener { onBackPressed() }
        }
    }

    override fun getActivityCallback(): ActivityCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
