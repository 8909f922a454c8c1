/*
 * Shows the routes of one house unit and lets the user add, edit, preview or delete them. onCreate
 * makes a HouseWayPresenter with this fragment as its view, reads the house content from the
 * extras and starts an empty list. loadPageData asks the presenter for routes by the unit guid,
 * and the presenter calls back through setDemoContent and onHouseDeleteSuccess. Clicks open the
 * edit or preview activity, while a long press leads through a bottom dialog and a confirm dialog
 * to the presenter's delete. After the demo route is set or a route is deleted, the first route is
 * put into the activity result.
 */
package com.syvero.house.publish.path.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.path.v.activity.HousePathPreviewActivity;
import com.syvero.house.publish.path.v.holder.HousePathListHolder;
import com.syvero.publishhouse.model.response.HouseViewContent;
import com.syvero.house.publish.v.dialog.HousePathListBottomDialog;
import com.syvero.libs.base.m.collection.TJArrayList;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.R;

import app.statistics.UserActionLogger;
import house.contract.HouseWayContract;
import house.way.presenter.HouseWayPresenter;

/**
 * 路线列表
 */
public class HouseNavPathListFragment extends StatusFragmentWithHeader<HousePathListHolder, TJArrayList<HouseWayContent>> implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener, HouseWayContract.HouseWayView {

    public static final byte MAX_NUMBER = 3;
    private HouseViewContent mHouseContent;

    private HouseWayContent mDemoContent;

    public static HouseNavPathListFragment newInstance() {
        return new HouseNavPathListFragment();
    }

    private HouseWayContract.HouseWayActions mPresenter;

    public void setPresenter(HouseWayContract.HouseWayActions presenter) {
        super.setPresenter(presenter);
        this.mPresenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before loadPageData runs, since every query and delete goes
        // through mPresenter.
        setPresenter(new HouseWayPresenter(this, getContext()));

        // loadPageData and addNewPath read the unit guid from this object, so the extra must hold
        // a HouseViewContent with a position.
        mHouseContent = (HouseViewContent) getSerializableExtra();

        mModelSuccess = new TJArrayList<>();

        setTitle("路线");
    }


    /**
     * Puts the first route in the list under "base_in_data", or returns RESULT_OK with no data
     * when the list is empty.
     */
    private void setResultData() {
        if (mModelSuccess.size() > 0) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("base_in_data", mModelSuccess.get(0)));
        } else {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void loadPageData() {
        mPresenter.queryHouseWays(mHouseContent.getHousePositionVo().getUnitGuid());
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolderSuccess = new HousePathListHolder(this);


        return mHolderSuccess.getContentView();
    }

    @Override
    public void onStatusHolderCreated() {
        super.onStatusHolderCreated();
        getHolderHeader().setRightTitleColor(getResources().getColor(R.color.orange));
    }


    @Override
    public void setDemoContent(final HouseWayContent content) {
        mDemoContent = content;
        if (content == null) {
            // A null demo clears the header's right action, so no sample route can be opened.
            getHolderHeader().setRightTitle(null, null);
        } else {
            getHolderHeader().setRightTitle("示例路线", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HousePathPreviewActivity.startMe(HouseNavPathListFragment.this, content);
                    UserActionLogger.logFragmentAction(HouseNavPathListFragment.this, "4-示例路线");
                }
            });
        }
        setResultData();
    }

    public void addNewPath() {
        UserActionLogger.logFragmentAction(this, "2-添加线路");
        HousePathEditActivity.startEditPath(this, mHouseContent.getHousePositionVo().getUnitGuid(),
                mModelSuccess == null || mModelSuccess.size() == 1&&mModelSuccess.get(0).isDemoHouseWay());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list only for request code 11 with RESULT_OK, so a cancelled edit leaves the
        // list as it is.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            loadPageData();
        }
    }

    @Override
    public void onItemClick(HolderRecycler holderRecycler, int position) {
        // Any position at or past the end of the list starts a new path instead of opening an
        // existing one.
        if (mModelSuccess == null || position >= mModelSuccess.size()) {
            addNewPath();
        } else {

            HouseWayContent content = mModelSuccess.get(position);
            if (content.isDemoHouseWay()) {
                HousePathPreviewActivity.startMe(this, mModelSuccess.get(position));
                UserActionLogger.logFragmentAction(this, "3-示例");
            } else {
                //非添加按钮，弹出编辑
                HousePathEditActivity.startEditPath(this, content, position == 0);
            }
        }

    }


    @Override
    public boolean onItemLongClick(HolderRecycler holderRecycler, int position) {
        // Positions past the list end get no dialog, but the long press is still reported as
        // handled.
        if (position < mModelSuccess.size()) {
            new HousePathListBottomDialog().setListener(new HousePathListBottomDialog.EmptyActionListener() {
                @Override
                public void onDelete() {
                    deleteHouseImage(position);
                }
            }).showBottom(getChildFragmentManager());
        }
        return true;
    }

    // 删除路线，示例路线不允许删除
    private void deleteHouseImage(int position) {
        final HouseWayContent content = mModelSuccess.get(position);
        if (!content.isDemoHouseWay()) {
            ConfirmDialog.newInstance("是否确认删除此路线？", getString(R.string.btn_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.deleteHouseWay(content);
                }
            }).show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onHouseDeleteSuccess(HouseWayContent content) {
        mModelSuccess.remove(content);
        // If the last route is deleted and a demo is known, the demo is put back as the only item
        // and the header action is cleared, since the demo is now in the list itself.
        if ((mModelSuccess.size() == 0)
                && mDemoContent != null) {//删除后列表全部为空，需要显示示例路线
            getHolderHeader().setRightTitle(null, null);
            mModelSuccess.add(mDemoContent);
        }
        mHolderSuccess.setData(mModelSuccess);
        setResultData();
    }
}
