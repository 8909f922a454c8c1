/*
 * Builds one list view per channel item and keeps two sets of late-arriving data beside the items:
 * recommended villas, added one at a time by addUnit, and like states keyed by item id, merged by
 * updateLikes. Each of these calls notifyDataSetChanged, so visible cards are rebuilt with the
 * newest data, and getView makes a fresh view each time. The recommend card triggers loadRecommend
 * at most once per item set, and taps on villa and group cards start their screens through the
 * fragment. release is meant for when the screen goes, after which no likes or recommended villas
 * are shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.villa.activity.VillaMultiUnitActivity;
import com.syvero.hotel.business.villa.activity.VillaSingleUnitActivity;
import com.syvero.hotel.business.villa.model.MobileVillaChannelItemType;
import com.syvero.hotel.business.villa.model.RecommendVillaModel;
import com.syvero.hotel.business.villa.model.VillaChannelItemViewMode;
import com.syvero.hotel.common.widget.TjThumbView;
import com.syvero.hotel.model.LikeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The villa channel's recommend list: a card a channel item (picture, name and, for villas, groups and articles,
 * the like button with the item's like state), a villa opening the single-villa screen and a group the group
 * screen, both handed the like state. The recommend item shows the villas recommended near the user, asked of the
 * presenter the first time it is shown.
 */
public class VillaRecommendAdapter extends BaseAdapter {
    private final Fragment mFragment;
    /**
     * May be the very list the caller keeps; setItems copies into it rather than replacing it.
     */
    private final List<VillaChannelItemViewMode> mItems;
    private final VillaRecommendPresenter mPresenter;
    /**
     * Filled only through addUnit as the presenter reports villas; cleared with each new item set.
     */
    private final List<RecommendVillaModel> mUnits = new ArrayList<>();
    /**
     * Like state per channel item id; an item with no entry passes null to its thumb and to the
     * screen it opens.
     */
    private final HashMap<String, LikeResult> mLikes = new HashMap<>();
    private TjThumbView.ThumbClickListener mThumbClickListener;
    /**
     * Keeps the recommend card, rebuilt on every notify, from asking the presenter again while no
     * villa has come back yet.
     */
    private boolean mRecommendAsked;

    public VillaRecommendAdapter(Fragment fragment, List<VillaChannelItemViewMode> items, VillaRecommendPresenter presenter) {
        this.mFragment = fragment;
        this.mItems = items;
        this.mPresenter = presenter;
    }

    public void setOnThumbClickListener(TjThumbView.ThumbClickListener listener) {
        this.mThumbClickListener = listener;
    }

    public void setItems(List<VillaChannelItemViewMode> items) {
        // If the caller hands back this same list, clearing it first would empty the source before
        // addAll, so the copy is skipped.
        if (items != mItems) {
            mItems.clear();
            mItems.addAll(items);
        }
        mUnits.clear();
        // Reset together with mUnits so the next recommend card asks the presenter afresh for the
        // new item set.
        mRecommendAsked = false;
        notifyDataSetChanged();
    }

    public void addUnit(RecommendVillaModel unit) {
        mUnits.add(unit);
        notifyDataSetChanged();
    }

    public void updateLikes(HashMap<String, LikeResult> likes) {
        // Merges rather than replaces: a result for an id already held overwrites it, other ids
        // stay.
        mLikes.putAll(likes);
        notifyDataSetChanged();
    }

    /** Lets go of the screen's listener and the like states once the screen is gone. */
    public void release() {
        mThumbClickListener = null;
        mLikes.clear();
        mUnits.clear();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public VillaChannelItemViewMode getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        final VillaChannelItemViewMode item = getItem(position);
        // The card's kind comes from the item's itemType code; recommend items take a separate
        // view built in code.
        final MobileVillaChannelItemType type = MobileVillaChannelItemType.valueOf(item.getItemType());
        if (type == MobileVillaChannelItemType.Recommend) {
            return recommendView(context, item);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.villa_recommend_item_layout, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.villa_recommend_item_image);
        TextView name = (TextView) view.findViewById(R.id.villa_recommend_item_name);
        TjThumbView thumb = (TjThumbView) view.findViewById(R.id.villa_recommend_item_thumb);
        name.setText(item.getName());
        if (StringUtils.isNotEmpty(item.getPictureUrl())) {
            ImageLoader.load(item.getPictureUrl(), image, 0);
        }
        // Read at bind time and captured by the click listener; updateLikes rebuilds the views, so
        // a tap passes the newest state held.
        final LikeResult like = mLikes.get(item.getId());
        // Navigation and None items have no like button; every other kind shows it with its like
        // state and the screen's listener.
        if (type == MobileVillaChannelItemType.Navigation || type == MobileVillaChannelItemType.None) {
            thumb.setVisibility(View.GONE);
        } else {
            thumb.setVisibility(View.VISIBLE);
            thumb.setLikeResult(like);
            thumb.setOnThumbOnClickListener(mThumbClickListener);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(type, item, like);
            }
        });
        return view;
    }

    private void open(MobileVillaChannelItemType type, VillaChannelItemViewMode item, LikeResult like) {
        // Null when the fragment is not attached to an activity; the tap is then ignored.
        Context context = mFragment.getActivity();
        if (context == null) {
            return;
        }
        Intent intent;
        if (type == MobileVillaChannelItemType.SingleUnit) {
            intent = new Intent(context, VillaSingleUnitActivity.class);
            intent.putExtra("singleUnitId", (long) item.getRelatedId());
        } else if (type == MobileVillaChannelItemType.ServeralUnit) {
            intent = new Intent(context, VillaMultiUnitActivity.class);
            intent.putExtra("severalUnitId", (long) item.getRelatedId());
        } else {
            return;
        }
        intent.putExtra("likeResult", like);
        mFragment.startActivity(intent);
    }

    private View recommendView(final Context context, VillaChannelItemViewMode item) {
        // With units already present the card is just rebuilt; with none, the presenter is asked
        // once and the card shows only its title until addUnit brings villas.
        if (mUnits.isEmpty() && !mRecommendAsked) {
            mRecommendAsked = true;
            mPresenter.loadRecommend();
        }
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // Serves as padding and as the picture height unit: pad * 14 is 168 dp.
        int pad = DensityUtils.dpToPx(context, 12F);
        card.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(item.getName());
        card.addView(title);
        for (final RecommendVillaModel unit : mUnits) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            if (StringUtils.isNotEmpty(unit.getDefaultPictureURL())) {
                ImageView picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 14));
                ImageLoader.load(unit.getDefaultPictureURL(), picture, 0);
            }
            TextView name = new TextView(context);
            // The price is rounded to a whole number, e.g. 1299.5 shows as 1300.
            name.setText(unit.getUnitName() + "  ¥" + Math.round(unit.getDisplayPrice()));
            row.addView(name);
            if (StringUtils.isNotEmpty(unit.getIntroduction())) {
                TextView intro = new TextView(context);
                intro.setText(unit.getIntroduction());
                row.addView(intro);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each villa row opens the house detail screen for that unit's id, using the
                    // context the card was built with.
                    HouseDetailActivity.startMe(context, unit.getUnitID(), "", "", false, "", null);
                }
            });
            card.addView(row);
        }
        return card;
    }
}
