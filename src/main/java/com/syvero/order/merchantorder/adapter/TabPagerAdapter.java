/*
 * Pager adapter for two tabs, defined by TabType: a reply fragment and a comment fragment. Each
 * fragment is created the first time its position is requested and then cached. It receives a
 * Bundle holding commentDetail, plus the viewPager. Both fragments report tab events through
 * callbacks that pass them on to this adapter's listener. The page count and titles come from the
 * enum.
 */
package com.syvero.order.merchantorder.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvero.order.merchantorder.fragment.OrderAnswerVisitorFragment;
import com.syvero.order.merchantorder.fragment.OrderCommentVisitorFragment;
import com.syvero.order.merchantorder.model.response.CommentDetailModel;
import com.syvero.order.merchantorder.view.CustomViewPager;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each constant's index must equal its pager position; getCount uses values().length, so every
     * constant adds a page.
     */
    public enum TabType {
        Answer(0, "回复房客"),
        Comment(1, "评价房客");

        private int index;
        private String title;

        TabType(int index, String title) {
            this.index = index;
            this.title = title;
        }
    }

    private CommentDetailModel commentDetail;

    public interface OnTabSelectListener {
        void onTabSelected(int index, boolean show);
    }

    private OnTabSelectListener listener;

    private OrderCommentVisitorFragment commentFragment;
    private OrderAnswerVisitorFragment answerFragment;
    private CustomViewPager viewPager;

    protected TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new bundle is built on each call but only used when a fragment is first created.
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentDetailInfo", commentDetail);
        CommentDetailModel commentDetailInfo = commentDetail;
        if (position == TabType.Answer.index) {
            // Cached, so later calls for this position return the same fragment.
            if(answerFragment == null) {
                answerFragment = OrderAnswerVisitorFragment.newInstance(bundle, viewPager);
                // The forwarder reads listener at call time, so a listener set later still
                // receives events; when it is null, events are dropped.
                answerFragment.setAnswerCallback(new OnTabSelectListener() {
                    @Override
                    public void onTabSelected(int index, boolean show) {
                        if(listener != null) {
                            listener.onTabSelected(index, show);
                        }
                    }
                });
            }
            return answerFragment;
        } else if (position == TabType.Comment.index) {
            if(commentFragment == null) {
                commentFragment = OrderCommentVisitorFragment.newInstance(bundle, viewPager);
                commentFragment.setPageCallback(new OnTabSelectListener(){
                    @Override
                    public void onTabSelected(int index, boolean show) {
                        if(listener != null) {
                            listener.onTabSelected(index, show);
                        }
                    }
                });
            }
            return commentFragment;
        }
        // Positions that match neither index get an empty Fragment.
        return new Fragment();
    }

    @Override
    public int getCount() {
        // Two constants, so two pages.
        return TabType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == TabType.Answer.index) {
            return TabType.Answer.title;
        } else if (position == TabType.Comment.index) {
            return TabType.Comment.title;
        }
        // Unknown positions get an empty title.
        return "";
    }



}
