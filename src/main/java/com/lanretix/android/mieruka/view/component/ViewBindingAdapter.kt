package com.lanretix.android.mieruka.view.component

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

object ViewBindingAdapter {
    /**
     * Shows the view when value is true, otherwise removes it from the layout (GONE).
     */
    @JvmStatic
    @BindingAdapter("visibility")
    fun visibility(view: View, value: Boolean) {
        view.visibility = if (value) View.VISIBLE else View.GONE
    }
}

/**
 * The drawable of the resource id, themed by this view's context.
 */
fun View.getDrawableById(id: Int): Drawable? = ContextCompat.getDrawable(context, id)
