/*
 * Runs the search hub screen, which offers five search types. Each type opens its own activity and
 * passes along the loaded site data. On every resume the fragment fetches analytics and then sites
 * on the IO dispatcher through SearchViewModel. LiveData observers copy each result into fields,
 * and the click handlers read those fields. A tap does nothing until a non-empty site list has
 * arrived.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.FragmentSearchBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.view.activity.ui.home.HomeViewModel
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Holds a cookie-style value, built once per view creation in onCreateView and then reused by
     * both fetches in onResume.
     */
    private var jsession: String = ""

    private val homeViewModel: HomeViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()
    private val cameraViewModel: CameraViewModel by viewModels()

    private var analyticsResult: List<AnalyticsResult> = emptyList()
    private val channelList: MutableList<Channel> = mutableListOf()
    private val siteIdsQueue: MutableList<Int> = mutableListOf()
    private val siteInfoMap: MutableMap<Int, String> = mutableMapOf()
    private var siteLocationGroupChannelList: MutableList<SiteLocationGroupChannel> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.tvPerson.setOnClickListener { onPersonClick() }
        binding.tvVehicle.setOnClickListener { onVehicleClick() }
        binding.tvEvent.setOnClickListener { onEventClick() }
        binding.tvLineCrossiing.setOnClickListener { onLineCrossingClick() }
        binding.tvZone.setOnClickListener { onZoneCrossingClick() }

        // The session id is read from shared preferences only here, so a session saved later is
        // picked up only when the view is recreated.
        jsession = "JSESSIONID=" + getSessionId()
        siteLocationGroupChannelList.clear()

        //Search Analytics Response

        viewModel.analyticsResponse.observe(viewLifecycleOwner) { result ->
            analyticsResult = result
        }

        //Search Site Data Response
        searchViewModel.siteLocationGroupChannelList.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list, so the click handlers always forward the
            // latest site data; observing with viewLifecycleOwner stops updates once the view is
            // destroyed.
            siteLocationGroupChannelList = it.toMutableList()
        }

        return binding.root
    }

    private fun onPersonClick() {
        println( "wfvb  $siteLocationGroupChannelList")
        // The emptiness check makes a tap do nothing until fetchSites has delivered at least one
        // entry; the list is copied into an ArrayList because putParcelableArrayListExtra takes
        // that type.
        if (siteLocationGroupChannelList.isNotEmpty()) {
            val intent = Intent(requireContext(), SearchPersonActivity::class.java)
            intent.putParcelableArrayListExtra(
                "siteLocationGroupChannelList",
                ArrayList(siteLocationGroupChannelList)
            )
            startActivity(intent)
        }
    }

    private fun onVehicleClick() {
        if (siteLocationGroupChannelList.isNotEmpty()) {
            val intent = Intent(requireContext(), SearchVehicleActivity::class.java)
            intent.putParcelableArrayListExtra(
                "siteLocationGroupChannelList",
                ArrayList(siteLocationGroupChannelList)
            )
            startActivity(intent)
        }
    }


    private fun onEventClick() {

        if (siteLocationGroupChannelList.isNotEmpty()) {
            val intent = Intent(requireContext(), SearchEventActivity::class.java)
            intent.putParcelableArrayListExtra(
                "siteLocationGroupChannelList",
                ArrayList(siteLocationGroupChannelList)
            )
            // Only the site list gates this launch, so analyticsResult may still be empty here,
            // and the activity then receives an empty list.
            intent.putParcelableArrayListExtra("analyticsResult", ArrayList(analyticsResult))
            startActivity(intent)
        }
    }

    private fun onLineCrossingClick() {
        if (siteLocationGroupChannelList.isNotEmpty()) {
            // Line and zone crossing both open SearchLineActivity and differ only in the
            // search-type constant and the "SearchLineZone" label passed as extras.
            var intent = Intent(requireContext(), SearchLineActivity::class.java)
            intent.putExtra("searchLineZoneCrossing", AppData.SEARCHTYPELINECROSSING)
            intent.putExtra("SearchLineZone", "Line")
            intent.putParcelableArrayListExtra(
                "siteLocationGroupChannelList",
                ArrayList(siteLocationGroupChannelList)
            )
            startActivity(intent)
        }
    }

    private fun onZoneCrossingClick() {
        if (siteLocationGroupChannelList.isNotEmpty()) {
            var intent = Intent(requireContext(), SearchLineActivity::class.java)
            intent.putExtra("searchLineZoneCrossing", AppData.SEARCHTYPEZONECROSSING)
            intent.putExtra("SearchLineZone", "Zone")
            intent.putParcelableArrayListExtra(
                "siteLocationGroupChannelList",
                ArrayList(siteLocationGroupChannelList)
            )
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        // The two fetches run one after the other in the lifecycle scope, which cancels them when
        // the fragment is destroyed; they run again on every resume, so returning to the screen
        // refreshes both lists.
        lifecycleScope.launch() {
            fetchAnalytics()
            fetchSite()
        }
    }

    private suspend fun fetchAnalytics() {
        withContext(Dispatchers.IO) {
            // Errors are caught and logged here so that a failed analytics request does not stop
            // fetchSite from running afterwards.
            try {
                viewModel.fetchAnalytics(jsession)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("fetchAnalytics", "Error fetching analytics: ${e.message}")
            }
        }
    }

    private suspend fun fetchSite() {
        withContext(Dispatchers.IO) {
            // Unlike fetchAnalytics, this call does not catch exceptions, so any error propagates
            // out of the launched coroutine; userId falls back to an empty string when it is
            // absent.
            searchViewModel.fetchSites(
                jsession,
                requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("userId", "").orEmpty()
            )
        }
    }


    /**
     * Both this property and searchViewModel ask the fragment's own ViewModelStore for
     * SearchViewModel under the default key, so they resolve to the same instance.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }


    private fun getSessionId(): String? {
        // Returns null when no session has been stored under that key.
        return requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            .getString("JSESSIONID", null)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy alive
        // while it remains on the back stack.
        _binding = null
    }
}
