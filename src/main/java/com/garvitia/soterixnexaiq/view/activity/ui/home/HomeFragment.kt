/*
 * Runs the home screen: three tabbed lists (sites, preset views, my views), a horizontal
 * recently-viewed strip and a toolbar search box. onCreateView builds the binding, toolbar and
 * adapters, starts a site fetch through HomeViewModel and observes its three LiveData streams. A
 * tab click sets selectedType, empties every adapter, shows one RecyclerView and asks the
 * ViewModel for that tab's data. Each observer fills its adapter only while selectedType still
 * names its tab, so a response arriving for another tab mostly just hides the progress overlay.
 * The session cookie and user id are read from the "MyPrefs" shared preferences on each fetch.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.home

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.MyViewsAdapter
import com.garvitia.soterixnexaiq.adapter.PresetViewsAdapter
import com.garvitia.soterixnexaiq.adapter.RecentlyViewedAdapter
import com.garvitia.soterixnexaiq.adapter.SiteAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.FragmentHomeBinding
import com.garvitia.soterixnexaiq.databinding.ToolbarHomeBinding
import com.garvitia.soterixnexaiq.response.Site
import com.garvitia.soterixnexaiq.util.RecentlyViewedManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws with a
     * NullPointerException if used outside that window.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!
    /**
     * viewModels() and the ViewModelProvider(this) call in onCreateView both use this fragment's
     * ViewModelStore, so the observers and the fetch calls reach one ViewModel instance.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    private lateinit var siteAdapter: SiteAdapter
    private lateinit var myViewsAdapter: MyViewsAdapter
    private lateinit var presetViewsAdapter: PresetViewsAdapter
    private lateinit var recentlyViewedManager: RecentlyViewedManager
    private lateinit var recentlyViewedAdapter: RecentlyViewedAdapter
    /**
     * Taken from AppData.sites when the fragment is constructed; the status observer finds entries
     * here by siteId and changes their fields in place, so a null list means no site is ever
     * updated.
     */
    private var sites: List<Site>? = AppData.sites
    /**
     * Holds "sites", "myViews" or "presetViews"; the observers compare against these exact
     * literals, so a renamed tab must change both places.
     */
    private var selectedType = "sites"
    /**
     * Built once per view and handed to every RecentlyViewedAdapter; a cookie saved later is not
     * seen until the view is recreated.
     */
    private var jSessionId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        setupToolbar()
        // Must be set before setupRecyclerView, which passes it to the adapter; with no stored id,
        // getSessionId returns null and the template yields "JSESSIONID=null".
        jSessionId = "JSESSIONID=${getSessionId()}"

        setupRecyclerView()
        initializeVisibility()

        // lifecycleScope runs this on the main thread, so the overlay can be shown directly before
        // the ViewModel call.
        lifecycleScope.launch {
            binding.FLProgress.visibility = View.VISIBLE
            fetchSites()
        }

        // Each emission carries status results; a result updates the status and camera count of
        // the site whose siteId it matches, and a result with no match is ignored.
        homeViewModel.siteStatusList.observe(viewLifecycleOwner) { responses ->
            responses.forEach { response ->
                val matchedSite = sites?.find { it.siteId == response.result.siteId }
                matchedSite?.let {
                    // The progress overlay is hidden as soon as one response matches a known site,
                    // or once every status call has finished (below).
                    binding.FLProgress.visibility = View.GONE  // Ensure the progress is hidden
                    it.siteStatus = response.result.vSiteStatus.status
                    it.cameraCount = response.result.cameralist.size
                    println("Updated site ${it.name} with camera count: ${it.cameraCount}")
                }
            }

            // Worked case: with 3 sites, emissions at completedCount 1 and 2 only update fields;
            // at 3, while the sites tab is selected, the list is shown with all updated sites, or
            // the no-data image if the emission was empty.
            val completedCount = homeViewModel.completedCount.value
            if (completedCount == sites?.size && selectedType == "sites") {
                binding.FLProgress.visibility = View.GONE
                if (responses.isNotEmpty()) {
                    binding.allSitesRecyclerview.visibility = View.VISIBLE
                    sites?.let {
                        // The adapter receives the mutated sites list, not the responses
                        // themselves.
                        siteAdapter.updateSites(it)
                    }
                } else {
                    binding.imgNoDataYet.visibility = View.VISIBLE
                }
            }
        }

        // The overlay is hidden whichever tab is open; the data is applied only if the my-views
        // tab is still selected.
        homeViewModel.myViewResponse.observe(viewLifecycleOwner) { response ->
            binding.FLProgress.visibility = View.GONE  // Ensure the progress is hidden
            if (selectedType == "myViews") {
                if (response.isNotEmpty()) {
                    binding.myViewsRecyclerview.visibility = View.VISIBLE
                    myViewsAdapter.updateData(response)
                } else {
                    binding.imgNoDataYet.visibility = View.VISIBLE
                }
            }
        }

        // Same pattern as my views: hide the overlay, then fill the adapter only if the preset tab
        // is still selected.
        homeViewModel.presetViewResponse.observe(viewLifecycleOwner) { response ->
            binding.FLProgress.visibility = View.GONE  // Ensure the progress is hidden
            if (selectedType == "presetViews") {
                println("jhsdbbvrvf $response")
                if (response.isNotEmpty()) {
                    binding.presetViewsRecyclerview.visibility = View.VISIBLE
                    presetViewsAdapter.updateData(response)
                } else {
                    binding.imgNoDataYet.visibility = View.VISIBLE
                }
            }
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // Setup other components and listeners
        _binding?.let {
            // selectedType is set before the show call because the observers check it when the
            // fetched data arrives.
            it.llAllSites.setOnClickListener {
                selectedType = "sites"
                showAllSites()
            }

            it.llPresetViews.setOnClickListener {
                selectedType = "presetViews"
                showPresetViews()
            }

            it.llMyViews.setOnClickListener {
                selectedType = "myViews"
                showMyViews()
            }
        }
    }

    private fun setupToolbar() {
        // The toolbar is a view inside this fragment's layout, found by id and bound on each call.
        val toolbarBinding = ToolbarHomeBinding.bind(binding.root.findViewById(R.id.toolbar_home))
        toolbarBinding.tvTitle.text = getString(R.string.title_home)

        // Search icon click listener
        toolbarBinding.imgSearch.setOnClickListener {
            // Toggles the search field: showing it focuses it and opens the keyboard, hiding it
            // closes the keyboard; the typed text is kept either way.
            if (toolbarBinding.editTextSearch.visibility == View.GONE) {
                toolbarBinding.editTextSearch.visibility = View.VISIBLE
                toolbarBinding.editTextSearch.requestFocus()
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(toolbarBinding.editTextSearch, InputMethodManager.SHOW_IMPLICIT)
            } else {
                toolbarBinding.editTextSearch.visibility = View.GONE
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(toolbarBinding.editTextSearch.windowToken, 0)
            }
        }

        // Listen for text changes to perform search
        toolbarBinding.editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // No additional action needed here
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Runs after every edit, so each keystroke filters the visible list.
            override fun afterTextChanged(editable: Editable?) {
                performSearch(editable.toString())
            }
        })
    }

    // Setup RecyclerView with initial data
    private fun setupRecyclerView() {
        // Kept in a field so refreshRecentlyViewedItems can reread the items; onResume comes after
        // onCreateView, so it is set by then.
        recentlyViewedManager = RecentlyViewedManager(requireContext())
        binding.recentRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val recentlyViewedItems = recentlyViewedManager.getRecentlyViewedItems()
        recentlyViewedAdapter = RecentlyViewedAdapter(recentlyViewedItems, requireContext(), jSessionId)
        binding.recentRecyclerView.adapter = recentlyViewedAdapter

        // Setup other RecyclerViews
        binding.allSitesRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        // The three lists start empty and are filled later by the LiveData observers.
        siteAdapter = SiteAdapter(requireContext(), emptyList())
        binding.allSitesRecyclerview.adapter = siteAdapter

        binding.presetViewsRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        presetViewsAdapter = PresetViewsAdapter(requireContext(), mutableListOf())
        binding.presetViewsRecyclerview.adapter = presetViewsAdapter

        binding.myViewsRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        myViewsAdapter = MyViewsAdapter(requireContext(), mutableListOf())
        binding.myViewsRecyclerview.adapter = myViewsAdapter
    }


    // Perform search logic based on the currently visible RecyclerView
    private fun performSearch(query: String) {
        // Checks the lists in the order sites, my views, presets and filters the first visible
        // one; if none is visible, the query is dropped.
        when {
            binding.allSitesRecyclerview.visibility == View.VISIBLE -> siteAdapter.filter(query)
            binding.myViewsRecyclerview.visibility == View.VISIBLE -> myViewsAdapter.filter(query)
            binding.presetViewsRecyclerview.visibility == View.VISIBLE -> presetViewsAdapter.filter(
                query
            )
        }
    }


    /**
     * Returns null when no session id has been stored.
     */
    private fun getSessionId(): String? {
        val sharedPreferences = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("JSESSIONID", null)
    }

    private fun showAllSites() {
        // Clears every adapter and hides all lists before this tab's list is shown, so stale rows
        // from another tab never appear.
        resetFragmentState()
        siteAdapter.updateSites(emptyList())

        binding.llAllSites.setBackgroundResource(R.drawable.selected_background)
        binding.llPresetViews.setBackgroundResource(R.drawable.unselected_background)
        binding.llMyViews.setBackgroundResource(R.drawable.unselected_background)

        // The list is visible but empty right away; the status observer fills it once every status
        // call is done.
        binding.allSitesRecyclerview.visibility = View.VISIBLE
        binding.presetViewsRecyclerview.visibility = View.GONE
        binding.myViewsRecyclerview.visibility = View.GONE
        binding.imgNoDataYet.visibility = View.GONE

        // Each return to this tab fetches the sites again and shows the overlay until the observer
        // hides it.
        lifecycleScope.launch {
            binding.FLProgress.visibility = View.VISIBLE
            fetchSites()

        }
    }

    private fun showMyViews() {
        resetFragmentState()
        myViewsAdapter.updateData(emptyList())

        binding.llAllSites.setBackgroundResource(R.drawable.unselected_background)
        binding.llPresetViews.setBackgroundResource(R.drawable.unselected_background)
        binding.llMyViews.setBackgroundResource(R.drawable.selected_background)

        binding.allSitesRecyclerview.visibility = View.GONE
        binding.presetViewsRecyclerview.visibility = View.GONE
        binding.imgNoDataYet.visibility = View.GONE
        binding.myViewsRecyclerview.visibility = View.VISIBLE

        // The overlay is set here and again inside fetchMyViews; both run on the main thread.
        lifecycleScope.launch {
            binding.FLProgress.visibility = View.VISIBLE
            fetchMyViews()
        }
    }

    private fun showPresetViews() {
        resetFragmentState()
        presetViewsAdapter.updateData(emptyList())

        binding.llAllSites.setBackgroundResource(R.drawable.unselected_background)
        binding.llPresetViews.setBackgroundResource(R.drawable.selected_background)
        binding.llMyViews.setBackgroundResource(R.drawable.unselected_background)
        binding.imgNoDataYet.visibility = View.GONE

        binding.allSitesRecyclerview.visibility = View.GONE
        binding.presetViewsRecyclerview.visibility = View.VISIBLE
        binding.myViewsRecyclerview.visibility = View.GONE

        // No overlay is set here; fetchPresetViews shows it before calling the ViewModel.
        lifecycleScope.launch {
            fetchPresetViews()
        }
    }

    // Refresh recently viewed items when resuming the fragment
    override fun onResume() {
        super.onResume()
        refreshRecentlyViewedItems()
    }

    private fun refreshRecentlyViewedItems() {
        val recentlyViewedItems = recentlyViewedManager.getRecentlyViewedItems()
        // A fresh adapter is built on each resume so items added on other screens appear, always
        // with the cookie captured in onCreateView.
        recentlyViewedAdapter = RecentlyViewedAdapter(recentlyViewedItems, requireContext(), jSessionId)
        binding.recentRecyclerView.adapter = recentlyViewedAdapter
    }

    private fun fetchSites() {
        val sharedPreferences =
            requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // The "" default makes a missing cookie read as "JSESSIONID=" instead of containing
        // "null".
        val sessionId = "JSESSIONID=" + sharedPreferences.getString("JSESSIONID", "")
        val userId = sharedPreferences.getString("userId", "")
        println("jhvbsfc $userId")
        // With the "" default a missing user id still passes this check, so the fetch is sent with
        // an empty id.
        if (userId != null) {
            homeViewModel.fetchSites(sessionId, userId)
        }
    }

    private suspend fun fetchMyViews() {
        val sharedPreferences =
            requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val sessionId = sharedPreferences.getString("JSESSIONID", "")
        val jSessionId = "JSESSIONID=${sessionId}"
        // lifecycleScope already runs on the main thread, so this switch stays on it; the
        // preferences are read before it.
        withContext(Dispatchers.Main) {
            binding.FLProgress.visibility = View.VISIBLE
            // The "" default means sessionId is non-null when the key is missing, so the fetch
            // runs with an empty cookie value.
            sessionId?.let { homeViewModel.fetchMyViews(jSessionId) }
        }
    }

    private suspend fun fetchPresetViews() {
        val sharedPreferences =
            requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val sessionId = sharedPreferences.getString("JSESSIONID", "")
        val jSessionId = "JSESSIONID=${sessionId}"
        withContext(Dispatchers.Main) {
            binding.FLProgress.visibility = View.VISIBLE
            // Same steps as fetchMyViews, but for the preset views stream.
            sessionId?.let { homeViewModel.fetchPresetViews(jSessionId) }
        }
    }

    /**
     * Callers rely on this to leave all lists empty and hidden before they show exactly one.
     */
    private fun resetFragmentState() {
        siteAdapter.updateSites(emptyList())
        myViewsAdapter.updateData(emptyList())
        presetViewsAdapter.updateData(emptyList())
        initializeVisibility()
    }

    private fun stopObservingData() {
        // Only two streams are detached here; presetViewResponse keeps its observer.
        homeViewModel.siteStatusList.removeObservers(viewLifecycleOwner)
        homeViewModel.myViewResponse.removeObservers(viewLifecycleOwner)
    }

    /**
     * Hides only the three lists; the no-data image and the progress overlay keep their state.
     */
    private fun initializeVisibility() {
        binding.allSitesRecyclerview.visibility = View.GONE
        binding.presetViewsRecyclerview.visibility = View.GONE
        binding.myViewsRecyclerview.visibility = View.GONE
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; observers tied to viewLifecycleOwner are
        // removed at the same time, so they do not touch the null binding.
        _binding = null
    }
}
