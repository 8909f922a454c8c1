/*
 * Binds each RankingListModel to an item_ranking row from the shared ViewHolder helper. The
 * picture is center-cropped, and the description is hidden when it is empty. A tap starts the
 * ranking detail screen by class name, passing the ranking's id as "extra_ranking_id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.RankingListModel;

import java.util.List;

/** Rows of a city's ranking lists: picture and description; a tap opens the ranking's detail. */
public class RankingListAdapter extends BaseListAdapter<RankingListModel> {

    /**
     * The detail activity is named by a string, not a class literal. A renamed or missing class
     * only fails when a row is tapped, with ActivityNotFoundException.
     */
    private static final String DETAIL_ACTIVITY = "com.syvero.hotel.business.product.RankingDetailActivity";

    public RankingListAdapter(BaseActivity activity, List<RankingListModel> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, parent, convertView, R.layout.item_ranking, position, 1, this);
        ImageView imageView = viewHolder.getView(R.id.rank_item_img);
        TextView textView = viewHolder.getView(R.id.rank_item_tv);
        final RankingListModel model = mItems.get(position);
        ImageLoader.load(model.getPictureUrl()).centerCrop().into(imageView);
        if (StringUtils2.isNotEmpty(model.getDescription())) {
            textView.setText(model.getDescription());
            textView.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so a recycled row doesn't show the previous ranking's text.
            textView.setVisibility(View.GONE);
        }
        View view = viewHolder.getConvertView();
        // A new listener on each bind captures this position's model, so a recycled view opens the
        // ranking it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(mContext, DETAIL_ACTIVITY);
                intent.putExtra("extra_ranking_id", model.getLeaderboardDetailID());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
