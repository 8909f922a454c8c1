package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.util.List;

/**
 * Rows of the house draft list: each unsubmitted house by name; tapping one reopens its publishing
 * hub on the draft's edit id.
 */
public class HouseDraftAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<HouseBrifeInfo> drafts;

    public HouseDraftAdapter(Activity activity, List<HouseBrifeInfo> drafts) {
        this.activity = activity;
        this.drafts = drafts;
    }

    public void clearData() {
        drafts.clear();
    }

    public void addData(List<HouseBrifeInfo> more) {
        drafts.addAll(more);
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public HouseBrifeInfo getItem(int position) {
        return drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_house_draft, parent, false);
        final HouseBrifeInfo draft = getItem(position);
        ((TextView) view.findViewById(R.id.tv_house_name)).setText(draft.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HousePostNavActivity.start(activity, draft.houseUnitEditId);
            }
        });
        return view;
    }
}
