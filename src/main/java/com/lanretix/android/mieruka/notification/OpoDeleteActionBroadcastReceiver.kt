/*
 * Ignores every action but the negative one; for that one, the push id extra, which may be null,
 * goes to registerClickThroughReport with false on the service OpoServiceFactory produces.
 */
package com.lanretix.android.mieruka.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanretix.android.mieruka.model.opo.OpoServiceFactory

/**
 * Receives the deletion of an OPO notification and reports that it was not opened.
 */
class OpoDeleteActionBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == OpoNotificator.NEGATIVE_ACTION_NAME) {
            OpoServiceFactory.produce().registerClickThroughReport(
                intent.getStringExtra(OpoNotificator.PARAMETER_KEY_PUSH_ID), false)
        }
    }
}
