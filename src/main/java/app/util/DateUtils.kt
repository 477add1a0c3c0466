package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun formatDate(time: Long?, format: String): String {
    return try {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        // A null time yields the text "null"; an invalid pattern yields "".
        time?.let { dateFormat.format(Date(it)) }.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun minutesUntilNightWindow(): Long {
    val now = Calendar.getInstance()
    val startNight = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 10)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    val endNight = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 22)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    // Once 22:00 has passed, the next start is 10:00 the next day.
    if (now.after(endNight)) startNight.add(Calendar.DAY_OF_MONTH, 1)
    val nowMs = now.time.time
    val startMs = startNight.time.time
    val endMs = endNight.time.time

    // Time until 10:00 today, or until 22:00 today once 10:00 has passed
    val untilStart = startMs - nowMs
    // For example, 09:30 gives 30, 15:00 gives 420 and 23:00 gives 660.
    val diff = if (untilStart <= 0L) endMs - nowMs else untilStart
    return TimeUnit.MILLISECONDS.toMinutes(diff)
}

/** Callers reach formatDate as a DateUtils member. */
object DateUtils {
    fun formatDate(time: Long?, format: String) = app.util.formatDate(time, format)
}
