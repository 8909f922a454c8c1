/*
 * Shows a small non-focusable popup with edit, flip and delete labels for an image tag. A tap on
 * any label calls the matching method of the registered listener, if one is set, and then closes
 * the popup. After the popup is shown, its small triangle pointer can be moved sideways to point
 * at a given screen x. This waits for the next layout pass, because the pointer's offset is worked
 * out from the popup's on-screen position and width.
 */
package ctrip.base.ui.imageeditor.multipleedit.tags;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageData;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageManager;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;
import ctrip.foundation.util.DeviceUtil;

public class CTImageEditTagPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView editBtn;
    private TextView flipBtn;
    private TextView deleteBtn;
    private View triangleView;
    private EditTagPopupWindowListener listener;


    /**
     * Inflates the popup layout and fills the three labels with localized text. It registers this
     * instance as the click listener for all three, then sizes the popup to wrap its content.
     */
    public CTImageEditTagPopupWindow(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.common_multiple_images_edit_tag_pop_layout, null);
        editBtn = (TextView) view.findViewById(R.id.edit_images_tag_pop_edit_tv);
        flipBtn = (TextView) view.findViewById(R.id.edit_images_tag_pop_flip_tv);
        deleteBtn = (TextView) view.findViewById(R.id.edit_images_tag_pop_delete_tv);
        triangleView = view.findViewById(R.id.edit_images_tag_pop_triangle_view);
        MultipleImagesEditUtil.setTextAppearance(editBtn, null);
        MultipleImagesEditUtil.setTextAppearance(flipBtn, null);
        MultipleImagesEditUtil.setTextAppearance(deleteBtn, null);
        editBtn.setText(CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getEditTextData()));
        flipBtn.setText(CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getFlipTextData()));
        deleteBtn.setText(CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getDeleteTextData()));
        editBtn.setOnClickListener(this);
        flipBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable, so a touch outside the
        // popup can close it. Non-focusable means the popup does not take focus from the window
        // beneath it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(false);
    }

    @Override
    public void onClick(View view) {
        // The three branches have the same shape: forward to the listener only when it is
        // non-null, and always dismiss. Clicks on any other view are ignored.
        if (view == editBtn) {
            if (listener != null) {
                listener.onEdit();
            }
            dismiss();
        } else if (view == flipBtn) {
            if (listener != null) {
                listener.onFlip();
            }
            dismiss();
        } else if (view == deleteBtn) {
            if (listener != null) {
                listener.onDelete();
            }
            dismiss();
        }
    }

    public void setTriangleViewPosition(final float tagMarginLeft) {
        if (getContentView() == null) {
            return;
        }
        // The content has no valid screen location or width until it is laid out, so the margin is
        // applied on the first global layout. The listener then removes itself so it runs only
        // once.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setLeftMargin(tagMarginLeft);
            }
        });

    }

    private void setLeftMargin(float tagMarginLeft) {
        int[] location = new int[2];

        getContentView().getLocationOnScreen(location);
        int popupViewWidth = getContentView().getWidth();
        // Converts the tag's screen x into an x relative to the popup, then clamps it between
        // padding and width minus padding minus triangle width. For example, a popup at screen x
        // 100 with width 300, a tag at 150, padding 27 and triangle width 30 gives left 50 and a
        // range of 27 to 243. The triangle is then centred on 50 by taking off half its width,
        // giving a margin of 35.
        int left = (int) (tagMarginLeft - location[0]);
        int padding = DeviceUtil.getPixelFromDip(9);
        int widthPadding = padding + triangleView.getWidth();
        if (left < padding) {
            left = padding;
        }
        if (left > popupViewWidth - widthPadding) {
            left = popupViewWidth - widthPadding;
        }
        triangleView.setVisibility(View.VISIBLE);
        // The triangle's parent must be a RelativeLayout for this cast to hold.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) triangleView.getLayoutParams();
        layoutParams.leftMargin = left - triangleView.getWidth() / 2;
        triangleView.setLayoutParams(layoutParams);

    }

    /**
     * Any exception from the platform dismiss is caught and dropped, so callers such as onClick
     * never see it.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void setEditTagPopupWindowListener(EditTagPopupWindowListener l) {
        listener = l;
    }

    /**
     * onTouchMove is not called by the popup itself; the tag view calls it on its touch events.
     */
    public interface EditTagPopupWindowListener {

        void onTouchMove();

        void onEdit();

        void onFlip();

        void onDelete();
    }
}
