/*
 * Runs one usage upload attempt for WorkManager and reports success even when it throws, so
 * WorkManager schedules no retry.
 */
package galrovo.`in`.gowebs.usage

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class UsageSyncWorker(
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {

    override fun doWork(): Result = runCatching {
        UsageApiSender.trySend(applicationContext)
        Result.success()
    }.getOrElse { Result.success() }
}
