/*
 * LiveData whose getter throws until a value is set and whose observers receive a non-null T. Each
 * NonNullObserver is wrapped in a plain Observer that unwraps with !!. The wrapper is kept in a
 * map keyed by the NonNullObserver so it can be found again for removal. The Observer-typed
 * removeObserver override drops the matching map entry, which keeps the map in step with
 * LiveData's own registrations.
 */
package com.lanretix.android.mieruka.common

import android.annotation.SuppressLint
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 初期設定無しで生成可能なNonullLiveDataです。
 *
 * 値が設定される前にアクセスされるとUninitializedPropertyAccessExceptionが生成されます。
 * [postValue]、[setValue]を用いて値を設定します。
 * [observe]、[observeForever]、[removeObserver]を用いて値の監視を開始/解除します。
 */
@Suppress("unused")
open class LateInitLiveData<T>: LiveData<T>() {

    /**
     * Keys are NonNullObservers. Registering the same one twice replaces its entry, and then only
     * the newest wrapper can be removed through it.
     */
    private val observers = mutableMapOf<NonNullObserver<T>, Observer<T>>()

    /**
     * 保持している情報に対して変更が発生した際にコールバックされるオブザーバーを登録します。
     *
     * [NonNullObserver.onChanged]の引数タインが外れる以外はObservableLiveData.observeと同等です。
     */
    @SuppressLint("UseRequireInsteadOfGet")
    @MainThread
    fun observe(owner: LifecycleOwner, nonNullObserver: NonNullObserver<T>) {
        // If a null value is ever dispatched, !! throws NullPointerException inside the dispatch.
        val observer = Observer<T> {
            @Suppress("UNCHECKED_CAST")
            nonNullObserver.onChanged(it!!)
        }
        observers[nonNullObserver] = observer
        super.observe(owner, observer)
    }

    /**
     * 保持している情報に対して変更が発生した際にコールバックされるオブザーバーを登録します。
     *
     * [NonNullObserver.onChanged]の引数タインが外れる以外はObservableLiveData.observeForeverと同等です。
     */
    @MainThread
    @SuppressLint("UseRequireInsteadOfGet")
    fun observeForever(nonNullObserver: NonNullObserver<T>) {
        val observer = Observer<T> {
            @Suppress("UNCHECKED_CAST")
            nonNullObserver.onChanged(it!!)
        }
        observers[nonNullObserver] = observer
        super.observeForever(observer)
    }

    /**
     * 指定したオブザーバーを監視対象から外します。
     */
    @MainThread
    fun removeObserver(nonNullObserver: NonNullObserver<T>) {
        val observer = observers[nonNullObserver]
        // An unknown NonNullObserver is ignored. The entry is dropped before LiveData removal, so
        // the override below finds nothing left to remove.
        if(observer != null) {
            observers.remove(nonNullObserver)
            super.removeObserver(observer)
        }
    }

    /**
     * LiveData also calls this when an owner is destroyed; the map entry goes with the wrapper.
     */
    override fun removeObserver(observer: Observer<in T>) {
        // Only the wrapper is known here, so this scans the values instead of looking up a key.
        observers.values.removeAll { it == observer }
        super.removeObserver(observer)
    }

    /**
     * 保持している値を取得します。
     * 値が設定されていない場合はUninitializedPropertyAccessExceptionをスローします。
     */
    override fun getValue(): T {
        // LiveData starts with null, so a null here means no value has been set yet, or a null was
        // stored for a nullable T.
        return super.getValue() ?: throw UninitializedPropertyAccessException()
    }

    /**
     * フォアグランドで同期的に値を設定します。
     *
     * ObservableLiveData.setValueと同じ動きです。
     */
    public override fun setValue(value: T) {
        // LiveData only allows setValue on the main thread, and it notifies active observers right
        // away.
        super.setValue(value)
    }

    /**
    * バックグランドで非同期に値を設定します。
    *
    * ObservableLiveData.postValueと同じ動きです。
    */
    public override fun postValue(value: T) {
        // Callable from any thread. Values posted before the main thread dispatches are merged,
        // and only the last one is delivered.
        super.postValue(value)
    }

}
