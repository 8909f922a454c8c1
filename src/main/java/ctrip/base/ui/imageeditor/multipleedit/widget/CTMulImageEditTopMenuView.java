/*
 * The editor's top bar, with back, next, delete and cover buttons plus an image-count label.
 * Clicks on the four buttons each pass a fast-double-click check and are then forwarded to one
 * listener; when no listener is set, the click is ignored. Callers set the next-button label, the
 * count text, the height of a top spacer and the next button's background, and they choose whether
 * the cover button or the count label shows. Delete visibility follows from the multi-image and
 * cover flags.
 */
package ctrip.base.ui.imageeditor.multipleedit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageData;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageManager;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditCheckDoubleClick;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;
import ctrip.base.ui.imageeditor.styleimpl.resourcediff.DiffResourceManager;
import ctrip.foundation.util.DeviceUtil;

public class CTMulImageEditTopMenuView extends FrameLayout implements View.OnClickListener {
    private TextView nextBtn;
    private TextView numberTv;
    private TextView editImagesTv;
    private View backBtn;
    private ImageView backIcon;
    private View deleteBtn;
    private ImageView deleteIcon;
    /**
     * Spacer whose height is set by setOffsetHeight.
     */
    private View offsetView;
    /**
     * Receiver for all four button callbacks; may stay null.
     */
    private ImageEditTopMenuListener listener;
    /**
     * Cover button, shown in place of the count label by doShowCoverButton.
     */
    private View mCoverButtonView;

    public CTMulImageEditTopMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTMulImageEditTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_top_menu, this, true);
        nextBtn = root.findViewById(R.id.edit_images_next_btn);
        numberTv = root.findViewById(R.id.edit_images_number_tv);
        editImagesTv = root.findViewById(R.id.edit_images_tv);
        backBtn = root.findViewById(R.id.edit_images_back_btn);
        backIcon = root.findViewById(R.id.edit_images_back_icon);
        deleteBtn = root.findViewById(R.id.edit_images_delete_btn);
        deleteIcon = root.findViewById(R.id.edit_images_delete_icon);
        offsetView = root.findViewById(R.id.edit_images_top_menu_offset);
        mCoverButtonView = root.findViewById(R.id.edit_images_cover_button_view);
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        mCoverButtonView.setOnClickListener(this);
        // The back and delete icons come from the style-dependent resource manager rather than
        // fixed drawables.
        backIcon.setImageResource(DiffResourceManager.getInstance().getBackIconResId());
        deleteIcon.setImageResource(DiffResourceManager.getInstance().getDeleteIconResId());

        MultipleImagesEditUtil.setTextAppearance(nextBtn, null);
        MultipleImagesEditUtil.setTextAppearance(numberTv, null);
        MultipleImagesEditUtil.setTextAppearance(editImagesTv, null);
    }

    public void setThemeColorManager(CTMultipleImagesThemeColorManager manager) {
        // In the special style the manager is not read, and a fixed-colour drawable with 4dp
        // corners is used. Otherwise the manager supplies the background, so it must be non-null
        // on that branch.
        if (ImageEditorExternalApiProvider.isSpecialStyle()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setCornerRadius(DeviceUtil.getPixelFromDip(4));
            drawable.setColor(Color.parseColor("#3264ff"));
            nextBtn.setBackground(drawable);
        } else {
            nextBtn.setBackground(manager.getButtonBgDrawable(getContext()));
        }
    }

    public void setOffsetHeight(int height) {
        ViewGroup.LayoutParams lp = offsetView.getLayoutParams();
        // Only the height is changed; the spacer keeps its width from the layout.
        lp.height = height;
        offsetView.setLayoutParams(lp);
    }

    public void setNumberTv(String number) {
        numberTv.setText(number);
    }

    public void setNextTv(String title) {
        // Null or empty input falls back to the localized default next-step text.
        if (TextUtils.isEmpty(title)) {
            title = CTImageEditorLanguageManager.getLanguageText(
                    CTImageEditorLanguageData.getNextStepTextData());
        }
        nextBtn.setText(title);
    }

    public void doShowCoverButton(boolean isShow) {
        // The cover button and the count label exclude each other: exactly one of them is visible
        // after this call.
        if (isShow) {
            mCoverButtonView.setVisibility(VISIBLE);
            numberTv.setVisibility(GONE);
        } else {
            mCoverButtonView.setVisibility(GONE);
            numberTv.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. Each branch checks the double-click guard first, and a
        // click judged too fast returns without notifying the listener.
        if (v == backBtn) {
            if (!ImageEditCheckDoubleClick.isFastDoubleClick()) {
                if (listener != null) {
                    listener.onBackBtnClick();
                }
            } else {
                return;
            }
        } else if (v == nextBtn) {
            if (!ImageEditCheckDoubleClick.isFastDoubleClick()) {
                if (listener != null) {
                    listener.onNextBtnClick();
                }
            } else {
                return;
            }
        } else if (v == deleteBtn) {
            if (!ImageEditCheckDoubleClick.isFastDoubleClick()) {
                if (listener != null) {
                    listener.onDeleteBtnClick();
                }
            } else {
                return;
            }
        } else if (v == mCoverButtonView) {
            if (!ImageEditCheckDoubleClick.isFastDoubleClick()) {
                if (listener != null) {
                    listener.onCenterBtnClick();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Callbacks for the four top-bar buttons; onCenterBtnClick fires for the cover button.
     */
    public interface ImageEditTopMenuListener {
        void onBackBtnClick();

        void onNextBtnClick();

        void onDeleteBtnClick();

        void onCenterBtnClick();
    }

    public void setImageEditTopMenuListener(ImageEditTopMenuListener listener) {
        this.listener = listener;
    }

    public void setDeleteBtnViewVisibility(boolean isMultipleImages, boolean isCover) {
        //只有在多图编辑模式下，且不是封面时候才显示
        boolean isVisibility = isMultipleImages && !isCover;
        // When hidden, the button is set to INVISIBLE rather than GONE, so it keeps its space and
        // the rest of the bar does not move.
        deleteBtn.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }
}
