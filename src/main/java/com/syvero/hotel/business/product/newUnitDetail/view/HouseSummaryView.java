package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvero.tutui.R;

/**
 * 房源摘要卡片View
 */
public class HouseSummaryView extends LinearLayout  {

    private Context context;
    private LayoutInflater inflater;
    private int itemSpacing;
    private int iconSize;
    private  NoticeIconClickListener noticeIconClickListener;
    public HouseSummaryView(Context context) {
        this(context, null);
    }

    public HouseSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public void setNoticeIconClickListener(NoticeIconClickListener listener){
        this.noticeIconClickListener = listener;
    }


    private void initView(){
        setOrientation(VERTICAL);



        this.inflater = LayoutInflater.from(context);
        this.itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.space_16dp);
        // The icon size is read from a font-size dimension, so changing that dimension also
        // resizes the icons.
        this.iconSize = context.getResources().getDimensionPixelSize(R.dimen.font_sz_comments_scores);


    }


    public interface NoticeIconClickListener {

    }

}
