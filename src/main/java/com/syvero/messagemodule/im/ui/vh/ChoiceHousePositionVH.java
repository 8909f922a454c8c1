/*
 * Binds one unit row in a position picker list: update shows the unit picture, name and address,
 * and the send button passes the bound unit to the OnPositionClickListener. The house id given at
 * construction decides which unit gets a highlighted prefix on its name.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.ui.adapter.ChoiceHousePositionAdapter;

public class ChoiceHousePositionVH extends RecyclerView.ViewHolder {
    public ChoiceHousePositionVH(long houseId, final ChoiceHousePositionAdapter.OnPositionClickListener listener, View itemView) {
        super(itemView);
        this.houseId = houseId;
        this.listener = listener;
        iv_house_pic = itemView.findViewById(R.id.img);
        tv_house_name = itemView.findViewById(R.id.title);
        tv_house_position = itemView.findViewById(R.id.content);
        itemView.findViewById(R.id.send).setOnClickListener(mSendClickListener);
    }

    private View.OnClickListener mSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the unit from the last update; it is null if tapped before any update.
            listener.onPositionClick(unit);
        }
    };


    private long houseId;
    private ImageView iv_house_pic;
    private TextView tv_house_name;
    private TextView tv_house_position;
    private Unit unit;

    private ChoiceHousePositionAdapter.OnPositionClickListener listener;

    public void update(Unit unit) {
        this.unit = unit;
        ImageEngine.loadInto(unit.unitPictureURL, iv_house_pic, R.drawable.default_unit_big);
        // Example: with houseId 42, a unit whose unitId is 42 shows the orange 【用户咨询】 tag followed
        // by its name, while unit 43 shows only its name.
        if (houseId == unit.unitId) {
            SpannableString spannableString = new SpannableString("【用户咨询】");
            // The span covers just the tag; its exclusive end keeps the appended unit name in the
            // default text color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD8238")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(spannableString)
                    .append(unit.unitName);
            tv_house_name.setText(spannableStringBuilder);
        } else {
            tv_house_name.setText(unit.unitName);
        }

        // The address is set on every bind, so a recycled row never keeps an earlier unit's
        // address.
        tv_house_position.setText(unit.address);
    }
}
