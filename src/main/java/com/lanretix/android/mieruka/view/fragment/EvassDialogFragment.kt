/*
 * Serves as the base for the app's dialogs: it gives them the activity-scoped MainViewModel and
 * reports each dismissal to EvassDialogFragmentManager.
 */
package com.lanretix.android.mieruka.view.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.lanretix.android.mieruka.view.model.EvassDialogFragmentManager
import com.lanretix.android.mieruka.view.model.MainViewModel

open class EvassDialogFragment : DialogFragment() {
    /**
     * The model is resolved on first use from the host activity's ViewModelProvider, so all
     * fragments in that activity share one instance; reading it while detached throws.
     */
    protected val viewModel: MainViewModel by lazy {
        activity
            ?.let(::ViewModelProvider)
            ?.get(MainViewModel::class.java)
            ?: throw Exception()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This needs an attached AppCompatActivity host, or the cast throws.
        EvassDialogFragmentManager.getInstance(requireActivity() as AppCompatActivity).onDismissDialog(dialog = this)
    }
}
