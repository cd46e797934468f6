/*
 * Two access modes, each carrying its lowercase name as a string.
 */
package com.lanretix.android.mieruka.view.value

enum class WebAccessMode(val value: String) {
    NORMAL("normal"),
    DEMO("demo");
}
