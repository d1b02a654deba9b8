/*
 * Collects free-text tags in a bottom sheet and saves them by sending the whole event back with
 * its tag list extended. Typed text becomes a chip when a comma, a newline or the Enter key ends
 * it, and addTag keeps addedTags in step with the chips shown in flexboxLayout. The add button
 * runs updateTagsOnServer, which builds the JSON body on the main thread and hands it to
 * sendPutRequest for the IO call. On success it appends the tags to the event, posts the
 * "tagsUpdated" fragment result and closes the sheet. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.databinding.BottomsheetAddTagsLayoutBinding
import com.garvitia.soterixnexaiq.databinding.TagItemBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.response.Tag
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/**
 * Both constructor arguments have defaults, so constructing the sheet with no arguments gives a
 * null event and an empty session id.
 */
class TagsFragment(private val event: EventList? = null, private val jSessionId:String = "") : BottomSheetDialogFragment() {

    private var _binding: BottomsheetAddTagsLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only code running while the
     * view exists may use it.
     */
    private val binding get() = _binding!!

    private val eventViewModel: EventsViewModel by viewModels()
    /**
     * Holds each chip's text in the order it was added; duplicates are allowed.
     */
    internal val addedTags = mutableListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomsheetAddTagsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgCancel.setOnClickListener { dismiss() }

        // Handle tag input
        binding.etTagsInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Clearing the field below fires this callback again with empty text, which has no
                // separator, so the clear does not recurse.
                if (text.contains(",") || text.contains("\n")) {
                    // Only the first non-empty piece becomes a tag; pasting "a, b," adds "a", and
                    // the clear that follows drops "b".
                    val tags = text.split(",", "\n").map { it.trim() }.filter { it.isNotEmpty() }
                    tags.firstOrNull()?.let {
                        addTag(it)
                        binding.etTagsInput.setText("")
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.etTagsInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                val tag = binding.etTagsInput.text.toString().trim()
                if (tag.isNotEmpty()) {
                    addTag(tag)
                    binding.etTagsInput.setText("")
                }
                true
            } else false
        }

        binding.btnAddTags.setOnClickListener {
            if (addedTags.isNotEmpty()) {
                updateTagsOnServer()
            } else {
                Toast.makeText(requireContext(), "Add tags to save", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun addTag(tag: String) {
        // The chip is inflated unattached and is added to the layout only after its text and
        // cancel handler are set.
        val tagBinding = TagItemBinding.inflate(LayoutInflater.from(requireContext()), binding.flexboxLayout, false)
        tagBinding.tvTag.text = tag
        addedTags.add(tag)

        tagBinding.btnCancel.setOnClickListener {
            binding.flexboxLayout.removeView(tagBinding.root)
            // remove drops only the first equal string, so with two chips reading "x", cancelling
            // either leaves one "x" in the list.
            addedTags.remove(tag)
        }

        binding.flexboxLayout.addView(tagBinding.root)
    }

    private fun updateTagsOnServer() {
        // The coroutine runs on the main thread and is tied to the fragment's lifecycle; only the
        // network call moves to IO.
        lifecycleScope.launch {
            try {
                // A sheet the framework recreates has no event, and saving ends in the error toast.
                val event = event!!
                // The PUT body repeats the event's fields. Its tags array holds the event's tags
                // followed by the tags added in this sheet.
                val userId = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("userId", "") ?: ""
                val jsonObject = JSONObject().apply {
                    put("enterpriseId", event.enterpriseId)
                    put("dasServerId", event.dasServerId)
                    put("id", event.id)
                    put("jobId", event.jobId)
                    put("siteId", event.siteId)
                    put("channelId", event.channelId)
                    put("eventType", event.eventType)
                    put("startTimestamp", event.startTimestamp)
                    put("endTimestamp", event.endTimestamp)
                    put("eventSnaps", JSONArray(event.eventSnaps))
                    put("priority", event.priority)
                    put("message", event.message)
                    put("action", event.action)
                    put("acknowledge", event.acknowledge)
                    put("acknowledgeBy", event.acknowledgeBy)

                    // Tags
                    val tagsArray = JSONArray()
                    // Existing tags keep the userId they already carry.
                    event.tags.forEach { tagsArray.put(JSONObject().put("userId", it.userId).put("tag", it.tag)) }
                    // userId falls back to an empty string when the preference is missing, and
                    // that value is then sent with every new tag.
                    addedTags.forEach { tag ->
                        val tagObject = JSONObject().apply {
                            // New tags are sent under the signed-in user.
                            put("userId", userId)
                            put("tag", tag)
                        }
                        tagsArray.put(tagObject)
                    }
                    put("tags", tagsArray)
                }
                println("wjhdfbvx $jsonObject")
                val jsonString = jsonObject.toString()
                // A non-2xx reply makes sendPutRequest throw HttpException, which reaches the
                // catch below and shows its message in the toast.
                val response = sendPutRequest(jsonString)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // This changes the EventList passed to the constructor, so any holder of
                        // that same object sees the new tags. For example, tags [a] plus added [b]
                        // become [a, b], with b stored under userId.
                        event.tags.addAll(addedTags.map { Tag(userId, it) })
                        val result = Bundle().apply {
                            // The event's whole tag list goes back, so the detail keeps the older
                            // tags.
                            putStringArrayList("addedTags", ArrayList(event.tags.map { it.tag }))
                        }
                        // The result is set before dismiss closes the sheet.
                        parentFragmentManager.setFragmentResult("tagsUpdated", result)
                        Toast.makeText(requireContext(), "Tags updated successfully", Toast.LENGTH_SHORT).show()
                        dismiss()
                    } else {
                        Toast.makeText(requireContext(), "Failed to update tags", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Any failure ends here, including a null event, a failed HTTP reply or an error
                // thrown while building the JSON.
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private suspend fun sendPutRequest(jsonString: String): Response<Unit> {
        return withContext(Dispatchers.IO) {
            val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val apiService = RetrofitClient.apiService
            // jSessionId is passed exactly as given; a sheet constructed without it passes the
            // empty default.
            val response = apiService.updateEvent(jSessionId, requestBody)
            println("responsee $response")
            // An unsuccessful reply becomes an exception, so a value returned from here is always
            // a successful response.
            if (!response.isSuccessful) throw HttpException(response)
            response
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the binding from outliving its view while the fragment
        // instance lives on.
        _binding = null
    }
}
