/*
 * Activity helpers for the POST_NOTIFICATIONS permission: a status check, a system request, and
 * two dialogs shown through EvassDialogFragmentManager.
 */
package com.lanretix.android.mieruka.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanretix.android.mieruka.view.fragment.InitialPushIntroDialog
import com.lanretix.android.mieruka.view.fragment.NotificationSettingsDialog
import com.lanretix.android.mieruka.view.model.EvassDialogFragmentManager

/**
 * True only when the permission is not granted and no rationale is due. That covers both an app
 * that has never asked and a user who chose not to be asked again.
 */
fun Activity.requiredNotificationsPermission(): Boolean = run {
    val hasNotificationsPermission = PackageManager.PERMISSION_GRANTED ==
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)

    val shouldShowNotificationsPermissionDialog =
        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

    !hasNotificationsPermission && !shouldShowNotificationsPermissionDialog
}

fun Activity.requestNotificationsPermission() {
    // The result comes back to onRequestPermissionsResult with request code 0.
    this.requestPermissions(
        arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        ),
        0
    )
}

fun AppCompatActivity.showNotificationSetupGuide() {
    EvassDialogFragmentManager.getInstance(this).show(
        this,
        NotificationSettingsDialog()
    )
}

fun AppCompatActivity.showInitialPushIntro() {
    EvassDialogFragmentManager.getInstance(this).show(
        this,
        InitialPushIntroDialog().apply { isCancelable = false }
    )
}
