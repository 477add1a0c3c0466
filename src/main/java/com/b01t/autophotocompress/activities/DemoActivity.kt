/*
 * Shows a promotion screen built from the stored ad-data JSON: a logo, a description and button
 * text. The navigate button opens the store URL from the same data, and skip opens MainActivity
 * and closes this screen. Back closes the whole task affinity instead of returning.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.listener.ActivityCallback
import app.util.FileProviderUtils
import com.b01t.autophotocompress.R
import app.databinding.ActivityDemoBinding
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.google.gson.Gson

class DemoActivity :
    BaseActivity<ActivityDemoBinding>(ActivityDemoBinding::inflate), View.OnClickListener {
    /**
     * Parsed in init before the listeners are bound, so onClick can always read it.
     */
    private lateinit var adDataResponse: AdDataResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        adDataResponse = Gson().fromJson(FileProviderUtils.getAdDataJson(this), AdDataResponse::class.java)
        val changeStatus = adDataResponse.changeStatus
        try {
            Glide.with(this).load(changeStatus?.appLogo).into(binding.ivLogo)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.tvDescription.text = changeStatus?.description
        if (changeStatus?.buttonText != null) {
            // Splits the button text on "##" and drops trailing empty parts. For example,
            // "Name##Install" puts "Name" in tvName and "Install" on the button; any other part
            // count puts the whole text on the button.
            val parts: Array<String?> = changeStatus.buttonText.split("##".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (parts.isNotEmpty() && parts.size == 2) {
                binding.tvName.text = parts[0]
                binding.tvNavigate.text = parts[1]
            } else {
                binding.tvNavigate.text = changeStatus.buttonText
            }
        } else {
            binding.tvNavigate.text = changeStatus?.buttonText
        }
        bindClickListeners()
    }

    private fun openPlayStore(url: String?) {
        // A null URL does nothing, so the tap is ignored.
        if (url != null) {
            startActivity(
                android.content.Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url)
                )
            )
        }
    }

    /**
     * Opens MainActivity with comeFromDemo set to true and finishes this screen, so back does not
     * return here.
     */
    private fun openMainAndFinish() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("comeFromDemo", true)
        startActivity(intent)
        finish()
    }


    private fun bindClickListeners() {
        binding.tvNavigate.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
    }

    /**
     * This screen supplies no ActivityCallback.
     */
    override fun getActivityCallback(): ActivityCallback? = null


    override fun onBackPressed() {
        // Finishes this activity and those below it in the task that share its affinity.
        finishAffinity()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNavigate -> {
                val changeStatus = adDataResponse.changeStatus
                openPlayStore(changeStatus?.playStoreUrl)
            }
            R.id.tvSkip -> openMainAndFinish()
        }
    }
}
