/*
 * Adapts an owner producer into a callable object, where each call delegates to the producer and
 * passes its result on unchanged.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLambda(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
