package com.syvero.house.publish.post.v.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.house.publish.post.m.model.HouseInfoModel;
import com.syvero.house.publish.post.m.model.HouseInfoTipsRightModel;

import java.util.List;

/** The to-do buttons of one house of the house list, in a row; a tap reports the house and the button. */
public class HouseListInfoButtonView extends LinearLayout {

    /** Taps on a house of the list and on its to-do buttons. */
    public interface OnHouseActionListener {
        void onHouseClick(HouseInfoModel house);

        void onButtonClick(HouseInfoModel house, HouseInfoTipsRightModel button);
    }

    public HouseListInfoButtonView(Context context) {
        this(context, null);
    }

    public HouseListInfoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one button per to-do of the house; without to-dos the row is hidden. */
    public void setButtons(final HouseInfoModel house, List<HouseInfoTipsRightModel> buttons, final OnHouseActionListener listener) {
        removeAllViews();
        setVisibility(buttons == null || buttons.isEmpty() ? GONE : VISIBLE);
        if (buttons == null) {
            return;
        }
        for (final HouseInfoTipsRightModel button : buttons) {
            TextView view = new TextView(getContext());
            view.setText(button.buttonTitle);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(house, button);
                    }
                }
            });
            addView(view);
        }
    }
}
