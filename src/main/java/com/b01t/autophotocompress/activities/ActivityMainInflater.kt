/*
 * Gives the base activity a function that builds the main screen's view binding from the
 * LayoutInflater it is given.
 */
package com.b01t.autophotocompress.activities

import android.view.LayoutInflater
import app.databinding.ActivityMainBinding

internal object ActivityMainInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }
}
