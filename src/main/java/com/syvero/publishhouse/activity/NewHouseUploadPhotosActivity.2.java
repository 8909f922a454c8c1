package com.syvero.publishhouse.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.draghelper.RecyclerDragHelper;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.widget.emptyview.view.LoadingView;
import app.statistics.PhotoStatsTracker;
import calendar.presenter.PhotoPresenter;
import gallery.GalleryListener;
import java.util.ArrayList;
import java.util.List;

public class NewHouseUploadPhotosActivity extends BaseActivity
        implements GalleryListener, DragActionListener, PhotoPresenter.PhotoView2 {

    public static transient volatile FlashChange $flashChange;

    private TextView tvErrorInfo;
    private TextView tvErrorBtn;
    private ImageView serviceIcon;
    private TextView serviceText;
    private View customerService;
    private int showAlert;
    private String popTips;
    private AlertDialog mAlertDialog;
    private ImageView topBgImage;
    private String houseGuid;
    private int isExamine;
    private PublishHouseBottomView publishBottomButtonView;     //底部按钮
    private GalleryListFragment galleryListFragment;

    private List<HouseImageModel> mUploadModels;
    private long enterTimeMills;
    private int processCode;
    private int requestTag;
    private long mRoomNextBtnLastClick;

    private View errorView;

    private long mComponentBusinessLogTimeMills;
    private List<ComponentBusinessLog> mComponentBusinessLogList;

    /**
     * 正在上传中
     */
    private boolean mIsUploading;
    private final List<HouseImageModel> mUploadingModels = new ArrayList<>();
    /*房源id*/
    private String mHouseUnitID;
    /*房源guid*/
    private String mHouseGuid;
    /*房源是否是草稿*/
    private boolean mHouseDraft;
    private View viewSavePanel;
    /**
     * 保存
     */
    private TextView mSaveBtn;
    /**
     * 加载页
     */
    private LoadingView mLoadingView;
    private RecyclerView mPhotoRecyclerView;
    private PhotoPresenter mPresenter;

    private Context mContext;

    private List<HouseCellModel> mHouseCellModelList;
    private int clickPos;

    private ViewGroup mBottomLayout;

    private final List<String> thisOperationUploadSuccessImagesUrlList = new ArrayList();

    private final List<String> thisOperationImagesUrlForScoreList = new ArrayList();

    private RecyclerDragHelper dragHelper;

    private ImageView mHeaderBtnLeft;

    private RelativeLayout mHeader;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // When a patch is installed in $flashChange, the whole method body is handed to it and the
        // code below is skipped. The same guard opens every method here, and the descriptor string
        // must match this method's name and signature.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        this.mContext = this;


        setContentView(R.layout.publish_activity_upload_photos_new);

        StatusBarUtil.setStatusBarDarkFont(this, true);
        StatusBarUtil.setStatusBarLightMode(this, true);

        // The order matters. initData must run first because the presenter below takes
        // mHouseUnitID, processCode, mHouseGuid and requestTag from the intent. initViews must run
        // before initListener so the views and lists exist before anything uses them.
        initData();
        initViews();
        initListener();
        //初始化
        mPresenter = new PhotoPresenter(this, mHouseUnitID, processCode, mHouseGuid, requestTag);
        mPresenter.setExamine(isExamine);

        mPresenter.setView(this);
        mPresenter.loadContent();

    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();

        mHouseUnitID = intent.getStringExtra("houseUnitId");
        mHouseGuid = intent.getStringExtra("houseGuid");
        // If the "draft" extra is missing, the house is treated as a draft. Missing int extras
        // fall back to 0, and missing string extras give null.
        mHouseDraft = intent.getBooleanExtra("draft", true);
        processCode = intent.getIntExtra("processCode", 0);
        requestTag = intent.getIntExtra("requestTag", 0);
        isExamine = intent.getIntExtra("isExamine", 0);
        showAlert = intent.getIntExtra("showAlert", 0);
        popTips = intent.getStringExtra("popTips");
        // Both timestamps are taken at the moment the intent is read. Later durations are measured
        // from this point, not from when the views finish building.
        enterTimeMills = System.currentTimeMillis();

        mComponentBusinessLogTimeMills = System.currentTimeMillis();

    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initViews.()V", this);
            return;
        }

        mBottomLayout = (ViewGroup) findViewById(R.id.upload_photo_bottom_layout);
        mHeader = findViewById(R.id.top_header);

        topBgImage = findViewById(R.id.top_bg_image);
        //设置顶部背景图的尺寸
        int screenWidth = ScreenUtils.getScreenWidth();
        // Scales the top background to full screen width while keeping a 1125:660 aspect ratio.
        // For example, a 1080 px wide screen gives 1080 * 660 / 1125 = 633 px, since integer
        // division truncates. The multiply runs before the divide so the ratio isn't lost to
        // truncation.
        int screenHeight = screenWidth * 660 / 1125;
        // This cast only works while top_bg_image sits directly inside a RelativeLayout in
        // publish_activity_upload_photos_new. If the parent type changes, it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        params.height = screenHeight;
        params.width = screenWidth;
        topBgImage.setLayoutParams(params);

        View view = findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Sets the spacer view to the status bar's height so the header starts below the status
        // bar.
        statusParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        view.setLayoutParams(statusParams);

        customerService = findViewById(R.id.title_custom_service);

        mHeaderBtnLeft = findViewById(R.id.header_btn_left);

        mSaveBtn = findViewById(R.id.btn_edit_house_save);
        viewSavePanel = findViewById(R.id.edit_house_bottom_button);
        mLoadingView = (LoadingView) findViewById(R.id.upload_loading_view);
        mPhotoRecyclerView = (RecyclerView) findViewById(R.id.vertical_recyclerView);

        // The loading view is shown before any content exists. The backing lists are created here,
        // so they are non-null from this point even if loading fails.
        mLoadingView.setVisibility(View.VISIBLE);
        mUploadModels = new ArrayList<>();
        mHouseCellModelList = new ArrayList<>();
        // Drag support is attached to the recycler view here, so mPhotoRecyclerView must already
        // be found.
        dragHelper = new RecyclerDragHelper(mPhotoRecyclerView);

        publishBottomButtonView = findViewById(R.id.bottom_button);
        serviceIcon = findViewById(R.id.house_image_service_icon);
        serviceText = findViewById(R.id.house_image_service_text);

        errorView = findViewById(R.id.house_image_error_view);
        tvErrorInfo = findViewById(R.id.house_image_error_content);
        tvErrorBtn = findViewById(R.id.house_image_reject_btn);

    }


    // 直播中显示直播动画图标，否则显示客服图标
    private void updateServiceButton(boolean cloudAble) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The boolean is boxed so the patch dispatcher can receive it as an object argument.
            change._access$dispatch("updateServiceButton.(Z)V", this, new Boolean(cloudAble));
            return;
        }
        if (cloudAble) {
            serviceIcon.setImageResource(R.drawable.house_living);
            ((AnimationDrawable) serviceIcon.getDrawable()).start();
            serviceText.setText("上房直播中");
        } else {
            serviceIcon.setImageResource(R.drawable.house_publish_custom_service_icon);
            serviceText.setText("客服");
        }
        // Logs the same exposure event in both states, labelled "客服" or "直播" depending on which
        // icon is showing.
        PhotoStatsTracker.logPhotoCsEvent(customerService, true, "", !cloudAble ? "客服" : "直播", "", "");
    }

}
