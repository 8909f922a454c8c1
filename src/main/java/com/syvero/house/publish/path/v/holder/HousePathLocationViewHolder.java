package com.syvero.house.publish.path.v.holder;

import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.fragment.HousePathLocationFragment;
import com.syvero.publishhouse.R;

import app.ui.header.BaseViewHolder2;

/**
 * Body of the node location page: a container that the page puts its map into
 * (R.id.frame_map_container). The node is shown by the map, so binding has nothing to draw.
 */
public class HousePathLocationViewHolder extends BaseViewHolder2<HousePathLocationFragment, HouseWayNode> {

    public HousePathLocationViewHolder(HousePathLocationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setLayout(R.layout.house_fragment_path_location);
    }

    @Override
    public void bindData() {
    }
}
