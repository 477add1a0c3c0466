/*
 * Keeps one private-mode SharedPreferences store, named after the package, behind a singleton;
 * initialize must run before getInstance, or the lateinit throws
 * UninitializedPropertyAccessException.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

/** The app's shared preferences, set up once by the application. */
class AppPref private constructor(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    companion object {
        private lateinit var instance: AppPref

        fun initialize(context: Context) {
            instance = AppPref(context.applicationContext)
        }

        fun getInstance(): AppPref = instance
    }
}
