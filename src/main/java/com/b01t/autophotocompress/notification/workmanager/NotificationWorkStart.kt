/*
 * Each run posts one notification through the shared showNotification helper, with the fixed
 * arguments "reminder" and 1001, the app name as the title and the reminder text as the body.
 */
package com.b01t.autophotocompress.notification.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util.createSplashIntent
import app.util.showNotification
import com.b01t.autophotocompress.R

/** The daily reminder MainActivity enqueues: posts a notification whose tap opens the launcher. */
class NotificationWorkStart(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        applicationContext.showNotification(
            "reminder", 1001, applicationContext.getString(R.string.app_name),
            applicationContext.getString(R.string.reminder_message), applicationContext.createSplashIntent()
        )
        // Success is returned unconditionally, so WorkManager never retries this work.
        return Result.success()
    }
}
