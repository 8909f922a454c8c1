/*
 * Shows the routes held in a HouseAllWaysModel as a list of rows, each with a start-point name and
 * a cover image, and opens MapCustomActivity for a tapped route that has nodes. startMe puts the
 * model into the Intent extras under HOUSE_ALLWAYS_DATA, and initData reads it back when the
 * screen is created. RouteListAdapter and onItemClick both read the same model's list, so a row's
 * position is also that route's index in the list. onCreate sets up the views, then the data, then
 * the click handling, and each step depends on the one before it.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ListUtils;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.search.MapCustomActivity;
import com.syvero.hotel.common.widget.ScrollerInListview;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.HouseAllWaysModel;
import com.syvero.hotel.model.HouseWayModel;
import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.List;

public class MapQuickRoutsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * This is the one key that startMe writes and initData reads. Both sides must use the same
     * key, or the model comes back null.
     */
    public static final String HOUSE_ALLWAYS_DATA = "house_allways_data";
    private TJCommonHeader mHeader;
    private ScrollerInListview mLlMapRoute;
    /**
     * onItemClick indexes this model's list directly. It relies on this being the same list that
     * initData handed to the adapter.
     */
    private HouseAllWaysModel mHouseAllWaysModel;

    private RouteListAdapter mQuickRoutesAdapter;

    /**
     * 界面启动
     */
    public static void startMe(Activity activity, HouseAllWaysModel houseAllWaysModel) {
        Intent intent = new Intent(activity, MapQuickRoutsActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so the model and the route objects reachable from
        // it must be serializable to pass through the Intent.
        bundle.putSerializable(HOUSE_ALLWAYS_DATA, houseAllWaysModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map_quick_routs);
        // initView has to run first, because initData and initAction use mLlMapRoute, which is
        // only found here.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        mHeader = (TJCommonHeader) findViewById(R.id.header);
        mLlMapRoute = (ScrollerInListview) findViewById(R.id.ll_map_route);
        // The back icon closes this screen with finish().
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getResources().getString(R.string.title_quick_routs));
    }

    private void initData() {
        Intent intent = getIntent();
        // This stays null when there is no Intent, and the adapter then holds a null list.
        // getCount checks the list with ListUtils.isNotEmpty before calling size().
        List<HouseWayModel> houseWayModelList = null;
        if (intent != null) {
            mHouseAllWaysModel = (HouseAllWaysModel) intent.getExtras().getSerializable(HOUSE_ALLWAYS_DATA);
            houseWayModelList = mHouseAllWaysModel.getList();
        }
        mQuickRoutesAdapter = new RouteListAdapter(this, houseWayModelList);
        mLlMapRoute.setAdapter(mQuickRoutesAdapter);
    }

    private void initAction() {
        mLlMapRoute.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as the index. For example, the third row (position
        // 2) reads getList().get(2) and takes that route's nodes.
        List<HouseWayNode> houseWayNodes = mHouseAllWaysModel.getList().get(position).getHouseWayNodes();
        // A route with no nodes does nothing when tapped.
        if (ListUtils.isNotEmpty(houseWayNodes)) {
            MapCustomActivity.startMe(this, new HouseAllWayNodesModel(houseWayNodes));
        }
    }

    /**
     * 路线名称
     */
    public class RouteListAdapter extends BaseAdapter {
        private List<HouseWayModel> routes;
        private LayoutInflater inflater;

        /**
         * The adapter stores the list reference it is given, so changes made to that list later
         * show up the next time the list is drawn.
         */
        public RouteListAdapter(Activity a, List<HouseWayModel> routes) {
            this.routes = routes;
            inflater = LayoutInflater.from(a);
        }

        @Override
        public int getCount() {
            if (ListUtils.isNotEmpty(routes))
                return routes.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return routes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            // Only a new row inflates the layout and looks up its views. Those views are cached in
            // a ViewHolder2 stored as the row's tag, and a recycled convertView fetches them from
            // the tag instead of calling findViewById again.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_quick_routs, parent, false);
                holder = new ViewHolder2();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_quick_routs_name);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            HouseWayModel item = routes.get(position);

            // The route's way name is shown after a fixed start-point label.
            holder.nameText.setText("起点: " + item.getWayName());
            //设置默认图
            if (!TextUtils.isEmpty(item.getWayCoverUrl())) {
                ImageEngine.load(item.getWayCoverUrl()).placeholder(R.drawable.default_unit_big).into(holder.coverImage);
            } else {
                holder.coverImage.setImageResource(R.drawable.default_unit_big);
            }

            return convertView;
        }

        /**
         * This caches the two child views of one row so that getView can reuse them.
         */
        public class ViewHolder2 {
            public TextView nameText;
            public ImageView coverImage;
        }

    }
}
