package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Watches a number field: a number above the maximum is replaced by the maximum, the "not filled
 * in" tip shows while the field is empty, and onLengthChanged gets the number (0 when empty).
 */
public class MaxLengthTextWatcher extends SimpleTextWatcher {

    private final EditText editText;
    private final View tipView;
    private final int maxValue;

    public MaxLengthTextWatcher(EditText editText, View tipView, int maxValue) {
        this.editText = editText;
        this.tipView = tipView;
        this.maxValue = maxValue;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString().trim();
        int value = 0;
        if (text.length() > 0) {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                value = maxValue;
            }
        }
        if (value > maxValue) {
            // Setting the text runs this watcher again with the maximum.
            editText.setText(String.valueOf(maxValue));
            editText.setSelection(editText.getText().length());
            return;
        }
        if (tipView != null) {
            tipView.setVisibility(text.length() == 0 ? View.VISIBLE : View.GONE);
        }
        onLengthChanged(value);
    }

    /** The field's number after a change. */
    public void onLengthChanged(int nowLength) {
    }
}
