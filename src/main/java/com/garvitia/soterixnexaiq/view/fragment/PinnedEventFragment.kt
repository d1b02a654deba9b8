/*
 * Shows the pinned events passed to the constructor as a two-column grid in a bottom sheet, with a
 * count against a limit of five, and opens an export dialog for them from the download button. The
 * view binding exists only between onCreateView and onDestroyView, and every view access in
 * onViewCreated runs inside that window. On download, each pinned event becomes one channel entry,
 * and the first event's start time is used as the export start.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.PinnedItemsAdapter
import com.garvitia.soterixnexaiq.databinding.BottomsheetPinnedeventLayoutBinding
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.util.ExportDialog
import com.garvitia.soterixnexaiq.util.GridSpacingItemDecoration
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel

class PinnedEventFragment(
    private val pinnedItems: List<EventList> = emptyList(),
    private val jobId: String = "", private val siteId: Int = 0,private val jSessionId: String = ""
) :BottomSheetDialogFragment(){

    private var _binding: BottomsheetPinnedeventLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val eventViewModel: EventsViewModel by viewModels()

    private var startTimeStamp: Long = 0
    private var endTimestamp: Long = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomsheetPinnedeventLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to touch the binding here because onCreateView has already inflated it.
        updatePinnedCount()

        val recyclerView = binding.recyclerViewPinnedItems
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                recyclerView.resources.getDimensionPixelSize(R.dimen.spacing),
                true
            )
        )
        // Keeps up to 500 offscreen item views ready so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(500)

        // toList hands the adapter a separate list, so it shows the items as they were when the
        // sheet was created.
        recyclerView.adapter = PinnedItemsAdapter(pinnedItems.toList(), jobId)


        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.imgDownload.setOnClickListener {
            // Order is kept, so entry N matches pinned item N; an empty pinned list gives an empty
            // channel list and a start time of 0.
            val mutableChannelList =  pinnedItems.map { event ->
                RelatedChannelList(
                    event.channelId,
                    event.channelName,
                    event.startTimestamp
                )
            }.toMutableList()

            println("New Channel List: $mutableChannelList")
            // The export window starts at the first pinned clip, whose channel the preview plays.
            startTimeStamp = pinnedItems.firstOrNull()?.startTimestamp ?: 0
            val exportDialog = ExportDialog(
                requireActivity(),
                mutableChannelList,
                jSessionId,
                siteId,
                startTimeStamp,
                endTimestamp,
                eventViewModel,
                lifecycleScope
                )

            exportDialog.show(mutableChannelList)

        }

    }


    private fun updatePinnedCount() {
        // The five is fixed text and the size is not clamped, so three items read "Pinned clips (3
        // / 5)" and seven read "(7 / 5)".
        binding.tvPinnedCount.text = "Pinned clips (${pinnedItems.size} / 5)"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

}
