/*
 * Reads the lazy owner, resolving it if not yet done, and returns the view model store it holds.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreLambdaSecond(private val ownerDelegate : Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
