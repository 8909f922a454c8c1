/*
 * Shows the detail page of one ranking, whose id arrives as the intent extra "extra_ranking_id".
 * onCreate reads that id, builds the list view and its header, then creates a
 * RankingDetailPresenter, attaches this activity as its view and asks it to load the detail. The
 * presenter answers through the view callbacks: onSuccueedRefresh fills the header and list
 * adapter, onFailueRefresh shows the not-found view, and onRefreshPriceList pushes new prices into
 * the existing adapter. When the response carries share settings, the header's right button opens
 * a full-screen share popup; share results coming back through onActivityResult and onNewIntent
 * are handed to the ShareView that popup holds. Each method first checks the static $flashChange
 * field and, when it is set, passes its call to it instead of running its own body.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.product.model.RankingDetailModel;
import com.syvero.hotel.common.net.response.RankingDetailResponse;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.tav.exposure.TAVShowCountListView;
import com.syvero.tutui.R;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.RankingDetailAdapter;
import unnamed.RankingDetailPresenter;
import unnamed.ImageLoader;
import unnamed.ShareHelper;
import com.syvero.hotel.business.product.model.ShareSetting;
import unnamed.DownloadListener;

/**
 * 榜单详情
 */
@NBSInstrumented
public class RankingDetailActivity extends BaseActivity implements RankingDetailPresenter.RankingDetailView {

    // Hot-fix hook: when set, the methods below delegate to it instead of running their own body.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7214154101386831976L;
    public NBSTraceUnit _nbs_trace;
    private TextView mHeaderTitle;
    private TextView mHeaderDescTv;
    private ImageView mHeaderImage;
    /**
     * Set only by onSuccueedRefresh when the response has share settings, and read by toShare; the
     * share button is only wired up in that same case, so toShare never sees it null.
     */
    private ShareSetting shareSetting;
    private RankingDetailAdapter mAdapter;
    private ImageView mRightBtn;
    private TextView mHeaderSubTitle;
    private RankingDetailPresenter mPresenter;
    /**
     * Comes from getStringExtra, so it is null when the launching intent lacks the extra; it is
     * passed unchanged to the presenter and the adapter.
     */
    private String mRankingId;
    /**
     * Loading overlay: visible while a request is in flight, hidden by both the success and the
     * failure callback.
     */
    private View mProgressLayout;
    /**
     * Shown when loading fails or the response has no detail model; clicking it retries the
     * request.
     */
    private View mNotResultView;
    private ImageButton mLeftBtn;
    private TAVShowCountListView mListView;
    /**
     * Created anew on each toShare call; the dismiss listeners read this field, so they close the
     * popup from the latest call.
     */
    private PopupWindow sharePop;
    /**
     * Stays null until the user first opens the share popup; onActivityResult and onNewIntent
     * check for null before forwarding to it.
     */
    private ShareView shareView;

    public RankingDetailActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static field is read once into a local so the null check and the dispatch use the
        // same value even if another thread changes it in between.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            // Starts a trace named after this class; activityCreateEndIns at the end of the block
            // closes the create phase.
            NBSTraceEngine.startTracing(this.getClass().getName());
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.ranking_detail_layout);
            // Must run before the presenter is built, because the presenter takes mRankingId in
            // its constructor.
            this.initData();
            // Views have to exist before the request starts, since the presenter's callbacks write
            // straight into them.
            this.initView();
            this.setSource("billboard");
            this.mPresenter = new RankingDetailPresenter(this, this.mRankingId);
            this.mPresenter.attachView(this);
            // The loading overlay is assumed visible from the layout; the callbacks hide it when
            // the answer arrives.
            this.mPresenter.requestRankingDetail();
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
        } else {
            this.mRankingId = this.getIntent().getStringExtra("extra_ranking_id");
        }
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
        } else {

            // The header image, texts and both header buttons are looked up here once and reused
            // by every later callback.
            this.mListView = (TAVShowCountListView) this.findViewById(R.id.ranking_detail_lv);
            this.mProgressLayout = this.findViewById(R.id.layer_progress);
            this.mNotResultView = this.findViewById(R.id.result_not_found_view);
            this.mLeftBtn = (ImageButton) this.findViewById(R.id.header_btn_left);
            this.mRightBtn = (ImageView) this.findViewById(R.id.header_btn_send);
            // The ranking header is inflated separately and added as a list header, so it scrolls
            // together with the ranking items.
            View header = LayoutInflater.from(this).inflate(R.layout.view_ranking_detail_header, (ViewGroup) null);
            this.mHeaderImage = (ImageView) header.findViewById(R.id.ranking_img);
            this.mHeaderDescTv = (TextView) header.findViewById(R.id.ranking_desc_tv);
            this.mHeaderTitle = (TextView) header.findViewById(R.id.ranking_tile_tv);
            this.mHeaderSubTitle = (TextView) header.findViewById(R.id.ranking_subtitle_tv);

            // The back button goes through onBackPressed, so a tap on it is reported just like the
            // hardware back key.
            this.mLeftBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Retry: shows the overlay again and repeats the same request; the answer arrives once
            // more through onSuccueedRefresh or onFailueRefresh.
            this.mNotResultView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mPresenter.requestRankingDetail();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            DensityUtils densityUtils = new DensityUtils(this);
            // Header image height is two thirds of the screen width; multiplying before dividing
            // keeps precision, e.g. width 1080 gives 2160 / 3 = 720, and width 1000 gives 2000 / 3
            // = 666.
            int h = densityUtils.getScreenWidth() * 2 / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            this.mHeaderImage.setLayoutParams(params);
            // The header is added here, before any adapter is set; the adapter is only attached
            // later in onSuccueedRefresh, and older ListView versions need a header added before
            // setAdapter.
            this.mListView.addHeaderView(header);
            // The share button starts hidden and is shown only after a response brings share
            // settings.
            this.mRightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccueedRefresh(RankingDetailResponse.RankingDetailContent result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSuccueedRefresh.(Lcom/syvero/hotel/common/net/response/RankingDetailResponse$RankingDetailContent;)V",
                    this, result);
        } else {

            // The overlay is hidden on every outcome, including a null result.
            this.mProgressLayout.setVisibility(View.GONE);
            // Both the result and its detail model must be present to fill the page; otherwise the
            // list is hidden and the retry view is shown.
            if (result != null && result.leaderboardDetailModel != null) {
                this.mNotResultView.setVisibility(View.GONE);
                this.mListView.setVisibility(View.VISIBLE);
                RankingDetailModel detailModel = result.leaderboardDetailModel;
                this.mHeaderDescTv.setText(detailModel.getDescription());
                this.mHeaderTitle.setText(detailModel.getTitle());
                this.mHeaderSubTitle.setText(detailModel.getSubTitle());
                ImageLoader.load(detailModel.getPictureUrl()).centerCrop().into(this.mHeaderImage);
                // The presenter turns the unit card list from the model into the item list the
                // adapter displays.
                List<RankingDetailModel.RankingUnitCardItemListModel> priceDetailList = this.mPresenter.convertUnitCardList(detailModel.getLeaderboardUnitCardList());
                // A new adapter is built on each successful load, so a retry after success
                // replaces the old list instead of adding to it.
                this.mAdapter = new RankingDetailAdapter(this, priceDetailList);
                this.mAdapter.setSearchParams(this.mPresenter.getSearchParams());
                this.mAdapter.setRankingId(this.mRankingId);
                this.mListView.setAdapter(this.mAdapter);
            } else {
                this.mListView.setVisibility(View.GONE);
                this.mNotResultView.setVisibility(View.VISIBLE);
            }

            // Share handling is decided on its own, so a response with no detail model but with
            // share settings still shows the share button.
            if (result != null && result.shareSetting != null) {
                this.shareSetting = result.shareSetting;
                this.mRightBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        RankingDetailActivity.this.toShare();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                this.mRightBtn.setVisibility(View.VISIBLE);
            } else {
                this.mRightBtn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the share sheet from shareSetting, shows it as a full-screen popup and reports which
     * channel the user picks; it is only called from the share button, which exists only when
     * shareSetting is set.
     */
    private void toShare() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toShare.()V", this);
        } else {

            // Reports the share tap before the sheet is built.
            ShareHelper.reportShareClick(this);
            // The channel list comes from the server share setting, so the sheet offers only those
            // channels.
            this.shareView = new ShareView(this, true, this.shareSetting.getEnumAppShareChannel());
            this.shareView.setReturnSuccess(this.shareSetting.isReturnShareResult());
            View shareCancle = this.shareView.findViewById(R.id.btns_layout);
            shareCancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (sharePop != null && sharePop.isShowing()) {
                        sharePop.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.shareView.findViewById(R.id.totalLayout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (sharePop != null && sharePop.isShowing()) {
                        sharePop.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            String shareMessage = this.shareSetting.getShareMessage();
            this.shareView.setShareMessage(shareMessage);
            // When the setting asks for it, the user id is added to the link, e.g. "base" becomes
            // "base?uid=42" for a logged-in user with id 42; otherwise the link is used as given.
            String shareUrl = this.shareSetting.isAppendShareUser() ? this.appendUserId(this.shareSetting.getShareUrl()) : this.shareSetting.getShareUrl();
            this.shareView.setUnitUrl(shareUrl);
            String imgUrl = this.shareSetting.getShareImageUrl();
            this.shareView.setImgUrl(imgUrl);
            ImageLoader.download(this, imgUrl, new DownloadListener() {

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long imageId) {
                }

                @Override
                public void onDownloadStart(String url, long imageId) {
                }

                @Override
                public void onDownloadFailure(String url, long imageId) {
                }
            });
            String shareTitle = this.shareSetting.getShareTitle();
            this.shareView.setShareTittle(shareTitle);
            this.shareView.setDescription(this.shareSetting.getShareDescription());
            // Tapping the buttons area closes the popup; sharePop is already assigned when this
            // runs, because the popup is created and shown before any tap can arrive.
            FlagTailLayout mBtnsLayout = (FlagTailLayout) this.shareView.findViewById(R.id.btns_layout);
            mBtnsLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    RankingDetailActivity.this.sharePop.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Both width and height are -1, the platform value for MATCH_PARENT, so the share view
            // covers the whole window.
            this.sharePop = new PopupWindow(this.shareView, -1, -1);
            // A focusable popup takes key events, so the back key closes the sheet instead of
            // leaving the activity.
            this.sharePop.setFocusable(true);
            this.sharePop.setTouchable(true);
            // Touches outside do not close it; the sheet is closed only through its own layouts'
            // click listeners or the back key.
            this.sharePop.setOutsideTouchable(false);
            this.sharePop.setAnimationStyle(R.style.popwin_anim_style);
            // A translucent color is used as the background so the page behind stays dimly visible
            // under the full-screen sheet.
            Drawable drawable = RankingDetailActivity.this.getResources().getDrawable(R.color.translucent_bg);
            this.sharePop.setBackgroundDrawable(drawable);
            this.sharePop.update();
            View rootView = this.findViewById(R.id.ranking_detail_lv);
            this.sharePop.showAtLocation(rootView, 85, 0, 0);
            // Each known channel value gets its own report call with that value; a value matching
            // none of the four channels is not reported.
            this.shareView.setOnShareClickListener(new ShareView.OnShareClickListener() {

                @Override
                public void onShareChannelClick(int shareType) {
                    if (shareType == EnumAppShareChannel.Msg.getValue()) {
                        ShareHelper.reportShareMessage(RankingDetailActivity.this, EnumAppShareChannel.Msg.getValue());
                    } else if (shareType == EnumAppShareChannel.WeixinFriends.getValue()) {
                        ShareHelper.reportShareWeixinFriends(RankingDetailActivity.this, EnumAppShareChannel.WeixinFriends.getValue());
                    } else if (shareType == EnumAppShareChannel.Weixin.getValue()) {
                        ShareHelper.reportShareWeixin(RankingDetailActivity.this, EnumAppShareChannel.Weixin.getValue());
                    } else if (shareType == EnumAppShareChannel.SinaWeibo.getValue()) {
                        ShareHelper.reportShareSinaWeibo(RankingDetailActivity.this, EnumAppShareChannel.SinaWeibo.getValue());
                    }
                }
            });

        }
    }

    /**
     * Adds "?uid=" plus the current user's id only for a logged-in user; a user who is not logged
     * in gets the link back unchanged.
     */
    private String appendUserId(String shareUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("appendUserId.(Ljava/lang/String;)Ljava/lang/String;", this, shareUrl);
        } else {
            if (SyveRoApplication.getInstance().isLoggedIn()) {
                shareUrl = shareUrl + "?uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
            }

            return shareUrl;
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
        } else {
            // The presenter is released before the activity is torn down.
            this.mPresenter.destroy();
            super.onDestroy();
        }
    }

    @Override
    public void onFailueRefresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFailueRefresh.()V", this);
        } else {

            // Failure always falls back to the retry view, whatever was shown before.
            this.mProgressLayout.setVisibility(View.GONE);
            this.mListView.setVisibility(View.GONE);
            this.mNotResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshPriceList(List<RankingDetailModel.RankingUnitCardItemListModel> priceDetailList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRefreshPriceList.(Ljava/util/List;)V", this, priceDetailList);
        } else {
            // Price updates arriving before any successful detail load have no adapter to go to
            // and are dropped.
            if (this.mAdapter != null) {
                this.mAdapter.updatePriceList(priceDetailList);
            }

        }
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
        } else {
            // Every back action, from the header button or the hardware key, is reported before
            // the activity closes.
            ShareHelper.reportBackClick(this);
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Results from other activities are forwarded to the share sheet only if one has been
            // built.
            if (this.shareView != null) {
                this.shareView.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
        } else {
            super.onNewIntent(intent);
            // A new intent delivered to this activity is handed to the share sheet as a Weibo
            // share result, again only once a sheet exists.
            if (this.shareView != null) {
                this.shareView.handleWeiboResult(intent);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        } else {
            // Records the key press under this class name, then leaves the key handling to the
            // superclass.
            NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
        } else {
            // Restart, resume, start and stop are each wrapped by instrumentation calls named
            // after this class, placed around the superclass call.
            NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
        }
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
        } else {
            NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
            super.onStop();
        }
    }

    /**
     * The super$ methods call the superclass versions directly, skipping both the $flashChange
     * check and the instrumentation done in the overrides above.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

}
