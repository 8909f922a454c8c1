package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the favourites' article and theme lists, handed to their item click callbacks. */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
