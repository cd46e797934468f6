package com.lanretix.android.mieruka.view.component.navigation

import android.view.ViewGroup

class MenuItemWrapper(parent: ViewGroup) : ArrayList<NavigationMenuItem>() {
    private val parent: ViewGroup = parent
    /**
     * Adding an item also attaches it to parent as a child view.
     */
    override fun add(element: NavigationMenuItem): Boolean {
        parent.addView(element)
        return super.add(element)
    }
}
