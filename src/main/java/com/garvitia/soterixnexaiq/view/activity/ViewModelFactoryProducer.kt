/*
 * Works as a function that returns the activity's default ViewModel factory each time it is
 * invoked.
 */
package com.garvitia.soterixnexaiq.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
