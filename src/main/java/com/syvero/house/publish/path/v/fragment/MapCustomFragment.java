/*
 * Shows a check-in route's nodes as swipe pages, one per node, with the picture above its
 * description. newInstance stores the serialized HouseAllWayNodesModel in the arguments so it
 * survives the fragment being recreated. onCreateView builds one vertical page per node in code
 * and hands the pages and the nodes, index for index, to CustomMapAdapter; the pager itself is the
 * fragment's whole view.
 */
package com.syvero.house.publish.path.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvero.house.publish.path.adapter.CustomMapAdapter;
import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.publishhouse.R;

import java.util.ArrayList;
import java.util.List;

/** The nodes of a check-in route, one page each (its picture and description), swiped in route order. */
public class MapCustomFragment extends Fragment {

    private static final String KEY_NODES = "house_way_nodes";

    public static MapCustomFragment newInstance(HouseAllWayNodesModel model) {
        MapCustomFragment fragment = new MapCustomFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NODES, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HouseAllWayNodesModel model = getArguments() == null ? null : (HouseAllWayNodesModel) getArguments().getSerializable(KEY_NODES);
        // Missing arguments or a null list give an empty list, so the pager shows no pages instead
        // of failing.
        List<HouseWayNode> nodes = model == null || model.getList() == null ? new ArrayList<HouseWayNode>() : model.getList();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            LinearLayout page = new LinearLayout(inflater.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(inflater.getContext());
            // Every page carries the same two ids, so a view is found within its own page.
            image.setId(R.id.img_route);
            image.setAdjustViewBounds(true);
            TextView introduce = new TextView(inflater.getContext());
            introduce.setId(R.id.tv_introduce);
            page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            page.addView(introduce, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pages.add(page);
        }
        ViewPager pager = new ViewPager(inflater.getContext());
        // A ViewPager needs an id to save and restore its state; generateViewId gives one that
        // does not clash with other views.
        pager.setId(View.generateViewId());
        pager.setAdapter(new CustomMapAdapter(pages, nodes));
        return pager;
    }
}
