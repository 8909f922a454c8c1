/*
 * Supplies the invite reward records to LoadMoreAdapter2, which owns the load-more footer. This
 * class gives the count, the items and each data row, and turns hasMore into the base class's
 * no-more flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.model.InviteRecord;

import java.util.List;

/**
 * The invite reward records, one row each: the friend's account and the reward; a footer loads the
 * next page while there are more.
 */
public class InviteRecordAdapter extends LoadMoreAdapter2 {
    private final List<InviteRecord> records;

    public InviteRecordAdapter(Context context, List<InviteRecord> records) {
        super(context);
        this.records = records;
    }

    public void setOnLoadMoreListener(LoadMoreHelper.OnLoadMoreListener listener) {
        setLoadMoreListener(listener);
    }

    public void setHasMore(boolean hasMore) {
        // The base class takes the opposite flag: hasMore true sets no-more false.
        setNoMore(!hasMore);
    }

    @Override
    public int getItemCount() {
        // Counts only the records; a null list counts as none.
        return records == null ? 0 : records.size();
    }

    @Override
    public InviteRecord getItem(int position) {
        // A position past the records gives null instead of throwing.
        return position < getItemCount() ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDataView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its two texts are replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.invite_record_item, parent, false);
        }
        InviteRecord record = getItem(position);
        ((TextView) convertView.findViewById(R.id.userId)).setText(record.userName);
        ((TextView) convertView.findViewById(R.id.rewardAmount)).setText("¥" + StringUtils.formatAmount(record.rewardAmount));
        return convertView;
    }
}
