/*
 * Wraps a plain function as a LiveData Observer that forwards each value to that function. Its
 * equality and hash follow the wrapped function, so two adapters over the same function count as
 * equal.
 */
package com.garvitia.soterixnexaiq.view.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // The other object must also be an Observer exposing a function delegate; only then are
        // the delegates compared.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
