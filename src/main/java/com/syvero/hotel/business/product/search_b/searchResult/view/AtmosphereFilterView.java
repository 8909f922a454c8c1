/*
 * A toggle tile built on a horizontal layout. The constructor inflates a layout resource into the
 * tile and binds the icon and the label. setChecked stores the flag and then restyles the
 * background, icon and text colour to match it, and getChecked returns the stored flag. Every
 * method first reads the static $flashChange. When that field is set, the call goes to its
 * _access$dispatch with the method's signature string, and the local body does not run.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

public class AtmosphereFilterView extends LinearLayout {

    /**
     * flash change 分发对象
     */
    public static transient volatile FlashChange $flashChange;

    private ImageView icon;
    private TextView label;
    /**
     * Starts false, but no style is applied until setChecked runs, so before that the tile shows
     * whatever the inflated layout defines.
     */
    private boolean checked = false;
    private Context context;
    public static final long serialVersionUID = -2952386635229805058L;

    public AtmosphereFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this with attachToRoot true adds the inflated children to this layout, which is
        // what lets initViews find them by id right afterwards.
        LayoutInflater.from(context).inflate(2131494344,
                this, true);
        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        this.icon = (ImageView) findViewById(R.id.icon);
        this.label = (TextView) findViewById(R.id.label);
    }

    /**
     * Each call restyles, even when the value is unchanged, so calling it twice with the same flag
     * is harmless.
     */
    public void setChecked(boolean checked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setChecked.(Z)V", this, new Boolean(checked));
            return;
        }
        this.checked = checked;
        // Must come after the assignment, because updateCheckedStyle picks the resources from
        // this.checked.
        updateCheckedStyle();
    }

    public boolean getChecked() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("getChecked.()Z", this);
        }
        return checked;
    }

    // 根据选中状态切换背景、图标和文字颜色
    private void updateCheckedStyle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Both branches set all three of background, icon and text colour, so the two states never
        // mix styles.
        if (this.checked) {
            setBackgroundResource(2131233506);
            icon.setImageResource(2131232170);
            label.setTextColor(0xFFFF9645);
        } else {
            setBackgroundResource(2131233507);
            icon.setImageResource(2131232171);
            label.setTextColor(0xFFFFFFFF);
        }
    }
}
