/*
 * Renders a single centered text sticker whose text view can sit on a rounded, solid-color box
 * built from the sticker's background color string. setData clears this view's own background and
 * styles the text from the first text model. When a color is given and parses, it is drawn as a
 * rectangle with 6dp corners behind the text. Taps intercepted on the text open the edit dialog.
 */
package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemModel;
import ctrip.foundation.util.DeviceUtil;

import java.util.Collections;
import java.util.List;

public class StickerText3TemplateView extends StickerTemplateBaseView {

    private SingleTextView mTextView;

    public StickerText3TemplateView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        mTextView = new SingleTextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        addView(mTextView, layoutParams);
    }

    @Override
    public void setData(StickerItemModel model) {
        super.setData(model);
        // Clears any background this view already holds before the per-sticker styling below is
        // applied.
        setBackground(null);
        if (model.getTexts() != null && model.getTexts().size() > 0) {
            mTextView.setTextStyleModel(model.getTexts().get(0));
            if (!TextUtils.isEmpty(model.getBgColor())) {
                try {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read, and the catch below then leaves the text view without the rounded box.
                    int parseColor = Color.parseColor(model.getBgColor());
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setColor(parseColor);
                    gradientDrawable.setCornerRadius(DeviceUtil.getPixelFromDip(6));
                    mTextView.setBackground(gradientDrawable);
                    // Exact match only: "#FFFFFF" parses to 0xFFFFFFFF, which equals Color.WHITE,
                    // so the hint color changes, while a near-white such as "#FEFEFE" keeps the
                    // default hint color.
                    if (parseColor == Color.WHITE) {
                        mTextView.setHintTextColor(
                                getResources().getColor(R.color.ct_imageeditor_color_black_a50));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Applied with or without a background color, as long as text data exists: 8dp left
            // and right, 6dp top and bottom.
            mTextView.setPadding(DeviceUtil.getPixelFromDip(8), DeviceUtil.getPixelFromDip(6),
                    DeviceUtil.getPixelFromDip(8), DeviceUtil.getPixelFromDip(6));
        } else {
            mTextView.setVisibility(GONE);
        }
    }

    @Override
    public void onContentViewTap(MotionEvent event) {
        super.onContentViewTap(event);
        if (isActionIntercept(mTextView,event)) {
            doShowEditDialogAction();
        }
    }

    @Override
    public boolean doShowEditDialogAction() {
        showEditDialog(mTextView);
        return true;
    }

    @Override
    public List<SingleTextView> getTextViews() {
        return Collections.singletonList(mTextView);
    }

    /**
     * Only delegates to the base class; the text view's dash is not toggled in this template.
     */
    @Override
    public void onShowing() {
        super.onShowing();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
