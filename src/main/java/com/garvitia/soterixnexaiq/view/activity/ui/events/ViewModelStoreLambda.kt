/*
 * Returns the view model store of the lazily held owner, resolving that owner on first access if
 * needed.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
