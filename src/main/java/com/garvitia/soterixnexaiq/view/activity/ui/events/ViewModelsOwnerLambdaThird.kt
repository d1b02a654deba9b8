/*
 * Calls the producer and casts its result to ViewModelStoreOwner; any other result throws
 * ClassCastException.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerLambdaThird(private val ownerProducer: () -> Any) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
