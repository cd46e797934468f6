/*
 * Carries the SDK Result of a failed login request through callbacks and Rx error channels; the
 * exception has no message of its own.
 */
package com.lanretix.android.mieruka.model.login

import com.lanretix.android.lola.auIdLoginLOLa

class LoLaRequestFailureException(val result: auIdLoginLOLa.Result): Exception() {
    // エラーコードが51の場合のみエラーを表示する
    val shouldDisplayError: Boolean
        get() = this.result.code == auIdLoginLOLa.Result.LOLA_ERR_DISPLAY_TEXT
}
