/*
 * Lets the Other apps screen decide what a tap on an app does.
 */
package galrovo.`in`.gowebs.ui.otherApps.adapters

/** Taps on an app of the Other apps tab. */
interface OtherAppsCallBack {
    fun onClick(item: OtherAppsModels)
}
