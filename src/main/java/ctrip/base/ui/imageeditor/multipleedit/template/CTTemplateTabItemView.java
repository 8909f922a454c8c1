/*
 * A single template category tab that shows a name and keeps its own selected flag. Selection is
 * shown only through the text colour: white when selected, and when not selected either a fixed
 * colour under the special style or half-transparent white.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;

public class CTTemplateTabItemView extends FrameLayout {

    private TextView mNameTv;
    private String key;
    private boolean isSelectedTab;

    public CTTemplateTabItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_multiple_edit_images_template_tab_item, this, true);
        mNameTv = (TextView) contentView.findViewById(R.id.template_tab_item_name_tv);
        MultipleImagesEditUtil.setTextAppearance(mNameTv, null);
        // Starts unselected so the text gets the unselected colour straight away.
        this.setSelected(false);
    }

    public void setTabData(String tabName, String key, boolean isFirst) {
        this.key = key;
        mNameTv.setText(tabName);
    }

    /**
     * Records the flag that isSelectedTab reports and recolours the text.
     */
    @Override
    public void setSelected(boolean selected) {
        this.isSelectedTab = selected;
        mNameTv.setTextColor(selected ? getResources().getColor(R.color.ct_imageeditor_color_white) : getUnselectedTabTvColor());
    }


    public String getTabKey() {
        return key;
    }

    public boolean isSelectedTab() {
        return isSelectedTab;
    }

    /**
     * The special-style check is made on each call, so the colour follows the current style
     * setting.
     */
    protected int getUnselectedTabTvColor() {
        return ImageEditorExternalApiProvider.isSpecialStyle() ? Color.parseColor("#99a6ba") ://灰色
                getResources().getColor(R.color.ct_imageeditor_color_white_a50);
    }
}
