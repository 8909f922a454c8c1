/*
 * One text tab in the filter category bar; it stores a key separately from its shown name and
 * shows selection only through text colour.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.commoncomponent.R;

/**
 * @Description: 滤镜tab icon
 */
public class CTFilterTabItemView extends FrameLayout {
    private TextView mNameTv;

    private String key;

    public CTFilterTabItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_multiple_edit_images_filter_tab_item, this, true);
        mNameTv = (TextView) rootView.findViewById(R.id.filter_tab_item_name_tv);
        setSelected(false);
    }

    public void setTabData(String name ,String key) {
        this.key=key;
        mNameTv.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        // Does not call super, so the View's own selected state stays unchanged; the cc_white
        // colour marks the selected tab and cc_white_a50 marks the others.
        this.mNameTv.setTextColor(selected ? getResources().getColor(R.color.cc_white) : getResources().getColor(R.color.cc_white_a50));
    }

    public String getTabKey() {
        return key;
    }

}
