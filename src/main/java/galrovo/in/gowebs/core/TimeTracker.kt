/*
 * Measures how long the app stays in the foreground and keeps a running total in private
 * SharedPreferences. onAppForeground stamps the start time in memory and in preferences. A later
 * onAppBackground subtracts that start from the current time, adds the difference to the stored
 * total and records end stamps. spentTime turns the stored total into hours, minutes and seconds.
 * getInstance hands out one shared instance, so every caller shares the foreground flag and start
 * time.
 */
package galrovo.`in`.gowebs.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeTracker private constructor(context: Context) {
    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Guards onAppBackground, so a background call without a prior foreground call adds nothing to
     * the total.
     */
    private var isInForeground = false

    /**
     * The elapsed time is computed from this in-memory field, not from the start time saved in
     * preferences.
     */
    private var startTime: Long = 0


    fun onAppForeground() {
        startTime = System.currentTimeMillis()
        isInForeground = true
        sharedPreferences.edit().putLong(START_TIME_KEY, startTime)
            .putString(START_DATE_KEY, getCurrentDateTime())
            .apply()
    }

    fun onAppBackground() {
        if (isInForeground) {
            val endTime = System.currentTimeMillis()
            isInForeground = false
            val elapsedTime = endTime - startTime
            val editor = sharedPreferences.edit()
            // Accumulate this session's duration onto the stored total
            editor.putLong(END_TIME_KEY, endTime)
                .putString(END_DATE_KEY, getCurrentDateTime())
                .putLong(
                    ELAPSED_TIME_KEY,
                    sharedPreferences.getLong(ELAPSED_TIME_KEY, 0) + elapsedTime
                )
                .apply()
            // The returned string is discarded here, so this call only logs the new total.
            spentTime()
        }
    }

    fun spentTime(): String {
        val totalElapsedTime = sharedPreferences.getLong(ELAPSED_TIME_KEY, 0)
        // For example, a total of 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds; hours do not
        // wrap at 24.
        val hours = totalElapsedTime / (1000 * 60 * 60)
        val minutes = (totalElapsedTime / (1000 * 60)) % 60
        val seconds = (totalElapsedTime / 1000) % 60
        Log.e("total spent time ", "$hours hours, $minutes minutes, $seconds seconds")
        // The parts are not zero-padded, so that example comes out as 1:2:3.
        return "$hours:$minutes:$seconds"

    }

    fun getCurrentDateTime(): String {
        val currentDate = Date()
        // Gives the time of day only, with no calendar date.
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return formatter.format(currentDate)
    }

    companion object {
        private var instance: TimeTracker? = null
        private const val SHARED_PREFERENCES_NAME = "time_tracker"
        private const val START_TIME_KEY = "start_time"
        private const val END_TIME_KEY = "end_time"
        private const val ELAPSED_TIME_KEY = "elapsed_time"
        private const val START_DATE_KEY = "start_date"
        private const val END_DATE_KEY = "end_date"
        /**
         * The instance is created on the first call, and later calls ignore their context
         * argument.
         */
        fun getInstance(context: Context): TimeTracker {
            if (instance == null) {
                instance = TimeTracker(context)
            }
            return instance!!
        }
    }

}
