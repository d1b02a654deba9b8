/*
 * Builds the creation extras for a view model lookup on a lazily resolved owner.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasLambdaSecond(
       private val extrasProducer: (() -> CreationExtras)?,
       private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The lazy owner is only read when no producer is given; owners without default extras
        // yield CreationExtras.Empty.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
