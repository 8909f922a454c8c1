/*
 * Full-screen dialog for picking a city across tabbed pages. A TabLayout and a ShapeIndicatorView
 * follow a ViewPager whose CitySelectPagerAdapter is registered with the shared CitySelectManager.
 * The adapter then receives the first page through addPager. Callers supply the list, title,
 * current selection and callback through setDataAndListener before the view is built. The callback
 * is handed to the pager adapter, and the close button dismisses the dialog. The hosting activity
 * must be a BaseActivity.
 */
package com.syvero.merchantcenter.widget.cityselectview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.cityselectview.adapter.CitySelectPagerAdapter;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;
import com.syvero.project.BaseActivity;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.List;

public class CitySelectDialog extends BaseDialogFragment implements View.OnClickListener {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 731358024038256064L;
    /**
     * Set in onAttach, which runs before onCreateView, so initData can use it for resources.
     */
    private BaseActivity mContext;
    private ImageButton mCloseBtn;
    private TextView mTvTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ShapeIndicatorView mShapeIndicatorView;
    /**
     * The same singleton the child pages write their picks into.
     */
    private CitySelectManager mCitySelectManager = CitySelectManager.getInstance();
    private CitySelectPagerAdapter mCitySelectPagerAdapter;
    private List<CityModel> mCityModelList;
    private String mCurrentSelect;
    private String mTitle;
    private CitySelectManager.CityDialogCallback mICityDialogCallback;

    public CitySelectDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        View convertView = inflater.inflate(R.layout.pms_center_dialog_select_city, container, false);
        // initViews must come first: initAction needs mCloseBtn, and initData needs the pager,
        // tabs and indicator.
        initViews(convertView);
        initAction();

        initData();
        return convertView;
    }


    /**
     * The fields are only read during onCreateView, so calling this afterwards does not update a
     * shown dialog.
     */
    public void setDataAndListener(List<CityModel> cityModelList, String title, String currentSelect, CitySelectManager.CityDialogCallback cityDialogCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDataAndListener.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/merchantcenter/widget/cityselectview/a$a;)V", this, cityModelList, title, currentSelect, cityDialogCallback);
            return;
        }
        mCityModelList = cityModelList;
        mCurrentSelect = currentSelect;
        mICityDialogCallback = cityDialogCallback;
        mTitle = title;

    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mContext = (BaseActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();

        // Requested ahead of super.onActivityCreated, which in a DialogFragment is where the view
        // is placed into the dialog; Window.requestFeature throws once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE); // 无标题
        super.onActivityCreated(savedInstanceState);
        // A null background removes the window's default frame, and the MATCH_PARENT layout then
        // stretches the dialog over the whole screen.
        window.setBackgroundDrawable(null);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void initViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initViews.(Landroid/view/View;)V", this, view);
            return;
        }
        mCloseBtn = (ImageButton) view.findViewById(R.id.leftBtn);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.mTabLayout);
        mShapeIndicatorView = (ShapeIndicatorView) view.findViewById(R.id.custom_indicator);

        // mTitle comes from setDataAndListener; a null title shows as empty text.
        mTvTitle.setText(mTitle);
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // The child fragment manager makes the page fragments belong to this dialog rather than to
        // the activity.
        mCitySelectPagerAdapter = new CitySelectPagerAdapter(getChildFragmentManager(), mTabLayout, mICityDialogCallback);

        mCitySelectManager.attach(getActivity(), mCitySelectPagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The first color is for unselected tabs, the second for the selected tab.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.pms_center_txt_title), getResources().getColor(R.color.orange_border));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setAdapter(mCitySelectPagerAdapter);
        // Tabs are built from the adapter as it stands now, which is before addPager below adds
        // the first page.
        mTabLayout.setTabsFromPagerAdapter(mCitySelectPagerAdapter);


        // The indicator is linked to both the tabs and the pager so it can track taps and swipes.
        mShapeIndicatorView.setupWithTabLayout(mTabLayout);
        mShapeIndicatorView.setupWithViewPager(mViewPager);


        // Added last, once the adapter is registered with the manager and attached to the pager
        // and tabs. mCurrentSelect and the pms_center_please_select string go along with the city
        // list.
        mCitySelectPagerAdapter.addPager(mCityModelList, mCurrentSelect, mContext.getResources().getString(R.string.pms_center_please_select));
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        mCloseBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the close button is given this listener, so the identity check mainly guards
        // against future reuse.
        if (v == mCloseBtn) {
            this.dismiss();
        }
    }

    /**
     * Exposes the base onActivityCreated, bypassing the window setup in the override above.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Exposes the base onAttach without the BaseActivity cast done in the override.
     */
    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
