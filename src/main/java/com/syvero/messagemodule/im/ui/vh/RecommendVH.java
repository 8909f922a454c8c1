/*
 * Binds one recommended unit to a recycler row: update loads the unit picture, sets the title and
 * builds a one-line summary. A click on the recommend button passes the unit from the latest
 * update to the listener supplied by the adapter.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.ui.adapter.RecommendAdapter;

public class RecommendVH extends RecyclerView.ViewHolder {
    // Runtime patch hook: when set, calls are forwarded to it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4665906984206698114L;

    /**
     * Kept so the click listener hands over the unit from the most recent update.
     */
    private Unit mUnit;
    private RecommendAdapter.RecommendButtonClickListener mListener;

    private ImageView mImg;
    private TextView mTitle;
    private TextView mContent;

    public RecommendVH(RecommendAdapter.RecommendButtonClickListener listener, View itemView) {
        super(itemView);
        this.mListener = listener;

        mImg = (ImageView) itemView.findViewById(R.id.img);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mContent = (TextView) itemView.findViewById(R.id.content);
        // Only the recommend child view gets the listener; taps elsewhere in the row are not
        // handled here.
        itemView.findViewById(R.id.recommend).setOnClickListener(mClickListener);
    }

    public void update(Unit unit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(Lcom/syvero/messagemodule/im/model/Unit;)V", this, unit);
            return;
        }
        mUnit = unit;

        ImageEngine.loadInto(unit.unitPictureURL, mImg, R.drawable.default_unit_big);
        mTitle.setText(unit.unitName);
        // Only non-empty parts are added, joined by two spaces; roomCountSummary "A",
        // unitRecommendDes "B" and count 3 give "A  B  共3套", and with an empty "A" the result is
        // "B  共3套".
        StringBuilder builder = new StringBuilder();
        if (StringUtils2.isNotEmpty(unit.roomCountSummary)) {
            builder.append(unit.roomCountSummary);
        }
        if (StringUtils2.isNotEmpty(unit.unitRecommendDes)) {
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append(unit.unitRecommendDes);
        }
        // The instance count is appended only when positive, so 0 adds nothing and no trailing
        // separator.
        if (unit.unitInstanceCount > 0) {
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append("共").append(unit.unitInstanceCount).append("套");
        }
        mContent.setText(builder);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8250655671351622804L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // mListener is not null-checked, so the constructor must receive a non-null listener
            // or this click throws.
            mListener.onRecommendButtonClick(mUnit);
        }
    };
}
