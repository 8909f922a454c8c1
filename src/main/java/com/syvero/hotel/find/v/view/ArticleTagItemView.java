/*
 * Tag label view built from view_article_tag_item: a single text label capped at 231dp wide, with
 * the ic_article_tag_bg background drawable.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils2;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.R;

public class ArticleTagItemView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1516287292945137814L;

    private TextView label;

    public ArticleTagItemView(Context context) {
        super(context);
        initView(context);
    }

    public ArticleTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * All three constructors call initView, so label is always set before setText can run.
     */
    public ArticleTagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_article_tag_item, this, true);
        label = (TextView) contentView.findViewById(R.id.tv_tag_item_label);
        // The 231dp cap is converted to pixels through DensityUtils2.
        label.setMaxWidth(DensityUtils2.dpToPx(231));

        setBackgroundResource(R.drawable.ic_article_tag_bg);
    }

    /**
     * Replaces the label text; null or empty text is passed straight to the TextView.
     */
    public void setText(String text){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setText.(Ljava/lang/String;)V", this, text);
            return;
        }

        label.setText(text);
    }
}
