/*
 * Builds one tab of the image editor's bottom bar: it inflates a layout holding an icon, a title
 * and a "new" marker, fills the icon and title from a CTImageEditMode, and dims both to half
 * opacity when disabled. The mode given to setView is kept so a click handler can read back which
 * tab it belongs to.
 */
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditMode;

public class CTImageEditTabItemView extends FrameLayout {


    private View mIconView;
    private TextView mTitleView;
    /**
     * Marker view shown or hidden by setNewFlagViewShow; it starts hidden.
     */
    private View mNewFlagiew;
    private CTImageEditMode mMode;

    public CTImageEditTabItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_image_edit_bottom_tab_item_layout, this, true);
        mIconView = view.findViewById(R.id.image_edit_icon_view);
        mTitleView = view.findViewById(R.id.image_edit_text_tv);
        mNewFlagiew = view.findViewById(R.id.image_edit_new_flag_view);
        // The marker starts hidden, so a caller must turn it on for each tab that needs it.
        setNewFlagViewShow(false);
    }

    /**
     * The mode must be non-null, because its icon and title resources are read at once.
     */
    public void setView(CTImageEditMode mode) {
        mMode = mode;
        mIconView.setBackgroundResource(mMode.getIconRes());
        mTitleView.setText(mMode.getTitleRes());
    }

    public CTImageEditMode getMode() {
        return mMode;
    }

    public void setEnableState(boolean state) {
        mIconView.setAlpha(state ? 1 : 0.5f);
        mTitleView.setAlpha(state ? 1 : 0.5f);
    }

    public void setNewFlagViewShow(boolean isVisibile) {
        // INVISIBLE rather than GONE keeps the marker's space, so showing or hiding it does not
        // shift the icon or title.
        mNewFlagiew.setVisibility(isVisibile ? VISIBLE : INVISIBLE);
    }
}
