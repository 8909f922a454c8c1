/*
 * Shows the SDK's current configuration as one list with two sections. The first section, "Info",
 * holds fixed rows and four server keys picked out by name; the second, "Config", holds every
 * other server key. showData rebuilds the shared configItems list from ConfigManager's developer
 * config map. onCreateView fills the list once and binds the adapter. setUserVisibleHint refills
 * the list each time the page becomes visible, so values changed since the last view appear.
 * Section headers are ConfigItems whose showValue is false, and the adapter draws them differently
 * from value rows.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobilev2.common.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigFragment extends Fragment {
    private static final String tag       = "UBTMobileAgent-ConfigFragment";
    private ListView            configListview;
    /**
     * Created once in the constructor and reused. showData clears and refills it in place, so the
     * adapter, which holds the same reference, sees the new rows.
     */
    private List<ConfigItem>    configItems;
    private ListViewAdapter     configListAdapter;
    /**
     * Set in onCreate. It keeps setUserVisibleHint from refreshing when the pager calls it before
     * the fragment has been created.
     */
    protected boolean           isCreated = false;

    public ConfigFragment() {
        configItems = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 根据布局创建出这个fragment的视图
        View view = inflater.inflate(R.layout.fragment_config, container, false);
        // The list is filled before the adapter is built, so the first layout pass already has
        // rows.
        showData();
        configListview = (ListView) view.findViewById(R.id.configfragment_lv_configlist);
        configListAdapter = new ListViewAdapter(configItems, getContext());
        configListview.setAdapter(configListAdapter);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated && isVisibleToUser) {
            showData();
            // This is the same list object showData just refilled. The assignment plus
            // notifyDataSetChanged makes the ListView redraw from the new contents.
            configListAdapter.itemList = configItems;//先把数据准备好，再依次接入。
            configListAdapter.notifyDataSetChanged();
        }
    }

    private void showData() {
        //获取数据，自然是从ConfigManager里来，config部分就是serverConfigMap
        Map<String, String> serverConfigMap = new HashMap<String, String>();
        ConfigManager cm = ConfigManager.getInstance();
        // The entries are copied into a local HashMap, so rows within each section follow HashMap
        // iteration order, not the source order or sorted order.
        serverConfigMap.putAll(cm.getConfigInfoForDev());

        // Clearing first stops repeated refreshes from appending a second copy of every row.
        configItems.clear();
        // These are the four server keys that go into the Info section instead of Config.
        String category = "category";
        String vehicle = "ver";
        String protocol = "rev";
        String network = "update";
        List<ConfigItem> configListInfo = new ArrayList<>();
        List<ConfigItem> configListData = new ArrayList<>();

        //组装fragment的数据
        configListInfo.add(new ConfigItem("Info","",false));
        configListInfo.add(new ConfigItem("IsNew","true"));
        configListInfo.add(new ConfigItem("sdkVer", "3.4.1.7"));
        configListInfo.add(new ConfigItem("env", UBTMobileAgent.getInstance().getCurrentEnv().toString()));
        // Header rows use showValue false and an empty value, so only the key is drawn.
        configListData.add(new ConfigItem("Config","",false));
        for (Map.Entry<String, String> entry : serverConfigMap.entrySet()) {
            ConfigItem item = new ConfigItem(entry.getKey(),entry.getValue());
            // For example, server keys "ver" and "timeout" would place "ver" under Info after the
            // env row and "timeout" under Config.
            if (category.equals(entry.getKey()) ||
                    vehicle.equals(entry.getKey()) ||
                    protocol.equals(entry.getKey()) ||
                    network.equals(entry.getKey())) {
                configListInfo.add(item);//把特定的几个配置单列出来
            } else {
                configListData.add(item);
            }
        }
        // Info rows come first, then Config rows, so each header sits directly above its own rows.
        configItems.addAll(configListInfo);
        configItems.addAll(configListData);
    }

    /**
     * Reads rows straight from whichever list itemList points to, using position as both index and
     * id.
     */
    class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<ConfigItem> itemList;

        public ListViewAdapter(List<ConfigItem> items, Context context) {
            itemList = items;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View convertView = mInflater.inflate(R.layout.item_config, null);
            ConfigItem item = itemList.get(position);
            TextView keyText = (TextView) convertView.findViewById(R.id.itme_config_tv_key);
            TextView valueText = (TextView) convertView.findViewById(R.id.itme_config_tv_value);
            keyText.setText(item.getKey());
            // For header rows the key is drawn bold and red. The value is made INVISIBLE rather
            // than GONE, so it still takes up its layout space.
            if(!item.isShowValue()) {
                keyText.getPaint().setFakeBoldText(true);
                keyText.setTextColor(Color.RED);
                valueText.setVisibility(View.INVISIBLE);
            } else {
                valueText.setText(item.getValue());
            }
            return convertView;
        }
    }
    /**
     * A key/value row plus a flag for whether the value is shown. The two-argument constructor
     * sets the flag to true for ordinary rows.
     */
    static class ConfigItem {
        public ConfigItem(String key, String value , boolean showValue) {
            this.key = key;
            this.value = value;
            this.showValue = showValue;
        }
        public ConfigItem(String key, String value) {
            this.key = key;
            this.value = value;
            this.showValue = true;
        }
        private String key;
        private String value;
        private boolean showValue; // 大分类是否显示value

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isShowValue() {
            return showValue;
        }

        public void setShowValue(boolean showScootNum) {
            this.showValue = showScootNum;
        }
    }
}
