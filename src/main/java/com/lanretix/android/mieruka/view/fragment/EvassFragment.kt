/*
 * Serves as the base for the app's screens: Fragment inflates the given layout, and viewModel
 * lazily fetches the MainViewModel shared through the host activity, throwing when the fragment is
 * detached.
 */
package com.lanretix.android.mieruka.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanretix.android.mieruka.view.model.MainViewModel

open class EvassFragment(layoutId: Int) : Fragment(layoutId) {
    protected val viewModel: MainViewModel by lazy {
        activity
            ?.let(::ViewModelProvider)
            ?.get(MainViewModel::class.java)
            ?: throw Exception()
    }
}
