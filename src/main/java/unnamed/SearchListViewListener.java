package unnamed;

import android.widget.BaseAdapter;

import com.syvero.hotel.model.UnitPriceModel;

import java.util.List;

/** The result list of the search screen: item clicks, the city's red packet and the units' prices. */
public interface SearchListViewListener {

    void onItemClick(BaseAdapter adapter, int position);

    /** Asks the prices of the listed units again (after a red packet was received or the login changed). */
    void initRedPacket();

    void updatePriceModels(List<UnitPriceModel> models);

    /** Asks the red packet of the searched city. */
    void setupRedPacketView();
}
