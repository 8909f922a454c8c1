/*
 * Builds a vertical list of summary lines, one row per summary, rebuilding the list on every
 * setSummaries call. The field helper reads text, bold and tip from a UnitSummaryModel, from a
 * Map, or from a plain object's string form. A summary with a tip gets a clickable icon that
 * reports the tip to the listener set through setNoticeIconClickListener.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.syvero.tutui.R;

/**
 * 房源摘要卡片View
 */
public class HouseSummaryView extends LinearLayout  {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Half of this value becomes the bottom margin under each row.
     */
    private int itemSpacing;
    /**
     * Used as the minimum width of the notice icon so it has a consistent tap target.
     */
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
        // The listener is read at click time, so it can be set before or after setSummaries.
        this.noticeIconClickListener = listener;
    }


    private void initView(){
        setOrientation(VERTICAL);



        this.inflater = LayoutInflater.from(context);
        this.itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.space_16dp);
        this.iconSize = context.getResources().getDimensionPixelSize(R.dimen.font_sz_comments_scores);


    }


    /**
     * One line for each summary (a UnitSummaryModel, or its JSON form with text, bold and tip),
     * bold where it says so. A summary with a tip gets a notice icon that hands the icon and the
     * tip to the listener.
     */
    public void setSummaries(List<?> summaries) {
        // Rows from an earlier call are removed first, and a null list leaves the view empty.
        removeAllViews();
        if (summaries == null) {
            return;
        }
        for (Object summary : summaries) {
            // Summaries without text are skipped entirely, including any tip they carry.
            String text = field(summary, "text");
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            TextView textView = new TextView(context);
            textView.setText(text);
            // Only the exact string "true" makes a row bold, which covers both a Boolean true and
            // the JSON string "true".
            textView.setTypeface(null, "true".equals(field(summary, "bold")) ? Typeface.BOLD : Typeface.NORMAL);
            row.addView(textView);
            // Copied into a final local so each icon's click reports its own row's tip.
            final String tip = field(summary, "tip");
            if (!TextUtils.isEmpty(tip)) {
                TextView icon = new TextView(context);
                icon.setText("ⓘ");
                icon.setMinWidth(iconSize);
                icon.setOnClickListener(v -> {
                    if (noticeIconClickListener != null) {
                        noticeIconClickListener.onNoticeIconClick(v, tip);
                    }
                });
                row.addView(icon);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // For example, if the spacing resource resolves to 32px, each row gets a 16px gap
            // below it.
            params.bottomMargin = itemSpacing / 2;
            addView(row, params);
        }
    }

    /** A field of a summary, whether it came typed or as plain JSON. */
    private static String field(Object item, String name) {
        // Typed models answer only "text" and "bold"; any other name, including "tip", gives null.
        // So only Map summaries can carry a tip and get an icon.
        if (item instanceof com.syvero.hotel.business.product.model.UnitSummaryModel) {
            com.syvero.hotel.business.product.model.UnitSummaryModel model = (com.syvero.hotel.business.product.model.UnitSummaryModel) item;
            return "text".equals(name) ? model.text : "bold".equals(name) ? String.valueOf(model.bold) : null;
        }
        if (item instanceof Map) {
            Object value = ((Map<?, ?>) item).get(name);
            // A missing key and an explicit null value both give null, which the caller treats as
            // empty.
            return value == null ? null : String.valueOf(value);
        }
        // Any other non-null object supplies only text, as its string form; bold and tip are null.
        return "text".equals(name) && item != null ? String.valueOf(item) : null;
    }

    public interface NoticeIconClickListener {
        void onNoticeIconClick(View noticeTagView, String tag);
    }

}
