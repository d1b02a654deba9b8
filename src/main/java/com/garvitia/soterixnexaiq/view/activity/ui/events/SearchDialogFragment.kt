/*
 * Shows a full-screen search dialog where the user types a query or taps one of up to ten recent
 * searches kept under "recentSearches" in the activity's "MyPrefs" shared preferences.
 * onCreateView loads that stored set into recentSearches and then hands the list to the adapter. A
 * submitted query or a tapped entry goes to onSearchSelected, and the dialog closes. A typed query
 * is also written back to preferences first. onStart stretches the window to fill its parent.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.RecentSearchAdapter

class SearchDialogFragment : DialogFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var etSearch: EditText
    /**
     * Rebuilt as a new list on every load rather than edited in place, and capped at ten entries.
     */
    private lateinit var recentSearches: MutableList<String>
    private val MyPREFERENCES = "MyPrefs"
    /**
     * The caller sets this before showing the dialog; if it is null, a choice is dropped but the
     * dialog still closes.
     */
    var onSearchSelected: ((String) -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_search_dialog, container, false)

        recyclerView = view.findViewById(R.id.recyclerViewRecentSearches)
        etSearch = view.findViewById(R.id.etSearch)
        val btnClose: ImageButton = view.findViewById(R.id.btnClose)

        // Has to run before setupRecyclerView, which reads the lateinit recentSearches list.
        loadRecentSearches()
        setupRecyclerView()

        // Returning true consumes the search action even for a blank query, so an empty field
        // leaves the dialog open.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = etSearch.text.toString().trim()
                if (query.isNotEmpty()) {
                    // Saving before the callback means the next opening of the dialog lists this
                    // query.
                    saveSearchText(query)
                    onSearchSelected?.invoke(query)

                    dismiss()
                }
                true
            } else false
        }

        btnClose.setOnClickListener {
            dismiss()
        }

        return view
    }
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Clearing the background removes the default dialog window drawable, leaving only the
        // inflated layout.
        window?.setBackgroundDrawable(null)
    }

    private fun setupRecyclerView() {
        val adapter = RecentSearchAdapter(recentSearches) { selectedSearch ->
            onSearchSelected?.invoke(selectedSearch)
            dismiss()
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }


    private fun loadRecentSearches() {
        val sharedPreferences: SharedPreferences =
            requireActivity().getSharedPreferences(MyPREFERENCES, MODE_PRIVATE)

        val recentSearchesSet = sharedPreferences.getStringSet("recentSearches", emptySet())
        recentSearches = recentSearchesSet?.toMutableList() ?: mutableListOf()

        // For example, a stored set of 12 strings keeps the last 10 in the set's iteration order.
        if (recentSearches.size > 10) {
            recentSearches = recentSearches.takeLast(10).toMutableList()
        }
    }


    private fun saveSearchText(searchText: String) {
        val sharedPreferences: SharedPreferences =
            requireActivity().getSharedPreferences(MyPREFERENCES, MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        val existingSearches = sharedPreferences.getStringSet("recentSearches", mutableSetOf())
            ?.toMutableSet() ?: mutableSetOf()
        existingSearches.add(searchText)
        // Keep at most 10 entries by dropping the first ones in iteration order
        if (existingSearches.size > 10) {
            // For example, 11 entries after the add give excessSize 1, so one entry is removed.
            val excessSize = existingSearches.size - 10
            val excessSearches = existingSearches.take(excessSize)
            existingSearches.removeAll(excessSearches)
        }
        editor.putStringSet("recentSearches", existingSearches)
        editor.apply()

        // Rereads what was just written; apply persists asynchronously, but the in-memory
        // preferences already hold the edit.
        loadRecentSearches()
    }


}
