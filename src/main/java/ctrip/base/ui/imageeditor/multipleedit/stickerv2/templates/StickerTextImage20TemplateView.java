/*
 * Renders a sticker inflated from its own layout, which contains a text view and an image view.
 * setData fills each view from the first model in its list and hides a view whose list is null or
 * empty. The two checks are independent, so a sticker may show only the image, only the text, or
 * neither. Taps intercepted on the text open the edit dialog, and showing and dismissing the
 * sticker toggle the text view's dash.
 */
package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemModel;

import java.util.Collections;
import java.util.List;

public class StickerTextImage20TemplateView extends StickerTemplateBaseView {

    private SingleTextView mTextView;
    private SingImageView mImageView;


    public StickerTextImage20TemplateView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.common_multiple_edit_images_sticker_template_20_layout, this, true);

        mTextView = contentView.findViewById(R.id.text_tv);
        mImageView = contentView.findViewById(R.id.image_iv);
    }

    @Override
    public void setData(StickerItemModel model) {
        super.setData(model);
        if (model.getTexts() != null && model.getTexts().size() > 0) {
            mTextView.setTextStyleModel(model.getTexts().get(0));
        } else {
            // No line limit is set and no parent view is hidden here; only the text view itself is
            // hidden.
            mTextView.setVisibility(GONE);
        }
        if (model.getImages() != null && model.getImages().size() > 0) {
            mImageView.setImageStyleModel(model.getImages().get(0));
        } else {
            mImageView.setVisibility(GONE);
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
        // Always reports the edit action as handled, whatever showEditDialog does.
        return true;
    }

    @Override
    public List<SingleTextView> getTextViews() {
        return Collections.singletonList(mTextView);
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
