package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.house.publish.post.m.model.HouseInfoModel;
import com.syvero.house.publish.post.v.holder.HouseListInfoButtonView;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The houses of one tab of the merchant's house list: name, state and to-do buttons; taps go to
 * the listener and are tracked under the tab (module "H" + (index + 4), as the tab itself).
 */
public class HouseListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HouseInfoModel> houses;
    private final HouseListInfoButtonView.OnHouseActionListener listener;
    private final String tabName;
    private final int indexInMenus;

    public HouseListAdapter(Context context, ArrayList<HouseInfoModel> houses, HouseListInfoButtonView.OnHouseActionListener listener,
                            String tabName, int indexInMenus) {
        this.context = context;
        this.houses = houses;
        this.listener = listener;
        this.tabName = tabName;
        this.indexInMenus = indexInMenus;
    }

    public void clear() {
        houses.clear();
        notifyDataSetChanged();
    }

    /** Appends a page of houses; null adds nothing. */
    public void addData(List<HouseInfoModel> page) {
        if (page != null) {
            houses.addAll(page);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public HouseInfoModel getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.publish_house_list_house_item, parent, false);
        final HouseInfoModel house = houses.get(position);
        ((TextView) view.findViewById(R.id.tv_house_name)).setText(house.houseName);
        ((TextView) view.findViewById(R.id.tv_house_status)).setText(house.houseStatusDesc);
        ((HouseListInfoButtonView) view.findViewById(R.id.house_list_info_button_view)).setButtons(house, house.tipsRightList, listener);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(v, house.houseGuid);
                if (listener != null) {
                    listener.onHouseClick(house);
                }
            }
        });
        return view;
    }

    private void track(View view, String houseGuid) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", "c_bb_house_app");
            json.put("module_id", "H" + (indexInMenus + 4));
            json.put("module_name", tabName);
            json.put("house_guid", houseGuid);
            TAVOpenApi.manualStatistics(view, "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
