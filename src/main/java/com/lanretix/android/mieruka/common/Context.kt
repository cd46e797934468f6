/*
 * Context helpers that open a URI without throwing, check whether a package is installed, read
 * another package's versionName and show a single-button alert. The package queries use the
 * PackageInfoFlags overloads on Android 13 (TIRAMISU) and later, and the deprecated int-flag
 * overloads before that.
 */
package com.lanretix.android.mieruka.common

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log

/**
 * runCatching catches any exception from startActivity, such as ActivityNotFoundException when
 * nothing handles the URI. The exception is then logged and sent to Crashlytics. The function
 * returns true only when startActivity returned normally.
 */
fun Context.startActionViewSafely(uri: Uri, isClearTop: Boolean = false) = kotlin.runCatching {
    startActivity(
        Intent(Intent.ACTION_VIEW, uri).setFlags(
            if(isClearTop) {
                // NEW_TASK is always set, which lets a non-Activity Context launch; CLEAR_TOP is
                // added only on request.
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    )
}.onFailure {
    Log.e(this.javaClass.name, "invalid url received: $uri")
    CrashlyticsReport().logException(it)
}.isSuccess

/**
 * 指定のPackageがインストールされているか
 * @param packageName 有無を確認したいPackageNamne
 * @return インストールされていれば`true`、そうでない場合は`false`
 */
fun Context.hasApp(packageName: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    // Scans the whole installed list, so a package hidden by Android 11+ package visibility rules
    // is reported as absent.
    packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0L)).any {
        it.packageName == packageName
    }
} else {
    @Suppress("DEPRECATION")
    packageManager.getInstalledPackages(0).any {
        it.packageName == packageName
    }
}

/**
 * 指定したPackageのVersionNameを取得します。
 * @param packageName VersionName取得対象のPackageName.
 * @return PackageNameに対するVersionName。VersionNameが未設定の場合は`null`
 */
fun Context.getVersionName(packageName: String): String? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // For a package that is not installed, getPackageInfo throws NameNotFoundException rather
        // than returning null; null comes only from an unset versionName.
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L)).versionName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)?.versionName
    }

/**
 * 「閉じる」ラベルをもつボタンを持ったAlertDialogを表示します。
 * @param title [showSimpleDialog]を参照
 * @param message [showSimpleDialog]を参照
 */
fun Context.showSimpleDialog(title: String, message: String) = showSimpleDialog(title, message, null, null)

/**
 * 指定したラベルをもつボタンを持ったAlertDialogを表示します。
 * @param title ダイアログ上部に表示されるタイトル文字列
 * @param message タイトル下に表示されるメッセージ文字列
 * @param buttonMessage ボタンに表示されるラベル
 * @param callback ボタンタップ時に呼び出されるコールバック
 */
fun Context.showSimpleDialog(title: String, message: String,
        buttonMessage: String?, callback: (() -> Unit)?) {

    // Because the dialog is not cancelable, back and outside taps leave it open. Only the button
    // closes it and runs the callback, and a null buttonMessage falls back to the "閉じる" label.
    val dialog = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(buttonMessage ?: "閉じる") { _, _ ->
            callback?.invoke()
        }
        .create()

    dialog.show()
}
