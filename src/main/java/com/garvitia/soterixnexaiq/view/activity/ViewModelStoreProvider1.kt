/*
 * Supplies the activity's ViewModelStore, which is read from the activity again on each
 * invocation.
 */
package com.garvitia.soterixnexaiq.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider1(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
