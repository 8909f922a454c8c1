package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.List;

import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemModel;
import ctrip.business.pic.edit.CTImageEditText;
import ctrip.business.pic.edit.CTImageEditTextEditDialog;

/**
 * Base of the sticker templates: builds its views in init, fills them from a StickerItemModel
 * (setData, with the background drawn by renderBackground), turns a tap into onContentViewTap, and
 * edits a text through the text dialog. onShowing / onDismiss mark the sticker as being edited.
 */
public abstract class StickerTemplateBaseView extends FrameLayout {

    private float downX;
    private float downY;
    private final int touchSlop;

    public StickerTemplateBaseView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    /** Builds the template's views; subclasses call super first. */
    public void init() {
        setClipChildren(false);
    }

    public void setData(StickerItemModel model) {
        if (model != null) {
            renderBackground(model);
        }
    }

    /** Paints the sticker's background colour; templates with a background picture draw it themselves. */
    protected void renderBackground(StickerItemModel model) {
        if (!TextUtils.isEmpty(model.getBgColor())) {
            try {
                setBackgroundColor(Color.parseColor(model.getBgColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    onContentViewTap(event);
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap on the sticker (coordinates in this view). */
    public void onContentViewTap(MotionEvent event) {
    }

    /** Whether the event lies on the child view. */
    protected boolean isActionIntercept(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        View parent = (View) view.getParent();
        while (parent != null && parent != this) {
            rect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /** Opens the text dialog for the text; the edited text and colour are put back on it. */
    protected void showEditDialog(final SingleTextView textView) {
        if (textView == null) {
            return;
        }
        CTImageEditText text = new CTImageEditText(textView.getText().toString(), textView.getCurrentTextColor());
        new CTImageEditTextEditDialog(getContext(), text, new CTImageEditTextEditDialog.OnTextEditedListener() {
            @Override
            public void onTextEdited(CTImageEditText edited) {
                textView.setText(edited.getText());
                textView.setTextColor(edited.getColor());
            }
        }).show();
    }

    /** Opens the text dialog for the template's main text; true when it opened. */
    public abstract boolean doShowEditDialogAction();

    public abstract List<SingleTextView> getTextViews();

    /** The sticker is selected for editing. */
    public void onShowing() {
        setSelected(true);
    }

    /** The sticker is no longer selected. */
    public void onDismiss() {
        setSelected(false);
    }
}
