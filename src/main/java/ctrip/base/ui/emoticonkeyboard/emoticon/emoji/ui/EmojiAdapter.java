/*
 * Shows a list of emoticons as a grid of fixed-height picture cells and reports taps. setData
 * replaces the adapter's own list and redraws. Each bound cell asks EmoticonManager for a 32dp
 * bitmap and labels itself with the emoticon's code for accessibility. On a click it passes the
 * cell's current adapter position to the listener, which can index getData() with it.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.EmoticonManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;

/** A grid of emoticon pictures; a tap reports the cell's position. */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<Emoticon> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public EmojiAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns the live internal list; changes made through it are shown only after a notify call.
     */
    public List<Emoticon> getData() {
        return data;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; null
     * leaves the adapter empty.
     */
    public void setData(List<Emoticon> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 32dp, which is 64px at density 2; onBindViewHolder asks for a bitmap of the same size.
        int size = EmoticonKeyboardUtils.dp2px(context, 32);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Emoticon emoticon = data.get(position);
        holder.imageView.setImageBitmap(EmoticonManager.getInstance().getEmojiBitmap(emoticon, EmoticonKeyboardUtils.dp2px(context, 32)));
        holder.imageView.setContentDescription(emoticon.code);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so a cell that has moved since binding
                // reports where it is now. NO_POSITION, for a cell being removed, is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Holder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
