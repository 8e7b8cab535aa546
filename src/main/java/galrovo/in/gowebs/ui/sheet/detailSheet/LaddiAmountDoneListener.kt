/*
 * As a () -> Unit it fits any parameter that expects a plain Kotlin callback.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

/**
 * Callback bound to one activity that forwards to laddiDialogHandle.
 */
internal class LaddiAmountDoneListener(private val activity: DetailsSheetActivity) : () -> Unit {
    override fun invoke() { activity.laddiDialogHandle() }
}
