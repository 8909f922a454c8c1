/*
 * Renders the plain text sticker: one text view created in code, centered with wrap-content size
 * and styled from the first text model of the sticker data, with no line limit or background set
 * here. A tap intercepted on the text opens the edit dialog, and onShowing and onDismiss turn the
 * text view's dash on and off.
 */
package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemModel;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerTextModeModel;

import java.util.Arrays;
import java.util.List;

public class StickerTextTemplateView extends StickerTemplateBaseView {

    private SingleTextView mTextView;

    public StickerTextTemplateView(@NonNull Context context) {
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
        // A null or empty text list hides the text view; when several text models exist, only the
        // first is applied.
        if (model.getTexts()!=null&&model.getTexts().size()>0){

            StickerTextModeModel textModeModel = model.getTexts().get(0);

            mTextView.setTextStyleModel(textModeModel);
        }else {
            mTextView.setVisibility(GONE);
        }
    }


    @Override
    public void onContentViewTap(MotionEvent event) {
        super.onContentViewTap(event);
        if (isActionIntercept(mTextView, event)) {
            doShowEditDialogAction();
        }
    }

    @Override
    public List<SingleTextView> getTextViews() {
        // Arrays.asList gives a fixed-size list of one element, so callers cannot add or remove
        // entries.
        return Arrays.asList(mTextView);
    }

    @Override
    public boolean doShowEditDialogAction() {
        showEditDialog(mTextView);
        return true;
    }

    @Override
    public void onShowing() {
        super.onShowing();
        mTextView.showsDash(true);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        mTextView.showsDash(false);
    }
}
