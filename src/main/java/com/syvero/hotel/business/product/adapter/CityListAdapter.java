/*
 * Backs a city-picker ListView in which each row of cityList is either a marker row or a normal
 * city row. Marker rows are recognised by their pinyin "gps", "remen" or "history".
 * getItemViewType maps the rows to view types 0, 1, 3 and 2, and getView builds, in that order, a
 * location panel, a hot-city grid, a search-history grid or a letter-grouped city line. User taps
 * go out through the single CityActionListener given to setListener. The historyMode flag switches
 * the hot-city and history grids to their alternate lists and is passed along with city clicks.
 * When the static $flashChange hook is set, each method hands its call to it first.
 */
package com.syvero.hotel.business.product.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.GridViewEx;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.SearchHistoryEntity;
import com.syvero.hy.browser.tj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表 Adapter
 * 
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Static hook shared by all instances; when non-null, every method other than the constructor
     * passes its call to _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3653951726014886719L;

    private LayoutInflater inflater;
    private Activity activity;

    // listView的实际条目集合
    private List<CityModel> cityList;//城市列表

    /**
     * Shown in the hot-city grid when historyMode is false; hotCitiesAlt is shown instead when it
     * is true.
     */
    private List<CityModel> hotCities;//热门城市列表
    private List<CityModel> hotCitiesAlt;//热门城市列表-切换以后
    /**
     * historyList feeds the history grid when historyMode is false and historyListAlt when it is
     * true; the matching clear method sets each one to null.
     */
    private List<SearchHistoryEntity> historyList;//历史搜索
    private List<SearchHistoryEntity> historyListAlt;//历史搜索-切换以后

    /**
     * Selects the alternate hot-city and history lists, picks which clear callback the history
     * button fires, and is reported with every city click.
     */
    private boolean historyMode;

    /**
     * One list instance shared by every hot-city grid adapter this class creates;
     * createHotCityView clears and refills it on each build.
     */
    private List<CityModel> hotCityDisplayList;

    /**
     * The click handlers read this field when the tap happens, so a listener set after the views
     * are built still receives the calls.
     */
    private CityActionListener listener;

    public CityListAdapter(Activity activity, List<CityModel> cityList, List<CityModel> hotCities, List<CityModel> hotCitiesAlt, List<SearchHistoryEntity> historyList,
            List<SearchHistoryEntity> historyListAlt) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        // The caller's list is kept by reference, not copied, so the clear methods remove rows
        // from the caller's own list.
        this.cityList = cityList;
        this.hotCities = hotCities;
        this.hotCitiesAlt = hotCitiesAlt;
        this.historyList = historyList;
        this.historyListAlt = historyListAlt;

        this.hotCityDisplayList = new ArrayList<>();
    }

    /**
     * Drops the normal-mode history list and removes the history marker row from cityList, then
     * refreshes; when no marker row is found, only the field is cleared.
     */
    public void clearSearchHistory() {
        if (this.$flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }

        this.historyList = null;
        // The probe is matched through List.indexOf, so finding the row depends on
        // CityModel.equals treating this new model as equal to the marker row.
        int index = indexOfCity(new CityModel("history"));
        if (index >= 0) {
            cityList.remove(index);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Same steps as clearSearchHistory but for the alternate list; both remove the first row
     * matching the same history marker.
     */
    public void clearSearchHistoryAlt() {
        if (this.$flashChange != null) {
            $flashChange._access$dispatch("b.()V", this);
            return;
        }

        this.historyListAlt = null;
        int index = indexOfCity(new CityModel("history"));
        if (index >= 0) {
            cityList.remove(index);
        }

        this.notifyDataSetChanged();
    }

    public void setListener(CityActionListener listener) {
        if (this.$flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/b$a;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    /**
     * Only stores the flag and triggers no refresh, so the grids pick up the new mode on their
     * next getView call.
     */
    public void setHistoryMode(boolean historyMode) {
        if (this.$flashChange != null) {
            $flashChange._access$dispatch("a.(Z)V", this, new Boolean(historyMode));
            return;
        }
        this.historyMode = historyMode;
    }

    /**
     * Returns the index of the first row equal to model according to CityModel.equals, or -1 for
     * null input or no match.
     */
    private int indexOfCity(CityModel model) {
        if (this.$flashChange != null) {
            return ((Number) $flashChange._access$dispatch("b.(Lcom/syvero/hotel/model/CityModel;)I", this, model)).intValue();
        }

        if (model == null) {
            return -1;
        }
        return cityList.indexOf(model);
    }

    // 更新城市信息（参数用来确定更新对象，同时提供gpsStatus、名称和地址的新值）
    public synchronized void updateCity(CityModel model) {
        if (this.$flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/model/CityModel;)V", this, model);
            return;
        }

        // Copies GPS status, name and address from model into the matching row object itself, so
        // the row keeps its position; if no row matches, nothing changes and no refresh happens.
        int index = indexOfCity(model);
        if (index >= 0) {
            // 找到需要更新的元素
            CityModel target = cityList.get(index);
            if (target != null) {
                target.setGpsStatus(model.getGpsStatus());
                target.setName(model.getName());
                target.setAddress(model.getAddress());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        if (this.$flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getViewTypeCount.()I", this)).intValue();
        }
        // Four types: 0 location row, 1 hot-city grid, 2 normal city, 3 history grid, as assigned
        // by getItemViewType; ListView only hands a recycled view to a row of the same type.
        return 4;
    }

    @Override
    public int getCount() {
        if (this.$flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
        }
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.$flashChange != null) {
            return $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (this.$flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.$flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }

        // The row kind is chosen only by the pinyin marker; any other pinyin makes a normal city
        // row of type 2.
        final CityModel city = cityList.get(position);
        if ("gps".equals(city.getPinyin())) {
            return 0;
        } else if ("remen".equals(city.getPinyin())) {
            return 1;
        } else if ("history".equals(city.getPinyin())) {
            return 3;
        }
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (this.$flashChange != null) {
            return (View) $flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position),
                    convertView, parent);
        }

        final CityModel city = cityList.get(position);
        int itemViewType = getItemViewType(position);

        // GPS
        if (itemViewType == 0) {
            // The three header kinds inflate a fresh view on every call and ignore convertView;
            // only normal rows are recycled below.
            return createGpsView(city);
        }
        //HOT
        else if (itemViewType == 1) {
            return createHotCityView(position);
        }

        //存储历史
        else if (itemViewType == 3) {
            return createHistoryView();
        }

        // NORMAL
        GroupViewHolder holder = null;
        // Because ListView recycles by view type, a non-null convertView here came from this
        // branch and carries a GroupViewHolder tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.citylist_item, null);
            holder.groupTitlePanel = convertView.findViewById(R.id.groupTitlePanel);
            holder.groupTitle = (TextView) convertView.findViewById(R.id.groupTitle);
            holder.cityPanel = convertView.findViewById(R.id.cityPanel);
            holder.cityName = (TextView) convertView.findViewById(R.id.cityName);
            holder.divider = convertView.findViewById(com.syvero.tav.R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.cityName.setText(city.getName());
        // A new listener replaces the old one on every bind, so a tap reports the city and
        // position of the row now shown, not of the row this view was first built for.
        holder.cityPanel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2927810143491227099L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (listener != null) {
                    listener.onCityClick(city, false, historyMode,position);
                }
            }
        });

        // A normal row shows a letter header when the first letter of its pinyin differs from the
        // previous row's. For rows anqing, beijing, baoding, beijing shows header "B" with no
        // divider, and baoding hides the header and shows the divider. At position 0 previewStr is
        // empty, so that row always gets a header.
        String currentStr = ((city.getPinyin().toUpperCase().substring(0, 1).charAt(0)) + "").toUpperCase();
        String previewStr = ((position - 1) >= 0 ? cityList.get(position - 1).getPinyin().toUpperCase().substring(0, 1).charAt(0) : "") + "";
        if (!previewStr.equals(currentStr)) {
            holder.groupTitle.setText(currentStr);
            holder.groupTitlePanel.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.groupTitlePanel.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Builds the history grid from a copy of the list for the current mode; the grid adapter and
     * the item click handler both index that copy, so later changes to the history fields do not
     * shift it.
     */
    private View createHistoryView() {
        if (this.$flashChange != null) {
            return (View) $flashChange._access$dispatch("c.()Landroid/view/View;", this);
        }

        final List<SearchHistoryEntity> display = new ArrayList<>();
        if (!historyMode) {
            display.addAll(historyList);
        } else {
            display.addAll(historyListAlt);
        }

        View view = inflater.inflate(R.layout.city_item_2, null);

        ImageView ivFlag = (ImageView) view.findViewById(com.syvero.publishhouse.R.id.iv_title_flag);
        ivFlag.setVisibility(View.VISIBLE);
        TextView action = (TextView) view.findViewById(com.syvero.publishhouse.R.id.tv_clear);
        GridViewEx cityGridView = (GridViewEx) view.findViewById(R.id.hotCityGridView);
        HistoryGridAdapter adapter = new HistoryGridAdapter(activity, display);
        cityGridView.setAdapter(adapter);

        // Grid positions index display, the copy made above, so the reported entry matches the
        // cell that was tapped.
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6853439177854452575L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position),
                            new Long(id));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

                if (listener != null) {
                    listener.onHistoryClick(display.get(position),position);
                }
            }
        });

        // The mode is read at tap time, so the callback follows historyMode as it is when the
        // button is pressed, not when the view was built.
        action.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6248012041060662203L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (!historyMode) {
                    listener.onClearHistoryClick();
                } else {
                    listener.onClearHistorywwClick();
                }

            }
        });
        return view;
    }

    /**
     * Picks a layout by the row's GPS status. Statuses 0 and 3 get layouts with no handlers.
     * Status 1 shows the city name and address with two tap targets. Status 2 shows a panel whose
     * tap asks the listener for a new location. Any other value falls back to acivity_base_layout.
     */
    private View createGpsView(CityModel citiMddel) {
        if (this.$flashChange != null) {
            return (View) $flashChange._access$dispatch("c.(Lcom/syvero/hotel/model/CityModel;)Landroid/view/View;", this, citiMddel);
        }

        View view = null;
        if (citiMddel.getGpsStatus() == 0) {
            view = inflater.inflate(R.layout.city_normal, null);
        } else if (citiMddel.getGpsStatus() == 1) {
            view = inflater.inflate(R.layout.city_have_address, null);

            LinearLayout ll_my_postion = (LinearLayout) view.findViewById(R.id.ll_my_position);
            TextView address_text = (TextView) view.findViewById(com.syvero.tav.R.id.tv_address);
            TextView city_text = (TextView) view.findViewById(com.syvero.tav.R.id.tv_city);
            city_text.setText(citiMddel.getName());
            address_text.setText(citiMddel.getAddress());

            // Tapping the position panel reports onNearByClick, while tapping the city name
            // reports onGPSClick.
            ll_my_postion.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4797274189311581659L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    if (listener != null) {
                        listener.onNearByClick();
                    }
                }
            });
            city_text.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8402997257153740848L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    if (listener != null) {
                        listener.onGPSClick();
                    }
                }
            });
        } else if (citiMddel.getGpsStatus() == 2) {
            view = inflater.inflate(R.layout.city_failed, null);
            LinearLayout ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
            ll_refresh.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 406998725514920394L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    if (listener != null) {
                        listener.onRequestLocation();
                    }
                }
            });
        } else if (citiMddel.getGpsStatus() == 3) {
            view = inflater.inflate(R.layout.city_normal_short, null);
        } else {
            view = inflater.inflate(R.layout.acivity_base_layout, null);
        }
        return view;
    }

    /**
     * Builds a fresh hot-city grid on each call and fills it from hotCities or hotCitiesAlt,
     * chosen by historyMode.
     */
    private View createHotCityView(final int position) {
        if (this.$flashChange != null) {
            return (View) $flashChange._access$dispatch("a.(I)Landroid/view/View;", this, new Integer(position));
        }

        View view = inflater.inflate(R.layout.city_item, null);
        TextView title = (TextView) view.findViewById(com.syvero.tav.R.id.tv_title);
        ImageView ivFlag = (ImageView) view.findViewById(com.syvero.publishhouse.R.id.iv_title_flag);
        ivFlag.setVisibility(View.VISIBLE);
        title.setText("热门城市");
        GridViewEx cityGridView = (GridViewEx) view.findViewById(R.id.hotCityGridView);
        // The grid adapter gets the shared hotCityDisplayList itself, so refilling that list
        // below, after setAdapter, is what fills this grid.
        HotCityAdapter adapter = new HotCityAdapter(activity, this.hotCityDisplayList);
        cityGridView.setAdapter(adapter);
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -88718144726291411L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position2),
                            new Long(id));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position2), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

                // Reads the shared display list through the static accessor, so it sees whatever
                // the latest createHotCityView call put in it.
                final CityModel model = (CityModel) getHotCityDisplayList(CityListAdapter.this).get(position2);
                if (model == null)
                    return;

                if (listener != null) {
                    // Passes true as the second argument, where normal rows pass false, and the
                    // grid cell index as position.
                    listener.onCityClick(model, true, historyMode,position2);
                }

            }
        });

        // Cleared and refilled on every build, so any hot-city grids built earlier, which share
        // this list, also show the list for the current mode.
        this.hotCityDisplayList.clear();
        List<CityModel> hotCities2 = historyMode ? hotCitiesAlt : hotCities;
        this.hotCityDisplayList.addAll(hotCities2);

        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public int getPositionForSection(int selection) {
        if (this.$flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getPositionForSection.(I)I", this, new Integer(selection))).intValue();
        }

        // 如果是#字符则选中第一项
        if (selection == 35) {
            return 0;
        } else {
            // Scans rows in order, skipping the three marker rows, and returns the first row whose
            // uppercase first pinyin letter equals selection as a char code. For rows gps, remen,
            // anqing, beijing and selection 'B', the result is 3. No match returns 0.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = cityList.get(i).getPinyin();
                if (sortStr.equals("remen") || sortStr.equals("gps") || sortStr.equals("history")) {
                    continue;
                }

                int firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == selection) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (this.$flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getSectionForPosition.(I)I", this, new Integer(position))).intValue();
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        if (this.$flashChange != null) {
            return (Object[]) $flashChange._access$dispatch("getSections.()[Ljava/lang/Object;", this);
        }
        return null;
    }

    /**
     * View lookups for one normal row, made once per inflated row and kept as its tag so that
     * rebinding skips findViewById.
     */
    public class GroupViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1704507546024192127L;

        public View groupTitlePanel;
        public View cityPanel;
        public TextView groupTitle;
        public TextView cityName;
        public View divider;
    }

    /**
     * Callbacks for every tappable part of the list; which one fires depends on the row type and,
     * for clearing history, on historyMode.
     */
    public interface CityActionListener {
        /**
         * city is the tapped row's or grid cell's model; the second argument is false from normal
         * rows and true from the hot-city grid, and position is the row index or the cell index to
         * match.
         */
        void onCityClick(CityModel city, boolean includeName, boolean historyMode,int position);

        /**
         * Fired by the history clear button when historyMode is false; onClearHistorywwClick is
         * fired when it is true.
         */
        void onClearHistoryClick();

        void onClearHistorywwClick();

        void onGPSClick();

        void onHistoryClick(SearchHistoryEntity historyEntity,int position);

        void onNearByClick();

        void onRequestLocation();
    }

    /**
     * Static accessors for private state; the hot-city click handler reads its list through
     * getHotCityDisplayList.
     */
    public static CityActionListener getListener(CityListAdapter adapter) {
        if ($flashChange != null) {
            return (CityActionListener) $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/adapter/b;)Lcom/syvero/hotel/business/product/adapter/b$a;",
                    adapter);
        }

        return adapter.listener;
    }

    public static boolean isHistoryMode(CityListAdapter adapter) {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/adapter/b;)Z", adapter);
        }

        return adapter.historyMode;
    }

    public static List getHotCityDisplayList(CityListAdapter adapter) {
        if ($flashChange != null) {
            return (List) $flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/product/adapter/b;)Ljava/util/List;", adapter);
        }

        return adapter.hotCityDisplayList;
    }
}
