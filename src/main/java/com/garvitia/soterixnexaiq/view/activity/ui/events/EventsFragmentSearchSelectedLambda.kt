package com.garvitia.soterixnexaiq.view.activity.ui.events

/**
 * A class file representing the event fragment search selected lambda .
 */
class EventsFragmentSearchSelectedLambda(
    private val fragment: EventsFragment
) : (String) -> Unit {

    /**
     * The function invoked by the lambda.
     *
     * @param selectedSearch The search query selected by the user.
     */
    override fun invoke(selectedSearch: String) {
        // Set the selected search query to the etSearch EditText.
        fragment.binding.etSearch.setText(selectedSearch)
        // Filter the RecyclerView with the selected search query.
        fragment.filterRecyclerView(selectedSearch)
    }
}
