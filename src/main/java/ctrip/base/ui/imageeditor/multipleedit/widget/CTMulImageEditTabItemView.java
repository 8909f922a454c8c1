/*
 * A single tab of the editor's bottom bar: an icon, a title and a "new" badge, bound to one edit
 * mode. setView stores the mode and must run before setTabIcon, which does nothing while no mode
 * is set. The mode supplies the title, the fallback icon and the identity the tab layout searches
 * by. The badge text is localized once at inflation, and the badge starts hidden.
 */
package ctrip.base.ui.imageeditor.multipleedit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageData;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageManager;
import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;

public class CTMulImageEditTabItemView extends FrameLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    /**
     * Badge container, toggled by setNewFlagViewShow.
     */
    private View mNewFlagiew;
    /**
     * Set only by setView and null until then.
     */
    private CTMulImageEditMode mMode;

    public CTMulImageEditTabItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_multiple_images_edit_bottom_tab_item_layout,
                this, true);
        mIconView = findViewById(R.id.image_edit_icon_view);
        mTitleView = findViewById(R.id.image_edit_text_tv);
        mNewFlagiew = findViewById(R.id.image_edit_new_flag_view);

        // The badge's own text view is not kept as a field; it is only styled and given its
        // localized text here.
        TextView newFlagTv = findViewById(R.id.image_edit_new_flag_tv);
        MultipleImagesEditUtil.setTextAppearance(mTitleView, null);
        MultipleImagesEditUtil.setTextAppearance(newFlagTv, null);
        newFlagTv.setText(CTImageEditorLanguageManager.getLanguageText(
                CTImageEditorLanguageData.getNewFlagTextData()));
        setNewFlagViewShow(false);
    }

    public void setView(CTMulImageEditTabLayout.Model model) {
        mMode = model.mode;
        // The title comes from the mode's string resource, so it follows the app's locale
        // resources.
        mTitleView.setText(mMode.getTitleRes());
        setTabIcon(model.tabIconUrl);
    }

    public CTMulImageEditMode getMode() {
        return mMode;
    }

    public View getTabContentView() {
        return findViewById(R.id.image_edit_tab_content);
    }

    public void setEnableState(boolean isEnable) {
        // Disabled tabs are only dimmed to half opacity; clicks are not blocked by this method.
        mIconView.setAlpha(isEnable ? 1.0f : 0.5f);
        mTitleView.setAlpha(isEnable ? 1.0f : 0.5f);
    }

    public void setNewFlagViewShow(boolean needShow) {
        // INVISIBLE rather than GONE keeps the badge's space, so the icon and title do not shift
        // when it toggles.
        mNewFlagiew.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTabIcon(String iconUrl) {
        if (mMode == null) {
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            // With no URL, the mode's bundled icon is shown directly.
            mIconView.setImageResource(mMode.getIconRes());
        } else {
            mIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The bundled icon also serves as the placeholder while loading, on failure and for an
            // empty URI, so the tab still shows an icon in those cases.
            Drawable defaultDrawable = getResources().getDrawable(mMode.getIconRes());
            // Remote icons get corners rounded by 4dp and are resized to 25dp square.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(defaultDrawable)
                    .showImageOnLoading(defaultDrawable)
                    .showImageForEmptyUri(defaultDrawable)
                    .setTapToRetryEnabled(false)
                    .setRoundParams(new RoundParams(DeviceUtil.getPixelFromDip(4), 0f, 0))
                    .setImageResizeOptions(new ImageResizeOptions(DeviceUtil.getPixelFromDip(25),
                            DeviceUtil.getPixelFromDip(25)))
                    .build();
            CtripImageLoader.getInstance().displayImage(iconUrl, mIconView, displayImageOptions);
        }
    }
}
