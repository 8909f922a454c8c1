/*
 * Shows rows from a caller-supplied adapter in a vertical RecyclerView and moves on by one row
 * every scrollInterval milliseconds, going back to the first row after the last. startScroll
 * queues the first message, and each handled message scrolls and then queues the next one. The
 * cycle runs until stopScroll removes the pending message. A scroll listener records the
 * RecyclerView's scroll state, and setAdapter reads it to hold back adapter changes while a scroll
 * is in motion. Every touch is intercepted, so rows can't be dragged or tapped. Each method first
 * hands the call to $flashChange when it is set, skipping its own body.
 */
package com.syvero.hotel.common.view.marqueeView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * des：跑马灯
 */

public class MarqueeView extends LinearLayout {

    /**
     * When non-null, calls on this class go to this object instead of running the code here.
     */
    public static transient volatile FlashChange $flashChange;

    private RecyclerView recyclerView;
    /**
     * Its per-pixel time sets how long each automatic step takes.
     */
    private SmoothScrolLinearLayoutManager layoutManager;
    /**
     * Last state reported by onScrollStateChanged; 0 is idle, and any other value makes setAdapter
     * wait.
     */
    private int scrollState;
    /**
     * Only posts itself again; startScroll sends the first message.
     */
    private Handler handler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5687003280768893692L;

        @Override
        public void handleMessage(Message msg) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }
            super.handleMessage(msg);
            //自动滚动到下一条
            LinearLayoutManager layoutManager = (LinearLayoutManager) MarqueeView.this.recyclerView.getLayoutManager();
            // Targets the row after the first visible one. With 5 rows and row 4 at the top, the
            // target is 5, which equals the count, so it becomes 0. With no rows the first visible
            // position is -1, giving 0, which equals the count 0 and stays 0.
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition(); //当前item的position
            currentPosition = firstVisibleItem + 1;
            //如果此时滚动到最后一个item，则回到第一个item
            if (currentPosition == MarqueeView.this.recyclerView.getLayoutManager().getItemCount()) {
                currentPosition = 0;
            }
            recyclerView.smoothScrollToPosition(currentPosition);

            // Uses the same what code 1 that startScroll and stopScroll remove, so either call can
            // end or restart this loop.
            sendEmptyMessageDelayed(1, scrollInterval);
        }
    };
    //滚动时间间隔
    private int scrollInterval = 6000;
    /**
     * Rewritten on every tick from the first visible row, so each step starts from what is on
     * screen rather than from a stored counter.
     */
    private int currentPosition = 0; //当前position

    public static final long serialVersionUID = 1920423113068477542L;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(0);
        layoutManager = new SmoothScrolLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        addView(recyclerView);

        // Set after addView, because the layout params only exist once the LinearLayout has
        // attached them; the list fills the marquee in both directions.
        recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 禁止RecycleView捕获焦点
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);


        // 记录RecyclerView的滚动状态
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 1881136251660146704L;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onScrollStateChanged.(Landroidx/recyclerview/widget/RecyclerView;I)V", this, recyclerView, new Integer(newState));
                    return;
                }
                MarqueeView.this.scrollState = newState;
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setAdapter.(Landroidx/recyclerview/widget/RecyclerView$Adapter;)V", this, adapter);
            return;
        }
        //正在滚动时延迟一秒再设置adapter
        if (scrollState != 0) {
            // A non-zero state means a scroll, such as an automatic step, is in progress. The
            // adapter is then set 1000 ms later, once, without checking the state again.
            postDelayed(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3885841701234610090L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    recyclerView.setAdapter(adapter);
                }
            }, 1000);
        } else {
            this.recyclerView.setAdapter(adapter);
        }
    }

    /** Steps to the next row every scroll interval, from now on. */
    public void startScroll() {
        // Clearing any pending tick first keeps repeated calls from running two loops at once.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, scrollInterval);
    }

    public void stopScroll() {
        // Drops only the queued tick; a smooth scroll that has already started still finishes.
        handler.removeMessages(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FlashChange flashChange = $flashChange;
        // Returning true takes every touch away from the RecyclerView and its rows, so the list
        // can't be scrolled or tapped by hand.
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev)).booleanValue() : true;
    }
}
