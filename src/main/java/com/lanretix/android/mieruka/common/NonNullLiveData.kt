/*
 * Sets initialValue through setValue at construction, so an instance must be created on the main
 * thread.
 */
package com.lanretix.android.mieruka.common

/**
 * Non-null保証を行うLiveDataです。
 */
@Suppress("unused")
open class NonNullLiveData<T>(initialValue: T) : LateInitLiveData<T>() {
    init {
        setValue(initialValue)
    }
}
