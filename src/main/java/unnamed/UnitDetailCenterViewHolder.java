/*
 * Fills and wires the middle section of the house detail page and keeps the chosen guest count.
 * The plus and minus buttons step the count through changePeopleCount, which holds it within one
 * and the house's capacity and tells an OnPeopleCountChangeListener of each real change; row taps
 * go to an OnItemClickListener. bindUnitDetail sets the dates, capacity, map picture and traffic
 * row, while bindGeoPositions, bindComments and bindSelectedDates are separate calls the screen
 * makes with their own data. initViews must run before initListeners or any bind, since those use
 * the views it looks up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.model.CommentView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.view.AbstractActivityView;

/**
 * Middle part of the house detail: the stay dates and the guest count, the static map of the house
 * with its nearby places and traffic rows, and the score and first comment of the house.
 */
public class UnitDetailCenterViewHolder extends AbstractActivityView {

    /** Told when the guest picks another number of guests. */
    public interface OnPeopleCountChangeListener {
        void onPeopleCountChanged(int peopleCount);
    }

    /** Taps on the rows of the middle part. */
    public interface OnItemClickListener {
        void onMapClick();

        void onCheckInDateClick();

        void onGeoPositionClick();

        void onTrafficClick();
    }

    private OnPeopleCountChangeListener onPeopleCountChangeListener;
    private OnItemClickListener onItemClickListener;
    private TextView checkInDateText;
    private TextView checkOutDateText;
    private TextView peopleCountText;
    private View peopleMinusView;
    private View peoplePlusView;
    private ImageView staticMapImage;
    private View mapLayout;
    private View geoPositionLayout;
    private TextView geoPositionText;
    private View trafficLayout;
    private TextView commentScoreText;
    private TextView commentCountText;
    private TextView commentContentText;
    /**
     * Starts at one with a capacity of one, so the plus button does nothing until bindUnitDetail
     * sets the real capacity.
     */
    private int peopleCount = 1;
    private int maxPeopleCount = 1;

    public void setActivity(BaseActivity activity) {
        // Sets the activity field held by the base view class.
        this.activity = activity;
    }

    public void setOnPeopleCountChangeListener(OnPeopleCountChangeListener listener) {
        onPeopleCountChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void initViews() {
        checkInDateText = (TextView) view.findViewById(R.id.unit_detail_check_in_date);
        checkOutDateText = (TextView) view.findViewById(R.id.unit_detail_check_out_date);
        peopleCountText = (TextView) view.findViewById(R.id.unit_detail_people_count);
        peopleMinusView = view.findViewById(R.id.unit_detail_people_minus);
        peoplePlusView = view.findViewById(R.id.unit_detail_people_plus);
        staticMapImage = (ImageView) view.findViewById(R.id.unit_detail_static_map);
        mapLayout = view.findViewById(R.id.unit_detail_map_layout);
        geoPositionLayout = view.findViewById(R.id.unit_detail_geo_position);
        geoPositionText = (TextView) view.findViewById(R.id.unit_detail_geo_position_text);
        trafficLayout = view.findViewById(R.id.unit_detail_traffic);
        commentScoreText = (TextView) view.findViewById(R.id.unit_detail_comment_score);
        commentCountText = (TextView) view.findViewById(R.id.unit_detail_comment_count);
        commentContentText = (TextView) view.findViewById(R.id.unit_detail_comment_content);
    }

    @Override
    public void initListeners() {
        // One listener serves both date texts, so a tap on either opens the same date choice.
        View.OnClickListener dateClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCheckInDateClick();
                }
            }
        };
        checkInDateText.setOnClickListener(dateClick);
        checkOutDateText.setOnClickListener(dateClick);
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMapClick();
                }
            }
        });
        geoPositionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onGeoPositionClick();
                }
            }
        });
        trafficLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTrafficClick();
                }
            }
        });
        peopleMinusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps from the current count; changePeopleCount decides whether the step is
                // taken.
                changePeopleCount(peopleCount - 1);
            }
        });
        peoplePlusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePeopleCount(peopleCount + 1);
            }
        });
    }

    /** Guests stay between one and the number the house takes. */
    private void changePeopleCount(int count) {
        // With capacity 4 and count 4, plus asks for 5 and is ignored; minus at 1 asks for 0 and
        // is ignored. An unchanged count also returns early, so the listener hears only real
        // changes.
        if (count < 1 || count > maxPeopleCount || count == peopleCount) {
            return;
        }
        peopleCount = count;
        peopleCountText.setText(String.valueOf(peopleCount));
        if (onPeopleCountChangeListener != null) {
            onPeopleCountChangeListener.onPeopleCountChanged(peopleCount);
        }
    }

    public void bindUnitDetail(UnitDetailModel model, String staticMapUrl, Date startDate, Date endDate) {
        // Dates are bound before the null check, so they show even when no house model is given.
        bindSelectedDates(startDate, endDate);
        if (model == null) {
            return;
        }
        // A house reporting zero or fewer guests still allows one.
        maxPeopleCount = Math.max(1, model.getRecommendedGuests());
        // Lowers a count above the new capacity (3 with capacity 2 becomes 2) without telling the
        // listener.
        peopleCount = Math.min(peopleCount, maxPeopleCount);
        peopleCountText.setText(String.valueOf(peopleCount));
        // With no URL the map picture keeps whatever it showed before.
        if (staticMapUrl != null) {
            ImageLoader.load(staticMapUrl).centerCrop().into(staticMapImage);
        }
        // Shown only when the house has at least one traffic entry.
        trafficLayout.setVisibility(model.unitTrafficInfos != null && !model.unitTrafficInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** What the house map screen reads: the house, its name and where it stands. */
    public Bundle buildMapBundle(Activity activity, UnitDetailModel model) {
        // An empty bundle, with none of the keys below, is returned for a null model.
        Bundle bundle = new Bundle();
        if (model == null) {
            return bundle;
        }
        // The keys must match those the map screen reads; a rename on one side loses the value.
        bundle.putLong("unitid", model.getUnitId());
        bundle.putString("unitname", model.getUnitName());
        bundle.putDouble("latitude", model.getLatitude());
        bundle.putDouble("longitude", model.getLongitude());
        bundle.putInt("coordinate", model.enumCoordinate);
        return bundle;
    }

    /** The row of nearby places names the groups found; without any it is hidden. */
    public void bindGeoPositions(Context context, List<UnitGeoPositionModel> models) {
        // Null or empty hides the row; there is no placeholder text.
        if (models == null || models.isEmpty()) {
            geoPositionLayout.setVisibility(View.GONE);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (UnitGeoPositionModel model : models) {
            if (names.length() > 0) {
                // Groups "A", "B" and "C" read "A · B · C"; the separator goes only between names.
                names.append(" · ");
            }
            names.append(model.groupName);
        }
        geoPositionText.setText(names);
        geoPositionLayout.setVisibility(View.VISIBLE);
    }

    public void bindSelectedDates(Date startDate, Date endDate) {
        // A new formatter per call gives month and day as two digits each, followed by their
        // Chinese characters; a null date clears its text.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        checkInDateText.setText(startDate != null ? format.format(startDate) : "");
        checkOutDateText.setText(endDate != null ? format.format(endDate) : "");
    }

    /** The house's overall score and comment count, and the first comment when there is one. */
    public void bindComments(UnitDetailModel model, List<CommentView> comments) {
        // Without a summary the score and count keep their earlier text.
        if (model != null && model.getUnitCommentSummary() != null) {
            commentScoreText.setText(String.valueOf(model.getUnitCommentSummary().overall));
            commentCountText.setText(String.valueOf(model.getUnitCommentSummary().totalCount));
        }
        if (comments != null && !comments.isEmpty()) {
            // Only the first comment of the list is shown; the rest are not used here.
            commentContentText.setText(comments.get(0).commentDetail);
            commentContentText.setVisibility(View.VISIBLE);
        } else {
            commentContentText.setVisibility(View.GONE);
        }
    }

    /** Lets the static map picture go when the page closes. */
    public void releaseStaticMap() {
        // Clearing the drawable drops the image view's hold on the loaded map picture.
        staticMapImage.setImageDrawable(null);
    }
}
