package galrovo.`17`

/**
 * Callback bound to one activity that forwards to crossingHaldle.
 */
private class SettingKeyListener14(private val activity: DetailsSheetActivity) : () -> Unit {
    override fun invoke() { activity.crossingHaldle() }
}
