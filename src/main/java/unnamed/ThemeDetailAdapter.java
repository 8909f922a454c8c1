/*
 * getView builds a new LinearLayout per row and fills it according to getItemViewType, using
 * addText and addImage for the parts and createUnitView for each house card. A favourite label on
 * a card calls toggleFavorite, which sends an add or delete request through DALManager with the
 * listeners stored by setFavoriteListeners. setFavoriteEnabled only affects cards built after it
 * is called.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.business.product.model.MyDefinedThemeUnit;
import com.syvero.hotel.business.product.model.ThemeDetailElement;
import com.syvero.hotel.business.product.model.ThemeUnit;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.dal.DALManager;

import java.util.List;

/**
 * The rows of a theme page, by item type: 0 a title with its introduction, 1 a scenic spot, 2 a
 * navigation row, 3 one large house, 4 two houses side by side, 5 links to other themes. House rows
 * open the house, navigation rows the search of their area, theme links the other theme; with
 * favourites enabled a house can be saved or dropped from the favourites.
 */
public class ThemeDetailAdapter extends BaseAdapter {
    /**
     * Six view types, 0 to 5, matching the cases of getView.
     */
    private static final int TYPE_COUNT = 6;

    private final Activity activity;
    private final List<MyDefinedThemeUnit> rows;
    /**
     * The listeners stay null until setFavoriteListeners is called; toggleFavorite passes them on
     * as they are.
     */
    private ItemListCallback<Void> addListener;
    private Response.ErrorListener addErrorListener;
    private ItemListCallback<Void> delListener;
    private Response.ErrorListener delErrorListener;
    private boolean favoriteEnabled;

    public ThemeDetailAdapter(Activity activity, List<MyDefinedThemeUnit> rows, ListView listView) {
        this.activity = activity;
        this.rows = rows;
    }

    public void setFavoriteListeners(ItemListCallback<Void> addListener, Response.ErrorListener addErrorListener,
                                     ItemListCallback<Void> delListener, Response.ErrorListener delErrorListener) {
        this.addListener = addListener;
        this.addErrorListener = addErrorListener;
        this.delListener = delListener;
        this.delErrorListener = delErrorListener;
    }

    public void setFavoriteEnabled(boolean favoriteEnabled) {
        this.favoriteEnabled = favoriteEnabled;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public MyDefinedThemeUnit getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).itemType;
        // Out-of-range types fall back to 0, e.g. an itemType of 7 or -1 is drawn as a title row,
        // which keeps the value within getViewTypeCount.
        return type >= 0 && type < TYPE_COUNT ? type : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyDefinedThemeUnit row = getItem(position);
        // Each call builds the row anew from the item, so the layout always matches the row's
        // current type and data.
        LinearLayout layout = new LinearLayout(activity);
        // Only the two-house type lays its children side by side; every other type stacks them.
        layout.setOrientation(getItemViewType(position) == 4 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        switch (getItemViewType(position)) {
            case 1:
                // Types 0 and 1 read themeDetailElement, so a row of either type needs it to be
                // non-null.
                addImage(layout, row.themeDetailElement.pictureUrl);
                addText(layout, row.themeDetailElement.name);
                addText(layout, row.themeDetailElement.introduction);
                break;
            case 2:
                addText(layout, row.navigationTittle);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The search runs only when the row has a navigation and the host is a
                        // ThemeDetailActivity; otherwise the tap does nothing.
                        if (row.navigation != null && activity instanceof ThemeDetailActivity) {
                            ((ThemeDetailActivity) activity).toSearchResult(row.navigation);
                        }
                    }
                });
                break;
            case 3:
                layout.addView(createUnitView(row.mythemeUnit));
                break;
            case 4:
                // Both cards get width 0 and weight 1, splitting the row in half; with no second
                // house the single card takes the full width.
                layout.addView(createUnitView(row.mythemeUnitOne), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                if (row.mythemeUnitTwo != null) {
                    layout.addView(createUnitView(row.mythemeUnitTwo), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                break;
            case 5:
                if (row.themeNavigations != null) {
                    // Each linked theme becomes its own text line, which opens that theme's page
                    // by its themeId.
                    for (final ThemeDetailElement.ThemeNavigation theme : row.themeNavigations) {
                        TextView link = addText(layout, theme.name);
                        link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ThemeDetailActivity.startMe(activity, theme.themeId);
                            }
                        });
                    }
                }
                break;
            default:
                addText(layout, row.themeDetailElement.name);
                addText(layout, row.themeDetailElement.introduction);
                break;
        }
        return layout;
    }

    private View createUnitView(final ThemeUnit unit) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        addImage(view, unit.pictureURL);
        addText(view, unit.unitName);
        // A hidden price shows the summary instead; otherwise the cast drops any fraction, e.g. a
        // finalPrice of 399.9 reads ¥399.
        addText(view, unit.isHidePrice ? unit.summary : "¥" + (int) unit.finalPrice);
        if (favoriteEnabled) {
            final TextView favorite = addText(view, unit.isFavorite ? "已收藏" : "收藏");
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleFavorite flips unit.isFavorite, so the label read right after already
                    // shows the new state.
                    toggleFavorite(unit);
                    favorite.setText(unit.isFavorite ? "已收藏" : "收藏");
                }
            });
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof ThemeDetailActivity) {
                    ((ThemeDetailActivity) activity).toUnitDetailActivity(unit);
                }
            }
        });
        return view;
    }

    /** Saves or drops the house; the row shows the new state at once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void toggleFavorite(ThemeUnit unit) {
        // The current flag chooses the request: a saved house gets the delete request with its id,
        // and an unsaved one gets the add request with its id and finalPrice.
        if (unit.isFavorite) {
            CollectHouseDelRequestParams params = new CollectHouseDelRequestParams();
            params.parameter.houseId = unit.unitID;
            DALManager.getDelFavoriteRequest(params, delListener, delErrorListener);
        } else {
            CollectHouseAddRequestParams params = new CollectHouseAddRequestParams();
            params.parameter.houseId = unit.unitID;
            params.parameter.finalPrice = unit.finalPrice;
            // addListener goes through a raw cast to fit the add request's signature, hence the
            // suppressed warnings.
            DALManager.getAddFavoriteRequest(params, (ItemListCallback) addListener, addErrorListener);
        }
        // The flag flips as soon as the request is handed off, without waiting for either
        // listener.
        unit.isFavorite = !unit.isFavorite;
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        // Views are appended in call order, which sets their top-to-bottom or left-to-right order
        // in the row.
        parent.addView(view);
        return view;
    }

    private void addImage(LinearLayout parent, String url) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every image is full width and 180dp high, centre-cropped both by the view and by the
        // loader request.
        parent.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 180)));
        ImageLoader.load(url).centerCrop().into(image);
    }
}
