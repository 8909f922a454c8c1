package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.widget.cardView.BaseCard;
import com.syvero.hotel.common.widget.cardView.Card11B001;
import com.syvero.hotel.common.widget.cardView.Card21B001;
import com.syvero.hotel.common.widget.cardView.Card23C001;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of discovery cards (themes, stories) drawn with one of the card views; each item's card
 * content comes from BaseCard's extraction (or the item itself when it is a CardInfo). A tap
 * reports the card's content and position to the click listener.
 */
public class DiscoveryCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The card view the items are drawn with. */
    public enum CardStyle {
        Card11, Card21, Card23
    }

    public interface OnCardClickListener {
        void onCardClick(CardInfo card, int position);
    }

    private final Context context;
    private final CardStyle style;
    private final List<Object> items = new ArrayList<>();
    private OnCardClickListener listener;

    public DiscoveryCardAdapter(Context context) {
        this(context, CardStyle.Card21);
    }

    public DiscoveryCardAdapter(Context context, CardStyle style) {
        this.context = context;
        this.style = style != null ? style : CardStyle.Card21;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /** Shows these items in place of the current ones. */
    public void setData(List<?> data) {
        items.clear();
        addData(data);
    }

    /** Adds these items after the current ones. */
    public void addData(List<?> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCard card;
        switch (style) {
            case Card11:
                card = new Card11B001(context, null);
                break;
            case Card23:
                card = new Card23C001(context, null);
                break;
            default:
                card = new Card21B001(context, null);
                break;
        }
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object item = items.get(position);
        final CardInfo info = item instanceof CardInfo ? (CardInfo) item
                : item instanceof CardInfoProvider ? ((CardInfoProvider) item).getCardInfo()
                : BaseCard.extractCardInfo(item);
        ((BaseCard) holder.itemView).setValue(info);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(info, position);
                }
            }
        });
    }
}
