/*
 * Renders a sticker inflated from a layout with a one-line text view of at most five characters,
 * an optional background image sized to the text, and an optional image. renderBackground starts
 * loading the background image but keeps it hidden. A TextWatcher on the text view posts a task 20
 * ms after each change; the task copies the text view's current width and height onto the image's
 * container and then shows the image. setData styles the text and sizes the image from the first
 * text and image models, and a tap intercepted on the text opens the edit dialog.
 */
package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerImageModeModel;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemModel;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;

import java.util.Collections;
import java.util.List;

public class StickerTextImage01TemplateView extends StickerTemplateBaseView {

    private SingleTextView mTextView;
    private SingImageView mImageView;
    private ImageView mTextBgImage;
    private FrameLayout mTextBgImageContainer;

    public StickerTextImage01TemplateView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.common_multiple_edit_images_sticker_template_textimage01_layout, this, true);
        // All four views are looked up in the inflated layout, so these ids must exist in it or
        // the fields stay null.
        mTextView = contentView.findViewById(R.id.text_tv);
        mTextBgImage = contentView.findViewById(R.id.text_bg_iv);
        mTextBgImageContainer = contentView.findViewById(R.id.text_bg_iv_container);
        mImageView = contentView.findViewById(R.id.image_iv);

        mTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resize the text background once the text has been laid out
                mTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The params object read from the background image is set on its
                        // container, so the container follows the text view's size; for example, a
                        // text view measured at 180 by 60 pixels gives a 180 by 60 container.
                        ViewGroup.LayoutParams layoutParams = mTextBgImage.getLayoutParams();
                        layoutParams.width = mTextView.getWidth();
                        layoutParams.height = mTextView.getHeight();
                        mTextBgImageContainer.setLayoutParams(layoutParams);
                        mTextBgImage.setVisibility(VISIBLE);
                    }
                }, 20);

            }
        });
    }

    @Override
    public void setData(StickerItemModel model) {
        super.setData(model);
        if (model.getTexts() != null && model.getTexts().size() > 0) {
            mTextView.setTextStyleModel(model.getTexts().get(0));
        } else {
            mTextView.setVisibility(GONE);
            // With no text, the text's parent view is hidden as well, not just the text view
            // itself.
            findViewById(R.id.textview_parent_view).setVisibility(GONE);
        }
        // These settings apply whether or not text data exists; LengthFilter(5) rejects input past
        // five characters, so typing a sixth character after "abcde" leaves the text unchanged.
        mTextView.setHintTextColor(Color.parseColor("#99A626"));
        mTextView.setMaxLines(1);
        InputFilter[] filters = {new InputFilter.LengthFilter(5)};
        mTextView.setFilters(filters);
        if (model.getImages() != null && model.getImages().size() > 0) {
            StickerImageModeModel imageModeModel = model.getImages().get(0);
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // Width and height from the first image model are converted with toPX and applied
            // before the image style is set.
            layoutParams.width = MultipleImagesEditUtil.toPX(imageModeModel.getWidth());
            layoutParams.height = MultipleImagesEditUtil.toPX(imageModeModel.getHeight());
            mImageView.setLayoutParams(layoutParams);
            mImageView.setImageStyleModel(imageModeModel);
        } else {
            mImageView.setVisibility(GONE);
        }
    }

    @Override
    protected void renderBackground(StickerItemModel model) {
        // An empty or null URL hides the whole background container. Otherwise the container is
        // shown, and the image inside it stays hidden until the resize task posted from init's
        // TextWatcher runs after a text change.
        if (TextUtils.isEmpty(model.getBgImageUrl())) {
            mTextBgImageContainer.setVisibility(GONE);
        } else {
            mTextBgImageContainer.setVisibility(View.VISIBLE);
            mTextBgImage.setVisibility(GONE);  //只能等待文字布局修改完成之后再进行显示
            SingImageView.showImage(mTextBgImage, model.getBgImageUrl());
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
