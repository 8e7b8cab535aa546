/*
 * Two fixed device kinds, DESKTOP and PHONE, as enum constants.
 */
package galrovo.`in`.gowebs.ui.profile

enum class ProfileDevice {
    DESKTOP,
    PHONE
}
