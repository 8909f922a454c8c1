/*
 * Extends a nested scroll view with start, end and stop callbacks, and with a rule for sharing
 * vertical scrolls and flings with a nested child. onScrollChanged and a polling Runnable share
 * lastScrollUpdate and startY to detect when scrolling has gone quiet; this tracking runs only
 * while a listener is set.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.hotel.common.widget.LoopViewPager.LoopViewPager;
import com.syvero.tav.exposure.TAVShowCountNestedScrollView2;

public class NestObserverbleScrollView extends TAVShowCountNestedScrollView2 {

    public static interface  NestScrollListener{
         void   onScroll(int l, int t );   //滚动的回调
         void onScrollStart();    //开始滚动的回调

         void onScrollStop();   //停止滚动的回调

         void onScrollEnd(int startY, int yPosition);
    }

    //定义成员，用于设置
    private NestScrollListener mlistener;

    private LoopViewPager otherView;

    private  long delayMillis = 100;

    private long lastScrollUpdate = -1;

    private  Runnable    scrollerTask;

    private int startY = -1;


    public void setScrollListener(NestScrollListener listener){
        mlistener = listener;

    }


    public NestObserverbleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Polls every delayMillis. Once more than 100 ms pass with no scroll change, it reports
        // onScrollEnd with the start and current offsets and resets both fields to -1; otherwise
        // it posts itself again. For example, a scroll from 0 to 300 whose last change is at 1000
        // ms ends at the first check after 1100 ms with onScrollEnd(0, 300).
        scrollerTask = new Runnable() {

            public void run() {

                long currentTime = System.currentTimeMillis();
                 if((currentTime - lastScrollUpdate )>100){
                     if(mlistener != null && startY > -1){
                         mlistener.onScrollEnd(startY, getScrollY());
                     }
                     lastScrollUpdate = -1;
                     startY = -1;
                } else{
                   postDelayed(this,delayMillis );

                }
            }
        };
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mlistener !=null){
            mlistener.onScroll(l,t);
            // A value of -1 means idle, so only the first change of a scroll fires onScrollStart,
            // records startY and starts polling.
            if(lastScrollUpdate  == -1){
                mlistener.onScrollStart();
                startY = t;
                postDelayed(scrollerTask, delayMillis);
            }
            lastScrollUpdate =System.currentTimeMillis();

        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);

        //如果x方向的移动大于y，不是上下滑动，不拦截
        if (Math.abs(dx) > Math.abs(dy)) return;

        //手指向上移动,并且scrollview能够向下滚动
        boolean hideTop = dy > 0 && canScrollVertically(1);
        //手指向下移动,并且content不能向上滚动,1是向下，-1是向上滚动
        boolean showTop = dy < 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            scrollBy(0, dy);
            //将消耗的dy全部给scroll view。
            consumed[1] = dy;
        }
    }

    @Override
    public void onRecord() {
        super.onRecord();
        // Passes the superclass's record callback on to the listener as onScrollStop.
        if(mlistener != null ){
            mlistener.onScrollStop();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Flings follow the same rule as scrolls; returning true keeps the fling from reaching the
     * child.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        //velocityY小于0代表列表向上滚动，大于0代表列表向下滚动
        //1是向下，-1是向上滚动
        if(velocityY < 0 && !target.canScrollVertically(-1)){
            fling((int) velocityY);
            return true;
        } else if(velocityY > 0 && canScrollVertically(1)){
            fling((int) velocityY);
            return true;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }
}
