/*
 * Shows one item as a label, a title and a subtitle, with top and bottom divider views that can be
 * shown or hidden separately and a left-indent view whose width can be reduced. All three
 * constructors run initView, which inflates the layout into this view and caches the child views
 * that every other method uses. Each method first checks the static $flashChange hook. If a hook
 * is set, the method passes its arguments to the hook and returns without running its own body, so
 * on that path the cached view fields stay null.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;
import com.syvero.tav.R;

import unnamed.DensityUtil;

public class TableViewItem extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4854543408466998206L;
    /**
     * Kept so that shrinkWidth can convert its dp amount to pixels.
     */
    public Context context;
    private TextView labelView;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * The left-indent view whose layout width shrinkWidth reduces.
     */
    private View widthView;
    private View bottomLine;
    private View topLine;

    public TableViewItem(Context context) {
        super(context);
        initView(context);
    }

    public TableViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TableViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        // Passing attachToRoot true puts the inflated children under this LinearLayout, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(2131493077, this, true);
        labelView = (TextView) findViewById(R.id.txt_pk_label);
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        widthView = findViewById(R.id.left_indent);
        bottomLine = findViewById(R.id.v_bottomline);
        topLine = findViewById(R.id.v_top_line);
    }

    public void setTopLineVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(visible));
            return;
        }
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void shrinkWidth() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        final LinearLayout.LayoutParams layoutParams = (LayoutParams) widthView.getLayoutParams();
        // This changes the existing params object in place, so the reduction adds up over calls:
        // two calls remove twice the 10dp amount from the indent.
        layoutParams.width = layoutParams.width - DensityUtil.dip2px(context, 10.0f);
    }

    public void bindItem(CollectHousePKResponse.ContractItems item) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/model/response/CollectHousePKResponse$ContractItems;)V", this, item);
            return;
        }
        // A null item becomes a placeholder cell: only the title shows, with the text "/", and the
        // label and subtitle are hidden.
        if (item == null) {
            labelView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("/");
            subTitleView.setVisibility(View.GONE);
            return;
        }
        // An empty label hides the view. A non-empty label only sets the text and leaves the
        // visibility as it was before.
        if (TextUtils.isEmpty(item.label)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(item.label);
        }
        if (!TextUtils.isEmpty(item.title)) {
            titleView.setText(item.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.subTitle)) {
            subTitleView.setText(item.subTitle);
            subTitleView.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's existing flags with strike-through plus anti-alias.
            // The flags are not cleared when line is false, so a view that was struck through
            // keeps that style.
            if (item.line) {
                subTitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    public void setBottomLineVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(visible));
            return;
        }
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelected.(Z)V", this, new Boolean(selected));
            return;
        }
        // Selection shows only as a background color. super.setSelected is not called.
        setBackgroundColor(selected ? 0x12FFB000 : Color.WHITE);
    }
}
