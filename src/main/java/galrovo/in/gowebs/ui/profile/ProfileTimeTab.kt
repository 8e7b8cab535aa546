/*
 * Three time groupings, daily, monthly and by hour, as constants.
 */
package galrovo.`in`.gowebs.ui.profile

enum class ProfileTimeTab {
    DAILY,
    MONTHLY,
    BY_HOUR
}
