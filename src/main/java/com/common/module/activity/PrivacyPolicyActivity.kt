/*
 * Sets a fixed privacy-policy title whatever page is loaded, and uses the toolbar icon as a close
 * button.
 */
package com.common.module.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.common.module.R
import com.common.module.databinding.CommanActivityWebviewAllBinding

/** Shows the web page named by the "url" extra. */
class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CommanActivityWebviewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvToolbarTitle.text = getString(R.string.privacy_policy)
        binding.ivSettings.visibility = View.VISIBLE
        // finish() closes the screen directly rather than stepping back through pages visited in
        // the WebView.
        binding.ivSettings.setOnClickListener { finish() }
        // Without a "url" extra nothing is loaded and the WebView stays blank.
        intent.getStringExtra("url")?.let { binding.wvAll.loadUrl(it) }
    }
}
