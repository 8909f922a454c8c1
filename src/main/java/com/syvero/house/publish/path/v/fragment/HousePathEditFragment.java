/*
 * Edits one check-in route. onCreate takes the route from the intent, or builds an empty one for
 * the unit guid, hands it to the presenter and seeds the shared start name from the route's name.
 * loadPageData fetches a saved route's nodes by id before showing it. Tapping the add cell picks a
 * picture and uploads it through the presenter; on success a node is inserted and its description
 * page opens at once, as it does when an existing node is tapped. The node being edited and the
 * start name travel through HousePathEditActivity's static fields. Saving checks every node,
 * copies the start name into wayName and asks the presenter to save; onHouseWaySaved then returns
 * the route to the caller.
 */
package com.syvero.house.publish.path.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.path.adapter.HouseNavPathImageAdapter;
import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.project.utils.UriFileUtil;

import java.util.ArrayList;
import java.util.List;

import app.statistics.UserActionLogger;
import app.ui.header.BaseViewHolder2;
import app.utils.ServiceInjector;
import house.contract.HouseWayNodeContract;
import house.way.presenter.HouseWayPostPresenter;
import unnamed.ImagePickerDialog;
import unnamed.StringUtils2;

/**
 * Editing of one check-in route: the grid of its node pictures, adding a picture (uploaded, then
 * marked and located on the description and location pages), removing one, and saving the route.
 */
public class HousePathEditFragment extends StatusFragmentWithHeader<HousePathEditFragment.PathEditHolder, HouseWayContent>
        implements HouseWayNodeContract.NodeView, BaseRecyclerAdapter.OnItemClickListener, HouseNavPathImageAdapter.OnImageDeleteListener {

    /**
     * Request code of the description page; onActivityResult refreshes the grid only for this code
     * with RESULT_OK.
     */
    private static final int REQUEST_DESCRIPTION = 13;

    private HouseWayPostPresenter mPresenter;
    /** Index of the node whose description page is open. */
    private int mEditIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new HouseWayPostPresenter(this, ServiceInjector.getService(this, HousePostService.class), getContext());
        setPresenter(mPresenter);
        // Present when started through startEditPath with an existing route, absent for a new one.
        HouseWayContent content = (HouseWayContent) getSerializableExtra();
        if (content == null) {
            // A new route of the house named by the unit guid.
            content = new HouseWayContent();
            content.setHouseUnitId(getStringExtra(HousePathEditActivity.IN_DATA_UNIT_GUID));
        }
        mModelSuccess = content;
        // The presenter is told each time mModelSuccess is replaced, here and in
        // setSuccessContent, so it always works on the object that the grid shows.
        mPresenter.onInfoChanged(content);
        // Seeded from the route name so that the first picture's description page shows it, and so
        // that saving without touching it keeps the name.
        HousePathEditActivity.pathStartName = content.getWayName();
        setTitle("编辑路线");
    }

    @Override
    public void loadPageData() {
        // A saved route is opened without its nodes; they are asked for by its id.
        if (mModelSuccess.getWayId() > 0 && mModelSuccess.getHouseWayNodes() == null) {
            mPresenter.queryByHouseId(mModelSuccess.getWayId());
        } else {
            setSuccessContent(mModelSuccess);
        }
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolderSuccess = new PathEditHolder(this);
        return mHolderSuccess.getContentView();
    }

    @Override
    public void setSuccessContent(HouseWayContent content) {
        // A non-null list lets onItemClick, onImageUploadSuccess and the grid adapter use size and
        // add without null checks.
        if (content.houseWayNodes == null) {
            content.houseWayNodes = new ArrayList<>();
        }
        mModelSuccess = content;
        mPresenter.onInfoChanged(content);
        super.setSuccessContent(content);
    }

    @Override
    public void onSuccessHolderCreated() {
        super.onSuccessHolderCreated();
        getHolderHeader().setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionLogger.logFragmentAction(HousePathEditFragment.this, "2-保存");
                saveHouseWay();
            }
        });
    }

    private void saveHouseWay() {
        List<HouseWayNode> nodes = mModelSuccess.getHouseWayNodes();
        if (nodes == null || nodes.isEmpty()) {
            showPresenterToast("请添加路线图片");
            return;
        }
        for (HouseWayNode node : nodes) {
            // A node passes when it is marked complete locally or already has a pictureUrl; a
            // fresh upload has only originalPictureUrl, so it blocks saving until
            // localIsDraftComplete is set.
            if (!node.localIsDraftComplete && StringUtils2.isEmpty(node.getPictureUrl())) {
                showPresenterToast("请完善路线图片的描述和位置");
                return;
            }
        }
        // The start name may have been changed on the first picture's description page, so it
        // becomes the route's name here.
        mModelSuccess.wayName = HousePathEditActivity.pathStartName;
        mPresenter.saveHouseWay(mModelSuccess);
    }

    @Override
    public void onItemClick(HolderRecycler holder, int position) {
        List<HouseWayNode> nodes = mModelSuccess.getHouseWayNodes();
        // Positions at or past the node count are the add cell at the grid's end; with 3 nodes,
        // position 3 picks a picture and positions 0 to 2 open a node.
        if (position >= nodes.size()) {
            pickImage(position);
        } else {
            editNode(position);
        }
    }

    private void pickImage(final int position) {
        ImagePickerDialog picker = ImagePickerDialog.newInstance(1, new ArrayList<String>(), false);
        picker.setOnPickedListener(new ImagePickerDialog.OnPickedListener() {
            @Override
            public void onPicked(List<Uri> pictures) {
                // Only the first picked picture is used.
                String path = UriFileUtil.getFilePathFromUri(getContext(), pictures.get(0));
                if (StringUtils2.isEmpty(path)) {
                    showPresenterToast("图片有误，重新选择");
                } else {
                    // The position travels with the upload so the new node is inserted where the
                    // add cell was.
                    mPresenter.uploadImage(path, position);
                }
            }
        });
        picker.show(getActivity().getFragmentManager(), "house_path_image");
    }

    private void editNode(int position) {
        mEditIndex = position;
        // The description page reads its node from this static field, so it must be set before
        // that page starts; the same object stays in the route's list, so edits made there land in
        // the route.
        HousePathEditActivity.pathImageModel = mModelSuccess.getHouseWayNodes().get(position);
        HousePathEditActivity.startDescription(this, position, REQUEST_DESCRIPTION);
    }

    @Override
    public void onImageUploadSuccess(String key, int position) {
        HouseWayNode node = new HouseWayNode();
        node.setOriginalPictureUrl(key);
        List<HouseWayNode> nodes = mModelSuccess.getHouseWayNodes();
        // Math.min clamps a position beyond the list to an append, e.g. position 4 with 3 nodes
        // inserts at index 3 instead of throwing.
        nodes.add(Math.min(position, nodes.size()), node);
        mHolderSuccess.bindData();
        // HouseWayNode defines no equals, so indexOf finds this very node wherever it ended up.
        editNode(nodes.indexOf(node));
    }

    @Override
    public void onImageDelete(HouseWayNode node, int position) {
        // The node is only dropped from the local list; the grid is then redrawn by
        // onHouseWayImageDeleted with a non-null node.
        mModelSuccess.getHouseWayNodes().remove(node);
        onHouseWayImageDeleted(node);
    }

    @Override
    public void onHouseWayImageDeleted(HouseWayNode node) {
        if (node == null) {
            // The whole route is gone.
            setResultOK();
            finish();
        } else if (mHolderSuccess != null) {
            mHolderSuccess.bindData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DESCRIPTION && resultCode == Activity.RESULT_OK && mHolderSuccess != null) {
            // Index 0 is the first picture, whose page edits the start name, so the route name is
            // refreshed for the grid's first title.
            if (mEditIndex == 0) {
                mModelSuccess.wayName = HousePathEditActivity.pathStartName;
            }
            mHolderSuccess.bindData();
        }
    }

    @Override
    public void onHouseWaySaved() {
        // The edited route goes back to the caller, which is started with request code 11.
        setResultOK(mModelSuccess);
        finish();
    }

    @Override
    public boolean onSaveHouseInfoCheckedError(BaseHouseInfo seriaInfo) {
        return false;
    }

    @Override
    public void onHouseInfoSaved(BaseHouseInfo info) {
        // The presenter's general save callback ends the same way as a route save.
        onHouseWaySaved();
    }

    /** The grid of the route's node pictures, with the add cell at its end. */
    public static class PathEditHolder extends BaseViewHolder2<HousePathEditFragment, HouseWayContent> {
        private RecyclerView recyclerView;
        private HouseNavPathImageAdapter adapter;

        public PathEditHolder(HousePathEditFragment fragment) {
            super(fragment);
        }

        @Override
        public void onInit() {
            recyclerView = new RecyclerView(context.getContext());
            // Two pictures per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context.getContext(), 2));
            setContentView(recyclerView);
        }

        @Override
        public void bindData() {
            // The adapter is built once; later binds only swap in the list, because
            // setSuccessContent may replace the route object.
            if (adapter == null) {
                adapter = new HouseNavPathImageAdapter(recyclerView, data.getHouseWayNodes());
                adapter.setOnImageDeleteListener(context);
                adapter.setOnItemClickListener(context);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.mDataList = data.getHouseWayNodes();
            }
            // The first cell's title follows the route name, which can change after the first
            // picture's description page.
            adapter.setFirstTitle(data.getWayName());
            adapter.notifyMyDataSetChanged();
        }
    }
}
