package galrovo.`in`.gowebs.usage

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Records foreground time and reports online status when the observed lifecycle starts and stops.
 */
class AppUsageLifecycleObserver(
    private val appContext: Context,
) : DefaultLifecycleObserver {
    /**
     * Opens a new foreground interval, then queues an online report.
     */
    override fun onStart(owner: LifecycleOwner) {
        UsageForegroundBridge.markProcessStarted()
        UsageOnlineStatusSender.enqueueReport(appContext, true)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Closes and stores the interval before the offline report is queued.
        UsageForegroundBridge.markProcessStoppedAndRecord(appContext)
        UsageOnlineStatusSender.enqueueReport(appContext, false)
    }
}
