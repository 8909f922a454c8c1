/*
 * Keeps a short history of search keywords in SearchHistoryStore under a fixed page key and shows
 * it in a ListView with a clear button. addRecord writes straight to storage and does not touch
 * the list on screen. refresh reads storage again, then either creates the adapter on first use or
 * hands the new list to the existing one. Clicking clear wipes the history stored under the page
 * key and refreshes. Each row shows only the keyword; the time is stored but not displayed.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.order.merchantorder.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.SearchHistoryStore;

public class MOrderRecentRecordView extends LinearLayout implements View.OnClickListener {

    private ListView listView;
    private View clearButton;

    private RecordAdapter adapter;

    /**
     * Save, load and clear must all use these same keys: pageKey names the stored history and is
     * also the key that clear wipes, and dataKey names the entry inside it.
     */
    private final String pageKey = "pms_order_s_t";
    private final String dataKey = "data";


    public MOrderRecentRecordView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.pms_recent_search_layout, this, true);

        listView = (ListView) findViewById(R.id.lv_pms_order_resent_search);
        clearButton = findViewById(R.id.btn_recent_search_clear);
        clearButton.setOnClickListener(this);
    }

    /**
     * The constructor loads nothing, so the list stays empty until the first call here. Later
     * calls reuse the same adapter instead of setting a new one on the ListView.
     */
    public void refresh() {
        List<SearchRecord> list = getRecords();
        if (adapter == null) {
            adapter = new RecordAdapter(getContext(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setRecords(list);
        }
    }


    /**
     * Only the clear button registers this view as its listener, so the id check is the one click
     * this handles.
     */
    @Override
    public void onClick(View v) {
        // Clearing empties storage and then reloads the list on screen.
        if (v.getId() == R.id.btn_recent_search_clear) {
            SearchHistoryStore.clear(pageKey);
            refresh();
        }
    }

    public class SearchRecord {
        public String keyword;
        public Date time;

        private SearchRecord() {}
    }

    /**
     * A keyword that is already present is removed and appended again, so it moves to the end with
     * a new time instead of appearing twice.
     */
    public void addRecord(String keyword) {
        SearchRecord record = new SearchRecord();
        record.keyword = keyword;
        record.time = new Date();

        List<SearchRecord> list = getRecords();
        Iterator<SearchRecord> it = list.iterator();
        while (it.hasNext()) {
            SearchRecord r = it.next();
            // 如果有相同的，则先移除相同的，再添加
            if (r.keyword != null && r.keyword.equals(keyword)) {
                it.remove();
            }
        }

        // keep only the newest 9 entries before appending the new one
        if (list.size() > 9) {
            // With 12 entries left after removal, subList keeps indices 3 to 11, the last 9, and
            // the append makes 10. A list of 9 or fewer is kept whole, so each save writes at most
            // 10 entries. The copy into a new ArrayList detaches the kept entries from the longer
            // list before add.
            list = new ArrayList<SearchRecord>(list.subList(list.size() - 9, list.size()));
        }
        list.add(record);

        SearchHistoryStore.save(pageKey, dataKey, list);
    }

    private List<SearchRecord> getRecords() {
        Type type = new TypeToken<List<SearchRecord>>() {
        }.getType();
        // If the store returns null for the entry, an empty list takes its place, so callers can
        // iterate over it and add to it without checks.
        List<SearchRecord> list = (List<SearchRecord>) SearchHistoryStore.load(pageKey, dataKey, type);
        if (list == null) {
            list = new ArrayList<SearchRecord>();
        }
        return list;
    }

    public class RecordAdapter extends BaseAdapter {
        private Context context;
        private List<SearchRecord> records;
        private LayoutInflater inflater;

        public RecordAdapter(Context context, List<SearchRecord> records) {
            this.context = context;
            // The adapter holds the list it is given rather than a copy. It stores an empty list
            // in place of null, so getView always has a list to read from.
            this.records = records == null ? new ArrayList<SearchRecord>() : records;
            this.inflater = LayoutInflater.from(this.context);
        }

        public void setRecords(List<SearchRecord> records) {
            if (records == null) {
                this.records = new ArrayList<SearchRecord>();
            } else {
                this.records = records;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end return null instead of throwing.
            return getCount() > position ? records.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;
            // View recycling: a new row and its holder are created, and the holder stored as the
            // tag, only when no recycled view is offered. Otherwise the holder saved earlier is
            // reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pms_recent_search_item, null);
                holder = new RecordViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            holder.bind(records.get(position));
            return convertView;
        }

        public class RecordViewHolder {
            private TextView nameView;

            public RecordViewHolder(View view) {
                this.nameView = (TextView) view.findViewById(R.id.tv_recent_search_name);
            }

            public void bind(SearchRecord record) {
                this.nameView.setText(record.keyword);
            }
        }
    }

}
