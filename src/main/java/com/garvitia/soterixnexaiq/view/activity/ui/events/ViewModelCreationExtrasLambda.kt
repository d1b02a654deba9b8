/*
 * Supplies CreationExtras for building a view model. Extras from the given producer win; otherwise
 * the owner's default extras are used, and owners without defaults give empty extras.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is only resolved when no extras producer supplies extras
        extrasProducer?.invoke()?.let { return it }
        // Accessing value forces the lazy owner to resolve here, if it has not been resolved
        // already.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
