/*
 * Contract for a clock that charges elapsed time to the current TimeCategory and switches between
 * categories.
 */
package com.lanretix.android.mieruka.common

interface ChessClock {
    val running : Boolean
    fun next(newCategory: TimeCategory)
    fun stop()
    fun <T> changeTemporary(category: TimeCategory, exec: () -> T): T
}
