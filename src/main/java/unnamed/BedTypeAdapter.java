/*
 * Shows one row per bedroom, naming it and listing each bed whose count is positive, one bed per
 * line, with a hint when no bed qualifies. setData swaps the whole list and redraws. A tap hands
 * the listener the bedroom's number and its bed list. The listener is optional, and taps do
 * nothing until setFragment has given one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseBedRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The bedrooms of a whole unit on the house details step: one row per bedroom with its beds
 * ("type(size)xN张" per bed, a hint while it has none); a tap asks the listener to edit that
 * bedroom's beds.
 */
public class BedTypeAdapter extends BaseAdapter {

    public interface Listener {
        /** Opens the bed editor for bedroom {@code type} (1-based) with its current beds. */
        void sendBedInfoToFlutter(int type, List<HouseBedInfoViewModel> bedInfos);
    }

    private final Context context;
    private Listener listener;
    private List<HouseBedRoomInfo> data = new ArrayList<>();

    public BedTypeAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(Listener listener) {
        this.listener = listener;
    }

    public void setData(List<HouseBedRoomInfo> data) {
        // A null list is swapped for an empty one, so getCount and getView never meet null.
        this.data = data == null ? new ArrayList<HouseBedRoomInfo>() : data;
        notifyDataSetChanged();
    }

    public List<HouseBedRoomInfo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HouseBedRoomInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the name, the bed text and the click listener are all
        // set again below, so nothing from the row's earlier bedroom remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_house_bed_room, parent, false);
        final HouseBedRoomInfo info = data.get(position);
        ((TextView) view.findViewById(R.id.tv_bedroom_name)).setText(info == null ? "" : info.bedroomName);
        StringBuilder beds = new StringBuilder();
        if (info != null && info.houseBedInfos != null) {
            for (HouseBedInfoViewModel bed : info.houseBedInfos) {
                // Beds with a count of zero or less are skipped. For example, beds "大床(1.8m)" x1
                // and "单人床(1.2m)" x0 give only "大床(1.8m)x1张", and a bedroom whose beds all have
                // count 0 shows the hint instead.
                if (bed != null && bed.number > 0) {
                    // The newline goes only between entries, so the text never starts with a blank
                    // line.
                    if (beds.length() > 0) {
                        beds.append('\n');
                    }
                    beds.append(bed.unitAmenityGoodsDesc).append("(").append(bed.unitAmenityGoodsSpecDesc).append(")")
                            .append("x").append(bed.number).append("张");
                }
            }
        }
        TextView bedsView = (TextView) view.findViewById(R.id.tv_bedroom_beds);
        if (beds.length() > 0) {
            bedsView.setText(beds);
        } else {
            bedsView.setText("请选择床型");
        }
        // The listener captures this call's final position and info, so a tap reports the bedroom
        // bound when the row was last drawn.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && info != null) {
                    // Bedrooms without a number are numbered by their place in the list.
                    int number = info.bedroomNumber > 0 ? info.bedroomNumber : position + 1;
                    // A bedroom with no bed list sends a new empty list, so the listener never
                    // receives null.
                    listener.sendBedInfoToFlutter(number, info.houseBedInfos != null ? info.houseBedInfos
                            : new ArrayList<HouseBedInfoViewModel>());
                }
            }
        });
        return view;
    }
}
