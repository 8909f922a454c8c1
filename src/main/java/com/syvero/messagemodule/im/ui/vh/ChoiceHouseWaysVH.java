/*
 * Binds one route row: update loads the route picture into the background view and labels the
 * start point, and the send button passes the bound ChoiceHouseWay to the OnHouseWayClickListener.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.ChoiceHouseWay;
import com.syvero.messagemodule.im.ui.adapter.ChoiceHouseWaysAdapter;

public class ChoiceHouseWaysVH extends RecyclerView.ViewHolder {
    public ChoiceHouseWaysVH(ChoiceHouseWaysAdapter.OnHouseWayClickListener listener, View itemView) {
        super(itemView);
        this.listener = listener;
        bg = itemView.findViewById(R.id.bg);
        startAddress = itemView.findViewById(R.id.start_address);
        itemView.findViewById(R.id.send).setOnClickListener(onSendButtonClick);
    }

    private View.OnClickListener onSendButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the route from the last update; null before the first one.
            listener.onHouseWayClick(houseWay);
        }
    };

    private ImageView bg;
    private TextView startAddress;
    private ChoiceHouseWay houseWay;

    private ChoiceHouseWaysAdapter.OnHouseWayClickListener listener;

    public void update(ChoiceHouseWay data) {
        this.houseWay = data;
        ImageEngine.loadInto(houseWay.getWayPictureUrl(), bg, R.drawable.default_unit_big);
        // Prefixes the route name with a start-point label, so a route named East Gate shows as 起点
        // : East Gate.
        startAddress.setText("起点 : " + houseWay.getWayName());
    }
}
