/*
 * Shows a menu screen whose rows open notifications or settings, or log out to the login screen.
 * The view binding lives in _binding from onCreateView until onDestroyView sets it to null. The
 * binding getter throws outside that span, so it may only be used while the view exists.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garvitia.soterixnexaiq.databinding.FragmentMoreBinding
import com.garvitia.soterixnexaiq.view.activity.LoginActivity

class MoreFragment : Fragment() {

    private var _binding: FragmentMoreBinding? = null

    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val moreViewModel =
            ViewModelProvider(this).get(MoreViewModel::class.java)

        _binding = FragmentMoreBinding.inflate(inflater, container, false)
        val root: View = binding.root

        binding.tvLogout.setOnClickListener {
            val intent = Intent(requireContext(), LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            // Clearing the task and finishing the host activity keep Back from returning into the app after logout.
            activity?.finish()
        }

        setClicks()
        return root
    }

    private fun setClicks() {
        binding.tvNotifications.setOnClickListener {
            startActivity(Intent(requireContext(), NotificationsActivity::class.java))
        }
        binding.tvSettings.setOnClickListener {
            val i = Intent(requireContext(), SettingsActivity::class.java)
            startActivity(i)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view be collected while the fragment itself
        // may stay on the back stack.
        _binding = null
    }
}
