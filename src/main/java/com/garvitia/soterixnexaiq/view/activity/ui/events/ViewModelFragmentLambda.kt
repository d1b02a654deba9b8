/*
 * Wraps a fixed fragment as a function that returns that same fragment on every call.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import androidx.fragment.app.Fragment

class ViewModelFragmentLambda(
    private val viewModelsFragment: Fragment
) : () -> Fragment {
    override fun invoke() = viewModelsFragment
}
