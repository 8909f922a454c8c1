/*
 * Shows a paged house list for one list type, loaded through the presenter, and adjusts the title
 * bar to the load result. The presenter reports back through the HouseListContract.View callbacks:
 * data, status, qualification, prompt banners and the end of loading. pageIndex is shared by
 * refresh, load-more and restart reloads. Tapping add, or the button in the empty view, asks the
 * presenter for the user's qualification, and the answer picks which guide screen opens. The
 * calendar button at the top left is used only by list type 0, and the first time it appears a
 * guide popup is shown once.
 */
package com.syvero.house.publish.v.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.v.activity.HouseDraftListActivity;
import com.library.project.c.StatusFragmentWithHeader;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.publishhouse.activity.LocationActivity;
import com.syvero.publishhouse.model.response.HouseListInfo;
import com.syvero.publishhouse.publishhouse.activity.houseguide.HouseGuideActivity;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentGuideActivity;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentStyleActivity;
import com.syvero.widget.PullableListView.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DisplayUtil;
import unnamed.EmptyViewProvider;
import unnamed.HouseListContract;
import unnamed.HouseListPresenter;
import unnamed.HouseListViewHolder;
import unnamed.ListStateView;
import unnamed.LoadStatus;
import com.syvero.project.router.UrlRouter;
import unnamed.PageTracker;
import unnamed.PmsManager;
import unnamed.PreferenceUtil;
import unnamed.R;
import unnamed.PresenterFactory;
import unnamed.StoreConfig;
import com.syvero.project.utils.TextUtil;
import unnamed.TitleBar;
import com.syvero.project.config.HostConfig2;

public class HouseListFragment extends StatusFragmentWithHeader<HouseListViewHolder, HouseListInfo> implements HouseListContract.View, XListView.XListViewListener {


    /**
     * Read from the arguments in onCreate. 0 gives the main list and any other value gives the
     * second list. It is also passed to the view holder and to every loadHouseList call.
     */
    private byte listType;

    /**
     * Stays false until the first onStart. Every later onStart reloads page 0, so returning to the
     * fragment refreshes the list, while the first start is left to loadData.
     */
    private boolean started;

    private HouseListContract.Presenter presenter;

    /**
     * Zero-based page sent with each load. For example, a refresh sends page 0 and two load-mores
     * then send pages 1 and 2.
     */
    private int pageIndex;

    private TitleBar titleBar;


    public static HouseListFragment newInstance() {
        return newInstanceWithType((byte) 0);
    }

    public static HouseListFragment newInstanceWithType(byte type){
        HouseListFragment fragment=new HouseListFragment();
        Bundle bundle=new Bundle();
        // The byte is widened to an int for the Bundle, and onCreate casts it back, so a negative
        // type such as -1 survives the round trip.
        bundle.putInt("base_in_data",type);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before listType is read. Every later handler, such as loadData
        // and openPostHouse, expects it to be non-null.
        presenter=new HouseListPresenter(this, PresenterFactory.create(this,HousePostService.class));
        setPresenter(presenter);
        listType= (byte) getArguments().getInt("base_in_data");
        PmsManager.getInstance().setCurrentData(null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar=getHeader();
        ListStateView listState=getStatusView();

        // The left header button starts hidden. Only setHeaderButtonVisible(true) shows it, and
        // only for list type 0.
        titleBar.getRootView().findViewById(R.id.header_btn_left).setVisibility(View.GONE);

        if (listType==0) {
            titleBar.setTitle("房源");
        }else {
            titleBar.setTitle("待发布");
        }
        titleBar.setRightIcon(R.drawable.publish_house_ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPostHouse();
            }
        });
        // The add button stays hidden until showStatus reports success.
        titleBar.setRightButtonVisible(false);
        listState.setEmptyViewProvider(new EmptyViewProvider() {
            @Override
            public int getEmptyLayoutId(LoadStatus status) {
                // The same empty layout is used for every load status.
                return R.layout.uc_house_list_empty;
            }

            @Override
            public boolean onBindEmptyView(View contentView,LoadStatus status) {
                contentView.findViewById(R.id.btn_post_house).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPostHouse();
                    }
                });
                return true;
            }
        });

    }

    /**
     * 房源列表-Pop向导界面
     */
    private void showPmsGuidePopup() {
        // Inflated with no parent, so the popup's own MATCH_PARENT width and WRAP_CONTENT height
        // decide its size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.publish_house_pop_pms_guide,
                null);

        TextView textView = (TextView) contentView.findViewById(R.id.info);

        textView.setText("房客登记管理功能上线啦，快去看看吧");
        // 设置popwindow能获得焦点
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any kind of dismissal marks the guide as seen, so setHeaderButtonVisible never
                // opens it again.
                PreferenceUtil.putBoolean("publish_house_guide", true);
            }
        });

        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 触发弹出窗体
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.TOP, 0, DisplayUtil.dp2px(60.0F));
    }

    @Override
    public void showStatus(LoadStatus status) {
        super.showStatus(status);
        // The add button shows only on success. Any other status also calls
        // setHeaderButtonVisible(false), which for a non-zero list type shows the back button
        // instead.
        getHeader().setRightButtonVisible(status==LoadStatus.success);
        if (status!=LoadStatus.success){
            setHeaderButtonVisible(false);
        }
    }

    @Override
    public void onDataLoaded(HouseListInfo result,int typeOther) {

        super.onDataLoaded(result,typeOther);
        // Only typeOther 0 recomputes the header button. Other values get only the base handling.
        if (typeOther==0) {

            AppInsntance appInsntance=AppInsntance.getInstance();
            boolean isOversea= appInsntance.isOversea();
            // The draft flag is taken from the first entry of data.unitListVoList.
            boolean isDraft = data.unitListVoList.get(0).draft;

            StoreHomeInfo storeHomeInfo = StoreConfig.getStoreHomeInfo();
            boolean hasPermission = false;
            // Permission needs both the store info and its permission set to exist and the set to
            // contain 7. If either is missing there is no permission.
            if (storeHomeInfo != null && storeHomeInfo.permissionSet != null) {
                hasPermission = storeHomeInfo.permissionSet
                        .contains(7);
            }
            // For example, a non-oversea user whose first unit is not a draft and who holds
            // permission 7 gets the calendar button. Any one of those failing hides it.
            setHeaderButtonVisible(!isOversea && !isDraft && hasPermission);
        }
    }



    public void openPostHouse(){
        PageTracker.trackPostClick(this);
        // The answer comes back through onUserQualification.
        presenter.requestQualification();
    }



    @Override
    protected void loadData() {
        // Uses the current pageIndex. It is 0 unless load-more or a reset has changed it.
        presenter.loadHouseList(listType,pageIndex);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        viewHolder=new HouseListViewHolder(this,listType);
        return viewHolder.getRootView();
    }


    public void openDraftList() {

        openActivity(HouseDraftListActivity.class);
        PageTracker.trackDraftClick(this);

    }

    @Override
    public void onUserQualification(final UserQualificationModel model) {
        // The model is cached in AppInsntance before routing. HouseLocationFragment.loadData reads
        // it from there and skips its own request.
        AppInsntance.getInstance().setUserQualificationModel(model);

        // The routing starts activities, so it is posted through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                routeByQualification(model);
            }
        });
    }


    @Override
    public void showAdjustingPrompt(String content, String link) {
        //关闭后当天不再显示
        String value = PreferenceUtil.getString("pms_preference_type",
                "house_list_header_prompt_adjusting", null);
        // Today's date as yyyy-MM-dd in the default locale. Closing the banner stores this string,
        // so later calls on the same day match it and skip the banner, while a new day no longer
        // matches and shows it again.
        final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date());
        if (!today.equals(value)) {
            showPromptBanner(content, link, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.setPromptVisible(false);
                    PreferenceUtil.putString("pms_preference_type", "house_list_header_prompt_adjusting", today);
                }
            });
        }
    }

    @Override
    public void showAdjustPricePrompt(final String content) {
        // Once the banner is closed this flag stays true, and the banner never shows again.
        boolean never = PreferenceUtil.getBoolean(
                "house_list_header_prompt_adjust_never", false);
        if (never) {
            return;
        }
        // Uses the price config's intro URL when the config exists. Otherwise link is null and the
        // fallback path on the "M" host is used.
        final String link = StoreConfig.getPriceConfig() == null ? null : StoreConfig
                .getPriceConfig().adjustPriceServiceIntroUrl;
        showPromptBanner(content, link == null ? HostConfig2.getHost("M")
                + "/pwa/app/intelligent_price_information?isbcclient=true&navbar=0" : link,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewHolder.setPromptVisible(false);
                        PreferenceUtil.putBoolean("house_list_header_prompt_adjust_never", true);
                    }
                });

    }


    @Override
    public void finishLoading() {
        if (viewHolder!=null){
            // viewHolder is null until createContentView runs, so a finish reported before that is
            // ignored.
            viewHolder.stopLoading();
        }
    }

    private void showPromptBanner(String content, final String link, View.OnClickListener dismiss) {
        // Empty content shows nothing and leaves the banner's current state and listeners
        // untouched.
        if (TextUtil.isNotEmpty(content)) {
            viewHolder.setPromptVisible(true);
            viewHolder.setPromptText(content);
            viewHolder.setPromptClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the stored link in CommonServiceActivity with an empty first string.
                    CommonServiceActivity.start(getActivity(), "", link);
                }
            });
            viewHolder.setPromptCloseListener(dismiss);
        }
    }

    /**
     * Checked in order: no model or committed status 0 opens RentGuideActivity, and status 3 opens
     * HouseGuideActivity. Otherwise sublet-all-open opens RentStyleActivity, oversea 1 opens
     * LocationActivity, and anything else opens RentStyleActivity. For example, status 1 with
     * sublet closed and oversea 1 opens LocationActivity.
     */
    private void routeByQualification(UserQualificationModel model) {
        if (model == null) {
            RentGuideActivity.start(context);
            return;
        }
        if (model.getCommittedUnitStatus() == 0) {
            RentGuideActivity.start(context);
            return;
        }
        if (model.getCommittedUnitStatus() == 3) {
            HouseGuideActivity.start(context);
            return;
        }
        if (model.isSubletAllOpen()) {
            RentStyleActivity.start(context);
        } else if (model.getIsOversea() == 1) {
            LocationActivity.start(context, true, true);
        } else {
            RentStyleActivity.start(context);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        pageIndex=0;
        presenter.loadHouseList(listType,pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The index is incremented before the request, so the first load-more after a refresh asks
        // for page 1.
        pageIndex++;
        presenter.loadHouseList(listType,pageIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start only sets the flag. Later starts reset paging and reload page 0.
        if (started) {
            pageIndex=0;
            presenter.loadHouseList(listType, 0);
        }else {
            started=true;
        }
    }

    public void setHeaderButtonVisible(boolean visible){

        // Only list type 0 uses the left button. Any other type shows the back button, whatever
        // visible is.
        if (listType==0) {
            if (visible) {
                // The icon and click listener are set again each time the button is shown. Each
                // new listener replaces the old one.
                ImageView imageView= (ImageView) titleBar.getRootView().findViewById(R.id.header_btn_left);
                imageView.setImageResource(R.drawable.publish_house_calendar);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.open(context, Uri.parse("example://pmsorder/roomstatus"));
                    }
                });
                imageView.setVisibility(View.VISIBLE);
                // The guide shows each time the button appears until the popup's dismissal stores
                // the preference.
                boolean isFirst=!PreferenceUtil.getBoolean("publish_house_guide", false);
                if (isFirst) {
                    showPmsGuidePopup();
                }
            }else {
                titleBar.getRootView().findViewById(R.id.header_btn_left).setVisibility(View.GONE);
            }
        }else {
            titleBar.setBackButtonVisible(true);
        }
    }
}
