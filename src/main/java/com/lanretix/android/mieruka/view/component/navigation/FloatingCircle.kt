/*
 * Inflates the navigation_icon layout into itself and gives the icon layout a solid oval
 * background. The parent places it by its centre through centerX and centerY, which turn into
 * top-left x and y using size, the icon layout's width from the XML. onMeasure reapplies both, so
 * the offset still holds after layout. icon and badge push their values straight into the bound
 * views.
 */
package com.lanretix.android.mieruka.view.component.navigation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.databinding.NavigationIconBinding
import com.lanretix.android.mieruka.view.component.ViewBindingAdapter
import com.lanretix.android.mieruka.view.component.getDrawableById

class FloatingCircle : RelativeLayout {
    var width: Float = 0f
        private set

    var height: Float = 0f
        private set

    private lateinit var binding: NavigationIconBinding
    lateinit var containerView: View

    /**
     * Read once, on first access, from the layout params; a later change to the icon layout's
     * width is not picked up.
     */
    val size: Float by lazy {
        binding.iconLayout.layoutParams.width.toFloat()
    }

    var centerX: Float = 0f
        set(value) {
            field = value
            // x is the view's left position, so subtracting the radius centres it; e.g. a 56 px
            // circle at centerX 200 gets x 172.
            x = value - size / 2
        }

    var centerY: Float = 0f
        set(value) {
            field = value
            y = value - size / 2
        }

    var icon: Int? = null
        set(value) {
            field = value

            // A null icon keeps the current image.
            value?.let {
                binding.iconImage.setImageDrawable(
                    getDrawableById(it)
                )
            }
        }

    var color: Int = 0

    var badge: Boolean = false
        set(value) {
            field = value

            ViewBindingAdapter.visibility(binding.iconBadge, value)
        }


    constructor(context: Context) : super(context) {
        // ViewGroups skip onDraw unless this flag is cleared, and onDraw is what reapplies the
        // background.
        setWillNotDraw(false)

        // When a root is given, inflate attaches the layout to this view and returns this view, so
        // the binding finds the children inside it.
        containerView = LayoutInflater.from(context).inflate(R.layout.navigation_icon, this)
        binding = NavigationIconBinding.bind(containerView)
        binding.iconLayout.elevation = 6.0F

        draw()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWillNotDraw(false)

        containerView = LayoutInflater.from(context).inflate(R.layout.navigation_icon, this)
        binding = NavigationIconBinding.bind(containerView)
        binding.iconLayout.elevation = 6.0F

        draw()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setWillNotDraw(false)

        containerView = LayoutInflater.from(context).inflate(R.layout.navigation_icon, this)
        binding = NavigationIconBinding.bind(containerView)
        binding.iconLayout.elevation = 6.0F

        draw()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        width = calcMeasureSize(widthMeasureSpec)
        height = calcMeasureSize(heightMeasureSpec)

        Log.v(this.getEvassLogTag(), "onMeasure: $width, $height, $size, ($centerX, $centerY)")

        // Assigning each value to itself reruns the setters, so x and y are recomputed from the
        // stored centres.
        centerX = centerX
        centerY = centerY

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        draw()
    }

    private fun draw() {
        binding.iconLayout.setWillNotDraw(false)

        // Both stops are the same colour, so the gradient is a flat fill.
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#ef8211"),
                Color.parseColor("#ef8211")
            ))
        gd.shape = GradientDrawable.OVAL
        binding.iconLayout.background = gd
    }
}
