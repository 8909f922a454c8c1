/*
 * Shows a grouped image gallery whose settings are taken once from the GalleryV2Manager singleton
 * and then cleared there. The settings are copied into a GalleryV2SetInfo and a private item list.
 * A progress dialog stays up while GalleryV2DataHandleManager groups the items asynchronously. Its
 * callback fills one or two GalleryV2SlideImagesAreaView panes, one per super tag, and two buttons
 * switch which pane is visible. Optional custom top and bottom views from the option, plus a CRN
 * bottom view, are placed into containers, and logging reads the shared set info.
 */
package ctrip.base.ui.gallery.gallerylist;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.util.CComponTextUtil;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2ImageItem;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2Option;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2SetInfo;
import ctrip.base.ui.gallery.gallerylist.model.ImageFirstTagModel;
import ctrip.base.ui.gallery.gallerylist.model.ImageItemClickCallBackModel;
import ctrip.base.ui.gallery.gallerylist.model.ImageSuperTagModel;
import ctrip.base.ui.gallery.gallerylist.view.GalleryV2SlideImagesAreaView;
import ctrip.base.ui.gallery.gallerylist.view.slidetab.SlideTabItemModel;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@UIWatchIgnore
public class GalleryV2Activity extends CtripBaseActivity implements View.OnClickListener {
    /**
     * areaOne holds the first super tag and areaTwo the second; the code shows only one of them at
     * a time.
     */
    private GalleryV2SlideImagesAreaView areaOne;
    private GalleryV2SlideImagesAreaView areaTwo;
    /**
     * Assigned only when custom view setup gets that far without throwing; otherwise it stays null
     * and null is handed to the areas.
     */
    private ImageItemCallBack imageItemCallBack;
    private RadioGroup titleRadio;
    private TextView mTitleTv;
    private Button button1;
    private Button button2;
    private GalleryV2DataHandleManager mDataHandleManager;
    private GalleryV2Option mOption;
    private List<GalleryV2ImageItem> mSourceDataList;
    private GalleryV2SetInfo mSetInfo;
    private String mGalleryTitle;
    private String mBuChanel;
    private String mPageId;
    /**
     * Reset to null if its setup throws, so onDestroy skips its destroy hook.
     */
    private GalleryV2CustomBaseView mCustomView;
    private String mCrnBottomViewUrl;
    /**
     * Set in onCreate before initView runs, because initView reads it to size the status bar
     * spacer.
     */
    private boolean isTransparentStatusBarSupported;
    /**
     * The progress dialog now showing; showLoading replaces it, and dismissLoading and onDestroy
     * close it.
     */
    private CtripBaseDialogFragmentV2 currentProgressFragment;

    @Override
    public String getPageCode() {
        return GalleryV2LogUtil.getPageCode(mSetInfo);
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        return getLogBaseMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(this);
            isTransparentStatusBarSupported = true;
        }
        setContentView(R.layout.common_activity_galleryv2);
        mDataHandleManager = new GalleryV2DataHandleManager();
        // The order matters: initOptionData fills the custom view, CRN url and set info that
        // initView and initData read, and initToolbar needs mTitleTv found by initView.
        initOptionData();
        initView();
        initData();
        initToolbar();
        GalleryV2LogUtil.callLog(getLogBaseMap());
    }

    private void initOptionData() {
        mOption = GalleryV2Manager.getInstance().getGalleryOption();
        // With no option or no item list the activity finishes, but onCreate still runs the later
        // steps; initData then returns at once because mSetInfo and mSourceDataList remain null.
        if (mOption == null || mOption.getItems() == null) {
            finish();
            GalleryV2Manager.getInstance().clear();
            return;
        }
        this.mGalleryTitle = mOption.getGalleryTitle();
        this.mBuChanel = mOption.getBuChanel();
        this.mPageId = mOption.getPageId();
        this.mCustomView = mOption.getCustomViewClass();
        this.mCrnBottomViewUrl = mOption.getCrnBottomViewUrl();

        // The items are copied into a new list before the manager is cleared below.
        mSourceDataList = new ArrayList<>();
        mSourceDataList.addAll(mOption.getItems());

        mSetInfo = new GalleryV2SetInfo();
        mSetInfo.setBuChanel(mBuChanel);
        mSetInfo.setPageId(mPageId);
        mSetInfo.setImageRatio(mOption.getShowImageRatioNum());
        mSetInfo.setShowFirstNum(mOption.isShowFirstNumber());
        mSetInfo.setShowSecondNum(mOption.isShowSecondNumber());
        mSetInfo.setShowSecondTag(mOption.isShowSecond());
        mSetInfo.setTipsText(mOption.getBottomInfo());
        mSetInfo.setTipsUrl(mOption.getBottomInfoUrl());
        mSetInfo.setOtherKey(mOption.getOtherKey());
        mSetInfo.setSpecialKey(mOption.getSpecialKey());
        mSetInfo.setCellsOfSection(mOption.getShowCellsOfSection());
        mSetInfo.setImageBrowserConfigs(mOption.getImageBrowserConfigs());

        // Clearing here means the option is consumed by this launch; a later launch needs the
        // option set again.
        GalleryV2Manager.getInstance().clear();
    }

    private void initToolbar() {
        // The gallery title is shown first; initResultData may replace it with a single super tag
        // name or hide it.
        mTitleTv.setText(mGalleryTitle);
        mTitleTv.setVisibility(View.VISIBLE);
        titleRadio.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        areaOne = (GalleryV2SlideImagesAreaView) findViewById(R.id.gallery_image_area_1);
        areaTwo = (GalleryV2SlideImagesAreaView) findViewById(R.id.gallery_image_area_2);

        titleRadio = (RadioGroup) findViewById(R.id.gallery_title_rg);
        button1 = (Button) findViewById(R.id.gallery_image_button1);
        button2 = (Button) findViewById(R.id.gallery_image_button2);
        mTitleTv = (TextView) findViewById(R.id.gallery_title_tv);
        CComponTextUtil.setTextBold(mTitleTv);
        findViewById(R.id.common_galleryv2_btn_back).setOnClickListener(this);
        // The spacer is given the device status bar height so content starts below the transparent
        // bar.
        if (isTransparentStatusBarSupported) {
            View statusBarView = findViewById(R.id.gallery_status_bar_height);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = DeviceUtil.getStatusBarHeight(this);
            statusBarView.setLayoutParams(layoutParams);
        }

        ViewGroup bottomContanier = (ViewGroup) findViewById(R.id.gallery_bottom_customview_contanier);
        ViewGroup topContanier = (ViewGroup) findViewById(R.id.gallery_top_customview_contanier);
        // Both containers are emptied first, then views are added only if the custom view or CRN
        // url supplies them.
        bottomContanier.removeAllViews();
        topContanier.removeAllViews();
        if (mCustomView != null) {
            // setContext is called before the init methods. If any step throws, the custom view is
            // dropped, but views already added stay in place.
            try {
                mCustomView.setContext(this);
                View bottomView = mCustomView.initBottomView();
                View topView = mCustomView.initTopView();
                if (bottomView != null) {
                    bottomContanier.setVisibility(View.VISIBLE);
                    bottomContanier.addView(bottomView);
                }
                if (topView != null) {
                    topContanier.setVisibility(View.VISIBLE);
                    topContanier.addView(topView);
                }
                imageItemCallBack = new ImageItemCallBack() {
                    @Override
                    public void onImageItemClick(ImageItemClickCallBackModel model) {
                        // The null check is kept because mCustomView can be reset after this
                        // callback is created.
                        if (mCustomView != null) {
                            mCustomView.onImageClick(model);
                        }
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
                mCustomView = null;
            }
        }
        // Independent of the custom view, so both may add into the same bottom container; a
        // failure is logged and does not stop setup.
        if (!TextUtils.isEmpty(mCrnBottomViewUrl)) {
            bottomContanier.setVisibility(View.VISIBLE);
            GalleryV2CRNCustomViewManager customViewManager = new GalleryV2CRNCustomViewManager();
            try {
                customViewManager.addCrnBottomView(this, mCrnBottomViewUrl, R.id.gallery_bottom_customview_contanier);
            } catch (Exception e) {
                e.printStackTrace();
                GalleryV2LogUtil.logStartError(e, "addCrnBottomView");
            }
        }
    }

    private void initData() {
        if (mSetInfo == null || mSourceDataList == null) {
            return;
        }
        // The dialog goes up before the async work. The result is applied only if the activity is
        // not finishing; otherwise the dialog is left for onDestroy to dismiss.
        showLoading();
        mDataHandleManager.initDataAsyn(mSetInfo, mSourceDataList, new GalleryV2DataHandleManager.DataCallback() {

            @Override
            public void onHandleComplete(Map<String, ImageSuperTagModel> data, List<String> headData) {
                if (!isFinishing()) {
                    dismissLoading();
                    initResultData(data, headData);
                }
            }

        });
    }

    private void initResultData(Map<String, ImageSuperTagModel> allData, List<String> titles) {
        // titles are the super tag names. With none, no area is filled and only the toolbar title
        // shows.
        if (titles == null || titles.size() == 0) {
            titleRadio.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
        } else if (titles.size() == 1) {
            // The default name is not shown, so the gallery title set by initToolbar stays.
            if (!"default_class_s_name".equals(titles.get(0))) {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(titles.get(0));
            }
            titleRadio.setVisibility(View.GONE);
            initViewPage(allData, 0, titles.get(0));
            areaOne.setVisibility(View.VISIBLE);
            areaTwo.setVisibility(View.GONE);
        } else {
            // Only the first two titles are used; further super tags are not displayed.
            mTitleTv.setVisibility(View.INVISIBLE);
            titleRadio.setVisibility(View.VISIBLE);
            // Button labels keep at most four characters, e.g. a seven-character title becomes its
            // first four characters.
            if (titles.get(0).length() > 4) {
                button1.setText(titles.get(0).substring(0, 4));
            } else {
                button1.setText(titles.get(0));
            }
            if (titles.get(1).length() > 4) {
                button2.setText(titles.get(1).substring(0, 4));
            } else {
                button2.setText(titles.get(1));
            }
            initViewPage(allData, 0, titles.get(0));
            initViewPage(allData, 1, titles.get(1));
            // Button listeners are attached only in this two-tab case, so the buttons do nothing
            // otherwise.
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
            areaOne.setVisibility(View.VISIBLE);
            areaTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the super tag's first-tag map; a missing super tag makes the lookup throw, which is
     * caught and leaves the area unfilled.
     */
    private void initViewPage(Map<String, ImageSuperTagModel> allData, int index, String superTabName) {
        Map<String, ImageFirstTagModel> firstTab;
        try {
            firstTab = allData.get(superTabName).getAllKeysData();
        } catch (Exception e) {
            firstTab = null;
            e.printStackTrace();
        }
        if (firstTab == null) {
            return;
        }

        List<SlideTabItemModel> tabModelList = new ArrayList<>();
        int x = 0;
        // Tab order follows the map's iteration order, and index counts up from 0. Keys
        // "A","B","C" become tabs 0, 1 and 2.
        for (String key : firstTab.keySet()) {
            SlideTabItemModel m = new SlideTabItemModel();
            m.firstTabName = key;
            m.index = x++;
            // A count of -1 marks that numbers are hidden; otherwise the first tag's image count
            // is shown.
            if (mSetInfo.isShowFirstNum()) {
                m.count = firstTab.get(key).getCount();
            } else {
                m.count = -1;
            }

            tabModelList.add(m);
        }

        // Any index other than 0 or 1 builds the list but assigns it to no area.
        if (index == 0) {
            areaOne.setData(tabModelList, firstTab, mSetInfo, imageItemCallBack);
        } else if (index == 1) {
            areaTwo.setData(tabModelList, firstTab, mSetInfo, imageItemCallBack);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_galleryv2_btn_back) {
            GalleryV2LogUtil.backClickLog(getLogBaseMap());
            finish();
        } else if (id == R.id.gallery_image_button1) {
            // Switching only toggles visibility; both areas keep their data and state.
            areaOne.setVisibility(View.VISIBLE);
            areaTwo.setVisibility(View.GONE);
        } else if (id == R.id.gallery_image_button2) {
            areaOne.setVisibility(View.GONE);
            areaTwo.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // Any previous dialog is closed first, so at most one progress dialog is tracked.
        dismissLoading();
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS,
                "GalleryV2Loading");
        // Back does not dismiss it, but its business cancel button does, and the callback below
        // finishes the activity.
        builder.setBackable(false).setBussinessCancleable(true).setSpaceable(false);
        currentProgressFragment = CtripDialogManager.showDialogFragment(getSupportFragmentManager(),
                builder.creat(),
                null, this);
        ((CtripProcessDialogFragmentV2)
                currentProgressFragment).
                setSingleDialogFragmentCallBack(new CtripSingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        finish();
                    }
                });
    }

    private void dismissLoading() {
        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }

    public Map<String, Object> getLogBaseMap() {
        // Built from mSetInfo, which page code, call, back and error logs all share.
        return GalleryV2LogUtil.getLogBase(mSetInfo);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both areas are notified, including the hidden one, so either can be shown later with the
        // new configuration.
        areaOne.onConfigurationChanged();
        areaTwo.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        // The dialog and custom view are released before the base class teardown.
        dismissLoading();
        if (mCustomView != null) {
            mCustomView.onActivityDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is logged the same way as the on-screen back button, then passed on to the
        // base class unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GalleryV2LogUtil.backClickLog(getLogBaseMap());
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passed to both areas to report image clicks; here it forwards them to the custom view.
     */
    public interface ImageItemCallBack {
        void onImageItemClick(ImageItemClickCallBackModel model);
    }
}
