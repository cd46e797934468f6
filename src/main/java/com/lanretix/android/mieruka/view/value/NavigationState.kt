/*
 * Holds a visibility flag and per-index badge flags, merged from partial updates.
 */
package com.lanretix.android.mieruka.view.value

data class NavigationState (
    val visible: Boolean? = false,
    /**
     * バッジのカウントが入っているインデックス
     */
    val badgeIndex: ArrayList<Boolean>? = arrayListOf(false, false, false, false, false)
) {


    /**
     * Null fields in newState keep this state's values, e.g. NavigationState(null, list) changes
     * only the badges.
     */
    infix fun to(newState: NavigationState): NavigationState {
        return NavigationState(
            newState.visible ?: this@NavigationState.visible,
            newState.badgeIndex ?: this@NavigationState.badgeIndex)
    }

    /**
     * 状態変化しているか
     */
    val hasChange: Boolean
        get() {
            return this != NavigationState(null, arrayListOf())
        }

}
