/*
 * A click handler that opens LandlordDetailActivity for the chat's landlord, passing the id as the
 * extra "extra_hotel_id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.business.profile.ChatActivity;

/** The chat screen's link to the landlord's homepage (shown for a C2C landlord). */
public class HomepageClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    public HomepageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LandlordDetailActivity.class);
        // The id is read at tap time, so the current landlord is used and not one fixed when the
        // listener was made.
        intent.putExtra("extra_hotel_id", ChatActivity.getLandlordId(activity));
        activity.startActivity(intent);
    }
}
