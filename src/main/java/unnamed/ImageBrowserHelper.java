package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.model.ImageBrowserInfo;
import com.syvero.hotel.model.ImageInfo;
import com.syvero.hotel.model.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen image browser on a list of pictures, growing out of the tapped thumbnail: keeps the
 * pictures, their group titles and the thumbnail size, and starts the browser at the booking bean's position.
 */
public class ImageBrowserHelper {
    /** The browser screen (hotel/base/NewImageBrowserActivity). */
    private static final String BROWSER = "com.syvero.hotel.base.NewImageBrowserActivity";

    private List<Picture> photos = new ArrayList<>();
    private List<Picture> titles = new ArrayList<>();
    private int width;
    private int height;
    private boolean fullScreen;
    private Activity activity;

    public ImageBrowserHelper setPhotos(List<Picture> photos) {
        this.photos = photos != null ? photos : new ArrayList<Picture>();
        return this;
    }

    public ImageBrowserHelper setTitles(List<Picture> titles) {
        this.titles = titles != null ? titles : new ArrayList<Picture>();
        return this;
    }

    /** The thumbnail width, in pixels. */
    public ImageBrowserHelper setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageBrowserHelper setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageBrowserHelper setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Opens the browser at bean.position, its opening view at (x, y) sized w by h on screen. */
    public void open(int x, int y, int w, int h, PhotoBookingBean bean, Activity from) {
        Activity context = from != null ? from : activity;
        if (context == null) {
            return;
        }
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (Picture picture : photos) {
            ImageInfo info = new ImageInfo();
            info.setTitle(picture.title);
            info.setPictureUrl(picture.url);
            info.setThumbUrl(picture.url);
            info.setTypeIndex(picture.typeIndex);
            info.setWidth(width);
            info.setHeight(height);
            infos.add(info);
        }
        ImageBrowserInfo browserInfo = new ImageBrowserInfo();
        browserInfo.setX(x);
        browserInfo.setY(y);
        browserInfo.setViewWidth(w);
        browserInfo.setViewHeight(h);
        Intent intent = new Intent();
        intent.setClassName(context, BROWSER);
        intent.putExtra("index", bean != null ? bean.position : 0);
        intent.putExtra("data", infos);
        intent.putExtra("browserinfo", browserInfo);
        intent.putExtra("unitTitle", new ArrayList<>(titles));
        intent.putExtra("photobookingbean", bean);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }
}
