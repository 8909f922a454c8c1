package ctrip.android.basebusiness.ui.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The framework's button (layouts give its look); text case is kept as written. */
public class CtripButton extends AppCompatButton {

    public CtripButton(Context context) {
        this(context, null);
    }

    public CtripButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CtripButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAllCaps(false);
    }
}
