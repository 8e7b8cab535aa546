/*
 * Wraps a function as a LiveData Observer that forwards each value to it; equality and hash use
 * the wrapped function, so adapters around the same function instance compare equal.
 */
package galrovo.`in`.gowebs.ui.master

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (T?) -> Unit) :
    Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) = function(value)

    override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
        this.getFunctionDelegate() == other.getFunctionDelegate()
    } else {
        false
    }

    override fun hashCode() = this.getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
