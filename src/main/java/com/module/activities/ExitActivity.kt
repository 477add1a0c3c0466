/*
 * Shows a two-button leave screen. Exit calls finishAffinity, which finishes this activity and
 * every activity below it in the same task. Stay sets RESULT_OK and finishes only this screen, so
 * a caller that started it for a result learns the user chose to stay.
 */
package com.module.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.module.R

/** Asks before leaving: exit closes the app, stay returns RESULT_OK to the caller. */
class ExitActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        findViewById<View>(R.id.btnExit)?.setOnClickListener { finishAffinity() }
        findViewById<View>(R.id.btnStay)?.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }
}
