package com.syvero.merchantcenter.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.syvero.base.net.NetCallback;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.utils.PopUpManager;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.widget.refreshlayout.SmartRefreshLayout;
import com.syvero.widget.refreshlayout.header.ClassicsHeader;
import eventbus.EventBusHelper;
import app.state.MessageCounter;
import tracking.EventTracker;

public class MerchantProfileFragment extends BaseFragment
        implements View.OnClickListener, NetCallback, LandlordSchoolArticleAdapter.OnArticleItemClickListener,
        MenuItemAdapter.OnMenuItemClickListener, StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {
    public static transient volatile FlashChange $flashChange;
    private View bottomContentPanel;
    private View guidContentView;
    private View guideBottomText;
    private ImageView headerLevelImage;
    private String isFirst;
    private boolean isSuccess;
    private int mBenefitId;
    private ClassicsHeader mClassicsHeader;
    private ImageView mHeaderViewBg;
    private String mHouseChangeUrl;
    private View mParentView;
    private View mRootView;
    private ScrollView mScrollView;
    private FrameLayout mSecondFloor;
    private FrameLayout mShadowHeader;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ScrollView pullZoomView;
    private RelativeLayout rlLandlordLevelEnterContainer;
    private View topPanel;
    private TextView tvGuideMenuModulesArrow;
    private boolean isMenuModulesExpand = false;
    private boolean isGuideMenuExpand = true;
    private boolean hasRequestedB = false;

    public interface AnimationProgressListener {
        void onProgress(float fFactor, int iLevel);
    }

    @Override
    public void onAttach(Activity context) {
        // When a patch object is installed, the call is handed to it with this method's signature
        // string and the body below is skipped entirely, including the super call.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.mContext = context;
    }

    public static MerchantProfileFragment newInstance(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Static method, so only the bundle is passed and no instance; the patch must build
            // and return the fragment itself.
            return (MerchantProfileFragment) change._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;",
                    bundle);
        }
        MerchantProfileFragment fragment = new MerchantProfileFragment();
        fragment.setArguments(bundle);
        // Texts of the pull-to-refresh header, shared by all ClassicsHeader instances
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "刷新中";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "松手刷新，继续下拉享免佣";
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "松手得返佣";
        ClassicsHeader.REFRESH_HEADER_FINISH = "";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mRootView = inflater.inflate(R.layout.fragment_merchant_profile_layout, container, false);
        EventTracker.getInstance().trackPage("12", "我的页（默认）");
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs before findView, so it must not rely on any view field being assigned yet.
        isShowFirstMenuGuide();
        findView();
        initView();
        // The request is sent before isFirst and hasRequestedB are read from preferences, so code
        // reached from the request should not rely on those two fields.
        requestData();
        isFirst = PreferenceUtils.getString("merchant_profile_first_enter_type", "merchant_profile_first_enter_tag");
        hasRequestedB = PreferenceUtils.getBoolean("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_B", false);
        // Registers for bus events and message counts here; a matching unregister and
        // removeListener are needed so the fragment is not kept alive after its view is gone.
        EventBusHelper.register(this);
        MessageCounter.getInstance().addListener(this);
        // 弹层投放接口
        PopUpManager.showPopups((BaseActivity) getActivity(), "suppliersHome");
    }
}
