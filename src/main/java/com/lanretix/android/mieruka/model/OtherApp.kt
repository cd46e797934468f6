/*
 * Names external apps by their Android package name, used to check whether one is installed.
 */
package com.lanretix.android.mieruka.model

enum class OtherApp(val packageName: String) {
    LINE("jp.naver.line.android")
}
