/*
 * Shows a site's cameras grouped by location. The site id and name come from the launching intent,
 * and the view model fetches a location tree with the stored session cookie. The observed result
 * is split into parallel location and channel lists, which drive one tab and one pager page for
 * each location that has channels. Each page is a RecyclerView grid backed by a
 * ListChannelAdapter, and the inner pager adapter keeps the RecyclerViews it creates so the search
 * box can filter the pages already built. AppData.siteId is written before the fetch starts, and
 * both the fetch and every page binding read it.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.ListChannelAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivityCameraBinding
import com.garvitia.soterixnexaiq.response.Channel
import com.garvitia.soterixnexaiq.response.Location
import com.garvitia.soterixnexaiq.util.RecentlyViewedManager
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import kotlinx.coroutines.launch

class ListChannelActivity : ComponentActivity() {
    private val viewModel: CameraViewModel by viewModels()
    lateinit var binding: ActivityCameraBinding
    /**
     * Cookie header value built in onCreate as the prefix JSESSIONID= plus the stored id, then
     * passed to the fetch and to every pager and channel adapter.
     */
    var jSessionId = ""
    lateinit var recentlyViewedManager: RecentlyViewedManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)

        window.apply {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = ContextCompat.getColor(this@ListChannelActivity, R.color.colorSurface)
        }
        setContentView(binding.root)
        // Reads the private MyPrefs store under the key JSESSIONID, so the session must have been
        // saved there before this screen opens.
        jSessionId = "JSESSIONID=" + getSessionId()
        binding.tvSiteName.text = intent.getStringExtra("siteName")
        recentlyViewedManager = RecentlyViewedManager(this)
        // Falls back to 0 when the intent has no siteId extra; it is written here so the fetch
        // launched below and every page binding see the same site.
        AppData.siteId = intent.getIntExtra("siteId", 0)
        // Handle the search icon click
        binding.imgSearch.setOnClickListener {
            // Toggle the visibility of the search EditText
            if (binding.editTextSearch.visibility == View.GONE) {
                binding.editTextSearch.visibility = View.VISIBLE
                // Open the keyboard automatically
                binding.editTextSearch.requestFocus()
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.editTextSearch, InputMethodManager.SHOW_IMPLICIT)
            } else {
                binding.editTextSearch.visibility = View.GONE
                // Hide the keyboard when search icon is clicked again
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.editTextSearch.windowToken, 0)
            }
        }

        // Set up a TextWatcher to detect changes in the search input
        binding.editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trigger the search when the text changes
                performSearch(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.imgBack.setOnClickListener { finish() }
        // Hides the spinner on every emission, including a null one, but only a non-null tree
        // rebuilds the tabs.
        viewModel.locationTreeResponse.observe(this) { locationTreeResponse ->
            binding.FLProgress.visibility = View.GONE
            locationTreeResponse?.let {
                // Both maps keep the tree's order, so locations[i] and channelsForLocations[i]
                // describe the same item, and setupTabs depends on that pairing.
                val locations = it.map { item -> item.location }
                val channelsForLocations = it.map { item -> item.channel }
                setupTabs(locations, channelsForLocations)
            }
        }

        // The spinner is shown before the fetch starts and stays visible until the observer above
        // receives a response.
        lifecycleScope.launch {
            binding.FLProgress.visibility = View.VISIBLE
            fetchLocationTreeApi()
        }
    }

    private fun performSearch(query: String) {
        // A missing or foreign adapter gives a count of 0, so the loop does nothing before the
        // tree has loaded.
        val viewPagerAdapter = binding.viewPager.adapter as? ViewPagerAdapter
        val itemCount = viewPagerAdapter?.itemCount ?: 0

        for (i in 0 until itemCount) {
            // Looks up holders in the order they were created; a page whose holder was never built
            // returns null and is skipped.
            val recyclerView = viewPagerAdapter?.recyclerViewAtPosition(i)
            val adapter = recyclerView?.adapter as? ListChannelAdapter
            adapter?.filter(query)
        }
    }

    private fun fetchLocationTreeApi() {
        lifecycleScope.launch {
            viewModel.fetchLocationTree(jSessionId, AppData.siteId)
        }
    }

    private fun getSessionId(): String? {
        val sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        return sharedPreferences.getString("JSESSIONID", null)
    }


    private fun setupTabs(
        locations: List<Location>,
        channelsForLocations: List<List<Channel>>
    ) {
        // Clearing first stops a second response from adding its tabs after those of the first.
        binding.tabLayout.removeAllTabs()

        val filteredLocations = mutableListOf<Location>()
        val filteredChannelsForLocations = mutableListOf<List<Channel>>()

        // Filter and only add tabs for locations with non-empty channels
        for ((index, location) in locations.withIndex()) {
            // A location with 3 channels becomes the tab "Name (3)"; a location with none, or with
            // no matching channel list, gets no tab and no page.
            val channels = channelsForLocations.getOrElse(index) { emptyList() } // Avoid index out of bounds
            if (channels.isNotEmpty()) {
                filteredLocations.add(location)
                filteredChannelsForLocations.add(channels)
                val tabText = "${location.name} (${channels.size})"  // Show tab text as "Name (channel count)"
                val tab = binding.tabLayout.newTab().setText(tabText)
                binding.tabLayout.addTab(tab)
            }
        }

        // Set up the ViewPager with adapter for locations with non-empty channels
        if (filteredLocations.isNotEmpty()) {
            binding.viewPager.adapter =
                ViewPagerAdapter(
                    filteredLocations,
                    filteredChannelsForLocations,
                    viewModel,
                    this,
                    jSessionId,
                    recentlyViewedManager,
                    this
                )

            // attach() rebuilds the strip from the pager adapter, so the tab labels come from this
            // callback, which uses the same name and count format as the loop.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = "${filteredLocations[position].name} (${filteredChannelsForLocations[position].size})"
            }.attach()

            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    val selectedLocation = filteredLocations[position]

                    // Replaces the pages with a fresh adapter built from the same lists, so every
                    // holder and its RecyclerView is created again, and later searches go through
                    // this new adapter's list.
                    binding.viewPager.adapter = ViewPagerAdapter(
                        filteredLocations,
                        filteredChannelsForLocations,
                        viewModel,
                        this@ListChannelActivity,
                        jSessionId,
                        recentlyViewedManager,
                        this@ListChannelActivity
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Rebuild the pages when the same tab is clicked again
                    onTabSelected(tab)
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The safe cast yields null when no adapter was ever set, for example when no location had
        // channels, and then nothing is rebuilt.
        val viewPagerAdapter = binding.viewPager.adapter as? ViewPagerAdapter
        if (viewPagerAdapter != null && viewPagerAdapter.itemCount > 0) {
            // A new adapter starts at page 0, so the page shown is put back afterwards.
            val currentItem = binding.viewPager.currentItem
            // A new adapter makes every page bind again, so the grid span count is recomputed for
            // the new orientation.
            binding.viewPager.adapter = ViewPagerAdapter(
                viewPagerAdapter.locations,
                viewPagerAdapter.channelsForLocations,
                viewModel,
                this,
                jSessionId,
                recentlyViewedManager,
                this
            )
            binding.viewPager.setCurrentItem(currentItem, false)
        }
    }

    /**
     * Pager adapter with one page per location, where each page is a grid of that location's
     * channels; it is an inner class so its ViewHolder can record views in the adapter's list.
     */
    inner class ViewPagerAdapter(
        val locations: List<Location>,
        val channelsForLocations: List<List<Channel>>,
        private val viewModel: CameraViewModel,
        private val lifecycleOwner: LifecycleOwner,
        private val jSessionId: String,
        private val recentlyViewedManager: RecentlyViewedManager,
        private val context: Context
    ) : RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

        /**
         * Grows by one for each ViewHolder created and is never cleared; entries follow creation
         * order, not page position.
         */
        private val recyclerViews = mutableListOf<RecyclerView>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The layout's root must be a RecyclerView, or this cast throws.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_view_layout, parent, false) as RecyclerView
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val channels = channelsForLocations.getOrElse(position) { emptyList() }
            // Landscape gives 4 columns; portrait and any other orientation give 2.
            val spanCount = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2
            holder.recyclerView.layoutManager =
                GridLayoutManager(context, spanCount)

            // A new channel adapter is made on every bind, so a rebound page shows its full
            // channel list from this location's data.
            val adapter = ListChannelAdapter(
                context,
                channels,
                viewModel,
                lifecycleOwner,
                AppData.siteId,
                jSessionId,
                recentlyViewedManager
            )
            holder.recyclerView.adapter = adapter
        }

        override fun getItemCount(): Int = locations.size

        // Method to safely get RecyclerView at a specific position
        fun recyclerViewAtPosition(position: Int): RecyclerView? {
            // Returns null instead of throwing when fewer holders than the requested index exist.
            return recyclerViews.getOrNull(position)
        }

        inner class ViewHolder(val recyclerView: RecyclerView) :
            RecyclerView.ViewHolder(recyclerView) {
            init {
                // Registers the view as soon as the holder is built, before any binding, so
                // performSearch can reach it.
                recyclerViews.add(recyclerView)
            }
        }
    }
}
