package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.model.CityModel;

import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside a city list: "定位" (the located city), "热门" (the hot cities) and A to Z. Touching an
 * entry jumps the list to its first city (rows of pinyin "gps" and "remen" stand for the first two) and shows the
 * entry in the centre text while the finger is down.
 */
public class SideBar extends View {
    private static final String GPS = "定位";
    private static final String HOT = "热门";

    private final List<String> labels = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private TextView centerText;
    private char[] indexes;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        updateIndexBar(false, false);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView centerText) {
        this.centerText = centerText;
    }

    /** Rebuilds the entries, leaving out the located-city and the hot-city entries as asked. */
    public void updateIndexBar(boolean hideGps, boolean hideHot) {
        labels.clear();
        indexes = null;
        if (!hideGps) {
            labels.add(GPS);
        }
        if (!hideHot) {
            labels.add(HOT);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            labels.add(String.valueOf(c));
        }
        invalidate();
    }

    /**
     * Shows the given titles instead; touching the i-th jumps to the first city row whose pinyin,
     * upper-cased, starts with indexes[i]. Null arrays leave the bar empty.
     */
    public void setIndexes(char[] indexes, String[] titles) {
        this.indexes = indexes;
        labels.clear();
        if (titles != null) {
            labels.addAll(Arrays.asList(titles));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / labels.size();
        paint.setTextSize(Math.min(cell * 0.7f, getWidth() * 0.6f));
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), getWidth() / 2f, cell * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (centerText != null) {
                centerText.setVisibility(GONE);
            }
            return true;
        }
        if (labels.isEmpty() || getHeight() == 0) {
            return true;
        }
        int index = (int) (event.getY() / getHeight() * labels.size());
        int at = Math.max(0, Math.min(labels.size() - 1, index));
        String label = labels.get(at);
        if (centerText != null) {
            centerText.setText(label);
            centerText.setVisibility(VISIBLE);
        }
        int position = indexes != null && at < indexes.length ? positionOf(indexes[at]) : positionOf(label);
        if (position >= 0 && listView != null) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
        return true;
    }

    /** The first row of the entry, or -1 when the list has none. */
    private int positionOf(String label) {
        if (listView == null || listView.getAdapter() == null) {
            return -1;
        }
        Adapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String pinyin = pinyinOf(item);
            if (pinyin == null) {
                continue;
            }
            if (GPS.equals(label) ? "gps".equals(pinyin)
                    : HOT.equals(label) ? "remen".equals(pinyin)
                    : !"gps".equals(pinyin) && !"remen".equals(pinyin) && pinyin.toUpperCase().startsWith(label)) {
                return i;
            }
        }
        return -1;
    }

    /** The first city row whose pinyin starts with the index character, or -1. */
    private int positionOf(char index) {
        if (listView == null || listView.getAdapter() == null) {
            return -1;
        }
        Adapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String pinyin = pinyinOf(item);
            if (!TextUtils.isEmpty(pinyin) && !"gps".equals(pinyin) && !"remen".equals(pinyin)
                    && pinyin.toUpperCase().charAt(0) == index) {
                return i;
            }
        }
        return -1;
    }

    /** The pinyin of a city row (city, city filter or photo wall city item), else null. */
    private static String pinyinOf(Object item) {
        return item instanceof CityModel ? ((CityModel) item).pinyin
                : item instanceof CityViewModel ? ((CityViewModel) item).cityPinYin
                : item instanceof PhotoWallListItem.CategoryItem ? ((PhotoWallListItem.CategoryItem) item).pinyin : null;
    }
}
