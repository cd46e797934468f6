/*
 * Shows the loading screen, which only binds its layout to the shared MainViewModel and leaves all
 * the display logic to data binding.
 */
package com.lanretix.android.mieruka.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.databinding.FragmentLoadingProgressBinding

class LoadingProgressFragment : EvassFragment(R.layout.fragment_loading_progress) {
    private lateinit var binding: FragmentLoadingProgressBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this.getEvassLogTag(), "onViewCreated ${viewModel.screen.value}")

        binding = FragmentLoadingProgressBinding.bind(view)
        // A lifecycle owner is needed for observable values in the layout to push updates; without
        // it, bound values would not refresh.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }
}
