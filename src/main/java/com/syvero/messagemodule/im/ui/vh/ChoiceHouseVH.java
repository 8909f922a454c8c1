/*
 * Binds one house row in a house choice list: update shows the picture, name and address from a
 * HaveWaysHouse, and taps are reported to the HouseChoiceListener with the house bound last.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.HaveWaysHouse;
import com.syvero.messagemodule.im.ui.adapter.ChoiceHouseAdapter;

public class ChoiceHouseVH extends RecyclerView.ViewHolder {
    public ChoiceHouseVH(ChoiceHouseAdapter.HouseChoiceListener listener, long houseId, View itemView) {
        super(itemView);
        this.listener = listener;
        this.houseId = houseId;
        iv_house_pic = itemView.findViewById(R.id.iv_house_pic);
        tv_house_name = itemView.findViewById(R.id.tv_house_name);
        tv_house_position = itemView.findViewById(R.id.tv_house_position);
        itemView.findViewById(R.id.tv_send).setOnClickListener(mSendClickListener);
        // The send text and the content area both make the same onHouseChoice call, so either tap
        // selects this row's house.
        itemView.findViewById(R.id.content).setOnClickListener(mChoiceClickListener);
    }

    private View.OnClickListener mChoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads haveWaysHouse at tap time; null until update has run.
            listener.onHouseChoice(haveWaysHouse);
        }
    };
    private View.OnClickListener mSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onHouseChoice(haveWaysHouse);
        }
    };

    private long houseId;
    private ImageView iv_house_pic;
    private TextView tv_house_name;
    private TextView tv_house_position;
    private HaveWaysHouse haveWaysHouse;

    private ChoiceHouseAdapter.HouseChoiceListener listener;

    public void update(HaveWaysHouse data) {
        this.haveWaysHouse = data;
        // Loads the house picture with default_unit_big as the placeholder resource.
        ImageEngine.loadInto(haveWaysHouse.getHousePictureUrl(), iv_house_pic, R.drawable.default_unit_big);
        tv_house_name.setText(haveWaysHouse.getHouseName());
        tv_house_position.setText(haveWaysHouse.getHouseAddress());
    }
}
