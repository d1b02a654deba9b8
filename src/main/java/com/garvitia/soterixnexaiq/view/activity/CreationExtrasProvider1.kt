/*
 * Supplies CreationExtras on demand. It uses the producer's result when a producer exists and
 * returns non-null, and otherwise the activity's default creation extras.
 */
package com.garvitia.soterixnexaiq.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider1(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
