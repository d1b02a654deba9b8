/*
 * Hands back the same fragment on every call, as a zero-argument producer.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.fragment.app.Fragment

class ViewModelsFragmentLambda(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
