/*
 * Wraps a one-argument function as a lifecycle Observer. Equality and hash code follow the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package com.garvitia.soterixnexaiq.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class GarvitiaRTCActivityObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(it: Any?) = function(it)
    override fun equals(other: Any?): Boolean = (other is Observer<*> && other is FunctionAdapter) && functionDelegate == other.functionDelegate
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int = functionDelegate.hashCode()
}
