/*
 * Adds up wall-clock milliseconds per TimeCategory. Whenever next switches category, the time
 * since lastTime is charged to lastCategory, and stop charges the final span. stop also derives
 * ALL_PROCESSING, clears running and logs every category. changeTemporary charges a block's time
 * to a given category and then switches back.
 */
package com.lanretix.android.mieruka.common

import android.util.Log

class ChessClockImpl(private val startCategory: TimeCategory) : ChessClock {

    private val startTime = System.currentTimeMillis()

    private var lastTime = startTime

    private var lastCategory = startCategory

    private val elapsedTimeMap = mutableMapOf<TimeCategory, Long>()

    private var _running = true

    override val running: Boolean
        get() = _running

    override fun next(newCategory: TimeCategory) {
        // Passing the current category does nothing, so its span keeps growing. Example: started
        // in NATIVE at 0 ms, next(WEB) at 300 ms adds 300 to NATIVE.
        if (lastCategory != newCategory) {
            val currentTime = System.currentTimeMillis()

            val delta = currentTime - lastTime

            elapsedTimeMap[lastCategory] = getElapsedTime(lastCategory) + delta

            lastCategory = newCategory
            lastTime = currentTime
        }
    }

    override fun stop() {
        val currentTime = System.currentTimeMillis()

        val delta = currentTime - lastTime

        elapsedTimeMap[lastCategory] = getElapsedTime(lastCategory) + delta

        // Overwrites any stored ALL_PROCESSING. Example: started at 0, stopped at 1000 with
        // USER_ACTION at 200, which gives 800.
        elapsedTimeMap[TimeCategory.ALL_PROCESSING] = (currentTime - startTime) - getElapsedTime(
            TimeCategory.USER_ACTION
        )


        _running = false


        TimeCategory.values().forEach {
            Log.i(evassLogTag,"${it}, ${getElapsedTime(it)}[ms]")
        }
    }

    override fun <T> changeTemporary(category: TimeCategory, exec: () -> T): T {
        val original = lastCategory
        next(category)

        // The finally block restores the original category even when exec throws, so the block's
        // time goes to category alone.
        return try {
            exec()
        } finally {
            next(original)
        }
    }

    /**
     * A category with no entry counts as 0 ms.
     */
    private fun getElapsedTime(category: TimeCategory?): Long {
        return elapsedTimeMap[category] ?: 0
    }


}
