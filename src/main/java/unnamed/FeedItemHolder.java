package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One card of a feed list: its cover picture, title and author line. */
public class FeedItemHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView title;
    public final TextView author;

    public FeedItemHolder(View itemView, ImageView cover, TextView title, TextView author) {
        super(itemView);
        this.cover = cover;
        this.title = title;
        this.author = author;
    }
}
