package unnamed;

import java.util.Date;

/** What the intention order's picker fragments tell their screen: the dates and the guests/rooms chosen, or a cancel. */
public interface IntentionFragmentListener {

    void onDateConfirm(Date checkIn, Date checkOut);

    void onDateCancel();

    void onGuestRoomConfirm(String guestText, String roomText, String unitText);

    void onGuestRoomCancel();
}
