/*
 * Starts other apps from the application context: a browser for a URL, a mail chooser, LINE with
 * prefilled text, and this app's notification settings. Every started intent carries
 * FLAG_ACTIVITY_NEW_TASK because the context is the application, not an activity. The boolean
 * methods report a thrown launch error as false. The LINE and settings launches also send the
 * error to crash reporting. The current activity is fetched only to show a dialog when LINE is
 * missing.
 */
package com.lanretix.android.mieruka.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.CrashlyticsReport
import com.lanretix.android.mieruka.common.applyUrlEncoding
import com.lanretix.android.mieruka.common.hasApp
import com.lanretix.android.mieruka.common.showSimpleDialog
import com.lanretix.android.mieruka.common.startActionViewSafely
import com.lanretix.android.mieruka.view.value.Url

class AppLauncher {
    private val appContext: Context = EvassApplication.instance
    private val crashlytics = CrashlyticsReport()

    /**
     * Read anew on each access and may be null when no activity is supplied, in which case no
     * dialog is shown.
     */
    private val activityContext: Activity?
        get() = EvassApplication.instance.supplyActivity()

    fun startWebBrowser(url: Url): Boolean {
        return startWebBrowser(Uri.parse(url.toString()))
    }

    fun startWebBrowser(urlString: String): Boolean {
        return startWebBrowser(Uri.parse(urlString))
    }

    /**
     * Both overloads above end here and return this helper's result unchanged.
     */
    fun startWebBrowser(uri: Uri): Boolean {
        return appContext.startActionViewSafely(uri)
    }

    fun startMailApp(subject: String, body: String): Boolean {
        val intent = Intent().apply {
            action = Intent.ACTION_SENDTO
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }

        val title = "メールアプリを選択してください"
        val chooser = Intent.createChooser(intent, title).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Returns false only when resolving or starting the chooser throws.
        return kotlin.runCatching {
            if (chooser.resolveActivity(appContext.packageManager) != null) {
                appContext.startActivity(chooser)
            }
        }
            .onFailure { Log.getStackTraceString(it) }
            .isSuccess
    }

    fun startLineApp(message: String): Boolean {
        if (!appContext.hasApp(OtherApp.LINE.packageName)) {
            activityContext?.showSimpleDialog(
                "アプリケーションがインストールされていません。",
                "LINEアプリのインストールが必要です")

            return false
        }
        val intent = Intent.parseUri("line://msg/text/${message.applyUrlEncoding()}", Intent.URI_INTENT_SCHEME)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        return kotlin.runCatching {
            appContext.startActivity(intent)
        }
            .onFailure {
                Log.getStackTraceString(it)
                crashlytics.logException(it)
            }
            .isSuccess
    }

    fun startNotificationSettings() {
        val intent = Intent().apply {
            // From Android O the public action and EXTRA_APP_PACKAGE are used. Earlier versions
            // get the same action string with package and uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, appContext.packageName)
            } else {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", appContext.packageName)
                putExtra("app_uid", appContext.applicationInfo.uid)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // A failure is logged and reported but not returned, so the caller cannot tell whether
        // settings opened.
        runCatching {
            appContext.startActivity(intent)
        }.onFailure {
            Log.getStackTraceString(it)
            crashlytics.logException(it)
        }
    }
}
