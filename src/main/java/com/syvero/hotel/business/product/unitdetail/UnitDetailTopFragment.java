/*
 * Shows the top of a unit detail page from two data sources: a preloaded unitBrief, which is only
 * restored from saved state, and a full UnitDetailModel that the host passes in through
 * setUnitDetailModel or refreshUnitDetailModel. initUILoad binds the brief first and then the full
 * model; each binding step is skipped when its data is null. Photo and detail clicks, and the
 * photo index returned from the photo viewer, use the full model when it is present and fall back
 * to the brief otherwise. The view holder is built with the title bar indicator held at that
 * moment and receives the countdown listener on every refresh. A video paused in onPause is
 * resumed in onResume only under the same video conditions and when the network type equals 1.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.worldwide.PhotoListWWActivity;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.NetworkUtils;
import unnamed.TitleBarIndicator;
import unnamed.UnitDetailTopViewHolder;
import unnamed.MapUtils;
import unnamed.Analytics;

/**
 * 民宿房型详情顶部控件，包括轮播图，导航条，详情
 */
public class UnitDetailTopFragment extends BaseUnitDetailFragment<UnitDetailTopViewHolder> {

    static final long serialVersionUID = -4828410572444765677L;

    private TitleBarIndicator mTitleBarIndicator;
    private UnitDetailTopPromotionLayout.CountDownFinishListener mCountDownTimerListener;
    /**
     * Fallback data for clicks and preloading; in this class it is only set from the saved
     * instance state in initData.
     */
    private unitBrief mUnitBrief;
    /**
     * Takes precedence over mUnitBrief in the click handlers and in onActivityResult whenever it
     * is non-null.
     */
    private UnitDetailModel mUnitDetailModel;

    public static UnitDetailTopFragment newInstance(Bundle args) {
        UnitDetailTopFragment fragment = new UnitDetailTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ih_fragment_unit_detail_top;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On first creation the bundle is null, so mUnitBrief stays null and preLoadUI binds
        // nothing.
        if (null != savedInstanceState) {
            mUnitBrief = (unitBrief) savedInstanceState.getSerializable("unit_detail_brief_model");
        }
    }

    @Override
    protected UnitDetailTopViewHolder createViewHolder() {
        UnitDetailTopViewHolder holder = new UnitDetailTopViewHolder();
        holder.setOnActionListener(new UnitDetailTopViewHolder.OnActionListener() {
            @Override
            public void onPhotoClick() {
                Analytics.trackPhotoClick(getContext());
                if (mUnitDetailModel != null) {
                    Analytics.trackUnitPhotoClick((BaseActivity) getActivity(), mUnitDetailModel.getUnitId(), mUnitDetailModel.unitStatus == 3);
                    Intent intent = new Intent(mContext, PhotoListWWActivity.class);
                    // The cast requires the picture list's runtime type to implement Serializable,
                    // otherwise a ClassCastException is thrown here.
                    intent.putExtra("extra_photo_list_data_ww", (Serializable) mUnitDetailModel.getPictureList());
                    intent.putExtra("extra_photo_list_position_ww", mViewHolder.getCurrentPhotoIndex());
                    // True when the instance count is 0 or 1; for example, a count of 1 gives true
                    // and 2 gives false.
                    intent.putExtra("extra_photo_list_overseas_ww", mUnitDetailModel.getUnitInstanceCount() <= 1);
                    startActivity(intent);
                } else if (mUnitBrief != null && mUnitBrief.preloadDetail != null) {
                    Analytics.trackUnitPhotoClick((BaseActivity) getActivity(), mUnitBrief.unitID, mUnitBrief.preloadDetail.unitStatus == 3);
                    Intent intent = new Intent(mContext, PhotoListWWActivity.class);
                    intent.putExtra("extra_photo_list_data_ww", (Serializable) mUnitBrief.preloadDetail.pictureList);
                    intent.putExtra("extra_photo_list_position_ww", mViewHolder.getCurrentPhotoIndex());
                    intent.putExtra("extra_photo_list_overseas_ww", mUnitBrief.unitInstanceCount <= 1);
                    startActivity(intent);
                }

            }

            @Override
            public void onDetailClick() {
                // Only records the click; the same full-model-first precedence as onPhotoClick
                // picks the unit id.
                if (mUnitDetailModel != null) {
                    Analytics.trackDetailClick((BaseActivity) UnitDetailTopFragment.this.getActivity(), mUnitDetailModel.getUnitId());
                } else if (mUnitBrief != null && mUnitBrief.preloadDetail != null) {
                    Analytics.trackDetailClick((BaseActivity) UnitDetailTopFragment.this.getActivity(), mUnitBrief.unitID);
                }
            }
        });
        // The holder gets the indicator held at this moment, so setTitleBarIndicator must be
        // called before the holder is created; a later call only changes the field.
        holder.setTitleBarIndicator(mTitleBarIndicator);
        holder.setActivity((BaseActivity) getActivity());
        return holder;
    }

    @Override
    protected void initUILoad() {
        // Brief first, then the full model; each step returns early on null data, so either, both
        // or neither binding happens.
        preLoadUI();
        refreshUI();
    }

    private void preLoadUI() {
        if (null == mUnitBrief) {
            return;
        }
        mViewHolder.bindUnitBrief(getActivity(), mUnitBrief);
    }

    private void refreshUI() {
        if (null == mUnitDetailModel) {
            return;
        }
        // refreshUnitDetailModel can run before the view holder exists; then the model is only
        // stored and waits for a later initUILoad.
        if (mViewHolder != null) {
            mViewHolder.bindUnitDetail(getActivity(), mUnitDetailModel);
            // The listener is passed again on every refresh, so setUnitPriceCountDownTimerListener
            // must come before the refresh it should apply to.
            mViewHolder.setCountDownTimerListener(mCountDownTimerListener);
        }
    }

    public void setNoPrice() {

    }

    /**
     * 合并房型的促销链接与传入的链接，交给视图展示
     */
    public void setProductHyperLinkViewMode(HyperLinkViewMode hyperlinkViewMode, List<HyperLinkViewMode> content_list, boolean isOverseas) {
        // Links are ordered model promotions, then content_list, then the single link. For
        // example, 2 model links, 1 content link and a non-null link give 4 entries.
        // mUnitDetailModel must already be set, because it is read without a null check.
        List<HyperLinkViewMode> finalLinks = new ArrayList<>();
        if (ListUtils.isNotEmpty(mUnitDetailModel.getPromotionLinks())) {
            finalLinks.addAll(mUnitDetailModel.getPromotionLinks());
        }
        if (ListUtils.isNotEmpty(content_list)) {
            finalLinks.addAll(content_list);
        }
        if (hyperlinkViewMode != null) {
            finalLinks.add(hyperlinkViewMode);
        }
        if (null != mViewHolder) {
            mViewHolder.setPromotionLinks(finalLinks, mUnitDetailModel.getUnitId(), isOverseas);
        }
    }

    /**
     * Stores without binding; use refreshUnitDetailModel to also update the views.
     */
    public void setUnitDetailModel(UnitDetailModel model) {
        this.mUnitDetailModel = model;
    }

    /**
     * 房型详情刷新过后，更新页面。
     */
    public void refreshUnitDetailModel(UnitDetailModel model) {
        this.mUnitDetailModel = model;
        refreshUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The brief branch is also tried when a full model exists but its unitStatus is 3, so the
        // brief's status can still allow the index update.
        if (requestCode == 4 && data != null) {
            int curIndex = data.getIntExtra("browserIndex", 0);
            if (mUnitDetailModel != null && mUnitDetailModel.unitStatus != 3 && mViewHolder != null) {
                mViewHolder.setCurrentPhotoIndex(curIndex);
            } else if (mUnitBrief != null && mUnitBrief.preloadDetail != null && mUnitBrief.preloadDetail.unitStatus != 3 && mViewHolder != null) {
                mViewHolder.setCurrentPhotoIndex(curIndex);
            }
        }
    }

    public void setTitleBarIndicator(TitleBarIndicator barIndicator) {
        mTitleBarIndicator = barIndicator;
    }

    @Override
    public void onDestroyView() {
        // Releases the holder's resources before the fragment's view is torn down.
        if (null != mViewHolder) {
            mViewHolder.destroy();
        }
        super.onDestroyView();
    }

    /**
     * 设置特惠推荐里面的倒计时改变价格事件
     */
    public void setUnitPriceCountDownTimerListener(UnitDetailTopPromotionLayout.CountDownFinishListener countDownTimerListener) {
        this.mCountDownTimerListener = countDownTimerListener;
    }

    /**
     * Marks that onPause paused the video, so onResume resumes only playback it stopped itself.
     */
    private boolean isPause = false;

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when a video URL exists and the video is currently shown.
        if (mUnitDetailModel != null && mViewHolder != null && mViewHolder.isVideoShown() && MapUtils.isNotEmpty((CharSequence) mUnitDetailModel.getUnitVideoURL())) {
            isPause = true;
            mViewHolder.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the network type is not 1, the flag stays true and a later onResume can still resume
        // the video.
        if (mUnitDetailModel != null && mViewHolder != null && MapUtils.isNotEmpty((CharSequence) mUnitDetailModel.getUnitVideoURL()) && mViewHolder.isVideoShown() && (NetworkUtils.getNetworkType(mContext) == 1) && isPause == true) {
            isPause = false;
            mViewHolder.resumeVideo();
        }
    }

}
