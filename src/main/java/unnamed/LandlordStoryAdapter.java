package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.project.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the home landlord-story and homestay-brand modules: each story's picture, title and subtitle; a tap
 * opens the story and is logged with the module's place ({@link #position}) and name.
 */
public class LandlordStoryAdapter extends RecyclerView.Adapter<LandlordStoryAdapter.Holder> {
    public int position;

    private final Context context;
    private final List<AdvertisingBannerItemModel> stories;
    private String moduleName;

    public LandlordStoryAdapter(Context context, List<AdvertisingBannerItemModel> stories) {
        this.context = context;
        this.stories = stories != null ? stories : new ArrayList<AdvertisingBannerItemModel>();
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int width = DensityUtils.dp2px(260);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        card.addView(text(16, "#333333"));
        card.addView(text(13, "#999999"));
        return new Holder(card);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int index) {
        final AdvertisingBannerItemModel story = stories.get(index);
        ImageLoader.load(story.pictureUrl).centerCrop().into(holder.image);
        holder.title.setText(story.title);
        holder.subtitle.setText(story.subTitle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof BaseActivity) {
                    ClickTracker.trackClick((BaseActivity) context, (position + 1) + "-" + (index + 1), story.title, moduleName);
                }
                if (!TextUtils.isEmpty(story.navigateUrl)) {
                    UrlRouter.open(context, story.navigateUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    private TextView text(int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;

        Holder(LinearLayout card) {
            super(card);
            image = (ImageView) card.getChildAt(0);
            title = (TextView) card.getChildAt(1);
            subtitle = (TextView) card.getChildAt(2);
        }
    }
}
