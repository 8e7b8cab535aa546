/*
 * Activity extension that passes the message to GeneralFunctions.showToast, with the activity as
 * context.
 */
package galrovo.`in`.gowebs.core

import androidx.appcompat.app.AppCompatActivity

import galrovo.`in`.gowebs.utils.GeneralFunctions

/**
 * Lets any activity show a toast without passing its own context.
 */
fun AppCompatActivity.showToast(
    message: String
) {
    GeneralFunctions.showToast(this, message)
}
