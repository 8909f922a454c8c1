/*
 * Feeds a list of committed houses that grows page by page. setData appends a page and remembers
 * the base URL that picture paths are relative to, and clear empties the list before a fresh first
 * page. getView inflates or reuses an item row, writes the house name and loads the picture from
 * the base followed by the path. The list passed to the constructor is the one modified, so it
 * must be mutable and is shared with the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.publishhouse.publishhouse.activity.houseguide.model.SingleCommittedHouseModel;

import java.util.List;

/** Rows of the copy-a-house list: each committed house with its picture and name, page after page. */
public class CopyHouseAdapter extends BaseAdapter {
    private final Context context;
    private final List<SingleCommittedHouseModel> houses;
    /**
     * Set by the latest setData call and applied to every row, including those of earlier pages.
     */
    private String staticUrl;

    public CopyHouseAdapter(Context context, List<SingleCommittedHouseModel> houses) {
        this.context = context;
        this.houses = houses;
    }

    public void clear() {
        houses.clear();
        notifyDataSetChanged();
    }

    /** Appends a page; picture paths are relative to staticUrl. */
    public void setData(List<SingleCommittedHouseModel> page, String staticUrl) {
        this.staticUrl = staticUrl;
        // A null page still updates staticUrl and refreshes the list.
        if (page != null) {
            houses.addAll(page);
        }
        notifyDataSetChanged();
    }

    public SingleCommittedHouseModel getHouseItem(int position) {
        return houses.get(position);
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_copy_house, parent, false);
        SingleCommittedHouseModel house = houses.get(position);
        ((TextView) view.findViewById(R.id.tv_house_name)).setText(house.getName());
        ImageView picture = (ImageView) view.findViewById(R.id.iv_house_pic);
        if (!TextUtils.isEmpty(house.getPictureURL())) {
            // A null base yields the path alone; a base B and a path p/1.jpg load B immediately
            // followed by p/1.jpg, with no separator added.
            ImageLoader.load((staticUrl == null ? "" : staticUrl) + house.getPictureURL()).into(picture);
        } else {
            // Cleared so a reused row does not keep the previous house's picture.
            picture.setImageDrawable(null);
        }
        return view;
    }
}
