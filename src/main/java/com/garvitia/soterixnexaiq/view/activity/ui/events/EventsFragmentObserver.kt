package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * A class file representing the event fragment observer.
 */
class EventsFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * The function delegate.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Compares this observer with another object for equality.
     *
     * @param other The other `Any` object.
     * @return `true` if the current object is equal to the other object, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        // Equal when the other object is an `Observer` and a `FunctionAdapter` wrapping the same function.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Computes the hash code for the `EventsFragmentObserver`.
     *
     * @return The hash code of the `EventsFragmentObserver`.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    /**
     * Invoked when there is a change to the observed live data.
     *
     * @param value The new value of the live data.
     */
    override fun onChanged(value: Any?) {
        // Call the function with the new value.
        function(value)
    }

}
