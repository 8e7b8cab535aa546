package galrovo.`in`.gowebs.ui.sheet.detailSheet

/**
 * Callback bound to one activity that forwards to laddiDialogHandle.
 */
internal class SettingKeyListener12(private val activity: DetailsSheetActivity) : () -> Unit {
    override fun invoke() { activity.laddiDialogHandle() }
}
