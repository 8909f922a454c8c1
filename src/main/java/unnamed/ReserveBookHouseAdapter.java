package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.im.model.ReserveBookHouseItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The houses a guest can book from the chat, page after page: picture and name a row. A tapped row
 * goes to the listener with the list's heading and note.
 */
public class ReserveBookHouseAdapter extends RecyclerView.Adapter<ReserveBookHouseAdapter.HouseHolder> {

    public interface OnHouseSelectListener {
        void onHouseSelected(String title, String text, ReserveBookHouseItemModel house, int position);

        /** Told each time a page of houses has been added (1 for the first). */
        void onPageRequested(int page);
    }

    private final OnHouseSelectListener listener;
    private final List<ReserveBookHouseItemModel> items = new ArrayList<>();
    private String title;
    private String text;
    private int pages;

    public ReserveBookHouseAdapter(OnHouseSelectListener listener) {
        this.listener = listener;
    }

    /** Adds one page of houses after the ones shown; heading and note are the latest page's. */
    public void setData(String title, String text, List<ReserveBookHouseItemModel> houses) {
        this.title = title;
        this.text = text;
        if (houses != null) {
            items.addAll(houses);
        }
        notifyDataSetChanged();
        listener.onPageRequested(++pages);
    }

    public List<ReserveBookHouseItemModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_reserve_book_house, parent, false));
    }

    @Override
    public void onBindViewHolder(final HouseHolder holder, int position) {
        final ReserveBookHouseItemModel house = items.get(position);
        holder.name.setText(house.getHouseName());
        ImageEngine.loadInto(house.getHousePictureUrl(), holder.picture, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onHouseSelected(title, text, items.get(pos), pos);
                }
            }
        });
    }

    static class HouseHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        HouseHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_house_picture);
            name = (TextView) itemView.findViewById(R.id.tv_house_name);
        }
    }
}
