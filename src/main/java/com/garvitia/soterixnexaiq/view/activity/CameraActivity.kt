/*
 * Shows the cameras of one site, grouped by location into swipeable tabs, and lets the user filter
 * the current tab's cameras by name. onCreate reads the site from the intent, stores its id in
 * AppData, builds a JSESSIONID cookie string from shared preferences, then asks HomeViewModel for
 * the site's location tree. When the location list arrives, the observer builds a
 * LocationPageAdapter and the tab titles, then hides the progress overlay. The adapter keeps a
 * per-tab list of visible channels. Each page shows that list in a two-column grid through a
 * ChannelAdapter, and search only swaps that list for the current tab.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.ChannelAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivityCameraBinding
import com.garvitia.soterixnexaiq.response.Channel
import com.garvitia.soterixnexaiq.response.LocationTreeResult
import com.garvitia.soterixnexaiq.util.RecentlyViewedManager
import com.garvitia.soterixnexaiq.view.activity.ui.home.HomeViewModel
import kotlinx.coroutines.launch

class CameraActivity : AppCompatActivity() {
    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * Empty until onCreate sets it, which happens before the fetch starts and before any adapter
     * is built.
     */
    private var jsession = ""
    private lateinit var recentlyViewedManager: RecentlyViewedManager

    private lateinit var binding: ActivityCameraBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.colorActionBar)
        window.navigationBarColor = getColor(R.color.colorSurface)
        recentlyViewedManager = RecentlyViewedManager(this)

        val siteName = intent.getStringExtra("siteName")
        // Falls back to 0 when the intent has no siteId extra, and that 0 is what gets stored in
        // AppData and fetched.
        val siteId = intent.getIntExtra("siteId", 0)
        binding.tvSiteName.text=siteName
        AppData.siteId=siteId
        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        val viewPager: ViewPager2 = findViewById(R.id.viewPager)

        // The cookie string must be built before fetchCameras and setupTabLayout read jsession.
        jsession = "JSESSIONID=${getSessionId()}"

        binding.imgSearch.setOnClickListener {
            toggleSearchBar()
        }

        binding.imgBack.setOnClickListener {
            finish()
        }

        binding.editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so each keystroke refilters the current tab.
                performSearch(s.toString())
            }
        })

        // Each new emission replaces the whole pager adapter, so any filter held in the old
        // adapter's map is dropped.
        homeViewModel.locationTreeResultList.observe(this, { locationTreeResultList ->
            setupTabLayout(locationTreeResultList, tabLayout)
            binding.FLProgress.visibility=View.GONE
        })
        lifecycleScope.launch {
            // The overlay stays visible until the observer above receives the location list.
            binding.FLProgress.visibility=View.VISIBLE
            fetchCameras()
        }
    }

    // Function to update channels in the view pager for a specific tab position
    private fun updateChannelsForTab(position: Int) {
        // Get the list of LocationTree objects
        val locationTreeList = homeViewModel.locationTreeResultList.value ?: return

        // Get the specific LocationTree for the current tab
        val locationTree = locationTreeList[position]

        // Update the specific page in the adapter with the new channels
        val adapter = binding.viewPager.adapter as LocationPageAdapter
        adapter.updateChannels(position, locationTree.channel)
    }

    // Function to reset the channels for a specific tab position
    private fun resetChannelsForTab(position: Int) {
        val locationTreeList = homeViewModel.locationTreeResultList.value ?: return

        val locationTree = locationTreeList[position]

        // Reset the channels to the original list
        val adapter = binding.viewPager.adapter as LocationPageAdapter
        // resetChannels ignores positions outside the location list.
        adapter.resetChannels(position)
    }

    private fun setupTabLayout(locationTreeResultList: List<LocationTreeResult>, tabLayout: TabLayout) {
        // Create adapter with dataset
        val adapter = LocationPageAdapter(locationTreeResultList, homeViewModel, jsession,recentlyViewedManager)
        binding.viewPager.adapter = adapter

        // Link TabLayout and ViewPager2
        TabLayoutMediator(tabLayout, binding.viewPager) { tab, position ->
            tab.text =  "${locationTreeResultList[position].location.name} (${locationTreeResultList[position].channel.size})"
        }.attach()
    }

    private fun fetchCameras() {
        homeViewModel.fetchLocationTree(AppData.siteId, jsession)
    }

    private fun toggleSearchBar() {
        // Any visibility other than GONE takes the hide branch.
        if (binding.editTextSearch.visibility == View.GONE) {
            binding.editTextSearch.visibility = View.VISIBLE
            binding.editTextSearch.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.editTextSearch, InputMethodManager.SHOW_IMPLICIT)
        } else {
            binding.editTextSearch.visibility = View.GONE
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding the bar leaves its text in place, so the current filter stays applied.
            imm.hideSoftInputFromWindow(binding.editTextSearch.windowToken, 0)
        }
    }

    /**
     * Matching is a case-insensitive substring test on the channel name. For example, "cam" keeps
     * "Front Cam" and "CAMERA 2" but drops "Gate".
     */
    private fun performSearch(query: String) {
        // Get the current tab position from the ViewPager
        val currentTabPosition = binding.viewPager.currentItem

        // If the query is empty, reset channels for the current tab. Before the locations arrive
        // there is no adapter, and nothing to reset.
        if (query.isEmpty()) {
            (binding.viewPager.adapter as? LocationPageAdapter)?.resetChannels(currentTabPosition)
        } else {
            // Get the list of all channels for the current tab
            val locationTree = homeViewModel.locationTreeResultList.value?.getOrNull(currentTabPosition) ?: return
            // Filtering always starts from the full list, so both longer and shorter queries give
            // the right result.
            val allChannels = locationTree.channel

            // Filter the channels that match the query (case-insensitive)
            val filteredChannels = allChannels.filter { channel ->
                channel.name.contains(query, ignoreCase = true)
            }

            // Update the current tab's channel list with the filtered results
            (binding.viewPager.adapter as LocationPageAdapter).updateChannels(currentTabPosition, filteredChannels)
        }
    }

    class LocationPageAdapter(
        private val locationTreeResultList: List<LocationTreeResult>,
        private val homeViewModel: HomeViewModel,
        private val jsession: String,
        private val recentlyViewedManager: RecentlyViewedManager
    ) : RecyclerView.Adapter<LocationPageAdapter.LocationViewHolder>() {

        // Map to store filtered channels for each tab (position-wise)
        private val filteredChannelsMap = mutableMapOf<Int, List<Channel>>()

        /**
         * Seeds every tab with its full channel list, so pages show everything until a search
         * runs.
         */
        init {
            // Initialize the map with original channels for each tab
            locationTreeResultList.forEachIndexed { index, locationTreeResult ->
                filteredChannelsMap[index] = locationTreeResult.channel
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
            // Inflate layout for each page
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_page, parent, false)
            return LocationViewHolder(view, homeViewModel, jsession,recentlyViewedManager)
        }

        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
            // Get the LocationTreeResult for the current tab
            val locationTreeResult = locationTreeResultList[position]

            // The fallback covers a position with no map entry.
            val filteredChannels = filteredChannelsMap[position] ?: locationTreeResult.channel

            holder.bind(locationTreeResult, filteredChannels)
        }

        override fun getItemCount(): Int {
            return locationTreeResultList.size
        }

        // Method to update the filtered channels for a specific tab
        fun updateChannels(position: Int, filteredChannels: List<Channel>) {
            filteredChannelsMap[position] = filteredChannels
            // Rebinding the page builds a fresh ChannelAdapter from the stored list.
            notifyItemChanged(position)
        }

        // Method to reset the filtered channels to the original list for a specific tab
        fun resetChannels(position: Int) {
            // Positions outside the location list leave the map and the page unchanged.
            val allChannels = locationTreeResultList.getOrNull(position)?.channel ?: return
            filteredChannelsMap[position] = allChannels
            notifyItemChanged(position)
        }

        class LocationViewHolder(itemView: View, private val homeViewModel: HomeViewModel,
                                 private val jsession: String,
                                 private val recentlyViewedManager: RecentlyViewedManager
        ) : RecyclerView.ViewHolder(itemView) {

            private val recyclerView: RecyclerView = itemView.findViewById(R.id.channelRecyclerView)
            fun bind(locationTreeResult: LocationTreeResult, channels: List<Channel>) {
                // A new adapter and layout manager are made on every bind, so each filter change
                // replaces the grid's contents wholesale.
                val channelAdapter = ChannelAdapter(itemView.context,channels, homeViewModel, jsession,recentlyViewedManager)
                recyclerView.layoutManager = GridLayoutManager(itemView.context, 2)
                // Keeps up to 50 off-screen item views before they are handed to the recycled
                // pool.
                recyclerView.setItemViewCacheSize(50)
                recyclerView.adapter = channelAdapter
            }
        }
    }

    private fun getSessionId(): String? {
        val sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        // Returns null when no JSESSIONID has been saved under "MyPrefs".
        return sharedPreferences.getString("JSESSIONID", null)
    }
}
