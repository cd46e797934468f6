/*
 * Returns the shared no-op EmptyChessClock for any startCategory argument.
 */
package com.lanretix.android.mieruka.common

object ChessClockFactory {
    fun produce(startCategory: TimeCategory = TimeCategory.NATIVE):ChessClock =EmptyChessClock
}
