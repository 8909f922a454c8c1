/*
 * Binds a sale module to three views found in the container: a row of pictures, a city grid and a
 * product list, and keeps the selected city in step with the products shown. setData builds the
 * pictures and the city list, then shows the products of the module's current city. A grid tap
 * either opens a popup grid of all cities (placeholder cell) or goes through selectCity.
 * selectCity shows that city's products or, when showProducts returns false, starts the sale
 * activity for the city instead. Product taps reach the host through the listener, and the host
 * should forward onResume, onPause and onDestroy so rows are redrawn and the popup is dismissed
 * and dropped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.sale.GlobalSaleActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;
import com.syvero.hotel.business.sale.model.NewGlobalSaleModule;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The new global sale module of the sale channel: its pictures, a grid of its cities (the domestic first, at
 * most six a section, "更多" opening all cities in a popup) and the products of the chosen city. A city the
 * module brings no products for opens the global sale screen of that city. A reminder needs a login.
 */
public class NewGlobalSaleController {

    /**
     * onLoginRequired gets the product whose reminder was tapped without a login; onProductClick
     * gets the product behind a product or inventory tap.
     */
    public interface OnGlobalSaleProductsListener {
        void onLoginRequired(SalesProduct salesProduct);

        void onProductClick(SalesProduct salesProduct);
    }

    private final Context context;
    private final LinearLayout adsLayout;
    private final GridView cityGrid;
    private final LinearLayout productList;
    /**
     * This one list is handed to both the grid adapter and each popup adapter; setData clears and
     * refills it in place, so neither adapter has to be rebuilt.
     */
    private final List<GlobalSaleCity> cities = new ArrayList<>();
    private final CityGridAdapter cityAdapter;
    private final ProductListAdapter adapter;
    /**
     * The last module given to setData; while it is null, showProducts returns false.
     */
    private NewGlobalSaleModule module;
    private OnGlobalSaleProductsListener listener;
    /**
     * Replaced by a new popup each time showAllCities runs.
     */
    private PopupWindow popupWindow;

    public NewGlobalSaleController(Fragment fragment, View container) {
        this.context = fragment.getContext();
        this.adsLayout = (LinearLayout) container.findViewById(R.id.new_global_sale_ads);
        this.cityGrid = (GridView) container.findViewById(R.id.new_global_sale_city_grid);
        this.productList = (LinearLayout) container.findViewById(R.id.new_global_sale_product_list);
        // The adapter holds the field list itself, so every clear/addAll in setData must be
        // followed by notifyDataSetChanged, as setData does.
        this.cityAdapter = new CityGridAdapter(context, cities);
        cityGrid.setAdapter(cityAdapter);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalSaleCity city = cityAdapter.getCity(position);
                // The placeholder cell carries no city to select; it opens the popup of all cities
                // instead.
                if (city.isPlaceHolder) {
                    showAllCities();
                } else {
                    selectCity(city);
                }
            }
        });
        // Starts with an empty list; showProducts replaces its contents for each city shown.
        this.adapter = new ProductListAdapter(context, new ArrayList<SalesProduct>());
        adapter.setLastPage(true);
        adapter.setColumnCount(2);
        adapter.setProductItemListener(new ProductItemListener() {
            @Override
            public void onInventoryClick(int pos) {
                // An inventory tap is treated exactly like a product tap and passes the same
                // position on.
                onProductClick(pos);
            }

            @Override
            public void onSubscribeClick(int pos) {
                // pos indexes the adapter's current products, the ones showProducts last put in
                // for the selected city.
                SalesProduct product = adapter.getProducts().get(pos);
                // Without a login no reminder is added here; the host gets the product and can act
                // after its login step.
                if (!SyveRoApplication.getInstance().isLogin()) {
                    if (listener != null) {
                        listener.onLoginRequired(product);
                    }
                } else {
                    // Once the reminder is added, refreshProducts redraws the rows so the
                    // product's new reminder state shows.
                    GlobalSaleController.addReminder(context, product, new Runnable() {
                        @Override
                        public void run() {
                            refreshProducts();
                        }
                    });
                }
            }

            @Override
            public void onProductClick(int pos) {
                if (listener != null) {
                    listener.onProductClick(adapter.getProducts().get(pos));
                }
            }
        });
    }

    public void setListener(OnGlobalSaleProductsListener listener) {
        this.listener = listener;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * module must not be null, as its fields are read directly. The picture row is rebuilt on
     * every call: each ad gets width 0 and weight 1, so the pictures share the row equally (three
     * ads take a third each), each 80dp high.
     */
    public void setData(NewGlobalSaleModule module) {
        this.module = module;
        adsLayout.removeAllViews();
        if (module.specialSaleAdModule != null) {
            for (NewGlobalSaleModule.SpecialSaleAdModule ad : module.specialSaleAdModule) {
                ImageView picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(ad.pictureUrl, picture);
                adsLayout.addView(picture, new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context, 80f), 1f));
            }
        }
        // Cleared before the home check, so a module without home products also leaves the city
        // list empty.
        cities.clear();
        NewGlobalSaleModule.SpecialSaleHomeProducts home = module.specialSaleHomeProducts;
        // Without home products the grid is hidden and the products are emptied both in the
        // adapter and in the layout, so no rows of an earlier module remain.
        if (home == null) {
            cityGrid.setVisibility(View.GONE);
            adapter.getProducts().clear();
            productList.removeAllViews();
            return;
        }
        // sections counts the non-empty city groups, domestic cities first and wcities after,
        // which fixes their order in the grid.
        int sections = 0;
        if (home.cities != null && !home.cities.isEmpty()) {
            cities.addAll(home.cities);
            sections++;
        }
        if (home.wcities != null && !home.wcities.isEmpty()) {
            cities.addAll(home.wcities);
            sections++;
        }
        cityGrid.setVisibility(cities.isEmpty() ? View.GONE : View.VISIBLE);
        // The flag is true when there are more cities than six per section: two sections with 13
        // cities give 13 > 12, true; one section with 6 cities gives 6 > 6, false. Math.max keeps
        // the count at least 1.
        cityAdapter.setSectionInfo(cities.size() > 6 * Math.max(1, sections), Math.max(1, sections));
        cityAdapter.setSelectedCityId(home.currentCityId);
        cityAdapter.notifyDataSetChanged();
        // The current city is marked selected even if showProducts finds no products for it;
        // unlike selectCity, setData never starts the activity.
        showProducts(home.currentCityId);
    }

    private void selectCity(GlobalSaleCity city) {
        // The popup closes first, so a pick made in it leaves no popup open, whether products are
        // shown or the activity starts.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // With no products for this city the activity opens and the grid keeps its previous
        // selection, since the return comes before setSelectedCityId.
        if (!showProducts(city.cityId)) {
            GlobalSaleActivity.startActivity(context, city.cityId, city.isww, null);
            return;
        }
        cityAdapter.setSelectedCityId(city.cityId);
        cityAdapter.notifyDataSetChanged();
    }

    /** Shows the products the module brings for the city; false when it brings none. */
    private boolean showProducts(int cityId) {
        // Any missing level means no products, and the caller then falls back to the activity.
        if (module == null || module.specialSaleHomeProducts == null || module.specialSaleHomeProducts.cityProductsList == null) {
            return false;
        }
        for (NewGlobalSaleModule.CitySalesProduct each : module.specialSaleHomeProducts.cityProductsList) {
            // An entry with null products is passed over and the search goes on; if ids repeat,
            // the first entry with products wins.
            if (each.cityId == cityId && each.products != null) {
                adapter.getProducts().clear();
                adapter.addProducts(each.products);
                // The sec-kill state is set before fillRows so the rows are drawn with it.
                adapter.setSecKillState(SecKillController.stateOf(module.timeLimit));
                SecKillController.fillRows(adapter, productList);
                return true;
            }
        }
        return false;
    }

    private void showAllCities() {
        // Each open builds a new four-column grid, adapter and popup, all reading the shared
        // cities list.
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setBackgroundColor(context.getResources().getColor(R.color.white));
        final CityGridAdapter allAdapter = new CityGridAdapter(context, cities, true);
        grid.setAdapter(allAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(allAdapter.getCity(position));
            }
        });
        // The popup is full width and as tall as its grid, shown as a drop-down below the city
        // grid; the last argument makes it focusable.
        popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(cityGrid);
    }

    /** Shows the products again (their reminder state may have changed). */
    public void refreshProducts() {
        // Redraws the current products into the layout without changing which products they are.
        SecKillController.fillRows(adapter, productList);
    }

    public void onResume() {
        refreshProducts();
    }

    public void onPause() {
        // The popup is dismissed on pause so it does not stay showing over the paused screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void onDestroy() {
        // Only drops the reference; dismissing is left to onPause.
        popupWindow = null;
    }
}
