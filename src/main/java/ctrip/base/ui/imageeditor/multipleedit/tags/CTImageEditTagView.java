/*
 * A draggable tag label placed over an image, showing its text with a dot on either the left or
 * the right side. setData binds a tag model and a bounding rectangle. Once both are set, each
 * touch is passed to a move helper that works on that model and rectangle, and the popup listener
 * gets onTouchMove. onClickSelf opens the edit, flip and delete popup above the text, with its
 * pointer aimed at the tag. Detaching the view closes any popup that is showing.
 */
package ctrip.base.ui.imageeditor.multipleedit.tags;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.ctimageeditor.R;
import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class CTImageEditTagView extends FrameLayout {
    private View rootView;
    private ViewGroup textContainer;
    private TextView textView;
    private View leftCircleView;
    private View rightCircleView;
    private CTAddTagModel mAddTagModel;
    /**
     * Created in init with this view, and used in onTouchEvent to move the tag within rectF.
     */
    private CTImageEditLableMoveHelper mMoveHelper;
    public int circleradius;
    private CTImageEditTagPopupWindow mPopupWindow;
    private CTImageEditTagPopupWindow.EditTagPopupWindowListener mListener;
    private OnTagEditListener mOnTagEditListener;
    /**
     * Bounds passed to the move helper; touches are ignored until setData has set it together with
     * the model.
     */
    private RectF rectF;


    public CTImageEditTagView(Context context) {
        super(context);
        init();
    }

    public CTImageEditTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTImageEditTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_images_edit_tag_item_view, this, true);
        textView = (TextView) rootView.findViewById(R.id.edit_images_tag_text_tv);
        MultipleImagesEditUtil.setTextAppearance(textView, null);
        textContainer = (ViewGroup) rootView.findViewById(R.id.edit_images_tag_text_container);
        leftCircleView = rootView.findViewById(R.id.edit_images_tag_left_circle_view);
        rightCircleView = rootView.findViewById(R.id.edit_images_tag_right_circle_view);
        mMoveHelper = new CTImageEditLableMoveHelper(this);
        // Half of the circle size dimension, truncated to whole pixels.
        circleradius = (int) (getResources().getDimensionPixelOffset(R.dimen.mul_image_edit_tag_circle_size) / 2f);
    }


    /**
     * Shows the model's tag text and picks the visible dot from the model's side flag. The
     * rectangle is kept for later touch handling.
     */
    public void setData(CTAddTagModel addTagModel, RectF rf) {
        mAddTagModel = addTagModel;
        rectF = rf;
        String tag = addTagModel.getITag();
        textView.setText(tag);
        setShowRightOrLeft(addTagModel.isRight());
    }

    /**
     * Exactly one dot is visible: the right one when right is true, otherwise the left one.
     */
    public void setShowRightOrLeft(boolean right) {
        if (right) {
            leftCircleView.setVisibility(GONE);
            rightCircleView.setVisibility(VISIBLE);
        } else {
            leftCircleView.setVisibility(VISIBLE);
            rightCircleView.setVisibility(GONE);
        }
    }

    private void parentLayout(final View view) {

        ViewParent parent = view.getParent();
        if (parent == null || !(parent instanceof View)) {
            return;
        }
        View parentView = (View) parent;
        if (!parentView.isLayoutRequested()) {
            return;
        }
        int width = parentView.getWidth();
        int height = parentView.getHeight();
        int parent_w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int parent_h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        if (parent_w > 0 && parent_h > 0) {
            parentView.measure(parent_w, parent_h);
            parentView.layout(parentView.getPaddingLeft() + parentView.getLeft(),
                    parentView.getPaddingTop() + parentView.getTop(),
                    parentView.getWidth() + parentView.getPaddingLeft() + parentView.getLeft(),
                    parentView.getHeight() + parentView.getPaddingTop() + parentView.getTop());
        } else {
            LogUtil.d("parent_wh=0");
        }

    }

    /**
     * Returns the left dot's width, or the right dot's width when the left one measures zero.
     */
    public int getCircleViewWidth() {
        int width = leftCircleView.getWidth();
        if (width == 0) {
            width = rightCircleView.getWidth();
        }
        return width;
    }

    public int getLeftImageWidth() {
        return findViewById(R.id.edit_images_tag_left_image_view).getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        // Without both the model and the bounds, touches go only to the FrameLayout handling.
        // onTouchMove fires for every event delivered here, not only for moves.
        if (mAddTagModel != null && rectF != null) {
            b = mMoveHelper.onTouch(event, mAddTagModel, rectF);
            if (mListener != null) {
                mListener.onTouchMove();
            }
        }
        // The non-short-circuit OR makes sure super.onTouchEvent runs even when the helper has
        // already consumed the event.
        return super.onTouchEvent(event) | b;
    }

    public void onClickSelf(float leftImageWidth) {
        // While a popup from this view is showing, another tap does nothing. Otherwise a new popup
        // is created each time, using the current listener.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow = new CTImageEditTagPopupWindow(getContext());
        mPopupWindow.setEditTagPopupWindowListener(mListener);
        // Anchors below the text container, then shifts up by the container's height plus 43 dip
        // so the popup sits above the tag.
        mPopupWindow.showAsDropDown(textContainer, 0, -textContainer.getHeight() - DeviceUtil.getPixelFromDip(43));
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The pointer target is this view's screen x plus the given offset; the popup applies it
        // after its own layout.
        mPopupWindow.setTriangleViewPosition(location[0] + leftImageWidth);
    }


    public void setEditTagPopupWindowListener(CTImageEditTagPopupWindow.EditTagPopupWindowListener listener) {
        mListener = listener;
    }

    public void setTextViewWidth(int width) {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = width;
        textView.setLayoutParams(layoutParams);
    }

    public CTAddTagModel getCtAddTagModel() {
        return mAddTagModel;
    }

    /**
     * Closes the popup when the tag leaves the window, so it does not stay on screen on its own.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissPopupWindow();
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Only forwards to the edit listener, if one is set; no state is stored here.
     */
    public void setHasEdited() {
        if (mOnTagEditListener != null) {
            mOnTagEditListener.onEdit();
        }
    }

    public void setOnTagEditListener(OnTagEditListener onTagEditListener) {
        mOnTagEditListener = onTagEditListener;
    }

    public interface OnTagEditListener {
        void onEdit();
    }
}
