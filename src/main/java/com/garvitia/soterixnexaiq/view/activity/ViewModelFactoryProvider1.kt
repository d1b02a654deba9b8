/*
 * Supplies the activity's default ViewModelProvider.Factory. It reads the factory from the
 * activity on every invocation instead of caching it.
 */
package com.garvitia.soterixnexaiq.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider1(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
