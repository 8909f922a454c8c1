/*
 * Renders a sticker whose content is one centered text view, built in code rather than inflated
 * from a layout. init adds the view, and setData styles it from the first text model of the
 * sticker data with a two-line limit and a fixed hint color. A tap that the base class reports as
 * intercepted on the text opens the edit dialog. onShowing and onDismiss turn the text view's dash
 * on and off.
 */
package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemModel;

import java.util.Arrays;
import java.util.List;

public class StickerText17TemplateView extends StickerTemplateBaseView {

    private SingleTextView mTextView;

    public StickerText17TemplateView(@NonNull Context context) {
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
        // first is used.
        if (model.getTexts() != null && model.getTexts().size() > 0) {
            mTextView.setMaxLines(2);
            mTextView.setTextStyleModel(model.getTexts().get(0));
            mTextView.setHintTextColor(getResources().getColor(R.color.ct_imageeditor_color_black_a50));
        } else {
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
    public boolean doShowEditDialogAction() {
        showEditDialog(mTextView);
        return true;
    }

    @Override
    public List<SingleTextView> getTextViews() {
        // Arrays.asList gives a fixed-size one-element list, so callers cannot add or remove
        // entries.
        return Arrays.asList(mTextView);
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
