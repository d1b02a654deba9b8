/*
 * Shows a grid of preset camera entries passed in through the intent and labels each one with a
 * channel name taken from location-tree data for its site. onCreate keeps only the entries that
 * have a channel id, collects their distinct site ids and starts one location-tree request per
 * site through CameraViewModel. Answers come back through the view model's locationTreeResponse
 * LiveData: each one is added to a running list, the names are recomputed and the result goes to
 * the adapter. A search field, shown and hidden by the search icon, sends every text change to the
 * adapter's filter, and the grid has two or four columns depending on orientation.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garvitia.soterixnexaiq.adapter.PresetViewsCameraAdapter
import com.garvitia.soterixnexaiq.databinding.ActivityPresetViewsBinding
import com.garvitia.soterixnexaiq.response.Channel
import com.garvitia.soterixnexaiq.response.LocationTreeResult
import com.garvitia.soterixnexaiq.response.PresetElementList
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import kotlinx.coroutines.launch

class PresetViewsActivity : AppCompatActivity() {
    private lateinit var siteList : List<Int>
    private lateinit var binding: ActivityPresetViewsBinding
    private val viewModel: CameraViewModel by viewModels()
    private lateinit var adapter: PresetViewsCameraAdapter
    /**
     * Holds the intent's entries that have a non-null channelid; updateChannelNames writes names
     * onto these same objects.
     */
    private var filteredList: List<PresetElementList> = emptyList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresetViewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imgBack.setOnClickListener {
            finish()
        }

        val viewName = intent.getStringExtra("viewName")
        binding.tvSiteName.text = viewName

        // When this extra is missing, nothing below is set up: no grid, no search handlers and no
        // requests.
        val presetElementsList = intent.getParcelableArrayListExtra<PresetElementList>("presetElementsList")
        if (presetElementsList != null)
        {

            println("Received preset elements: $presetElementsList")


           filteredList = presetElementsList.filter {
                it.channelid != null
            }

             // Takes the site ids of those entries, drops nulls and removes repeats, so entries
             // with site ids 3, 3 and 7 give [3, 7] and two requests.
             siteList =  filteredList.mapNotNull { it.siteid }.distinct()

            println("wjcvds ${siteList.size}")

            // Fetch and update the channel names based on the API result
            if (siteList.isNotEmpty())
            {
                fetchLocationTreeForAllSites(siteList)
            }
            else
            {
                // With no site ids, no request is made; the grid is still attached below but stays
                // empty.
                binding.imgNoDataYet.visibility = View.VISIBLE

            }


            binding.imgSearch.setOnClickListener {

                // Any visibility other than GONE counts as shown, so the next tap hides the field
                // and the keyboard.
                if (binding.editTextSearch.visibility == View.GONE) {
                    // Show EditText and focus on it
                    binding.editTextSearch.visibility = View.VISIBLE
                    binding.editTextSearch.requestFocus()

                    // Show keyboard
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.editTextSearch, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    // Hide EditText
                    binding.editTextSearch.visibility = View.GONE

                    // Hide keyboard
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.editTextSearch.windowToken, 0)
                }

            }

            // Set up TextWatcher for search functionality
            binding.editTextSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val query = s.toString()
                    // Runs on every keystroke with the whole current text, so the adapter filters
                    // from scratch each time.
                    performSearch(query)
                }

                override fun afterTextChanged(s: Editable?) {}
            })


            setupRecyclerView()


        }
        else
        {
            println("Received preset elements: null")
        }
    }

    private fun setupRecyclerView() {
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        // A rotation keeps the adapter, which already holds the loaded cameras and any filter.
        if (!::adapter.isInitialized) adapter = PresetViewsCameraAdapter(this, emptyList(),viewModel)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Runs when the system hands this activity the configuration change instead of recreating it;
     * the layout manager is rebuilt with the new column count.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupRecyclerView()
        adapter.notifyDataSetChanged()  // Refresh adapter to adjust to new layout
    }


    private fun fetchLocationTreeForAllSites(siteList: List<Int>) {
        // Every response seen by the observer below adds to this list and nothing removes from it,
        // so each update sees every site that has answered so far.
        val combinedResults = mutableListOf<LocationTreeResult>()
        binding.FLProgress.visibility = View.VISIBLE

        for (siteId in siteList) {
            fetchLocationTreeApi(siteId, combinedResults)
        }

        // Each time a response arrives, update the channel names
        viewModel.locationTreeResponse.observe(this) { response ->

            binding.FLProgress.visibility = View.GONE

            // The spinner is already hidden on the first emission, even if other sites have not
            // answered; a null response leaves the names and the adapter unchanged.
            response?.let {
                combinedResults.addAll(it) // Add response to combined results

                // Names are recomputed over the whole collected list, so a site that answers later
                // can fill in entries that earlier results could not match.
                val updatedChannels = updateChannelNames(filteredList, combinedResults)

                println("whjedbwyv ${updatedChannels.size}")
                // Now update the adapter with the updated channels
                adapter.updateChannels(updatedChannels)
            }
        }
    }


    private fun fetchLocationTreeApi(siteId: Int, combinedResults: MutableList<LocationTreeResult>) {
        // Each site gets its own coroutine tied to the activity's lifecycle; the result is not
        // returned here but arrives through locationTreeResponse.
        lifecycleScope.launch {

            val sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
            // The stored session id is sent in the form JSESSIONID=<id>.
            val sessionCookie = "JSESSIONID=" + sharedPreferences.getString("JSESSIONID", "")
            viewModel.fetchLocationTree(sessionCookie, siteId)

        }
    }

    // Function to update PresetElementList with channel names based on matching channelIds
    private fun updateChannelNames(
        filteredList: List<PresetElementList>,
        combinedResults: List<LocationTreeResult>
    ): List<PresetElementList> {


        // This is a new list that holds the same element objects, so setting channelName below
        // also changes the entries in filteredList.
        val updatedList = filteredList.toMutableList()

            // Loop through each PresetElement
            for (presetElement in updatedList) {

                // Flatten and search through all channels in each location response
                val allChannels = mutableListOf<Channel>()
                for (combinedResult in combinedResults) {
                    combinedResult.channel?.let { allChannels.addAll(it) }
                }

                // If several results carry the same channel id, the channel from the earliest
                // added result is used; with no match, the element keeps its current name.
                val matchedChannel = allChannels.firstOrNull {
                    it.id == presetElement.channelid
                }

                // If matched, update the PresetElementList with the channel name
                matchedChannel?.let {
                    presetElement.channelName = it.name
                }
        }

        return updatedList
    }

    private fun performSearch(query: String) {
        adapter.filter(query)
    }

}
