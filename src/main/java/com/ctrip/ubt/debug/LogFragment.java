/*
 * Lets a tester read a log file through TestLogFile, optionally filtered by a word. The read
 * button loads the whole file, splits it into lines and keeps only lines that contain the trimmed
 * filter text, if any was entered. It then shows the result in a list whose adapter is created on
 * the first read and updated on later reads. The clear button writes an empty string to the same
 * directory and file name. Nothing is loaded until the read button is pressed.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//可以就是按停之后筛选下，结果打印
public class LogFragment extends Fragment {

    private EditText        et_filterText;
    private Button          bt_readLog,bt_clearLog;
    private List<String>    logList;
    private ListView        logListView;
    private LogListViewAdapter logListAdapter;
    /**
     * False until the first read creates the adapter and attaches it to the ListView.
     */
    private boolean         logListHasInit = false;
    /**
     * Captured in onCreateView; the adapter uses it to create a TextView for each row.
     */
    private Context         context;

    public LogFragment() {
        logList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log, container, false);
        context = getContext();
        logListView = (ListView) view.findViewById(R.id.logfragment_lv_log);
        et_filterText = (EditText) view.findViewById(R.id.logfragment_et_filterlog);
        bt_clearLog = (Button) view.findViewById(R.id.logfragment_bt_clearlog);
        bt_clearLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This does not refresh the list, so lines already shown stay until the next read.
                com.ctrip.ubt.mobile.util.TestLogFile.writeToSDCardFile("UBTTest","UBTtestLogFile.txt","",false);
            }
        });
        bt_readLog = (Button) view.findViewById(R.id.logfragment_bt_readlog);
        bt_readLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = com.ctrip.ubt.mobile.util.TestLogFile.readFile("UBTTest","UBTtestLogFile.txt");
                // For example, "a\nb\n" gives ["a", "b"], because String.split drops trailing
                // empty strings. The ArrayList copy gives a list that can grow, unlike the one
                // returned by Arrays.asList.
                List<String> logItems = new ArrayList<>(Arrays.asList(content.split("\n")));
                String filterWord = et_filterText.getText().toString().trim();
                // A filter that is empty or only spaces shows every line. Matching is a
                // case-sensitive substring test, so "Error" does not match "error".
                if(!TextUtils.isEmpty(filterWord)) {
                    List<String> filterByItems = new ArrayList<>();
                    for(String item:logItems) {
                        if(item != null && item.contains(filterWord)) {
                            filterByItems.add(item);
                        }
                    }
                    logItems = filterByItems;
                }
                // Later reads swap the list on the existing adapter and notify it, instead of
                // building a new adapter.
                if(logListHasInit) {
                    logListAdapter.logitemsList = logItems;
                    logListAdapter.notifyDataSetChanged();
                } else {
                    logListAdapter = new LogListViewAdapter(logItems);
                    logListView.setAdapter(logListAdapter);
                    logListHasInit = true;
                }
            }
        });
        return view;
    }
    class LogListViewAdapter extends BaseAdapter {
        private List<String>  logitemsList;
        public LogListViewAdapter(List<String> logitemsList) {
            this.logitemsList = logitemsList;
        }
        @Override
        public int getCount() {
            return logitemsList.size();
        }

        @Override
        public Object getItem(int i) {
            return logitemsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new TextView is built for each row, with text size 10 in the default sp unit.
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//左对齐、垂直居中
            textView.setTextSize(10);
            textView.setText(logitemsList.get(i));
            return textView;
        }
    }
}
