/*
 * Shows a dialog over a transparent window that asks the user to turn notifications on in system
 * settings.
 */
package com.lanretix.android.mieruka.view.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.lanretix.android.mieruka.databinding.FragmentNotificationSettingsDialogBinding
import com.lanretix.android.mieruka.model.AppLauncher
import com.lanretix.android.mieruka.repo.PushSettingRepository

class NotificationSettingsDialog : EvassDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val appLauncher = AppLauncher()

        val binding = FragmentNotificationSettingsDialogBinding.inflate(requireActivity().layoutInflater)
        // Accepting records push as enabled before opening the system notification settings and
        // then closes the dialog; declining only closes it, and both paths report the dismissal
        // through EvassDialogFragment.onDismiss.
        binding.positiveButton.setOnClickListener {
            PushSettingRepository.save(true)
            appLauncher.startNotificationSettings()
            dismiss()
        }
        binding.negativeButton.setOnClickListener {
            dismiss()
        }

        dialog.setContentView(binding.root)

        return dialog
    }
}
