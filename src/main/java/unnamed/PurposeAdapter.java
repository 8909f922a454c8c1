package unnamed;

import android.content.Context;

import com.syvero.hotel.model.SubmitOrderCommentModelContent.TripPurpose;

import java.util.List;

/** The overseas comment form's trip purposes: a {@link TripPurposeAdapter} with its selection call. */
public class PurposeAdapter extends TripPurposeAdapter {

    public PurposeAdapter(Context context, List<TripPurpose> dataList) {
        super(context, dataList);
    }

    public void setSelectedPurpose(TripPurpose purpose) {
        setSelected(purpose);
    }
}
