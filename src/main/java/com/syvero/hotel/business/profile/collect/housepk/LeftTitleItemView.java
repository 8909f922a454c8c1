/*
 * One row of the left title column: it inflates a layout holding a title text and a divider,
 * writes the title one character per line, and switches text colour, text background and row
 * background between a selected and an unselected look. init runs from every constructor, so
 * titleView and divider are set before any setter is used. A non-null $flashChange hook takes over
 * each call, as in the other views here.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.R;

public class LeftTitleItemView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    private Context context;
    private TextView titleView;
    private View divider;
    public static final long serialVersionUID = -2079575741455910929L;

    public LeftTitleItemView(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    public LeftTitleItemView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    public LeftTitleItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    private void init(Context paramContext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, paramContext);
        } else {
            this.context = paramContext;
            // Passing this with true attaches the inflated layout as a child of this LinearLayout,
            // which is where the findViewById calls below then search.
            LayoutInflater.from(paramContext).inflate(2131493076, this, true);
            this.titleView = ((TextView) findViewById(R.id.title));
            this.divider = findViewById(2131296913);
        }
    }

    public void setTitle(String paramString) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, paramString);
        } else if (!TextUtils.isEmpty(paramString)) {
            // One character per line so the title reads vertically
            StringBuilder localStringBuilder = new StringBuilder();
            // For "ABC" the loop yields "A\nB\nC": every character except the last gets a trailing
            // newline, so no empty line ends the text.
            for (int i = 0; i < paramString.length(); i++) {
                if (i == paramString.length() - 1)
                    localStringBuilder.append(paramString.charAt(i));
                else
                    localStringBuilder.append(paramString.charAt(i) + "\n");
            }
            this.titleView.setText(localStringBuilder.toString());
        } else {
            // Null or empty titles are passed through unchanged, which leaves the text view empty.
            this.titleView.setText(paramString);
        }
    }

    public void setDividerVisible(boolean paramBoolean) {
        FlashChange change = $flashChange;
        int i = 0;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(paramBoolean));
        } else {
            // 8 is View.GONE, so a hidden divider also gives up its space; true keeps the default
            // 0, View.VISIBLE.
            if (!paramBoolean)
                i = 8;
            this.divider.setVisibility(i);
        }
    }

    @Override
    public void setSelected(boolean paramBoolean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelected.(Z)V", this, new Boolean(paramBoolean));
        } else {
            // Only these three looks are switched; super.setSelected is not called, so the view's
            // own selected state stays as it was.
            this.titleView.setTextColor(paramBoolean ? -163272 : -12629676);
            this.titleView.setBackgroundResource(paramBoolean ? 2131231383 : 2131231382);
            setBackgroundColor(paramBoolean ? 318746624 : -1);
        }
    }
}
