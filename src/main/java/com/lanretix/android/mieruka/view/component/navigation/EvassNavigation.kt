/*
 * Builds a bottom navigation bar with three parts: a curved bar drawn by BezierConcaveView along
 * the bottom edge, a FloatingCircle sitting in the bar's dip, and menu items added through
 * addMenu. On each onMeasure the view stores its size, centres the circle and the dip, raises the
 * circle fully into the dip and spreads the items evenly across the width. Item clicks go to
 * itemClickListener.
 */
package com.lanretix.android.mieruka.view.component.navigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag

class EvassNavigation : FrameLayout {
    var width: Float = 0f
        private set

    var height: Float = 0f
        private set

    /**
     * Created lazily, on first access from initializeViews; its layout height of 60 dp also sets
     * the band that calcItemY and visibleY use.
     */
    private val concaveView: BezierConcaveView by lazy {
        BezierConcaveView(context).apply {
            val height = dpInt(60)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height).apply {
                gravity = Gravity.BOTTOM
            }
            this.layoutParams = layoutParams

            this.setColor(Color.parseColor("#FAE4CA"))
            this.setShadowColor(Color.parseColor("#1f212121"))
        }
    }

    private val circle: FloatingCircle by lazy {
        FloatingCircle(context).apply {
            icon = R.drawable.ic_tab3
        }
    }

    var itemClickListener: ((NavigationMenuItem) -> Unit)? = null

    /**
     * Each entry goes to the menu item at the same index, so the list must not be longer than the
     * items added so far; the item whose icon matches the circle's icon shows its badge on the
     * circle instead.
     */
    var badgeIndex: ArrayList<Boolean> = arrayListOf()
        set(value) {
            field = value

            value.forEachIndexed { index, badge ->
                if (menuItems[index].icon == R.drawable.ic_tab3) {
                    circle.badge = badge
                } else {
                    menuItems[index].badge = badge
                }
            }
        }

    private val menuItems: MenuItemWrapper = MenuItemWrapper(this)

    private val baseline = object {
        private val sidePadding = dp(8)

        private val space: Float
            get() {
                return if (menuItems.isEmpty()) {
                    0f
                } else {
                    (width - sidePadding * 2) / menuItems.size
                }
            }

        // The width minus both side paddings is split into equal slots; with 400 px width, 16 px
        // padding and 4 items, space is 92 and item 0 is centred at 16 + 92 × 0.5 = 62.
        fun calcItemX(index: Int): Float {
            return sidePadding + space * (index.toFloat() + 0.5f)
        }

        fun calcItemY(): Float {
            // This is the vertical middle of the bar band; the bar height is an Int, so halving it
            // truncates, e.g. 121 / 2 gives 60.
            return height - concaveView.layoutParams.height / 2
        }

        val visibleY: Float
            get() {
                // The bar top plus the dip depth is the lowest point of the dip; subtracting the
                // radius puts the circle's lower edge on that point.
                return height - (concaveView.layoutParams.height - concaveView.concaveDepth) - circle.size / 2
            }

        val invisibleY: Float
            get() {
                // This is a full diameter below the bottom edge, so the whole circle lies outside
                // the view.
                return height + circle.size
            }
    }

    private val circleLocation = object {
        private var x: Float = 0f

        fun setX(x: Float) {
            this.x = x
            concaveView.bezierX = x
            circle.centerX = x
        }

        fun getX(): Float {
            return x
        }

        private var yLevel: Float = 0f

        // 0 places the circle below the bar, 1 places it in the concave
        fun setYLevel(yLevel: Float) {
            this.yLevel = yLevel
            // Linear blend between the two baselines; 0.5 puts the centre halfway between them.
            circle.centerY = ((1f - yLevel) * baseline.invisibleY + yLevel * baseline.visibleY)
        }

        fun getYLevel(): Float {
            return yLevel
        }
    }

    constructor(context: Context) : super(context) {
        initializeViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews()
    }

    private fun initializeViews() {
        // The bar is added first so the circle is stacked above it; menu items added later stack
        // above both.
        this.addView(concaveView)
        this.addView(circle)
    }

    fun addMenu(resourceId: Int, description: String) {
        val item = NavigationMenuItem(context).apply {
            this.icon = resourceId
            this.clickListener = {
                onItemClicked(it)
            }
            this.contentDescription = description
        }
        // The wrapper also attaches the item as a child; its position is only assigned on the next
        // onMeasure.
        menuItems.add(item)
        invalidate()
    }

    internal fun onItemClicked(item: NavigationMenuItem) {
        itemClickListener?.let {
            it(item)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        width = calcMeasureSize(widthMeasureSpec)
        height = calcMeasureSize(heightMeasureSpec)

        Log.v(this.getEvassLogTag(), "onMeasure: $width, $height")

        // Every measure pass puts the circle back at the centre and fully raised, so any earlier x
        // or level is lost.
        circleLocation.setX(width / 2)
        circleLocation.setYLevel(1.0f)

        menuItems.forEachIndexed { index, view ->
            view.centerX = baseline.calcItemX(index)
            view.centerY = baseline.calcItemY()
        }

        invalidate()
    }
}
