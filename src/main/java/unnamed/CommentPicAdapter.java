package unnamed;

import android.content.Context;
import android.widget.GridView;

import java.util.List;

/** A comment's picture thumbnails in its grid: a {@link PictureGridAdapter} showing them all. */
public class CommentPicAdapter extends PictureGridAdapter {

    public CommentPicAdapter(Context context, List<String> thumbnails, GridView gridView) {
        super(context, thumbnails, gridView, thumbnails == null ? 0 : thumbnails.size(), 0);
    }
}
