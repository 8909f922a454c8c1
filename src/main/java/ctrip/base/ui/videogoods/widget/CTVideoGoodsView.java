package ctrip.base.ui.videogoods.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.videogoods.adapter.VideoGoodsGoodsListAdapter;
import ctrip.base.ui.videogoods.adapter.VideoGoodsVideoBarrageAdapter;
import ctrip.base.ui.videogoods.bean.BarrageData;
import ctrip.base.ui.videogoods.bean.BubbleData;
import ctrip.base.ui.videogoods.bean.DataRequestResult;
import ctrip.base.ui.videogoods.bean.HostData;
import ctrip.base.ui.videogoods.bean.ListWidgetType;
import ctrip.base.ui.videogoods.bean.LoadedDataType;
import ctrip.base.ui.videogoods.bean.PositionData;
import ctrip.base.ui.videogoods.bean.VideoGoodsData;
import ctrip.base.ui.videogoods.bean.VideoGoodsOperationButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsTagData;
import ctrip.base.ui.videogoods.bean.VideoGoodsTagType;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewData;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewOperationType;
import ctrip.base.ui.videogoods.config.CTVideoGoodsWidgetDisplayConfig;
import ctrip.base.ui.videogoods.util.ToastUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsCommonUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsImageLoaderUtils;
import ctrip.base.ui.videogoods.view.CircleImageView;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerEvent;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频直播类型的商品播放界面
 */

public class CTVideoGoodsView extends FrameLayout {
    /**
     * Data for the video currently bound, set by initData; the layer setup methods, the click
     * handlers, the update helpers and the progress callback all read it, and updateButtonStatus
     * writes server results back into it.
     */
    private VideoGoodsViewData videoGoodsViewData;
    /**
     * Per-layer switches; every layer setup method treats a null config the same as a disabled
     * layer.
     */
    private CTVideoGoodsWidgetDisplayConfig displayConfig;
    /**
     * Kept for views and layout managers created in code, such as goods tags and list layout
     * managers.
     */
    private Context context;
    /**
     * Bound from the layout in initView; the public lifecycle methods below only forward to it.
     */
    private CTVideoPlayer video_player;
    private Button btn_host_follow;
    private LinearLayout ll_close, ll_share, ll_collect, ll_comment, ll_liked, ll_position, ll_current_Price, ll_goods_origin_price;
    private FrameLayout fl_shopping_cart;
    private RelativeLayout rl_host_data, rl_goods_item_single_card;
    private CircleImageView im_host_avatar, im_comment_avatar;
    private TextView tv_host_name, tv_host_tag, tv_position_name, tv_video_goods_more_recommend_description, tv_focus_goods_card_notice,
            tv_goods_current_price, tv_goods_current_price_unit, tv_goods_origin_price, tv_single_goods_label, tv_single_goods_title,
            tv_single_goods_sub_title, tv_goods_origin_price_sales_text, tv_goods_current_price_start;
    private ImageView im_position_icon, im_single_goods_pic, im_collect, im_liked, im_vip_icon;
    private EditText et_barrage_input;
    private LinearLayout common_video_goods_bottom;
    private LinearLayout ll_goods_price, ll_single_goods_notice, ll_goods_tags;
    private TextView tv_collect_count, tv_liked_count, tv_comment_count, tv_video_description, tv_goods_count;
    private RecyclerView rv_video_barrage, rv_goods_list;
    private ImageView im_shopping_cart;
    private LinearLayout ll_bubbleData, ll_video_goods_more_recommend;
    /**
     * True while the overlay layers are visible; the video tap flips it, and showGoodsSingleCard
     * refuses to show a card while it is false.
     */
    private boolean operationLayoutShow = true;//点击视频是否收起布局
    private TextView tv_comment_content;
    /**
     * Holds the progress dialog opened by showLoading so that dismissLoading can close the same
     * instance; it stays null until showLoading succeeds.
     */
    private CtripBaseDialogFragmentV2 ctripBaseDialogFragmentV2;
    /**
     * One-shot guard for the global layout listener in initVideoDescriptionLayout: the listener
     * calls setText, which triggers another layout pass, and without this flag each pass would
     * truncate the already truncated text again.
     */
    private boolean isVideoDescriptionTextViewFoldFormatted = false;
    /**
     * Starts true (folded); the first tap on the description expands it and sets this to false,
     * after which further taps do nothing.
     */
    private boolean isVideoDescriptionTextFold = true;
    /**
     * Both listeners are supplied by initData; click handlers that use the operation listener are
     * only registered when it is non-null, while the list-widget listener is null-checked at each
     * click.
     */
    private CTVideoGoodsWidget.IVideoGoodsListWidgetShowListener videoGoodsListWidgetShowListener;
    private CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener;
    /**
     * Lets showOperationLayout restore a card hidden by the video tap, and tells the progress
     * callback whether to look for a new card or to check for dismissal.
     */
    private boolean isVideoGoodsCardShown = false;//是否显示商品卡片
    /**
     * Compared with getSecondFromMillis of the current play time, so it holds the end value of the
     * shown goods item in the same whole-second units; it is assigned even when
     * showGoodsSingleCard declined to show the card.
     */
    private long videoGoodsCardDismissTime = 0;//显示的商品卡片何时隐藏，单位:秒
    //弹幕列表的自动滚动功能
    private int commentIndex = 0;
    /**
     * Both delays are in milliseconds because they go straight to Timer.schedule: the first
     * auto-scroll step fires one second after start, then one step every second.
     */
    private static final long COMMENT_AUTO_SCROLL_DELAY = 1000;//自动滚动延迟
    private static final long COMMENT_AUTO_SCROLL_PERIOD = 1000;//自动滚动周期
    private static final int COMMENT_AUTO_SCROLL_SPEED_COEFFICIENT = 20;//滚动速度系数，数值越大，滚动速度越慢

    /**
     * Both constructors inflate the layout right away, so every cached view field is bound before
     * any public method, including initData, can run.
     */
    public CTVideoGoodsView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CTVideoGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The four fields are assigned before any layer setup because each setup step reads
     * displayConfig and registers click handlers only when the operation listener is already set;
     * calling the setup steps first would leave the layers hidden and clicks unhandled.
     */
    public void initData(VideoGoodsViewData videoGoodsViewData,
                         CTVideoGoodsWidgetDisplayConfig displayConfig,
                         CTVideoGoodsWidget.IVideoGoodsListWidgetShowListener listWidgetShowListener,
                         CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener clickListener) {
        this.videoGoodsViewData = videoGoodsViewData;
        this.displayConfig = displayConfig;
        this.videoGoodsListWidgetShowListener = listWidgetShowListener;
        this.videoGoodsWidgetOperationButtonClickListener = clickListener;
        //播放器
        initCTVideoPlayer();
        //主播层
        initHostLayout();
        //气泡层
        initBubbleLayout();
        //评论列表层
        initBarrageLayout();
        //位置信息层
        initPositionLayout();
        //视频描述层
        initVideoDescriptionLayout();
        //更多推荐层
        initMoreRecommendLayout();
        //购物车按钮
        initShoppingCartButton();
        //分享按钮
        initShareButton();
        //收藏按钮
        initCollectButton();
        //评论按钮
        initCommentListButton();
        //点赞按钮
        initLikeButton();
    }

    /**
     * The lifecycle methods below forward to the player and do nothing if it is null; they play
     * whatever parameters initCTVideoPlayer set, and nothing else happens if initData skipped the
     * player because the URL was empty.
     */
    public void playVideo() {
        if (video_player != null) {
            video_player.play();
        }
    }

    public void releaseVideo() {
        if (video_player != null) {
            video_player.release();
        }
    }

    public void prepareBufferVideo() {
        if (video_player != null) {
            video_player.prepareBuffer();
        }
    }

    public void setFocusPlayer(boolean isFocus) {
        if (video_player != null) {
            video_player.setFocusPlayer(isFocus);
        }
    }

    public void switchToForeground() {
        if (video_player != null) {
            video_player.switchToForeground(null);
        }
    }

    public void switchToBackgroundPause() {
        if (video_player != null) {
            video_player.switchToBackgroundPause(null);
        }
    }


    /**
     * Returns null before initData has bound data, or when it was given null data.
     */
    public String getCurrentVideoId() {
        return videoGoodsViewData == null ? null : videoGoodsViewData.getVideoId();
    }


    /**
     * 更新按钮状态，建议在回调后调用，这个方法更新数据并展示Toast
     *
     * @param requestResult            回调是否成功
     * @param videoId                  videoId，需要判断是否是当前显示的视频
     * @param dataType                 数据类型
     * @param videoGoodsOperationButton 数据封装类
     */
    public void updateButtonStatus(DataRequestResult requestResult, String videoId, LoadedDataType dataType, VideoGoodsOperationButtonStatus videoGoodsOperationButton) {
        // Calls missing the result, the type or the status object are ignored without any toast.
        if (requestResult == null || dataType == null || videoGoodsOperationButton == null) {
            return;
        }
        // Drops results whose id does not match the bound video (compared case-insensitively), so
        // a reply that arrives after the view was rebound to another video changes nothing here.
        if (videoGoodsViewData == null || !videoGoodsViewData.getVideoId().equalsIgnoreCase(videoId)) {
            return;
        }
        //统一弹出网络错误Toast
        if (requestResult == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR) {
            // A network error shows one generic toast and returns before the switch, so no data or
            // button is changed for any data type.
            ToastUtil.showToast(getContext(), getContext().getString(R.string.video_goods_network_error));
            return;
        }
        // For collect, like and comment, any result other than FAILED applies the caller's checked
        // state and count; the host follow case below applies state only on an explicit SUCCESS.
        switch (dataType) {
            // Without host data there is no button text to format into the toast, so the follow
            // result is ignored entirely.
            case LOADED_DATA_TYPE_HOST_LAYOUT_BUTTON:
                if (videoGoodsViewData.getHostData() == null) {
                    return;
                }
                if (requestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED) {
                    // The follow toasts format the host's button text into the string resource;
                    // initHostLayout has already replaced empty text with the default label.
                    ToastUtil.showToast(getContext(), String.format(getContext().getString(R.string.video_goods_follow_failed), videoGoodsViewData.getHostData().getButtonText()));
                } else if (requestResult == DataRequestResult.DATA_REQUEST_RESULT_SUCCESS) {
                    ToastUtil.showToast(getContext(), String.format(getContext().getString(R.string.video_goods_follow_success), videoGoodsViewData.getHostData().getButtonText()));
                    //更新关注状态
                    HostData hostData = videoGoodsViewData.getHostData();
                    if (hostData != null) {
                        // Stores the follow state reported by the caller;
                        // updateHostLayoutButtonStatus then hides the follow button if that state
                        // is true and shows it if false.
                        hostData.setButtonStatus(videoGoodsOperationButton.isChecked());
                    }
                    updateHostLayoutButtonStatus();
                }
                break;
            case LOADED_DATA_TYPE_COLLECT_BUTTON:
                if (requestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.video_goods_collect_failed));
                } else {
                    videoGoodsViewData.setCollected(videoGoodsOperationButton.isChecked());
                    // The count is taken as given; updateCollectButtonStatus clamps a non-positive
                    // count to 0 and shows the plain label instead of a number.
                    videoGoodsViewData.setCollectedCount(videoGoodsOperationButton.getCheckedCount());
                    updateCollectButtonStatus();
                }
                break;
            case LOADED_DATA_TYPE_LIKE_BUTTON:
                if (requestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.video_goods_like_failed));
                } else {
                    videoGoodsViewData.setLiked(videoGoodsOperationButton.isChecked());
                    videoGoodsViewData.setLikedCount(videoGoodsOperationButton.getCheckedCount());
                    updateLikeButtonStatus();
                }
                break;
            // This case updates only the comment count: a success shows the success toast and
            // redraws the comment button text, with no checked state stored.
            case LOADED_DATA_TYPE_COMMENT_LIKE_BUTTON:
                if (requestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.video_goods_comment_failed));
                } else {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.video_goods_comment_success));
                    videoGoodsViewData.setCommentCount(videoGoodsOperationButton.getCheckedCount());
                    updateCommentButtonStatus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * View.inflate with this as the root attaches the layout to this FrameLayout and returns this
     * view, so the view.findViewById calls and the plain findViewById calls below search the same
     * tree.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.common_video_goods, this);
        video_player = view.findViewById(R.id.video_player);
        ll_close = view.findViewById(R.id.ll_close);
        rl_host_data = view.findViewById(R.id.rl_host_data);
        im_host_avatar = view.findViewById(R.id.im_host_avatar);
        tv_host_name = view.findViewById(R.id.tv_host_name);
        tv_host_tag = view.findViewById(R.id.tv_host_tag);
        btn_host_follow = view.findViewById(R.id.btn_host_follow);
        tv_video_description = view.findViewById(R.id.tv_video_description);
        im_shopping_cart = view.findViewById(R.id.im_shopping_cart);
        tv_goods_count = view.findViewById(R.id.tv_goods_count);
        tv_liked_count = view.findViewById(R.id.tv_liked_count);
        tv_collect_count = view.findViewById(R.id.tv_collect_count);
        tv_comment_count = view.findViewById(R.id.tv_comment_count);
        ll_bubbleData = view.findViewById(R.id.ll_bubbleData);
        im_comment_avatar = view.findViewById(R.id.im_comment_avatar);
        tv_comment_content = view.findViewById(R.id.tv_comment_content);
        rv_video_barrage = view.findViewById(R.id.rv_video_barrage);
        rv_goods_list = view.findViewById(R.id.rv_goods_list);
        ll_video_goods_more_recommend = view.findViewById(R.id.ll_video_goods_more_recommend);
        tv_position_name = findViewById(R.id.tv_position_name);
        tv_video_goods_more_recommend_description = findViewById(R.id.tv_video_goods_more_recommend_description);
        ll_goods_tags = findViewById(R.id.ll_goods_tags);
        im_vip_icon = findViewById(R.id.im_vip_icon);
        rl_goods_item_single_card = findViewById(R.id.rl_goods_item_single_card);
        tv_focus_goods_card_notice = findViewById(R.id.tv_focus_goods_card_notice);
        im_single_goods_pic = findViewById(R.id.im_single_goods_pic);
        tv_single_goods_label = findViewById(R.id.tv_single_goods_label);
        tv_single_goods_title = findViewById(R.id.tv_single_goods_title);
        tv_single_goods_sub_title = findViewById(R.id.tv_single_goods_sub_title);
        ll_goods_price = findViewById(R.id.ll_goods_price);
        ll_single_goods_notice = findViewById(R.id.ll_single_goods_notice);
        ll_position = findViewById(R.id.ll_position);
        fl_shopping_cart = findViewById(R.id.fl_shopping_cart);
        ll_share = findViewById(R.id.ll_share);
        ll_collect = findViewById(R.id.ll_collect);
        ll_comment = findViewById(R.id.ll_comment);
        ll_liked = findViewById(R.id.ll_liked);
        im_collect = findViewById(R.id.im_collect);
        im_liked = findViewById(R.id.im_liked);
        et_barrage_input = findViewById(R.id.et_barrage_input);
        tv_goods_current_price_unit = findViewById(R.id.tv_goods_current_price_unit);
        tv_goods_current_price = findViewById(R.id.tv_goods_current_price);
        tv_goods_current_price_start = findViewById(R.id.tv_goods_current_price_start);
        tv_goods_origin_price = findViewById(R.id.tv_goods_origin_price);
        common_video_goods_bottom = findViewById(R.id.common_video_goods_bottom);
        tv_goods_origin_price_sales_text = findViewById(R.id.tv_goods_origin_price_sales_text);
        ll_current_Price = findViewById(R.id.ll_current_Price);
        ll_goods_origin_price = findViewById(R.id.ll_goods_origin_price);
        im_position_icon = findViewById(R.id.im_position_icon);
    }

    /**
     * Without a video URL the player is left unconfigured and no tap toggle is attached, so the
     * overlays then stay as the layer steps left them.
     */
    private void initCTVideoPlayer() {
        if (videoGoodsViewData == null || TextUtils.isEmpty(videoGoodsViewData.getVideoUrl())) {
            return;
        }
        CTVideoPlayerModel.Builder builder = new CTVideoPlayerModel.Builder();
        builder.setVideoUrl(videoGoodsViewData.getVideoUrl())
                .setPlayerControlStyle(CTVideoPlayerModel.PlayerControlStyleEnum.CONTROL_STYLE_SIMPLE)
                .setIsFullScreenEmbed(true)
                .setIsHideSwitchScreenBtn(true)
                .setNoUnifiedMute(true)
                .setCacheType(CTVideoPlayerModel.CacheTypeEnum.ONLINE_CACHE);
        // The progress callback that drives single goods cards is attached only when the
        // goods-card layout is enabled; otherwise no card is ever shown.
        if (displayConfig != null && displayConfig.isShowGoodsCardsLayout()) {
            builder.setCtVideoPlayerEvent(ctVideoPlayerEvent);
        }
        video_player.setPlayerParams(builder.build());
        // Tapping the video alternates between overlays and player controls. Trace:
        // operationLayoutShow starts true, so the first tap hides the overlays, shows the controls
        // and sets it false; the second tap hides the controls, restores the overlays and sets it
        // true again.
        video_player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationLayoutShow) {
                    hideOperationLayout();
                    video_player.showControlView();
                } else {
                    video_player.hideControlView();
                    showOperationLayout();
                }
                operationLayoutShow = !operationLayoutShow;
            }
        });
    }

    /**
     * 初始化主播层
     */
    private void initHostLayout() {
        // When the layer is hidden this returns before any click handler is set, so the close,
        // follow and host-area clicks all depend on the host layer being shown.
        if (videoGoodsViewData == null
                || videoGoodsViewData.getHostData() == null
                || displayConfig == null
                || !displayConfig.isShowHostLayout()) {
            rl_host_data.setVisibility(View.GONE);
            return;
        }
        final HostData hostData = videoGoodsViewData.getHostData();
        rl_host_data.setVisibility(View.VISIBLE);
        //初始化文案
        updateTextViewTextIfHasValue(tv_host_name, hostData.getName());
        updateTextViewTextIfHasValue(tv_host_tag, hostData.getTag());
        //初始化关注按钮
        if (hostData.isButtonStatus()) {
            btn_host_follow.setVisibility(View.GONE);
        } else {
            btn_host_follow.setVisibility(View.VISIBLE);
            //如果文案未设置，则使用默认文案
            if (TextUtils.isEmpty(hostData.getButtonText())) {
                // The default text is written back into hostData, so the follow toasts in
                // updateButtonStatus format the same text the button shows.
                hostData.setButtonText(getContext().getString(R.string.video_goods_followed));
            }
            btn_host_follow.setText(hostData.getButtonText());
        }
        //加载V标图标
        if (TextUtils.isEmpty(hostData.getTagIconUrl())) {
            // Without a tag icon URL the icon view is removed from the layout instead of keeping
            // an empty slot.
            im_vip_icon.setVisibility(View.GONE);
        } else {
            im_vip_icon.setVisibility(View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(
                    hostData.getTagIconUrl(),
                    im_vip_icon,
                    VideoGoodsImageLoaderUtils.buildUserTagIconDisplayOptions());
        }
        //加载头像
        loadAvatarImage(hostData.getAvatarUrl(), im_host_avatar);

        //事件层
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            //关闭按钮
            ll_close.setOnClickListener(new OnClickListener() {
                // The close button is wired here, so it reacts only when the host layer is shown
                // and an operation listener is set.
                @Override
                public void onClick(View v) {
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoGoodsViewData.getVideoId(),
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_CLOSE,
                            null);
                }
            });
            //关注按钮
            btn_host_follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current follow state with a count of 0; this view does not flip
                    // the state itself but waits for updateButtonStatus to report what the host
                    // decided.
                    VideoGoodsOperationButtonStatus videoGoodsOperationButton = new VideoGoodsOperationButtonStatus(hostData.isButtonStatus(), 0);
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoGoodsViewData.getVideoId(),
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_HOST_FOLLOW,
                            videoGoodsOperationButton);
                }
            });
            //主播部分的点击事件
            rl_host_data.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole HostData as the payload, so the host can act on the host's
                    // details.
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoGoodsViewData.getVideoId(),
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_HOST_DATA_LAYOUT,
                            videoGoodsViewData.getHostData());
                }
            });
        }
    }

    /**
     * 初始化气泡层
     */
    private void initBubbleLayout() {
        if (videoGoodsViewData == null || videoGoodsViewData.getBubbleData() == null || displayConfig == null || !displayConfig.isShowBubbleLayout()) {
            return;
        }
    }

    /**
     * 初始化弹幕层
     */
    private void initBarrageLayout() {
        if (videoGoodsViewData == null || videoGoodsViewData.getBarrageDataList() == null || videoGoodsViewData.getBarrageDataList().isEmpty() || displayConfig == null || !displayConfig.isShowBarrageLayout()) {
            return;
        }
    }

    /**
     * 初始化位置信息层
     */
    private void initPositionLayout() {
        // Both a position name and a jump URL are required; a name without a URL hides the layer
        // just like missing data.
        if (videoGoodsViewData == null
                || videoGoodsViewData.getPositionData() == null
                || TextUtils.isEmpty(videoGoodsViewData.getPositionData().getPositionName())
                || TextUtils.isEmpty(videoGoodsViewData.getPositionData().getPositionJumpUrl())
                || displayConfig == null
                || !displayConfig.isShowPositionLayout()) {
            ll_position.setVisibility(View.GONE);
            return;
        }
        final PositionData positionData = videoGoodsViewData.getPositionData();
        // Every enabled bottom layer makes the shared bottom container visible; none of these
        // setup steps hides it again, so it is visible whenever at least one bottom layer is
        // enabled.
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        ll_position.setVisibility(View.VISIBLE);
        tv_position_name.setText(positionData.getPositionName());
        // With no icon URL nothing is loaded and the icon view is left as it is.
        if (!TextUtils.isEmpty(positionData.getPositionIconUrl())) {
            CtripImageLoader.getInstance().displayImage(
                    positionData.getPositionIconUrl(),
                    im_position_icon,
                    VideoGoodsImageLoaderUtils.buildPositionIconDisplayOptions());
        }
        //点击事件
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            ll_position.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the PositionData captured when the layer was set up, not a fresh read
                    // from videoGoodsViewData.
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoGoodsViewData.getVideoId(),
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_POSITION_LAYOUT,
                            positionData);
                }
            });
        }
    }

    /**
     * 初始化视频描述层
     */
    private void initVideoDescriptionLayout() {
        // The description view starts folded; its line limit comes from the layout, and the layout
        // listener below shortens the text to fit it.
        if (videoGoodsViewData == null || TextUtils.isEmpty(videoGoodsViewData.getVideoDescription()) || displayConfig == null || !displayConfig.isShowVideoDescriptionLayout()) {
            tv_video_description.setVisibility(View.GONE);
            return;
        }
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        tv_video_description.setVisibility(View.VISIBLE);
        tv_video_description.setText(videoGoodsViewData.getVideoDescription());
        // The first tap expands the description: up to 99 lines, scrollable, fixed at a 60dp
        // height, with the full text restored in place of the truncated version that ends in the
        // expand label.
        tv_video_description.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoDescriptionTextFold) {
                    // A large line limit lets the whole text lay out, while the fixed 60dp height
                    // set below turns the overflow into scrolling rather than growth.
                    tv_video_description.setMaxLines(99);
                    tv_video_description.setMovementMethod(ScrollingMovementMethod.getInstance());
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_video_description.getLayoutParams();
                    layoutParams.height = DeviceUtil.getPixelFromDip(60);
                    // The text is set again because the layout listener replaced it with a
                    // shortened copy; setting the original brings back the part that was cut off.
                    tv_video_description.setText(videoGoodsViewData.getVideoDescription());
                    tv_video_description.setLayoutParams(layoutParams);
                    // While the finger is down or moving, the parent is asked not to intercept
                    // touches so that the description's own scrolling is not taken over by an
                    // enclosing scrolling container; the request is dropped on ACTION_UP.
                    tv_video_description.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP)
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            // Returning false lets the TextView still handle the event itself,
                            // which is what makes the scrolling movement method work.
                            return false;
                        }
                    });
                }
                // Cleared after any tap, so the expanded state is permanent and later taps skip
                // the block above.
                isVideoDescriptionTextFold = false;
            }
        });
        // After the first layout, the folded text is shortened to end in "..." plus the expand
        // label when the last visible line was ellipsized; the listener stays registered but
        // returns at once on later passes.
        tv_video_description.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isVideoDescriptionTextViewFoldFormatted) {
                    return;
                }
                // Looks only at the last laid-out line, which is where a line limit puts the
                // ellipsis.
                int ellipsisCount = tv_video_description.getLayout().getEllipsisCount(tv_video_description.getLineCount() - 1);
                String videoDescriptionStr = tv_video_description.getText().toString();
                if (ellipsisCount > 0) {
                    // Two extra characters are dropped beyond the ellipsis count to make room for
                    // the label. Example: a 50-character text with 10 ellipsized characters keeps
                    // 50 - 10 - 2 = 38 characters, then adds "..." and the two-character label for
                    // 43 characters.
                    videoDescriptionStr = videoDescriptionStr.substring(0, videoDescriptionStr.length() - ellipsisCount - 2) + "..." + "展开";
                }
                tv_video_description.setText(videoDescriptionStr);
                // Set after setText, so the layout pass that setText triggers returns immediately
                // instead of shortening the text again.
                isVideoDescriptionTextViewFoldFormatted = true;
            }
        });
    }

    /**
     * 初始化更多推荐层
     */
    private void initMoreRecommendLayout() {
        // The layer requires a non-empty recommend title; the title is also the text shown in the
        // description view.
        if (videoGoodsViewData == null || TextUtils.isEmpty(videoGoodsViewData.getRecommendTitle()) || displayConfig == null || !displayConfig.isShowMoreRecommendLayout()) {
            ll_video_goods_more_recommend.setVisibility(View.GONE);
            return;
        }
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        ll_video_goods_more_recommend.setVisibility(View.VISIBLE);
        tv_video_goods_more_recommend_description.setText(videoGoodsViewData.getRecommendTitle());
        //点击事件
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            // The handler is registered only when the operation listener is set, but at click time
            // it opens the list widget through the list-widget listener, which it checks
            // separately.
            ll_video_goods_more_recommend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoGoodsListWidgetShowListener != null) {
                        videoGoodsListWidgetShowListener.show(videoGoodsViewData.getVideoId(), ListWidgetType.LIST_WIDGET_TYPE_MORE_RECOMMEND);
                    }
                }
            });
        }
    }

    /**
     * 初始化购物车按钮
     */
    private void initShoppingCartButton() {
        // The cart button needs only the data and config; its badge is the total goods count
        // passed through the shared count formatter.
        if (videoGoodsViewData == null || displayConfig == null || !displayConfig.isShowShoppingCartButton()) {
            fl_shopping_cart.setVisibility(View.GONE);
            return;
        }
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        fl_shopping_cart.setVisibility(View.VISIBLE);
        // The helper hides the count view when the formatted text is empty, so the badge
        // disappears rather than showing blank.
        updateTextViewTextIfHasValue(tv_goods_count, VideoGoodsCommonUtil.formatOperationCount(videoGoodsViewData.getAllGoodsCount()));
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            fl_shopping_cart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoGoodsListWidgetShowListener != null) {
                        videoGoodsListWidgetShowListener.show(videoGoodsViewData.getVideoId(), ListWidgetType.LIST_WIDGET_TYPE_GOODS);
                    }
                }
            });
        }

    }

    /**
     * 初始化分享按钮
     */
    private void initShareButton() {
        // Share carries no payload: only the video id and the share operation type reach the
        // listener.
        if (videoGoodsViewData == null || displayConfig == null || !displayConfig.isShowShareButton()) {
            ll_share.setVisibility(View.GONE);
            return;
        }
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        ll_share.setVisibility(View.VISIBLE);
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            ll_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoGoodsViewData.getVideoId(),
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_SHARE,
                            null);
                }
            });
        }
    }

    /**
     * 初始化收藏按钮
     */
    private void initCollectButton() {
        // Collect and like follow the same round trip: draw the current state now, send the
        // current state and count on click, and redraw only when updateButtonStatus reports the
        // host's result.
        if (videoGoodsViewData == null || displayConfig == null || !displayConfig.isShowCollectButton()) {
            ll_collect.setVisibility(View.GONE);
            return;
        }
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        ll_collect.setVisibility(View.VISIBLE);
        // Drawing before the click handler is attached makes the icon and count match the bound
        // data from the start.
        updateCollectButtonStatus();
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            ll_collect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoGoodsOperationButtonStatus videoGoodsOperationButton = new VideoGoodsOperationButtonStatus(
                            videoGoodsViewData.isCollected(), videoGoodsViewData.getCollectedCount());
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoGoodsViewData.getVideoId(),
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_COLLECT,
                            videoGoodsOperationButton);
                }
            });
        }
    }

    /**
     * 初始化评论列表按钮
     */
    private void initCommentListButton() {
        // Besides the comment-list button, this step also turns on the barrage input box, so
        // comment input appears only when the comment button is enabled.
        if (videoGoodsViewData == null || displayConfig == null || !displayConfig.isShowCommentListButton()) {
            ll_comment.setVisibility(View.GONE);
            return;
        }
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        ll_comment.setVisibility(View.VISIBLE);
        updateCommentButtonStatus();
        et_barrage_input.setVisibility(View.VISIBLE);
        // TYPE_NULL keeps the box from opening the soft keyboard; a tap instead opens a separate
        // comment input widget.
        et_barrage_input.setInputType(InputType.TYPE_NULL);
        // This tap handler is attached whether or not an operation listener is set; the listener,
        // possibly null, is handed to the input widget as it is.
        et_barrage_input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoGoodsCommentInputWidget videoGoodsCommentInputWidget = new VideoGoodsCommentInputWidget(getContext());
                videoGoodsCommentInputWidget.initView(videoGoodsViewData.getVideoId(), videoGoodsWidgetOperationButtonClickListener);
                // Touches outside do not cancel the input widget, so typed text is not lost by a
                // stray tap.
                videoGoodsCommentInputWidget.setCanceledOnTouchOutside(false);
                videoGoodsCommentInputWidget.show();
            }
        });
        //评论列表按钮点击事件
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            ll_comment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoGoodsListWidgetShowListener != null) {
                        videoGoodsListWidgetShowListener.show(videoGoodsViewData.getVideoId(), ListWidgetType.LIST_WIDGET_TYPE_COMMENT);
                    }
                }
            });
        }
    }

    /**
     * 初始化点赞按钮
     */
    private void initLikeButton() {
        // Like mirrors collect: the click sends the current liked flag and count, and the icon and
        // count change only after updateButtonStatus applies the host's result.
        if (videoGoodsViewData == null || displayConfig == null || !displayConfig.isShowLikeButton()) {
            ll_liked.setVisibility(View.GONE);
            return;
        }
        common_video_goods_bottom.setVisibility(View.VISIBLE);
        ll_liked.setVisibility(View.VISIBLE);
        updateLikeButtonStatus();
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            ll_liked.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoGoodsOperationButtonStatus videoGoodsOperationButton = new VideoGoodsOperationButtonStatus(
                            videoGoodsViewData.isLiked(), videoGoodsViewData.getLikedCount());
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoGoodsViewData.getVideoId(),
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_LIKE,
                            videoGoodsOperationButton);
                }
            });
        }
    }

    /**
     * Shows the single goods card for one item; called from the progress callback with the bound
     * video id and the goods item whose start second was reached.
     */
    private void showGoodsSingleCard(final String videoId, final VideoGoodsData videoGoodsData) {
        // An empty id or null item leaves the card and the shown flag unchanged.
        if (TextUtils.isEmpty(videoId) || videoGoodsData == null) {
            return;
        }
        // While the overlays are hidden by the video tap the card is neither shown nor marked as
        // shown, so it is not brought back later when the overlays return.
        if (!operationLayoutShow)
            return;
        rl_goods_item_single_card.setVisibility(View.VISIBLE);
        // Marking the card as shown makes the progress callback switch from looking for a new card
        // to waiting for the dismiss second.
        isVideoGoodsCardShown = true;
        // The notice row is hidden rather than left with old text when this item has no notice.
        if (!TextUtils.isEmpty(videoGoodsData.getGoodsCardNoticeText())) {
            ll_single_goods_notice.setVisibility(View.VISIBLE);
            tv_focus_goods_card_notice.setText(videoGoodsData.getGoodsCardNoticeText());
        } else {
            ll_single_goods_notice.setVisibility(View.GONE);
        }
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4), 0, 0);
        im_single_goods_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CtripImageLoader.getInstance().displayImage(
                videoGoodsData.getGoodsPictureUrl(),
                im_single_goods_pic,
                VideoGoodsImageLoaderUtils.buildGoodsPicDisplayOptions(roundParams));
        updateTextViewTextIfHasValue(tv_single_goods_title, videoGoodsData.getGoodsTitle());
        updateTextViewTextIfHasValue(tv_single_goods_sub_title, videoGoodsData.getGoodsSubTitle());
        updateTextViewTextIfHasValue(tv_single_goods_label, videoGoodsData.getGoodsLabel());
        // Tags and prices are laid out in posted runnables, after the card has been measured,
        // because both fit their content into the width of their container.
        combineGoodsTagView(videoGoodsData.getVideoGoodsTagDataList());
        combineGoodsPriceView(videoGoodsData);
        if (videoGoodsWidgetOperationButtonClickListener != null) {
            rl_goods_item_single_card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The videoId and goods item captured when the card was shown are reported,
                    // even if the card is clicked later.
                    videoGoodsWidgetOperationButtonClickListener.onClick(
                            videoId,
                            VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_GOODS_ITEM,
                            videoGoodsData);
                }
            });
        }
    }

    /**
     * Clearing the flag stops showOperationLayout from restoring the card and lets the progress
     * callback look for the next one.
     */
    private void dismissGoodsCard() {
        rl_goods_item_single_card.setVisibility(View.GONE);
        isVideoGoodsCardShown = false;
    }

    /**
     * Integer division truncates toward zero. Example: 12,999 ms gives 12, and so does 12,000 ms,
     * so every progress update inside that second matches second 12.
     */
    private long getSecondFromMillis(long millis) {
        return millis / 1000;
    }

    /**
     * 初始化商品列表卡片列表
     */
    private void initGoodsListCard(List<VideoGoodsData> goodsItemDataList) {
        // A null or empty list hides the horizontal goods list.
        if (VideoGoodsCommonUtil.isListEmpty(goodsItemDataList)) {
            rv_goods_list.setVisibility(View.GONE);
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        // The decoration is set to transparent, so it only adds spacing between goods cards.
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(
                0, 0, 0, 0, 0, DeviceUtil.getPixelFromDip(9));
        recyclerViewDecoration.setColor(Color.TRANSPARENT);
        VideoGoodsGoodsListAdapter adapter = new VideoGoodsGoodsListAdapter(goodsItemDataList);
        rv_goods_list.addItemDecoration(recyclerViewDecoration);
        rv_goods_list.setLayoutManager(linearLayoutManager);
        rv_goods_list.setAdapter(adapter);
    }

    /**
     * Restores the goods list, the bottom container, and the single card only if
     * isVideoGoodsCardShown says one was showing; the bubble and barrage views hidden by
     * hideOperationLayout are not made visible here.
     */
    private void showOperationLayout() {
        rv_goods_list.setVisibility(View.VISIBLE);
        if (isVideoGoodsCardShown)
            rl_goods_item_single_card.setVisibility(View.VISIBLE);
        common_video_goods_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every overlay, including the single card, without clearing isVideoGoodsCardShown, so
     * the card can come back in showOperationLayout.
     */
    private void hideOperationLayout() {
        ll_bubbleData.setVisibility(View.GONE);
        rv_video_barrage.setVisibility(View.GONE);
        rv_goods_list.setVisibility(View.GONE);
        rl_goods_item_single_card.setVisibility(View.GONE);
        common_video_goods_bottom.setVisibility(View.GONE);
    }

    /**
     * Changes only the button's visibility; the button text set in initHostLayout is left as it
     * is.
     */
    private void updateHostLayoutButtonStatus() {
        HostData hostData = videoGoodsViewData.getHostData();
        if (hostData != null) {
            if (hostData.isButtonStatus()) {
                btn_host_follow.setVisibility(View.GONE);
            } else {
                btn_host_follow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The icon follows the collected flag, and the text shows the formatted count or, when the
     * count is zero or below, the plain label.
     */
    private void updateCollectButtonStatus() {
        im_collect.setImageDrawable(videoGoodsViewData.isCollected()
                ? getContext().getResources().getDrawable(R.drawable.common_video_goods_icon_collect_selected)
                : getContext().getResources().getDrawable(R.drawable.common_video_goods_icon_collect_normal));
        if (videoGoodsViewData.getCollectedCount() <= 0) {
            // A non-positive count is stored back as 0. Example: a count of -3 becomes 0 in the
            // data and the label is shown instead of a number.
            videoGoodsViewData.setCollectedCount(0);
            tv_collect_count.setText(getContext().getText(R.string.video_goods_collect));
        } else {
            tv_collect_count.setText(VideoGoodsCommonUtil.formatOperationCount(videoGoodsViewData.getCollectedCount()));
        }
    }

    /**
     * Same rule as collect for the liked flag and count: a non-positive count is stored as 0 and
     * the plain label is shown.
     */
    private void updateLikeButtonStatus() {
        im_liked.setImageDrawable(videoGoodsViewData.isLiked()
                ? getContext().getResources().getDrawable(R.drawable.common_video_goods_icon_liked_selected)
                : getContext().getResources().getDrawable(R.drawable.common_video_goods_icon_liked_normal));
        if (videoGoodsViewData.getLikedCount() <= 0) {
            videoGoodsViewData.setLikedCount(0);
            tv_liked_count.setText(getContext().getText(R.string.video_goods_like));
        } else {
            tv_liked_count.setText(VideoGoodsCommonUtil.formatOperationCount(videoGoodsViewData.getLikedCount()));
        }
    }

    /**
     * Only the text changes here; unlike the collect and like helpers, a non-positive count is
     * left as it is in the data while the plain label is shown.
     */
    private void updateCommentButtonStatus() {
        if (videoGoodsViewData.getCommentCount() <= 0) {
            tv_comment_count.setText(getContext().getText(R.string.video_goods_comment));
        } else {
            tv_comment_count.setText(VideoGoodsCommonUtil.formatOperationCount(videoGoodsViewData.getCommentCount()));
        }
    }

    /**
     * Loads the bitmap through the image loader and sets it on the given avatar view; the start
     * and failure callbacks do nothing, so a failed load leaves the view's current image.
     */
    private void loadAvatarImage(String avatarUrl, final CircleImageView circleImageView) {
        CtripImageLoader.getInstance().loadBitmap(
                avatarUrl,
                VideoGoodsImageLoaderUtils.buildAvatarDisplayOptions(),
                new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, ImageView container) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, ImageView container, Throwable failedCause) {
                    }

                    @Override
                    public void onLoadingComplete(final String imageUri, final ImageView container, final Bitmap image) {
                        // The bitmap is set through ThreadUtils.runOnUiThread, so the view is only
                        // changed on the UI thread whatever thread delivers the load result.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                circleImageView.setImageBitmap(image);
                            }
                        });
                    }
                });
    }

    /**
     * Fills the tag row with as many tags as fit in its width, in list order.
     */
    private void combineGoodsTagView(final List<VideoGoodsTagData> videoGoodsTagDataList) {
        // A null or empty list clears tags left from a previous card and hides the row.
        if (videoGoodsTagDataList == null || videoGoodsTagDataList.isEmpty()) {
            ll_goods_tags.removeAllViews();
            ll_goods_tags.setVisibility(GONE);
            return;
        }
        ll_goods_tags.setVisibility(VISIBLE);
        // Old tags are removed before the posted runnable runs, so showing a card for a new item
        // does not add its tags after the previous ones.
        ll_goods_tags.removeAllViews();//初始化
        // Posted so that getWidth returns the row's laid-out width rather than 0 from before
        // layout.
        ll_goods_tags.post(new Runnable() {
            @Override
            public void run() {
                int parentWidth = ll_goods_tags.getWidth();
                int totalWidth = 0;
                for (VideoGoodsTagData tagData : videoGoodsTagDataList) {
                    String tagContent = tagData.getTagContent();
                    VideoGoodsTagType tagType = tagData.getVideoGoodsTagType();
                    // Tags without text or type are skipped and add nothing to the width total.
                    if (TextUtils.isEmpty(tagContent) || tagType == null) {
                        continue;
                    }
                    TextView textView = new TextView(context);
                    textView.setText(tagContent);
                    textView.setTextSize(10);
                    textView.setPadding(DeviceUtil.getPixelFromDip(2), 0, DeviceUtil.getPixelFromDip(2), 0);
                    // Each known tag type picks its own text color and background; any other type
                    // is skipped below without adding a view.
                    if (tagType == VideoGoodsTagType.VIDEO_GOODS_TAG_TYPE_STRENGTHENED) {
                        textView.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_strengthened_tag));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.common_video_goods_strengthen_tag_background));
                    } else if (tagType == VideoGoodsTagType.VIDEO_GOODS_TAG_TYPE_DISCOUNT) {
                        textView.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_discount_tag));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.common_video_goods_discount_tag_background));
                    } else if (tagType == VideoGoodsTagType.VIDEO_GOODS_TAG_TYPE_NORMAL) {
                        textView.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_normal_tag));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.common_video_goods_normal_tag_background));
                    } else {
                        continue;
                    }
                    //获取标签的宽度
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    // An unspecified measure gives the tag's natural width, padding included; the
                    // 4dp right margin is not counted in the total.
                    textView.measure(w, h);
                    totalWidth = totalWidth + textView.getMeasuredWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.rightMargin = DeviceUtil.getPixelFromDip(4);
                    // The first tag that would overflow stops the loop, so later tags are dropped
                    // even if they are narrow enough. Example: a 200px row with tags of 80, 90 and
                    // 50px adds the first two (170) and stops at 220.
                    if (totalWidth <= parentWidth) {
                        ll_goods_tags.addView(textView, layoutParams);
                    } else {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Lays out the current price, then the struck-through original price, then score or sales
     * text, each added only while the running width still fits the price row.
     */
    private void combineGoodsPriceView(final VideoGoodsData videoGoodsData) {
        if (videoGoodsData == null) {
            return;
        }
        // Posted so the row's width is known; the measured widths of the parts are summed and
        // compared with it.
        ll_goods_price.post(new Runnable() {
            @Override
            public void run() {
                int goodsPriceWidth = ll_goods_price.getWidth();
                int priceWidth = 0;
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // A price of zero or below shows the free label and hides the currency unit and
                // the starting-from text.
                if (videoGoodsData.getGoodsCurrentPrice() <= 0) {
                    tv_goods_current_price.setText(getContext().getText(R.string.video_goods_free));
                    tv_goods_current_price_unit.setVisibility(GONE);
                    tv_goods_current_price_start.setVisibility(GONE);
                } else {
                    tv_goods_current_price.setText(VideoGoodsCommonUtil.formatPrice(videoGoodsData.getGoodsCurrentPrice()));
                    tv_goods_current_price_unit.setVisibility(View.VISIBLE);
                    updateTextViewTextIfHasValue(tv_goods_current_price_start, videoGoodsData.getStartFromText());
                }
                // The current-price block is always shown; only its width is measured here so that
                // the following parts can be checked against what is left.
                ll_current_Price.measure(w, h);
                priceWidth = priceWidth + ll_current_Price.getMeasuredWidth();
                if (videoGoodsData.getGoodsOriginalPrice() > 0) {
                    // Kept INVISIBLE while its text changes and it is measured, so it only becomes
                    // visible once it is known to fit.
                    ll_goods_origin_price.setVisibility(INVISIBLE);
                    tv_goods_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_goods_origin_price.setText(VideoGoodsCommonUtil.formatPrice(videoGoodsData.getGoodsOriginalPrice()));
                    ll_goods_origin_price.measure(w, h);
                    priceWidth = priceWidth + ll_goods_origin_price.getMeasuredWidth();
                    // If the original price does not fit, it is removed and the method returns, so
                    // the score and sales text is not updated for this item. Example: width 300,
                    // current price 120, original price 200 gives 320, so the original price is
                    // hidden.
                    if (priceWidth > goodsPriceWidth) {
                        ll_goods_origin_price.setVisibility(GONE);
                        return;
                    } else {
                        ll_goods_origin_price.setVisibility(VISIBLE);
                    }
                }
                // Runs when at least one of score or sales text is present; its view stays
                // INVISIBLE until the width check decides.
                if (!TextUtils.isEmpty(videoGoodsData.getScoreText()) || !TextUtils.isEmpty(videoGoodsData.getSalesText())) {
                    tv_goods_origin_price_sales_text.setVisibility(INVISIBLE);
                    // With both present the text reads score, slash, sales, and only the score
                    // part is colored by the span.
                    if (!TextUtils.isEmpty(videoGoodsData.getScoreText()) && !TextUtils.isEmpty(videoGoodsData.getSalesText())) {
                        StringBuilder scoreAndSales = new StringBuilder().append(videoGoodsData.getScoreText())
                                .append("/").append(videoGoodsData.getSalesText());
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(scoreAndSales);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_video_goods_goods_item_score)),
                                0, videoGoodsData.getScoreText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_origin_price_sales_text.setText(spannableStringBuilder);
                    } else if (!TextUtils.isEmpty(videoGoodsData.getScoreText())) {
                        // With only a score, the whole text view takes the score color.
                        tv_goods_origin_price_sales_text.setText(videoGoodsData.getScoreText());
                        tv_goods_origin_price_sales_text.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_score));
                    } else {
                        tv_goods_origin_price_sales_text.setText(videoGoodsData.getSalesText());
                    }
                    tv_goods_origin_price_sales_text.measure(w, h);
                    priceWidth = priceWidth + tv_goods_origin_price_sales_text.getMeasuredWidth();
                    // Example: width 300, current price 120, original price 100, sales text 90
                    // gives 310, which exceeds 300, so the sales text is removed while both prices
                    // stay.
                    if (priceWidth <= goodsPriceWidth) {
                        tv_goods_origin_price_sales_text.setVisibility(VISIBLE);
                    } else {
                        tv_goods_origin_price_sales_text.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Shared by most text fields: a null view is ignored, and empty or null text removes the view
     * from the layout instead of showing a blank.
     */
    private void updateTextViewTextIfHasValue(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Fills the single-line bubble with the commenter's avatar and the user name followed by a
     * space and the comment text; null data hides the bubble.
     */
    private void initBubbleData(BubbleData bubbleData) {
        if (bubbleData == null) {
            ll_bubbleData.setVisibility(View.GONE);
            return;
        }
        ll_bubbleData.setBackground(getResources().getDrawable(R.drawable.common_video_goods_bubble_layout_background));
        loadAvatarImage(bubbleData.getUserAvatarUrl(), im_comment_avatar);
        StringBuilder stringBuilder = new StringBuilder().append(bubbleData.getUserName()).append(" ").append(bubbleData.getCommentContent());
        tv_comment_content.setText(stringBuilder);
        // One line keeps the bubble to a fixed height whatever the comment length.
        tv_comment_content.setMaxLines(1);
    }

    /**
     * Sets up the vertical barrage list and starts it auto-scrolling through the comments; a null
     * or empty list hides it.
     */
    private void initBarrageListData(List<BarrageData> commentDataList) {
        if (VideoGoodsCommonUtil.isListEmpty(commentDataList)) {
            rv_video_barrage.setVisibility(View.GONE);
            return;
        }
        CommentLinearLayoutManager linearLayoutManager = new CommentLinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(
                1, 0, 0, 0, 0, DeviceUtil.getPixelFromDip(2));
        recyclerViewDecoration.setColor(Color.TRANSPARENT);
        // The coefficient slows the layout manager's smooth scrolling so each auto-scroll step
        // moves gently.
        linearLayoutManager.setSpeedSlow(COMMENT_AUTO_SCROLL_SPEED_COEFFICIENT);
        VideoGoodsVideoBarrageAdapter adapter = new VideoGoodsVideoBarrageAdapter(commentDataList);
        rv_video_barrage.setLayoutManager(linearLayoutManager);
        rv_video_barrage.addItemDecoration(recyclerViewDecoration);
        rv_video_barrage.setAdapter(adapter);
        autoMoveRecyclerView(rv_video_barrage, commentDataList);
        // When a scroll settles, commentIndex is reset to the last visible position, so after a
        // manual drag the timer continues from what the user sees rather than from its old
        // position.
        rv_video_barrage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CommentLinearLayoutManager linearLayoutManager1 = (CommentLinearLayoutManager) recyclerView.getLayoutManager();
                    commentIndex = linearLayoutManager1.findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Advances the barrage list by one comment every period, wrapping back to the first comment
     * after the last, using the shared commentIndex counter.
     */
    private void autoMoveRecyclerView(final RecyclerView recyclerView, final List<BarrageData> commentDataList) {
        if (VideoGoodsCommonUtil.isListEmpty(commentDataList)) {
            return;
        }
        // java.util.Timer runs the task on its own background thread, so each step is handed to
        // the UI thread before touching the list.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps at the end of the list. Example: with 5 comments, index 4 becomes
                        // -1 and is then incremented to 0, scrolling back to the top.
                        if (commentIndex == commentDataList.size() - 1) {
                            commentIndex = -1;
                        }
                        commentIndex++;
                        // smoothScrollToPosition uses the slowed layout manager, and the scroll
                        // listener updates commentIndex again once this scroll settles.
                        recyclerView.smoothScrollToPosition(commentIndex);
                    }
                });
            }
        }, COMMENT_AUTO_SCROLL_DELAY, COMMENT_AUTO_SCROLL_PERIOD);
    }

    /**
     * 显示Loading弹窗
     */
    private void showLoading(FragmentActivity activity, String loadingText) {
        // Opens a progress dialog on the given activity and keeps its fragment for dismissLoading;
        // a null activity does nothing.
        if (activity == null)
            return;
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "");
        // The dialog can be closed with the back key; the loading text is shown as the dialog
        // content.
        builder.setBackable(true).setSpaceable(false).setDialogContext(loadingText);
        ctripBaseDialogFragmentV2 = CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
    }

    /**
     * Closes the dialog opened by showLoading; when none was opened this does nothing.
     */
    private void dismissLoading() {
        if (ctripBaseDialogFragmentV2 != null) {
            ctripBaseDialogFragmentV2.dismiss();
        }
    }

    /**
     * Progress callback attached to the player only when goods cards are enabled; it shows and
     * hides the single goods card by comparing whole playback seconds with each goods item's start
     * and end values.
     */
    private CTVideoPlayerEvent ctVideoPlayerEvent = new CTVideoPlayerEvent() {

        @Override
        public void onProgressChanged(long currentPlayTime, long totalPlayTime) {
            // The base implementation is called first, so its default progress handling still
            // runs.
            super.onProgressChanged(currentPlayTime, totalPlayTime);
            // Without goods items there is nothing to show or dismiss.
            if (videoGoodsViewData == null || videoGoodsViewData.getVideoGoodsList() == null || videoGoodsViewData.getVideoGoodsList().isEmpty()) {
                return;
            }
            //如果现在的卡片是显示状态，则判断是否需要更换，或者隐藏掉
            if (isVideoGoodsCardShown) {
                // A shown card is hidden when the current second equals the stored end value or
                // playback reaches the total. Example: end value 15 and a callback at 15,400 ms
                // gives second 15, which hides the card.
                if (videoGoodsCardDismissTime == getSecondFromMillis(currentPlayTime) || currentPlayTime == totalPlayTime) {
                    dismissGoodsCard();
                }
            } else {
                // 检查这个时间点有没有需要显示单个卡片的商品，如果有，则展示它
                for (final VideoGoodsData videoGoodsData : videoGoodsViewData.getVideoGoodsList()) {
                    long startTime = videoGoodsData.getGoodsListShowStartTime();
                    long endTime = videoGoodsData.getGoodsListShowEndTime();
                    // Items whose start value is beyond totalPlayTime are skipped.
                    if (startTime > totalPlayTime) {
                        continue;
                    }
                    // Matches exact whole seconds only, so a card appears when some progress
                    // update falls within its start second. Once a card is shown the flag is true,
                    // so later items with the same start second in this loop are skipped.
                    if (startTime == getSecondFromMillis(currentPlayTime) && !isVideoGoodsCardShown) {
                        showGoodsSingleCard(videoGoodsViewData.getVideoId(), videoGoodsData);
                        // The end value is stored as the dismiss second that the branch above
                        // compares against on later progress updates.
                        videoGoodsCardDismissTime = endTime;
                    }
                }
            }
        }
    };
}
