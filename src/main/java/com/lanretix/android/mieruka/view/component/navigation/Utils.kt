/*
 * Provides small view helpers for the navigation component: dp conversion by screen density,
 * reading the size from a measure spec, sign tests, a path helper that draws a quarter-ellipse
 * between two points, and a float animator that starts as soon as it is built.
 */
package com.lanretix.android.mieruka.view.component.navigation

import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal val View.density: Float get() = context.resources.displayMetrics.density

/**
 * The value is scaled by screen density, so with density 2.0, dp(24) is 48f; dpInt truncates the
 * result toward zero.
 */
internal fun View.dp(value: Int) = value * density

internal fun View.dpInt(value: Int) = dp(value).toInt()

internal fun calcMeasureSize(measureSpec: Int): Float = View.MeasureSpec.getSize(measureSpec).toFloat()

internal fun isNegative(f: Float): Boolean = f < 0F // 負の数

internal fun isNonNegative(f: Float): Boolean = f >= 0F // 0以上の数

/**
 * Adds a 90° arc from start to end by building an oval whose quarter joins the two points. The box
 * spanned by the points is doubled away from one corner, which is chosen from the direction of
 * travel and the sense of rotation, and that corner's quadrant sets the start angle. For example,
 * start (0,0) and end (10,10) clockwise give case 4, the box grows to (-10,0,10,20), and the arc
 * runs from 270° to 360°, that is from (0,0) to (10,10). If the path does not already end at
 * start, arcTo first adds a straight line to it.
 */
internal fun Path.quarterArcTo(start: PointF, end: PointF, clockwise: Boolean) {
    val diffX = end.x - start.x
    val diffY = end.y - start.y
    val rectF = RectF(min(start.x, end.x), min(start.y, end.y), max(start.x, end.x), max(start.y, end.y))
    val diagonal: Int =
        if (clockwise) { // 時計回り
            when {
                // 右下へ行くときは、時計回りの右上から回転する
                isNegative(diffX) && isNonNegative(diffY) -> 1
                // 左下へ行くときは、時計回りの左上から回転する
                isNegative(diffX) && isNegative(diffY) -> 2
                // 左上へ行くときは、時計回りの左下から回転する
                isNonNegative(diffX) && isNegative(diffY) -> 3
                // else -> 右上へ行くときは、時計回りの右下から回転する
                else -> 4
            }
        } else { // 反時計回り
            when {
                // 右下へ行くときは、反時計回りの左下から回転する
                isNegative(diffX) && isNonNegative(diffY) -> 3
                // 左下へ行くときは、反時計回りの左上から回転する
                isNegative(diffX) && isNegative(diffY) -> 4
                // 左上へ行くときは、反時計回りの右上から回転する
                isNonNegative(diffX) && isNegative(diffY) -> 1
                // else -> 右上へ行くときは、反時計回りの右下から回転する
                else -> 2
            }
        }

    // 弧を描くのに不要な点となる座標を取得し補完する
    val addedPoint = PointF(abs(diffX), abs(diffY))
    when (diagonal) {
        1 -> {
            rectF.union(rectF.left - addedPoint.x, rectF.top - addedPoint.y)
        }
        2 -> {
            rectF.union(rectF.right + addedPoint.x, rectF.top - addedPoint.y)
        }
        3 -> {
            rectF.union(rectF.right + addedPoint.x, rectF.bottom + addedPoint.y)
        }
        else -> {
            rectF.union(rectF.left - addedPoint.x, rectF.bottom + addedPoint.y)
        }
    }
    val ovalSectionNumber = if (clockwise) {
        // 終点座標は時計回りの時は手前の座標となる
        diagonal - 1
    } else {
        // 終点座標は反時計回りの時は次の座標となる
        diagonal
    }
    val startAngle = ovalSectionNumber * 90F
    val sweepAngle = if (clockwise) 90F else -90F
    arcTo(rectF, startAngle, sweepAngle)
}

/**
 * The animator is started before it is returned; callers receive values from start to end shaped
 * by FastOutSlowInInterpolator and must cancel it themselves to stop the updates.
 */
internal fun animate(start: Float = 0f, end: Float = 1f, onUpdate: (Float) -> Unit = {}): ValueAnimator {
    return ValueAnimator.ofFloat(start, end).apply {
        interpolator = FastOutSlowInInterpolator()
        addUpdateListener {
            onUpdate(it.animatedValue as Float)
        }
        start()
    }
}
