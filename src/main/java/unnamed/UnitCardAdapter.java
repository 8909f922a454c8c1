/*
 * Shows a list of recommended-house cards in a RecyclerView and opens a house's detail screen when
 * a card is tapped. Cards are built in code by onCreateViewHolder and CardHolder, then filled per
 * position by onBindViewHolder from the held list. setData replaces that list and addData extends
 * it, and both notify the view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.model.MobileUnitCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of recommended houses: picture, house name, the author's introduction and tag. A tap opens
 * the house's detail.
 */
public class UnitCardAdapter extends RecyclerView.Adapter<UnitCardAdapter.CardHolder> {
    /**
     * The detail screen is named by its class name string, so it must match that activity's full
     * name or startActivity will fail to find it.
     */
    private static final String DETAIL_ACTIVITY = "com.syvero.hotel.business.product.unitdetail.UnitDetailActivity";

    private final Context context;
    private final List<MobileUnitCard> cards = new ArrayList<>();

    public UnitCardAdapter(Context context, List<MobileUnitCard> cards) {
        this.context = context;
        setData(cards);
    }

    /**
     * Uses the fragment's activity as context, so the fragment must be attached when this is
     * called.
     */
    public UnitCardAdapter(Fragment fragment, List<MobileUnitCard> cards) {
        this(fragment.getActivity(), cards);
    }

    public void setData(List<MobileUnitCard> cards) {
        this.cards.clear();
        addData(cards);
    }

    /**
     * A null list adds nothing but still notifies, which is how setData(null) clears the cards.
     */
    public void addData(List<MobileUnitCard> more) {
        if (more != null) {
            cards.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final MobileUnitCard card = cards.get(position);
        ImageLoader.load(card.unitPictureUrl).centerCrop().into(holder.picture);
        holder.name.setText(card.unitName);
        holder.introduction.setText(card.introduction);
        // With author X and tag Y the line reads "X · Y"; a null tag leaves only the author.
        holder.author.setText(card.tag != null ? card.author + " · " + card.tag : card.author);
        // The listener is set again on every bind so a recycled card opens the house it now shows,
        // not its former one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(context, DETAIL_ACTIVITY);
                intent.putExtra("unitid", card.unitId);
                context.startActivity(intent);
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView introduction;
        final TextView author;

        CardHolder(LinearLayout card) {
            super(card);
            picture = new ImageView(card.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Views are added in order, so the card stacks top to bottom as picture (full width,
            // 180 dp high), name, introduction, author.
            card.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(card.getContext(), 180)));
            name = new TextView(card.getContext());
            card.addView(name);
            introduction = new TextView(card.getContext());
            card.addView(introduction);
            author = new TextView(card.getContext());
            card.addView(author);
        }
    }
}
