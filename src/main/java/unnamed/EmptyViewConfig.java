package unnamed;

import android.content.Context;

import com.syvero.tav.R;

import widget.empty.EmptyView;

/**
 * An empty-state panel ({@link EmptyView}) that a status view shows for {@link ViewState#Empty}.
 * The favourites lists make it with the kind of thing saved ("房屋", "文章", ...): "暂无收藏的" and
 * the kind, with the action button when asked for; the IM lists with a title and a sub-title.
 */
public class EmptyViewConfig extends EmptyView {

    public EmptyViewConfig(Context context, String kind, boolean showAction) {
        super(context);
        config = new com.syvero.widget.emptyview.EmptyViewConfig();
        config.imageResId = R.drawable.tj_widget_ic_empty;
        config.title = "暂无收藏的" + kind;
        config.mainButton = showAction ? "去逛逛" : "";
        setConfig(config);
    }

    public EmptyViewConfig(Context context, String title, String subTitle) {
        super(context);
        config = new com.syvero.widget.emptyview.EmptyViewConfig();
        config.imageResId = R.drawable.tj_widget_ic_empty;
        config.title = title;
        config.subTitle = subTitle;
        setConfig(config);
    }

    public void setIcon(int imageResId) {
        config.imageResId = imageResId;
        setConfig(config);
    }

    public void setDescription(CharSequence description) {
        config.subTitle = description;
        setConfig(config);
    }

    /** The action button (shown when the panel was made with it). */
    public void setOnActionClickListener(android.view.View.OnClickListener listener) {
        mainButton.setOnClickListener(listener);
    }
}
