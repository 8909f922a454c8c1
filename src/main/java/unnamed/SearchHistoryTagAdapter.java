package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.SearchHistoryEntity;

import java.util.List;

/**
 * The search history of the keyword screens as one row of tags inside a horizontal scroll view, newest first as the
 * list holds them. A tap on a tag is told to the item click listener with its position in the list.
 */
public class SearchHistoryTagAdapter {
    private final Context context;
    private final List<SearchHistoryEntity> historyList;
    private HorizontalScrollView scrollView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public SearchHistoryTagAdapter(Context context, List<SearchHistoryEntity> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    /** The scroll view the row is shown in; it is filled at once from the list. */
    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        refresh();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Rebuilds the row from the list as it is now. */
    public void refresh() {
        if (scrollView == null) {
            return;
        }
        scrollView.removeAllViews();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = DensityUtils.dp2px(context, 8);
        for (int i = 0; historyList != null && i < historyList.size(); i++) {
            final int position = i;
            SearchHistoryEntity item = historyList.get(i);
            TextView tag = new TextView(context);
            tag.setSingleLine(true);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(pad, pad / 2, pad, pad / 2);
            tag.setText(!TextUtils.isEmpty(item.label) ? item.label : item.value);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
            row.addView(tag);
        }
        scrollView.addView(row);
    }
}
