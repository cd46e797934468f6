/*
 * Shows the first push-notification prompt as a plain Dialog over a transparent window, and logs
 * an analytics click and stores the time it was shown.
 */
package com.lanretix.android.mieruka.view.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.lanretix.android.mieruka.common.requestNotificationsPermission
import com.lanretix.android.mieruka.databinding.FragmentInitialPushIntroDialogBinding
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClickEvent
import com.lanretix.android.mieruka.repo.InitialPushIntroDialogRepository
import com.lanretix.android.mieruka.repo.PushSettingRepository

class InitialPushIntroDialog : EvassDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Both side effects run every time onCreateDialog runs, including when the dialog is
        // rebuilt.
        viewModel.sendGaClickEvent(FirebaseAnalyticsClickEvent.INITIAL_PUSH_INTRO)
        InitialPushIntroDialogRepository.save(System.currentTimeMillis())

        val binding = FragmentInitialPushIntroDialogBinding.inflate(requireActivity().layoutInflater)
        // Accepting stores push as enabled and dismisses the dialog, then asks the activity to
        // request notification permission.
        binding.positiveButton.setOnClickListener {
            PushSettingRepository.save(true)
            dismiss()
            requireActivity().requestNotificationsPermission()
        }
        dialog.setContentView(binding.root)

        return dialog
    }
}
