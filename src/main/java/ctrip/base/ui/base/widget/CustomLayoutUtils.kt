/*
 * Extension helpers for TextView styling and dp-to-pixel conversion, grouped in an object. Members
 * marked @JvmStatic can be called from Java as static methods taking the receiver as the first
 * argument; setTextSizeRes and the View resource getters lack it. Conversions multiply by display
 * density, and the Int-returning ones round by adding 0.5 then truncating.
 */
package ctrip.base.ui.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

object CustomLayoutUtils {

    /**
     * TextView 设置单行
     * @param textEllipsize 省略位置
     */
    @JvmStatic
    fun TextView.singleLine(textEllipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END) {
        // setLines fixes the height to one line, and ellipsize chooses where truncated text shows
        // the ellipsis.
        setLines(1)
        ellipsize = textEllipsize
    }

    /**
     * 设置TextView 文本大小
     */
    @JvmStatic
    fun TextView.setTextDpSize(dp: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat())
    }

    /**
     * 设置TextView 文本大小
     */
    fun TextView.setTextSizeRes(@DimenRes dimen: Int) {
        // getDimension already returns pixels, so the unit is PX to avoid scaling a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimen))
    }

    /**
     * 设置TextView 文本颜色
     */
    @JvmStatic
    fun TextView.setTextColor(color: String) {
        // parseColor accepts strings such as "#RRGGBB"; a malformed string throws
        // IllegalArgumentException.
        setTextColor(Color.parseColor(color))
    }

    /**
     * 设置TextView 文本颜色
     */
    @JvmStatic
    fun TextView.setTextColorRes(@ColorRes color: Int) {
        // Resolves through the View.getColor extension below, using this view's resources.
        setTextColor(getColor(color))
    }

    /**
     * 设置TextView 加粗
     * @param isBold bold
     * @param isSystemBold system bold or fake bold
     */
    @JvmStatic
    fun TextView.setBold(isBold: Boolean = true, isSystemBold: Boolean = false) {
        if (isBold) {
            if (isSystemBold) {
                // System bold swaps the typeface, which replaces any custom typeface already set
                // on the view.
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val tp = paint
                // Fake bold strokes glyph outlines 1px wide on top of the fill by changing this
                // TextView's own paint.
                tp.style = Paint.Style.FILL_AND_STROKE
                tp.strokeWidth = 1f
            }
        } else {
            // Turning bold off must use the same isSystemBold value used to turn it on; undoing
            // fake bold in system mode leaves the stroke in place.
            if (isSystemBold) {
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                val textPaint = paint
                textPaint.style = Paint.Style.FILL
                textPaint.strokeWidth = 0f
            }
        }
    }

    /**
     * 换算根据屏幕像素大小
     */
    @JvmStatic
    fun Int.dp(context: Context): Int {
        // For example, 10 at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
        return (this * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 换算根据屏幕像素大小 Float
     * 没有 +0.5f 的float
     */
    @JvmStatic
    fun Int.dpF(context: Context): Float {
        return this * context.resources.displayMetrics.density
    }

    /**
     * 换算根据屏幕像素大小
     * Float 四舍五入 +0.5f
     */
    @JvmStatic
    fun Float.dp(context: Context): Int {
        // For example, 1.5f at density 3 gives 4.5 + 0.5 = 5.0, so the result is 5.
        return (this * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 换算根据屏幕像素大小 Float
     */
    @JvmStatic
    fun Float.dpF(context: Context): Float {
        return this * context.resources.displayMetrics.density
    }

    fun View.getColor(@ColorRes color: Int): Int {
        return resources.getColor(color)
    }

    fun View.getDimension(@DimenRes resId: Int): Float {
        return resources.getDimension(resId)
    }

    fun View.getDimensionInt(@DimenRes resId: Int): Int {
        // Rounds like dp, so 12.4px becomes 12 and 12.5px becomes 13.
        return (resources.getDimension(resId) + 0.5f).toInt()
    }

    fun View.getString(@StringRes resId: Int): String {
        val string = resources.getString(resId)
        return string
    }

}
