/*
 * Renders the header of a pull-to-refresh frame as a status line whose text follows the pull. It
 * reads "keep pulling down" while short of the refresh offset, "release to enter the album" once
 * past it, and "entering" while refreshing. All three constructors chain into initView, so the
 * status view is found before any callback arrives. onPulling and onPositionChanged pick the text
 * from the frame's offsets, and each callback first forwards to the static $flashChange hook when
 * it is set.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;

import unnamed.PullToRefreshHeader;
import unnamed.PullToRefreshState;

public class SpecialRefreshHeaderView extends FrameLayout implements PullToRefreshHeader {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7246184700136937657L;

    private ImageView arrowImage;
    private TextView statusText;

    public SpecialRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SpecialRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onReset(PullToRefreshFrameLayout frame) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this, frame);
            return;
        }

        resetState();
    }

    @Override
    public void onPulling(PullToRefreshFrameLayout frame) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this, frame);
            return;
        }

        statusText.setVisibility(View.VISIBLE);
        if (frame.isOverOffsetToRefresh()) {
            statusText.setText("释放进入相册");
        } else {
            statusText.setText("继续下拉");
        }
    }

    @Override
    public void onRefreshing(PullToRefreshFrameLayout pulllToRefreshLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this, pulllToRefreshLayout);
            return;
        }

        // Only the text changes here; visibility stays as the pulling callbacks left it.
        statusText.setText("正在进入");
    }

    @Override
    public void onRelease(PullToRefreshFrameLayout frame) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this, frame);
            return;
        }

        resetState();
    }

    /**
     * Acts only while the user is touching and state equals 2. The branches are checked in order
     * and are exclusive, so a move that crosses the refresh offset never reaches the third check.
     */
    @Override
    public void onPositionChanged(PullToRefreshFrameLayout frame, boolean isInTouching, int state, PullToRefreshState pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;ZILefj;)V", this, frame, new Boolean(isInTouching), new Integer(state), pos);
            return;
        }


        // Example with a refresh offset of 200: moving from 190 to 210 takes the first branch and
        // calls showPullHint, while moving from 210 to 190 takes the second and calls
        // showReleaseHint.
        int headerOffset = frame.getOffsetToRefresh();
        int previousPos = pos.getPreviousOffset();
        int currentPos = pos.getCurrentOffset();
        // The text's measured height is the lower threshold; it is 0 before the first measure
        // pass.
        int headerTopPos = statusText.getMeasuredHeight();

        // 用户持续下拉，越过刷新位置
        if (previousPos < headerOffset && currentPos >= headerOffset) {
            if (isInTouching) {
                if (state == 2) {
                    showPullHint(frame);
                }
            }
        } else if (previousPos > headerOffset && currentPos <= headerOffset) {
            if (isInTouching) {
                if (state == 2) {
                    showReleaseHint(frame);
                }
            }
        } else if (previousPos > headerTopPos && previousPos < headerOffset) {
            // Example with a text height of 40 and an offset of 200: a previous offset of 100 and
            // a current one of 30 land here, showing "keep pulling down" if the frame is not past
            // the refresh point.
            if (currentPos <= headerTopPos) {
                if (isInTouching) {
                    if (state == 2) {
                        if (!frame.isOverOffsetToRefresh()) {
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText("继续下拉");
                        }

                    }
                }
            }
        }
    }

    /**
     * Sets "keep pulling down" only when the frame is not past the refresh offset; otherwise the
     * text is left as it was.
     */
    private void showReleaseHint(PullToRefreshFrameLayout frame) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this, frame);
            return;
        }

        if (!frame.isOverOffsetToRefresh()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("继续下拉");
        }

    }

    /**
     * Unlike showReleaseHint, this always makes the text visible and always sets one of the two
     * texts.
     */
    private void showPullHint(PullToRefreshFrameLayout frame) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this, frame);
            return;
        }

        statusText.setVisibility(View.VISIBLE);
        if (frame.isOverOffsetToRefresh()) {
            statusText.setText("释放进入相册");
        } else {
            statusText.setText("继续下拉");
        }
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // With this view as the root, the layout is attached to this FrameLayout and the root is
        // returned, so the lookups search its new children.
        View view = LayoutInflater.from(getContext()).inflate(2131494736, this);
        arrowImage = (ImageView) view.findViewById(2131304085);
        statusText = (TextView) view.findViewById(2131304086);
    }

    private void resetState() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
    }


}
