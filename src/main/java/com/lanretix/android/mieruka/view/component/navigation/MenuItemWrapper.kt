/*
 * A list of menu items whose add also attaches each item to the parent view as a child.
 */
package com.lanretix.android.mieruka.view.component.navigation

import android.view.ViewGroup

class MenuItemWrapper(private val parent: ViewGroup) : ArrayList<NavigationMenuItem>() {
    override fun add(element: NavigationMenuItem): Boolean {
        parent.addView(element)
        return super.add(element)
    }
}
