package unnamed;

import android.view.View;

/** Hides a field's "not filled in" tip while the field has the focus. */
public class HintFocusListener implements View.OnFocusChangeListener {

    private final View tipView;

    public HintFocusListener(View tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }
}
