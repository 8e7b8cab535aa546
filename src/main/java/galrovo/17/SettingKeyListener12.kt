package galrovo.`17`

/**
 * Callback bound to one activity that forwards to laddiDialogHandle.
 */
private class SettingKeyListener12(private val activity: DetailsSheetActivity) : () -> Unit {
    override fun invoke() { activity.laddiDialogHandle() }
}
