/*
 * Negates the code into a zero-padded label: -5 gives A-2-005.
 */
package com.lanretix.android.mieruka.view.value

class WebErrorCode(private val code: Int) {
    fun toText(): String {
        return "（エラーコード　A-2-%03d）".format(code * -1)
    }
}
