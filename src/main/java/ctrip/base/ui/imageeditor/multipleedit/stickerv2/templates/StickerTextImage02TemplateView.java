/*
 * Renders a sticker inflated from a layout that holds one text view and one image view. setData
 * styles each view from the first text and image model, hides a view whose list is null or empty,
 * and limits the text to one line. A tap intercepted on the text opens the edit dialog, and
 * onShowing and onDismiss toggle the text view's dash.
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

public class StickerTextImage02TemplateView extends StickerTemplateBaseView {

    private SingleTextView mTextView;
    private SingImageView mImageView;

    public StickerTextImage02TemplateView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.common_multiple_edit_images_sticker_template_textimage02_layout, this, true);
        mTextView = contentView.findViewById(R.id.text_tv);
        mImageView = contentView.findViewById(R.id.image_iv);

    }

    @Override
    public void setData(StickerItemModel model) {
        super.setData(model);
        if (model.getTexts() != null && model.getTexts().size() > 0) {
            mTextView.setTextStyleModel(model.getTexts().get(0));
        } else {
            mTextView.setVisibility(GONE);
        }
        if (model.getImages() != null && model.getImages().size() > 0) {
            mImageView.setImageStyleModel(model.getImages().get(0));
        } else {
            mImageView.setVisibility(GONE);
            // Without images, the image's parent view is hidden too, so that part of the layout
            // takes no space.
            findViewById(R.id.image_parent_view).setVisibility(GONE);
        }
        // Runs after both branches, so the one-line limit is set even when the text view is
        // hidden.
        mTextView.setMaxLines(1);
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
        // Always reports the edit action as handled.
        return true;
    }

    @Override
    public List<SingleTextView> getTextViews() {
        // Returns an immutable one-element list.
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
