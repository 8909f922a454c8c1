/*
 * The layout is built in code on a dark translucent panel that fills the window: a confirm label
 * at the top, a text field taking the remaining height, and a colour row below. Picking a colour
 * only recolours the field. The model is written, and the listener called, only when the confirm
 * label is tapped, after which the dialog closes. Closing the dialog any other way leaves the
 * model as it was.
 */
package ctrip.business.pic.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.business.pic.edit.widget.CTImageEditTextEditColorSelector;

/** Edits a text sticker: its text in a field over the picture and its colour from the colour row. */
public class CTImageEditTextEditDialog extends Dialog {

    public interface OnTextEditedListener {
        void onTextEdited(CTImageEditText text);
    }

    /**
     * The object passed in is changed in place on confirm, and that same instance is handed to the
     * listener.
     */
    private final CTImageEditText model;
    private final EditText editText;

    public CTImageEditTextEditDialog(Context context, CTImageEditText model, final OnTextEditedListener listener) {
        super(context);
        this.model = model;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 0xCC000000 is black at about 80% opacity; because the window background is made
        // transparent below, the screen behind shows dimly through it.
        root.setBackgroundColor(0xCC000000);
        TextView done = new TextView(context);
        done.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectImageConfirmData()));
        done.setTextColor(Color.WHITE);
        done.setGravity(Gravity.END);
        // These padding values are raw pixels, not dp.
        done.setPadding(32, 32, 32, 32);
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setText(model.getText());
        editText.setTextColor(model.getColor());
        editText.setBackground(null);
        editText.setTextSize(24);
        // Places the cursor after the existing text.
        editText.setSelection(editText.getText().length());
        // A height of 0 with weight 1 lets the field take all the height left over after the label
        // and the colour row.
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        CTImageEditTextEditColorSelector colorSelector = new CTImageEditTextEditColorSelector(context);
        colorSelector.setOnColorSelectedListener(new CTImageEditTextEditColorSelector.OnColorSelectedListener() {
            @Override
            public void onColorSelected(CTImageEditTextEditColorSelector.ColorItemModel colorItemModel) {
                editText.setTextColor(colorItemModel.colorInt);
            }
        });
        root.addView(colorSelector, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        done.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                CTImageEditTextEditDialog.this.model.setText(editText.getText().toString());
                // The colour is read back from the field, so it is the last colour picked, or the
                // model's original colour if none was picked.
                CTImageEditTextEditDialog.this.model.setColor(editText.getCurrentTextColor());
                if (listener != null) {
                    listener.onTextEdited(CTImageEditTextEditDialog.this.model);
                }
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Asks for the soft keyboard to be shown when the dialog's window gets input focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
