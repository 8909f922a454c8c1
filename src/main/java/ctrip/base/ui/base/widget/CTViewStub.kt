/*
 * A placeholder view that stays gone, measures as 0×0 and draws nothing, then replaces itself in
 * its parent with a view supplied by a listener. Callers must set the listener before calling
 * inflate, and the stub must sit in a ViewGroup. After inflate the stub is detached, so a second
 * call finds no parent and throws.
 */
package ctrip.base.ui.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class CTViewStub : View {
    private var onInflateListener: OnInflateListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Starting GONE keeps the stub out of layout until it is replaced.
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun dispatchDraw(canvas: Canvas) {}
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
    }

    // OnInflateListener 相当于 ViewStub.OnInflateListener
    fun setOnInflateListener(listener: OnInflateListener) {
        onInflateListener = listener
    }

    fun inflate(): View {
        val viewParent = parent
        if (viewParent != null && viewParent is ViewGroup) {
            val onInflateListener = onInflateListener
            // A missing listener makes require throw IllegalArgumentException.
            require(onInflateListener != null) { "ViewStub must have a valid view" }
            // The index is read before removal so the new view takes the stub's exact position
            // among its siblings.
            val index = viewParent.indexOfChild(this)
            // removeViewInLayout skips requestLayout; the addView that follows requests layout
            // anyway.
            viewParent.removeViewInLayout(this)
            val view = onInflateListener.onCreateInflateView()
            // The stub's layout params pass to the new view only when it has none of its own, so
            // size and margins declared on the stub carry over.
            if (view.layoutParams == null && layoutParams != null) {
                viewParent.addView(view, index, layoutParams)
            } else {
                viewParent.addView(view, index)
            }
            return view
        } else {
            throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        }
    }

    /**
     * 相当于 ViewStub.OnInflateListener
     */
    interface OnInflateListener {
        fun onCreateInflateView(): View
    }
}
