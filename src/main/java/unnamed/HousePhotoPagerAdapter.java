package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.project.config.HostConfig2;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.view.TJLoopViewPager;

import java.io.File;
import java.util.List;

/**
 * The house photos as pages, large. When looping (and there is more than one photo) the pages run
 * round: a copy of the last photo comes before the first and a copy of the first after the last,
 * as {@link TJLoopViewPager} expects.
 */
public class HousePhotoPagerAdapter extends PagerAdapter implements TJLoopViewPager.LoopAdapter {
    private final Context context;
    private final List<HouseImageModel> photos;
    private final boolean loop;

    public HousePhotoPagerAdapter(Context context, List<HouseImageModel> photos, boolean loop) {
        this.context = context;
        this.photos = photos;
        this.loop = loop;
    }

    @Override
    public int getRealCount() {
        return photos.size();
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        return loop && count > 1 ? count + 2 : count;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        return getCount() > count ? (position - 1 + count) % count : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HouseImageModel photo = photos.get(toRealPosition(position));
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(photo.largePicURL)) {
            ImageLoader.load(HostConfig2.getHost("PIC") + photo.largePicURL).into(view);
        } else if (!TextUtils.isEmpty(photo.pictureLocalUrl)) {
            ImageLoader.load(new File(photo.pictureLocalUrl)).into(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
