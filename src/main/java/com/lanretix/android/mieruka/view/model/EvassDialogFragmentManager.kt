/*
 * Queues dialog fragments and shows them one at a time, only while the activity is resumed and the
 * main screen has left its initial state. show appends to a pending list, and onResume and
 * onDismissDialog retry the display. showNextDialog takes the oldest pending dialog and marks a
 * dialog as displayed until onDismissDialog clears that mark.
 */
package com.lanretix.android.mieruka.view.model

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanretix.android.mieruka.view.fragment.EvassDialogFragment
import com.lanretix.android.mieruka.view.value.AnimateSplashMillis
import com.lanretix.android.mieruka.view.value.Screen

/**
 * 短時間での DialogFragment 表示を平滑化する
 */
class EvassDialogFragmentManager : ViewModel(), DefaultLifecycleObserver {

    companion object {
        /**
         * Scoped to the activity, so every caller with the same activity shares one queue and one
         * displayed flag.
         */
        fun getInstance(activity: AppCompatActivity): EvassDialogFragmentManager {
            return ViewModelProvider(activity)[EvassDialogFragmentManager::class.java]
        }
    }

    /**
     * アプリがフォアグランドかどうか
     */
    private val foreground = MutableLiveData(false)
    /**
     * ダイアログが表示中かどうか
     */
    private val nowDisplayDialog = MutableLiveData(false)
    /**
     * 未だ表示されていない（表示予約された）ダイアログ
     */
    private val dialogs = MutableLiveData(ArrayList<EvassDialogFragment>())

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        foreground.value = true
        // The cast requires the observed owner to be an AppCompatActivity, or it throws
        // ClassCastException.
        showNextDialog(owner as AppCompatActivity)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pausing only blocks new displays; queued dialogs wait until the next onResume.
        foreground.value = false
    }

    /**
     * ダイアログを表示する
     * @param activity ダイアログを表示させる Activity
     * @param dialog 表示させるダイアログ
     */
    fun show(activity: AppCompatActivity, dialog: EvassDialogFragment) {
        // ダイアログが表示されている、もしくはアプリがバックグラウンドなら表示せず予約にとどめる
        val dialogList = dialogs.value!!
        // Appended at the end and removed from index 0, so dialogs show in request order; adding
        // one twice queues it twice.
        dialogList.add(dialog)
        dialogs.value = dialogList

        showNextDialog(activity)
    }

    /**
     * ダイアログが解放完了したことを通知
     */
    fun onDismissDialog(dialog: EvassDialogFragment) {
        // The flag must be cleared before the retry, or the guard would return and the queue would
        // stall.
        nowDisplayDialog.value = false
        val activity = dialog.requireActivity() as AppCompatActivity
        showNextDialog(activity)
    }

    @Synchronized
    private fun showNextDialog(activity: AppCompatActivity) {
        // Any one condition stops here; `or` evaluates all three operands.
        if (!foreground.value!! or nowDisplayDialog.value!! or dialogs.value!!.isEmpty()) {
            return
        }

        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        if (viewModel.screen.value == Screen.NONE) {
            // 画面が未だ初期状態なら少し待ってから再試行する
            delay(AnimateSplashMillis.SPLASH_ANIMATION_TIME) { showNextDialog(activity) }
            return
        }

        val dialogList = dialogs.value!!
        val dialog = dialogList.removeAt(0)
        dialogs.value = dialogList
        dialog.show(activity.supportFragmentManager, dialog::class.simpleName)
        // Set after showing, so later show calls only queue until onDismissDialog.
        nowDisplayDialog.value = true
    }
}
