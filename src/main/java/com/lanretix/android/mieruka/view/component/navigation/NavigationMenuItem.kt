/*
 * Inflates a navigation icon layout into itself and turns it into a tappable menu item with an
 * icon, an optional badge and a position set by a centre point. Every constructor runs
 * initializeViews, which creates the binding that the icon, badge, size and click handling all
 * read. Setting centerX or centerY moves the view so the icon sits on that point, and onMeasure
 * applies both again after each measure pass.
 */
package com.lanretix.android.mieruka.view.component.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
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

class NavigationMenuItem : RelativeLayout {
    constructor(context: Context) : super(context) {
        initializeViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews()
    }

    init {
        // A ViewGroup skips onDraw by default, so this turns drawing back on and lets the
        // invalidate in onMeasure lead to a redraw.
        setWillNotDraw(false)
    }

    private lateinit var binding: NavigationIconBinding

    lateinit var containerView: View
    var measuredWidthSize: Float = 0f
        private set
    var measuredHeightSize: Float = 0f
        private set
    var centerX: Float = 0f
        set(value) {
            field = value
            // The view is centred using the icon width: with size 48 and centerX 100, x becomes
            // 76.
            x = field - (size / 2)
        }
    var centerY: Float = 0f
        set(value) {
            field = value
            y = field - (size / 2)
        }

    /**
     * The width is read once, on first use, from the icon layout's own layout params, so later
     * changes to that width are not seen here.
     */
    private val size: Float by lazy {
        binding.iconLayout.layoutParams.width.toFloat()
    }

    var clickListener: ((NavigationMenuItem) -> Unit)? = null

    var icon: Int? = null
        set(value) {
            field = value
            value?.let {
                binding.iconImage.setImageDrawable(getDrawableById(id = it))
                binding.iconImage.setColorFilter(
                    PorterDuffColorFilter(Color.parseColor("#555555"), PorterDuff.Mode.SRC_IN)
                )
                // For this one drawable the image view is hidden, even though the drawable and
                // colour filter were set just above.
                if (it == R.drawable.ic_tab3) {
                    binding.iconImage.visibility = GONE
                }
            }
        }

    private var badgeVisible = false
    var badge: Boolean
        get() = badgeVisible
        set(value) {
            badgeVisible = value
            ViewBindingAdapter.visibility(view = binding.iconBadge, value = value)
        }

    private fun initializeViews() {
        containerView = LayoutInflater.from(context).inflate(R.layout.navigation_icon, this)
        binding = NavigationIconBinding.bind(containerView)

        binding.iconLayout.setOnClickListener {
            clickListener?.invoke(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        measuredWidthSize = calcMeasureSize(widthMeasureSpec)
        measuredHeightSize = calcMeasureSize(heightMeasureSpec)
        Log.v(this.getEvassLogTag(), "onMeasure: $measuredWidthSize, $measuredHeightSize")
        // These self-assignments run the setters again, so x and y are recomputed from the stored
        // centre.
        centerX = centerX
        centerY = centerY

        invalidate()
    }
}
