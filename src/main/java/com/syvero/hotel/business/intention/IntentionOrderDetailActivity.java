/*
 * Shows one intention order: a top summary (dates, price, room spec, remarks, tags), a map of
 * hotel replies and a ViewPager of reply cards that stays in step with the map. onCreate reads the
 * order, or only its id, from the Intent, then builds the animations, views and map fragment and
 * asks IntentionDetailPresenter to refresh. The presenter answers through refreshIntentionDetail,
 * which merges replies by reply id into an insertion-ordered map and rebuilds the one list that
 * the map, the pager and the selection index all use. A page swipe or a marker tap sets
 * mCurrentIndex, reports the selected reply id to the presenter and moves the other view. Bus
 * events can reload the order, redraw the replies or close the screen, and a confirmed cancel
 * closes it after a toast.
 */
package com.syvero.hotel.business.intention;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.intention.fragment.IntentionMapFragment;
import com.syvero.hotel.business.intention.model.HotelReply;
import com.syvero.hotel.business.intention.model.IntentionOrder;
import com.syvero.hotel.common.view.AutoFitLinearLayout;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.modle.AppInsntance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DialogHelper;
import unnamed.EventBusHelper;
import unnamed.IntentionDetailPagerAdapter;
import unnamed.IntentionDetailPresenter;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.TopAnimIndicator;

/**
 * 意向订单详情页
 */

public class IntentionOrderDetailActivity extends BaseLoginRequiredActivity
    implements IntentionDetailPagerAdapter.OnPagerItemClickListener, IntentionDetailPresenter.IntentionDetailView {

    private static final String TAG = "IntentionOrderDetailActivity";
    private IntentionDetailPresenter mPresenter;

    private IntentionOrder mIntentionOrderModel;
    private AutoFitLinearLayout mTagsView;

    /**
     * Applied to all three animations with setDuration, so it overrides whatever duration the anim
     * resources declare.
     */
    private static final long ANIM_DURATION = 400l;

    private TextView mRemarksTv;
    private TextView mCreateTimeTv;

    private TextView mCheckTimeTv;
    private TextView mCheckTimeTipTv;

    private TextView mRoomCountTv;
    private TextView mRoomCountTipTv;

    private TextView mPriceTv;
    private TextView mPriceTipTv;

    private View mViewStub;
    private ViewPager mViewPager;
    private ImageView mDefaultImageView;

    private TJCommonHeader mHeader;
    private TextView mAddressTv;
    /**
     * Each animation's end listener sets the final visibility of its view, so a view reaches its
     * shown or hidden state only when its animation ends.
     */
    private Animation mImageInAnim;
    private Animation mPagerInAnim;
    private Animation mOutAnim;

    /**
     * Toggled by clicks on mViewStub. refreshTopLayout replaces it with a new instance the first
     * time it runs, guarded by isTopLoad.
     */
    private TopAnimIndicator mAnimIndicator;

    /**
     * 酒店数量
     */
    private int mIntentionCount;

    /**
     * 返回结果
     */
    private LinkedHashMap<Integer, HotelReply> mReplayHashmap = new LinkedHashMap<>();

    /**
     * 将map转换为list数据
     */
    private List<HotelReply> mReplayDatas = new ArrayList<>();

    /**
     * 意向单id
     */
    private long mIntentionId;

    /**
     * Created and added to intention_detail_map_container in initMapView, and bound there to
     * mViewPager and mHeader.
     */
    private IntentionMapFragment mMapFragment;

    /**
     * 地图定位经纬度
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * 用来判断地图是否已经加载了*
     */
    private boolean isMapLoad;

    /**
     * 用来判断意向单是否改变了*
     */
    private boolean isOrderChanged;

    /**
     * 用来判断是否是第一次加载回复结果*
     */
    private boolean isFirstLoad;

    /**
     * Built on the first refreshViewPager call with the order's start and end dates as they are
     * then; later calls only pass it new data.
     */
    private IntentionDetailPagerAdapter mAdapter;
    /**
     * Index into mReplayDatas of the selected reply. Page selection and marker taps set it, and
     * refreshIntentionDetail marks the reply at this index as selected and read, so it must stay
     * below the list size.
     */
    private int mCurrentIndex = 0;
    private View mLoadingView;
    /**
     * Set once refreshTopLayout has recreated mAnimIndicator, so that happens only on the first
     * top-layout refresh.
     */
    private boolean isTopLoad;

    /**
     * The order of the init calls matters: initData sets the count, id and location that initViews
     * and initMapView read; initAnim must run before initViews, because initViews ends in
     * refreshIntentionUI, which starts those animations; and initMapView uses mLoadingView,
     * mViewPager and mHeader found by initViews.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusHelper.register(this);
        setContentView(R.layout.activity_intention_order_detail_layout);
        initData();
        initAnim();
        initViews();
        initMapView();
        initListener();
        // mIntentionId is already set by initData here; it is -1 when the Intent carried neither
        // an order nor an id.
        mPresenter = new IntentionDetailPresenter(this, mIntentionId);
        mPresenter.setView(this);

        mPresenter.refresh();
        mAnimIndicator = new TopAnimIndicator();
        mAnimIndicator.setTopContainer(findViewById(R.id.intention_top_container))
            .setPaddingLayout(findViewById(R.id.detail_top_padding_layout))
            .setStubView(mViewStub)
            .setActivityListener(this);
    }

    private void initMapView() {
        // The flag passed in is true only when there are no hotels yet and the screen was not
        // opened from a push. For example, count 0 and no push give true and a visible loading
        // view, while count 3 gives false and the loading view is hidden.
        mMapFragment = IntentionMapFragment.newInstance(mLatitude, mLongitude, mIntentionCount <= 0 && !SyveRoApplication.getInstance().isPushToIntention);
        mLoadingView.setVisibility(mIntentionCount <= 0 && !SyveRoApplication.getInstance().isPushToIntention ? View.VISIBLE : View.GONE);
        mMapFragment.bindViews(mViewPager, mHeader);
        mMapFragment.setOnMarkerClickListener(new IntentionMapFragment.OnMarkerClickListener() {
            @Override public void onMarkerClick(int position) {
                mCurrentIndex = position;
                // The marker position indexes mReplayDatas, the same list that was passed to the
                // map in setReplies, so markers and pages share positions.
                HotelReply reply = mReplayDatas.get(position);
                mPresenter.selectReply(reply.getReplyId());
                mViewPager.setCurrentItem(position);
            }
        });
        getFragmentManager().beginTransaction().add(R.id.intention_detail_map_container, mMapFragment).commit();
        // The push flag is cleared once it has been read here, and the cleared value is mirrored
        // into AppInsntance so both copies agree.
        SyveRoApplication.getInstance().isPushToIntention = false;
        AppInsntance.getInstance().setIsPushToIntention(SyveRoApplication.getInstance().isPushToIntention);
    }

    private void initListener() {
        mHeader.setOnRightTitleClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the confirm button leads to cancelIntention. On success the presenter calls
                // cancelSuccees, which closes the screen.
                DialogHelper.showConfirmDialog(IntentionOrderDetailActivity.this, "取消选房", "取消", null, "确定", new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mPresenter.cancelIntention();
                    }
                });
            }
        });

        mViewStub.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mAnimIndicator.toggle();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // This mirrors the marker-click handler the other way round: the page change moves the
            // map's selected marker, and the marker click moves the page.
            @Override public void onPageSelected(int position) {
                mCurrentIndex = position;
                HotelReply reply = mReplayDatas.get(position);
                mPresenter.selectReply(reply.getReplyId());
                mMapFragment.selectMarker(position);
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets the "detail open" flag in both SyveRoApplication and AppInsntance; onDestroy clears
     * both.
     */
    private void initData() {
        Intent intent = getIntent();
        SyveRoApplication.getInstance().isOpenIntentionDetail = true;
        AppInsntance.getInstance().setIsOpenIntentionDetail(SyveRoApplication.getInstance().isOpenIntentionDetail);
        intent.getStringExtra("url");
        mIntentionOrderModel = (IntentionOrder) intent.getSerializableExtra("intentionOrder");
        // When a full order is passed in, count, id and map location come from it, and isMapLoad
        // stops refreshIntentionDetail from recentring the map. When only an id is passed, the
        // location stays 0,0 until the first refresh recentres the map.
        if (mIntentionOrderModel != null) {
            mIntentionCount = mIntentionOrderModel.getHotelTotalCount();
            mIntentionId = mIntentionOrderModel.getId();
            mLatitude = mIntentionOrderModel.getPosition().point.latitude;
            mLongitude = mIntentionOrderModel.getPosition().point.longitude;
            isMapLoad = true;
        } else {
            mIntentionId = intent.getLongExtra("id", -1l);
        }
        if (mIntentionOrderModel != null || mIntentionId != -1l) {
        }
    }

    /**
     * Two of the animations use pop_show and one uses pop_hide. Their listeners leave the default
     * image visible, the pager visible and the default image gone, in that order.
     */
    private void initAnim() {
        // 选房图片动画
        mImageInAnim = AnimationUtils.loadAnimation(this, R.anim.pop_show);
        mImageInAnim.setDuration(ANIM_DURATION);
        mImageInAnim.setRepeatMode(Animation.REVERSE);
        mImageInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                mDefaultImageView.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        // viewpager
        mPagerInAnim = AnimationUtils.loadAnimation(this, R.anim.pop_show);
        mPagerInAnim.setDuration(ANIM_DURATION);
        mPagerInAnim.setRepeatMode(Animation.REVERSE);
        mPagerInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                mViewPager.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        // 选房图片隐藏动画
        mOutAnim = AnimationUtils.loadAnimation(this, R.anim.pop_hide);
        mOutAnim.setDuration(ANIM_DURATION);
        mOutAnim.setRepeatMode(Animation.REVERSE);
        mOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                mDefaultImageView.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The title depends on the hotel count: "等待选房(n)" when it is above zero and "等待房东应答"
     * otherwise. Both branches set the "取消" right title, and initListener wires its click to the
     * cancel dialog.
     */
    private void initViews() {
        mHeader = (TJCommonHeader) findViewById(R.id.mHeader);
        mTagsView = (AutoFitLinearLayout) findViewById(R.id.tags_layout);
        mAddressTv = (TextView) findViewById(R.id.locationLabel);
        mViewPager = (ViewPager) findViewById(R.id.intention_detail_viewpager);
        mDefaultImageView = (ImageView) findViewById(R.id.intention_detail_viewpager_default_image);
        mViewStub = findViewById(R.id.intention_detail_stub);
        mLoadingView = findViewById(R.id.intention_detail_loading_layout);
        mCreateTimeTv = (TextView) findViewById(R.id.crateDateLabel);

        mCheckTimeTv = (TextView) findViewById(R.id.dateLabel);
        mCheckTimeTipTv = (TextView) findViewById(R.id.dateLabel_child);

        mRoomCountTv = (TextView) findViewById(R.id.roomCountLabel);
        mRoomCountTipTv = (TextView) findViewById(R.id.roomCountLabel_child);

        mPriceTv = (TextView) findViewById(R.id.costLabel);
        mPriceTipTv = (TextView) findViewById(R.id.costLabel_child);

        mRemarksTv = (TextView) findViewById(R.id.remarks_tv);

        if (mIntentionCount > 0) {
            mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onBackPressed();
                }
            }, 0, null, "等待选房(" + mIntentionCount + ")");
            mHeader.setRightTitle("取消");
        } else {
            mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onBackPressed();
                }
            }, 0, null, "等待房东应答");
            mHeader.setRightTitle("取消");
        }
        mTagsView.setMaxColumn(10);
        mTagsView.setColumnMarginWithDp(15);
        mTagsView.setRowMarginWithDp(14);
        refreshIntentionUI();
    }

    /**
     * 刷新相应的动画图片*
     */
    private void refreshIntentionUI() {
        if (mIntentionOrderModel != null) {
            refreshTopLayout();
        }
        // There are three states. With hotels and replies, the pager animates in and the default
        // image animates out. With hotels but no replies yet, the pager is invisible and the
        // default image animates in. With no hotels, only the loading view shows.
        if (mIntentionCount > 0) {
            if (!mReplayDatas.isEmpty()) {
                mViewPager.startAnimation(mPagerInAnim);
                mLoadingView.setVisibility(View.GONE);
                mDefaultImageView.startAnimation(mOutAnim);
            } else {
                mViewPager.setVisibility(View.INVISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mDefaultImageView.startAnimation(mImageInAnim);
            }
        } else {
            mViewPager.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a non-null mIntentionOrderModel. It runs from refreshIntentionUI when a model exists,
     * and again at the end of every refreshIntentionDetail.
     */
    private void refreshTopLayout() {
        mCreateTimeTv.setText(mIntentionOrderModel.getCreateTimeTip());
        mAddressTv.setText(mIntentionOrderModel.getPosition().placeName);
        mCheckTimeTv.setText(mIntentionOrderModel.getSchedule());
        mCheckTimeTipTv.setText(mIntentionOrderModel.getScheduleTip());
        mPriceTv.setText(mIntentionOrderModel.getPrice());
        mPriceTipTv.setText(mIntentionOrderModel.getPriceTip());
        mRoomCountTv.setText(mIntentionOrderModel.getSpecification());
        mRoomCountTipTv.setText(mIntentionOrderModel.getSpecificationTip());
        if (StringUtils.isEmpty((CharSequence) mIntentionOrderModel.getUserRemark())) {
            mRemarksTv.setVisibility(View.GONE);
        } else {
            mRemarksTv.setVisibility(View.VISIBLE);
            mRemarksTv.setText(mIntentionOrderModel.getUserRemark());
        }
        // Old tags are removed before new ones are added, so repeated refreshes do not stack
        // duplicate tag views.
        mTagsView.removeAllViews();
        if (ListUtils.isEmpty(mIntentionOrderModel.getTags())) {
            mTagsView.setVisibility(View.GONE);
        } else {
            mTagsView.setVisibility(View.VISIBLE);
            createTags(mIntentionOrderModel.getTags());
        }
        if (!isTopLoad) {
            mAnimIndicator = new TopAnimIndicator();
            mAnimIndicator.setTopContainer(findViewById(R.id.intention_top_container))
                .setPaddingLayout(findViewById(R.id.detail_top_padding_layout))
                .setStubView(mViewStub)
                .setActivityListener(this);
            isTopLoad = true;
        }
    }

    private void createTags(List<String> tagList) {
        if (!ListUtils.isEmpty(tagList)) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (String tag : tagList) {
                // Each tag is inflated with no parent and appended to the auto-fit layout in list
                // order.
                TextView tv = (TextView) inflater.inflate(R.layout.intention_detail_top_tags_tv, null);
                tv.setText(tag);
                mTagsView.addView(tv);
            }
        }
    }

    /**
     * The presenter's success callback. It replaces the stored order, recentres the map once,
     * merges new replies and refreshes the title, map, pager and top layout.
     */
    @Override public void refreshIntentionDetail(IntentionOrder orderModel) {
        mIntentionOrderModel = orderModel;
        // 更新地图中心位置
        if (!isMapLoad) {
            mMapFragment.setLocation(mIntentionOrderModel.getPosition().point.latitude, mIntentionOrderModel.getPosition().point.longitude);
            mMapFragment.moveToCenter();
            mMapFragment.reload();
            isMapLoad = true;
        }

        // diffDatas stays null when the response has no replies, and then the later addReplies
        // call is skipped.
        List<HotelReply> diffDatas = null;
        if (ListUtils.isNotEmpty(orderModel.getHotelReplayList())) {
            diffDatas = removeRepeat(mReplayHashmap, orderModel.getHotelReplayList());
        }

        // Until at least one reply has ever arrived, only the top layout is refreshed.
        if (mReplayHashmap.size() > 0) {
            Set<Map.Entry<Integer, HotelReply>> sets = mReplayHashmap.entrySet();
            Iterator<Map.Entry<Integer, HotelReply>> iterator = sets.iterator();
            // The list is rebuilt in the map's insertion order, and a reply id that comes again
            // keeps its first position with its new value. For example, map {5,7} plus the
            // response [7,9] gives the list [5,7,9] and the count 3.
            mReplayDatas.clear();
            while (iterator.hasNext()) {
                mReplayDatas.add(iterator.next().getValue());
            }
            mIntentionCount = mReplayDatas.size();
            if (mIntentionCount > 0) {
                mHeader.setTitle("等待选房(" + mIntentionCount + ")");
            }
            mReplayDatas.get(mCurrentIndex).setSelected(true);
            mReplayDatas.get(mCurrentIndex).setReaded(true);
            // The first batch that fills the list is given to the map as a whole and triggers the
            // pager and image animations. Later batches pass only the replies with new ids to
            // addReplies.
            if (!isFirstLoad) {
                isFirstLoad = true;
                mMapFragment.setReplies(mReplayDatas);
                refreshIntentionUI();
            } else {
                if (ListUtils.isNotEmpty(diffDatas)) {
                    mMapFragment.addReplies(diffDatas);
                }
            }
            refreshViewPager();
        }
        refreshTopLayout();
    }

    /**
     * Returns the replies whose ids were not in the map before this call, and puts every reply
     * into the map as it goes. If an id repeats within one batch, only its first occurrence is
     * returned, and the map keeps the last one.
     */
    private List<HotelReply> removeRepeat(LinkedHashMap<Integer, HotelReply> replayHashmap, List<HotelReply> hotelReplayList) {
        List<HotelReply> result = new ArrayList<>();
        for (int i = 0; i < hotelReplayList.size(); i++) {
            HotelReply reply = hotelReplayList.get(i);
            if (!replayHashmap.containsKey(reply.getReplyId())) {
                result.add(reply);
            }
            replayHashmap.put(reply.getReplyId(), reply);
        }
        return result;
    }

    /**
     * On the first call it needs mIntentionOrderModel to be non-null, because the adapter takes
     * its start and end dates from the model.
     */
    private void refreshViewPager() {
        if (mAdapter == null) {
            mAdapter = new IntentionDetailPagerAdapter(this, mReplayDatas, mIntentionOrderModel.getStartDate(), mIntentionOrderModel.getEndDate());
            mAdapter.setOnPagerItemClickListener(this);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mReplayDatas);
        }
    }

    @Override public void refreshErrorIntentionDetail() {
    }

    @Override public void cancelSuccees() {
        Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Clears the "detail open" flag in both stores, unregisters from the bus and cancels the
     * presenter's outstanding requests.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        SyveRoApplication.getInstance().isOpenIntentionDetail = false;
        AppInsntance.getInstance().setIsOpenIntentionDetail(SyveRoApplication.getInstance().isOpenIntentionDetail);
        EventBusHelper.unregister(this);
        mPresenter.cancelRequests();
    }

    /**
     * After a login the order is fetched again through the same presenter path as on create.
     */
    @Override public void RefreshForLogin() {
        super.RefreshForLogin();
        mPresenter.refresh();
    }

    /**
     * Forwards the pager item's dot state for a position to the matching map marker.
     */
    @Override public void onDot(int position, boolean selected) {
        mMapFragment.updateDot(position, selected);
    }

    public void onEvent(EventBusHelper.BusEvent evt) {
        switch (evt.getType()) {
            case 21:
                // 当前意向单需要刷新
                Bundle bundle = evt.getBundle();
                String intentionId = bundle.getString("extra_intention_id");
                // The bus carries the id as a string, so it is compared with the decimal form of
                // the long id; for example, id 42 matches "42".
                if (intentionId.equals(String.valueOf(mIntentionId))) {
                    mPresenter.refresh();
                }
                break;
            case 22:
                for (int i = 0; i < mReplayDatas.size(); i++) {
                    HotelReply hotelReply = mReplayDatas.get(i);
                }
                // Redraws the map markers from the current list without fetching anything.
                mMapFragment.refreshReplies(mReplayDatas);
                // Guards refreshViewPager, which reads the order's dates when the adapter does not
                // exist yet.
                if (mIntentionOrderModel != null) {
                    refreshViewPager();
                }
                break;
            case 23:
                finish();
                break;
            default:
                break;
        }
    }
}
