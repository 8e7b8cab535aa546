/*
 * Offers three ways to run the usage sync worker through WorkManager: an hourly periodic job that
 * needs a network, a one-off run with no network constraint, and a one-off run that waits for
 * connectivity and is kept unique by name.
 */
package galrovo.`in`.gowebs.usage

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object UsageSyncScheduler {

    private const val PERIODIC_UNIQUE = "galrovo_usage_sync_hourly"
    private const val NETWORK_FLUSH_UNIQUE = "galrovo_usage_network_flush"

    /** Periodic runs only when **network is available** (does not require AC power or idle). */
    fun scheduleOnAppStart(context: Context) {
        val app = context.applicationContext
        val request = PeriodicWorkRequest.Builder(UsageSyncWorker::class.java, 1, TimeUnit.HOURS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()
        // KEEP leaves an already scheduled hourly job untouched, so calling this on every app
        // start does not reset its timing.
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(
            PERIODIC_UNIQUE,
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }

    fun enqueueImmediateFlush(context: Context) {
        val app = context.applicationContext
        val request = OneTimeWorkRequest.Builder(UsageSyncWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .build(),
            )
            .build()
        // This uses a plain enqueue with no unique name, so each call adds another run, and
        // NOT_REQUIRED lets that run start without a network.
        WorkManager.getInstance(app).enqueue(request)
    }

    /**
     * Runs once when network becomes available; a pending request of the same name is kept.
     */
    fun enqueueFlushWhenOnline(context: Context) {
        val app = context.applicationContext
        val request = OneTimeWorkRequest.Builder(UsageSyncWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()
        // With KEEP, a call made while an earlier request of this name is still enqueued or
        // running is ignored. Once that request has finished, a new one is accepted, which is why
        // repeated network or resume triggers collapse into a single pending flush.
        WorkManager.getInstance(app).enqueueUniqueWork(
            NETWORK_FLUSH_UNIQUE,
            ExistingWorkPolicy.KEEP,
            request,
        )
    }
}
