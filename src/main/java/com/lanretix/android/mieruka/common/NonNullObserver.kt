/*
 * Single-method callback that receives the value LateInitLiveData has already unwrapped to
 * non-null.
 */
package com.lanretix.android.mieruka.common

/**
 * Non-null保証を行うObserverです。
 *
 * [observe]や[observeForever]の生文字列は参照が残らず、
 * 破棄されてしまうためインスタンス保持が必要です
 *
 */
@Suppress("unused")
fun interface NonNullObserver<T> {
    fun onChanged(t: T)
}
