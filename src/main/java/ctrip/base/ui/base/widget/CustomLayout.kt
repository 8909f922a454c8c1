/*
 * Abstract ViewGroup base whose subclasses measure and place their children by hand with the
 * protected helpers here. The helpers turn a child's layout params into measure specs, measure
 * children in order against a width budget, sum measured sizes with margins, and compute x or y
 * offsets relative to siblings or to this layout. Children added through the normal addView path
 * end up with CustomLayout.LayoutParams, which is what lets the margin helpers cast to
 * MarginLayoutParams. Children must be measured before the size sums and layout calls run, and a
 * target view must be laid out before any view aligned to its edges. GONE children count as zero
 * size and are skipped when measuring or laying out in sequence.
 */
package ctrip.base.ui.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

abstract class CustomLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ViewGroup(context, attributeSet, defStyle) {
    /**
     * The position helpers compare a target to this reference: this layout's own left/top are in
     * its parent's coordinates, so for the root they use 0-based offsets instead.
     */
    protected val rootLayout: CustomLayout = this
    /**
     * Builds a width spec from parentView's already-measured width. WRAP_CONTENT gives AT_MOST
     * that width, MATCH_PARENT gives EXACTLY that width, and any other value is taken as a pixel
     * size; a declared 0 becomes EXACTLY 0 here. Example: parent measured at 300 and child width
     * 120 gives EXACTLY 120.
     */
    protected fun View.defaultWidthMeasureSpec(parentView: ViewGroup): Int {
        return when (layoutParams.width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                parentView.measuredWidth.toAtMostMeasureSpec
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                parentView.measuredWidth.toExactlyMeasureSpec
            }
            else -> {
                layoutParams.width.toExactlyMeasureSpec
            }
        }
    }

    /**
     * For WRAP_CONTENT, a parent that is still unmeasured (height 0) yields UNSPECIFIED, so the
     * child picks its natural height instead of being capped at 0.
     */
    protected fun View.defaultHeightMeasureSpec(parentView: ViewGroup): Int {
        return when (layoutParams.height) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                if (parentView.measuredHeight == 0) {
                    0.toUnspecifiedMeasureSpec
                } else {
                    parentView.measuredHeight.toAtMostMeasureSpec
                }
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                parentView.measuredHeight.toExactlyMeasureSpec
            }
            else -> {
                layoutParams.height.toExactlyMeasureSpec
            }
        }
    }

    /**
     * This overload takes the available width directly, and a declared width of 0 throws instead
     * of producing a spec. Callers must measure such children themselves, and measureFullDisplay
     * lets the exception propagate.
     */
    @Throws(IllegalAccessException::class)
    protected fun View.defaultWidthMeasureSpec(width: Int): Int {
        return when (layoutParams.width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                width.toAtMostMeasureSpec
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                width.toExactlyMeasureSpec
            }
            0 -> {
                throw IllegalAccessException("Need special treatment for $this")
            }
            else -> {
                layoutParams.width.toExactlyMeasureSpec
            }
        }
    }

    /**
     * Passing height 0 with a WRAP_CONTENT child gives UNSPECIFIED. measureFullDisplay relies on
     * this to let children take their natural height.
     */
    @Throws(IllegalAccessException::class)
    protected fun View.defaultHeightMeasureSpec(height: Int): Int {
        return when (layoutParams.height) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                if (height == 0) {
                    0.toUnspecifiedMeasureSpec
                } else {
                    height.toAtMostMeasureSpec
                }
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                height.toExactlyMeasureSpec
            }
            0 -> {
                throw IllegalAccessException("Need special treatment for $this")
            }
            else -> {
                layoutParams.height.toExactlyMeasureSpec
            }
        }
    }


    // Measures the views in order until the available width is used up; the views after that get a zero size.
    @Throws(IllegalAccessException::class)
    protected fun measureFullDisplay(atMostWidth: Int, vararg views: View?): Int {
        // Remaining width budget. Example with atMostWidth 300: the first child measures 100 with
        // margins 10 (remain 190), and the second 150 (remain 40). The third needs 60, which
        // exceeds 40, so it is collapsed to 0x0 and the rest follow; the result is 260.
        var needMeasureRemain = atMostWidth
        // Once set, every later visible child is measured to 0x0.
        var findTheSupport = false
        // True only until the first visible child is measured; that child is always subtracted
        // whole, so an oversized first child can drive the remainder negative and the result above
        // atMostWidth.
        var isSupportedUnit = true
        // EXACTLY 0 in both directions, used to collapse views that do not fit.
        val zero = 0.toExactlyMeasureSpec
        for (item in views) {
            if (item == null) continue
            if (item.needLayout()) {
                if (findTheSupport) {
                    item.measure(zero, zero)
                } else {
                    // Each child is offered the full atMostWidth rather than the remainder, so its
                    // natural width can be compared against the budget afterwards.
                    item.measure(item.defaultWidthMeasureSpec(atMostWidth), item.defaultHeightMeasureSpec(0))
                    if (isSupportedUnit) {
                        needMeasureRemain -= (item.getMeasureWidthWithMarginHorizontal())
                        isSupportedUnit = false
                        if (needMeasureRemain == 0) {
                            findTheSupport = true
                        }
                    } else {
                        val needMeasureWidth = item.getMeasureWidthWithMarginHorizontal()
                        if (needMeasureWidth < needMeasureRemain) {
                            needMeasureRemain -= needMeasureWidth
                        } else if (needMeasureWidth == needMeasureRemain) {
                            findTheSupport = true
                            needMeasureRemain = 0
                        } else {
                            // The child is visible here, so autoMeasure does measure it, shrinking
                            // it to 0x0 after its wider trial measure.
                            item.autoMeasure(zero, zero)
                            findTheSupport = true
                        }
                    }
                }
            }
        }
        // Width actually consumed, margins included.
        return atMostWidth - needMeasureRemain
    }

    // Same as the vararg variant, applied to the children in [startIndex, endIndex).
    @Throws(IllegalAccessException::class)
    protected fun measureFullDisplay(atMostWidth: Int, startIndex: Int = 0, endIndex: Int = childCount): Int {
        // Follows the same rules as the vararg version, over child indices instead of an explicit
        // view list.
        var needMeasureRemain = atMostWidth
        var findTheSupport = false
        var isSupportedUnit = true
        val zero = 0.toExactlyMeasureSpec
        // endIndex is exclusive; the defaults cover every child.
        for (index in startIndex until endIndex) {
            val item = getChildAt(index)
            // getChildAt returns null for an out-of-range index, so a range past childCount is
            // skipped rather than failing.
            if (item == null) continue
            if (item.needLayout()) {
                if (findTheSupport) {
                    item.measure(zero, zero)
                } else {
                    item.measure(item.defaultWidthMeasureSpec(atMostWidth), item.defaultHeightMeasureSpec(0))
                    if (isSupportedUnit) {
                        needMeasureRemain -= (item.getMeasureWidthWithMarginHorizontal())
                        isSupportedUnit = false
                        if (needMeasureRemain == 0) {
                            findTheSupport = true
                        }
                    } else {
                        val needMeasureWidth = item.getMeasureWidthWithMarginHorizontal()
                        if (needMeasureWidth < needMeasureRemain) {
                            needMeasureRemain -= needMeasureWidth
                        } else if (needMeasureWidth == needMeasureRemain) {
                            findTheSupport = true
                            needMeasureRemain = 0
                        } else {
                            item.autoMeasure(zero, zero)
                            findTheSupport = true
                        }
                    }
                }
            }
        }
        return atMostWidth - needMeasureRemain
    }

    /**
     * The default specs read rootLayout's measured size, so this layout should record its own
     * dimension first. Otherwise a WRAP_CONTENT height falls back to UNSPECIFIED and widths are
     * sized against 0. GONE views keep whatever size they had.
     */
    protected fun View.autoMeasure(
            widthMeasureSpec: Int = defaultWidthMeasureSpec(rootLayout), heightMeasureSpec: Int = defaultHeightMeasureSpec(rootLayout)) {
        if (visibility == View.GONE) return
        this.measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Skips any view that already has a non-zero measured width, so later passes keep the first
     * result. A view that measured to width 0 is measured again on every call.
     */
    protected fun View.autoMeasureOnlyOnce(
            widthMeasureSpec: Int = defaultWidthMeasureSpec(rootLayout), heightMeasureSpec: Int = defaultHeightMeasureSpec(rootLayout)) {
        if (visibility == View.GONE) return
        if (measuredWidth != 0) return
        this.measure(widthMeasureSpec, heightMeasureSpec)
    }


    /**
     * Collapses the view to 0x0.
     */
    protected fun View.measure0() {
        val measureSpec = 0.toExactlyMeasureSpec
        measure(measureSpec, measureSpec)
    }

    /**
     * Lets the view report its natural size in both directions.
     */
    protected fun View.measureUnspecified() {
        val measureSpec = 0.toUnspecifiedMeasureSpec
        measure(measureSpec, measureSpec)
    }

    /**
     * Fixes the width by the given spec and leaves the height free.
     */
    protected fun View.measureWidth(widthMeasureSpec: Int) {
        this.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }

    /**
     * These getters return 0 for GONE views, so hidden children add nothing to size sums.
     */
    protected fun View.getMeasureWidth(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredWidth
        }
    }

    protected fun View.getMeasureWidthWithMarginLeft(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredWidth + marginLeft()
        }

    }

    /**
     * Example: width 100 with margins 8 and 12 gives 120.
     */
    protected fun View.getMeasureWidthWithMarginHorizontal(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredWidth + marginLeft() + marginRight()
        }
    }

    protected fun View.getMeasureWidthWithMarginRight(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredWidth + marginRight()
        }
    }

    protected fun View.getMeasureHeight(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredHeight
        }
    }

    protected fun View.getMeasureHeightWithMarginTop(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredHeight + marginTop()
        }
    }

    protected fun View.getMeasureHeightWithMarginBottom(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredHeight + marginBottom()
        }
    }

    protected fun View.getMeasureHeightWithMarginVertical(): Int {
        return if (visibility == View.GONE) {
            0
        } else {
            measuredHeight + marginTop() + marginBottom()
        }
    }

    /**
     * Reads declared params, not the measured size, so it is meaningful only for fixed pixel
     * sizes. The cast fails for params that are not CustomLayout.LayoutParams.
     */
    protected fun View.getLayoutParamsHorizontal(): Int {
        val layoutParams = this.layoutParams as CustomLayout.LayoutParams
        return layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin
    }

    protected fun View.getLayoutParamsVertical(): Int {
        val layoutParams = this.layoutParams as CustomLayout.LayoutParams
        return layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin
    }

    /**
     * Places the view at (x, y) with its measured size, so it must be measured first.
     */
    protected fun View.layout(x: Int, y: Int) {
        layout(x, y, x + measuredWidth, y + measuredHeight)
    }

    protected fun View.layoutWhenNotGone(x: Int, y: Int) {
        if (visibility == View.GONE) {
            return
        }
        layout(x, y)
    }


    /**
     * Lays views left to right from left, all with top layoutY. Example: left 0 and view A of
     * width 50 with margins 4/6 puts A at 4..54, and the next view starts from 60. GONE views take
     * no space.
     */
    protected fun horizontalLayout(left: Int, layoutY: Int, vararg views: View?) {
        var layoutLeftNow = left
        for (view in views) {
            if (view == null) continue
            if (view.needLayout()) {
                view.layout(layoutLeftNow + view.marginLeft(), layoutY)
                layoutLeftNow = view.right + view.marginRight()
            }
        }
    }

    /**
     * Same placement over child indices in [start, end).
     */
    protected fun horizontalLayout(left: Int, layoutY: Int, start: Int = 0, end: Int = childCount) {
        var layoutLeftNow = left
        for (index in start until end) {
            val view = getChildAt(index)
            if (view == null) continue
            if (view.needLayout()) {
                view.layout(layoutLeftNow + view.marginLeft(), layoutY)
                layoutLeftNow = view.right + view.marginRight()
            }
        }
    }

    /**
     * Returns a top offset within targetView that centers the stacked views with gap between each
     * pair. Example: target 100 with views 30 and 20 and gap 10 leaves 40, giving 20. The result
     * is never below 0.
     */
    protected fun getCenterVerticalLayoutTop(gap: Int, targetView: View, vararg views: View): Int {
        var remain = targetView.measuredHeight - gap * (views.size - 1)
        for (item in views) {
            remain -= item.measuredHeight
        }
        return if (remain <= 0) 0 else remain / 2
    }

    /**
     * Horizontal counterpart: returns a left offset that centers the views side by side.
     */
    protected fun getCenterHorizontalLayoutLeft(gap: Int, targetView: View, vararg views: View): Int {
        var remain = targetView.measuredWidth - gap * (views.size - 1)
        for (item in views) {
            remain -= item.measuredWidth
        }
        return if (remain <= 0) 0 else remain / 2
    }

    /**
     * INVISIBLE views still count, so they keep their space in measuring and layout.
     */
    protected fun View.needLayout() = this.visibility != View.GONE

    /**
     * These margin getters cast to MarginLayoutParams and throw ClassCastException for any other
     * params type.
     */
    protected fun View.marginLeft(): Int {
        return (layoutParams as MarginLayoutParams).leftMargin
    }

    protected fun View.marginRight(): Int {
        return (layoutParams as MarginLayoutParams).rightMargin
    }

    protected fun View.marginHorizontal(): Int {
        val params = (layoutParams as MarginLayoutParams)
        return params.leftMargin + params.rightMargin
    }

    protected fun View.marginTop(): Int {
        return (layoutParams as MarginLayoutParams).topMargin
    }

    protected fun View.marginBottom(): Int {
        return (layoutParams as MarginLayoutParams).bottomMargin
    }

    protected fun View.marginVertical(): Int {
        val params = (layoutParams as MarginLayoutParams)
        return params.topMargin + params.bottomMargin
    }

    /**
     * The setters change the params object in place without requesting layout, so the new margin
     * takes effect on the next measure/layout pass.
     */
    protected fun View.setMarginTop(marginTop: Int) {
        val params = (layoutParams as MarginLayoutParams)
        params.topMargin = marginTop
    }

    protected fun View.setMarginLeft(marginLeft: Int) {
        val params = (layoutParams as MarginLayoutParams)
        params.leftMargin = marginLeft
    }

    protected fun View.setMarginRight(marginRight: Int) {
        val params = (layoutParams as MarginLayoutParams)
        params.rightMargin = marginRight
    }

    protected fun View.setMarginBottom(marginBottom: Int) {
        val params = (layoutParams as MarginLayoutParams)
        params.bottomMargin = marginBottom
    }

    protected val View.paddingHorizontal: Int get() = paddingLeft + paddingRight
    protected val View.paddingVertical: Int get() = paddingTop + paddingBottom

    /**
     * Returns the top that centers this view within targetView. Example: target top 40, height 100
     * and view height 30 gives 75.
     */
    protected fun View.centerVertical(targetView: View): Int {
        return if (targetView == rootLayout) {
            (targetView.height - measuredHeight) / 2
        } else {
            targetView.top + (targetView.height - measuredHeight) / 2
        }
    }

    /**
     * Centers vertically in the gap between topView's bottom and bottomView's top.
     */
    protected fun View.centerVertical(topView: View, bottomView: View): Int {
        return topView.bottom + (bottomView.top - topView.bottom - measuredHeight) / 2
    }

    /**
     * Returns the left that centers this view within targetView's width.
     */
    protected fun View.centerHorizontal(targetView: View): Int {
        return if (targetView == rootLayout) {
            (targetView.width - measuredWidth) / 2
        } else {
            targetView.left + (targetView.width - measuredWidth) / 2
        }
    }

    /**
     * Centers horizontally in the gap between leftView's right and rightView's left.
     */
    protected fun View.centerHorizontal(leftView: View, rightView: View): Int {
        return leftView.right + (rightView.left - leftView.right - measuredWidth) / 2
    }

    /**
     * These return a left x or top y taken directly from the target's edges, so the target must
     * already be laid out.
     */
    protected fun View.leftToLeft(targetView: View) = targetView.left
    protected fun View.leftToRight(targetView: View) = targetView.right
    protected fun View.leftToCenter(targetView: View) = targetView.left + targetView.width / 2

    protected fun View.topToTop(targetView: View) = targetView.top

    /**
     * For the root, returns its height, placing the view just below the visible area.
     */
    protected fun View.topToBottom(targetView: View): Int {
        return if (targetView == rootLayout) {
            targetView.height
        } else {
            targetView.bottom
        }
    }

    /**
     * Returns the left x that lines this view's right edge up with the target's.
     */
    protected fun View.rightToRight(targetView: View): Int {
        return if (targetView == rootLayout) {
            targetView.width - measuredWidth
        } else {
            targetView.right - measuredWidth
        }
    }

    protected fun View.rightToLeft(targetView: View): Int {
        return (targetView.left) - measuredWidth
    }

    /**
     * Right minus half the width is the target's horizontal center, so this view ends there.
     */
    protected fun View.rightToCenter(targetView: View): Int {
        return (targetView.right - targetView.width / 2) - measuredWidth
    }

    /**
     * Returns the top that lines this view's bottom edge up with the target's.
     */
    protected fun View.bottomTobottom(targetView: View): Int {
        return if (targetView == rootLayout) {
            targetView.height - measuredHeight
        } else {
            targetView.bottom - measuredHeight
        }
    }

    /**
     * For the root, -measuredHeight places the view just above the layout's top edge.
     */
    protected fun View.bottomToTop(targetView: View): Int {
        return if (targetView == rootLayout) {
            -measuredHeight
        } else {
            targetView.top - measuredHeight
        }
    }

    /**
     * Returns the top that puts both baselines on one line. View.getBaseline returns -1 for views
     * without one, which shifts the result.
     */
    protected fun View.alignBaseline(targetView: View): Int {
        return targetView.top + targetView.baseline - baseline
    }


    /**
     * Rounds half up: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    protected fun getDp(dp: Int) = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Unrounded pixel value for drawing math.
     */
    protected fun getDpF(dp: Int) = dp * resources.displayMetrics.density

    protected fun getDp(dp: Float) = (dp * resources.displayMetrics.density + 0.5f).toInt()

    protected fun getDpF(dp: Float) = dp * resources.displayMetrics.density

    /**
     * These pack a size and mode into one MeasureSpec int.
     */
    protected val Int.toExactlyMeasureSpec: Int
        get() {
            return MeasureSpec.makeMeasureSpec(this, MeasureSpec.EXACTLY)
        }

    protected val Int.toAtMostMeasureSpec: Int
        get() {
            return MeasureSpec.makeMeasureSpec(this, MeasureSpec.AT_MOST)
        }

    protected val Int.toUnspecifiedMeasureSpec: Int
        get() {
            return MeasureSpec.makeMeasureSpec(this, MeasureSpec.UNSPECIFIED)
        }

    /**
     * Converting foreign params keeps width and height, and the margins of a MarginLayoutParams
     * source.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): CustomLayout.LayoutParams {
        // In the true branch the smart cast selects the MarginLayoutParams constructor, which
        // keeps margins; otherwise only width and height carry over.
        return if (lp is MarginLayoutParams) CustomLayout.LayoutParams(lp) else CustomLayout.LayoutParams(lp)
    }

    /**
     * Children added without params get WRAP_CONTENT in both directions.
     */
    override fun generateDefaultLayoutParams(): CustomLayout.LayoutParams {
        return CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Inflated children get width, height and margins read from their layout attributes.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): CustomLayout.LayoutParams {
        return CustomLayout.LayoutParams(context, attrs)
    }

    /**
     * Returning false for any other params type makes addView convert them through
     * generateLayoutParams(lp).
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is CustomLayout.LayoutParams
    }

    /**
     * Adds nothing beyond MarginLayoutParams; its distinct type is what checkLayoutParams tests
     * for.
     */
    open class LayoutParams : MarginLayoutParams {
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(source: MarginLayoutParams) : super(source)
    }
}
