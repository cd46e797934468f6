/*
 * No-op ChessClock that always reports not running, ignores next and stop, and returns exec's
 * result from changeTemporary.
 */
package com.lanretix.android.mieruka.common

object EmptyChessClock : ChessClock {
    override val running: Boolean
        get() = false

    override fun next(newCategory: TimeCategory) {
    }

    override fun stop() {
    }

    override fun <T> changeTemporary(category: TimeCategory, exec: () -> T): T {
        return exec()
    }
}
