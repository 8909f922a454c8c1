package unnamed;

import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;

/**
 * Taps on a house's header in the comparison table: its delete icon (with the column position),
 * the header itself, which opens the house, and its booking button.
 */
public interface HouseActionListener {
    void onHouseDelete(int position, long houseId);

    void openUnitDetail(long houseId);

    void openBooking(CollectHousePKResponse.HouseContractVo house);
}
