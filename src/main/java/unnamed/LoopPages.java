package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.project.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The endless pages shared by the home modules' paired pagers (the real items repeat): a page
 * is a picture (with its label for {@link LandlordViewType#imgWithLabel}) or a title with a line
 * of text under it, and opens the item's link when tapped. Subclasses say what each item shows.
 */
abstract class LoopPages<T> extends PagerAdapter {
    protected final Context context;
    protected final LandlordViewType type;
    protected final List<T> items;

    LoopPages(Context context, LandlordViewType type, List<T> items) {
        this.context = context;
        this.type = type;
        this.items = items != null ? items : new ArrayList<T>();
    }

    protected abstract String pictureOf(T item);

    protected abstract String titleOf(T item);

    protected abstract String textOf(T item);

    protected abstract String linkOf(T item);

    /** The number of items (pages repeat them). */
    public int getRealCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return getRealCount() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final T item = items.get(position % getRealCount());
        View page;
        if (type == LandlordViewType.image || type == LandlordViewType.imgWithLabel) {
            FrameLayout frame = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(pictureOf(item)).centerCrop().into(image);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (type == LandlordViewType.imgWithLabel && !TextUtils.isEmpty(titleOf(item))) {
                TextView label = text(titleOf(item), 14, Color.WHITE);
                frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            }
            page = frame;
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(text(titleOf(item), 16, Color.parseColor("#333333")));
            if (type == LandlordViewType.text) {
                column.addView(text(textOf(item), 13, Color.parseColor("#999999")));
            }
            page = column;
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = linkOf(item);
                if (!TextUtils.isEmpty(link)) {
                    UrlRouter.open(context, link);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }
}
