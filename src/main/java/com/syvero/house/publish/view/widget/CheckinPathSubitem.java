/*
 * Builds one title/value row from the checkin_path_subitem layout: the constructor inflates it,
 * fills both text views and stores the view and context in fields inherited from ViewHolder2.
 * hideBottomLine can then remove the row's divider.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

/**
 * 入住路线子项
 */
public class CheckinPathSubitem extends ViewHolder2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2415833248286529876L;

    private TextView titleView;
    private TextView nameView;
    private View bottomLine;

    /**
     * The layout is inflated without a parent, so the caller must attach view itself. Title and
     * value are set only here, and this class has no method that changes them later.
     */
    public CheckinPathSubitem(String title, String value, Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.checkin_path_subitem, null);
        titleView = (TextView) view.findViewById(R.id.checkin_path_title);
        nameView = (TextView) view.findViewById(R.id.checkin_path_name);
        bottomLine = view.findViewById(R.id.bottom_line);
        titleView.setText(title);
        nameView.setText(value);
    }

    /**
     * GONE rather than INVISIBLE, so the divider also stops taking up space. When $flashChange is
     * set, the call is handed to it instead of running this body.
     */
    public void hideBottomLine() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        bottomLine.setVisibility(View.GONE);
    }
}
