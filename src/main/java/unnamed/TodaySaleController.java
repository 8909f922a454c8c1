/*
 * Pages through today's sale of one city. loadCity, changeSort and changeHouseType reset the
 * counters and request page 1, and loadMore asks for the next page while houses remain. Each reply
 * sets the page index and counts and is passed to the TodaySaleView. Only a city load also reports
 * the cities and search conditions.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.sale.model.TodaySaleContent;
import com.syvero.hotel.common.net.request.GetTodaySaleParam;
import com.syvero.hotel.common.net.response.GetTodaySaleResponse;

/**
 * Loads today's sale of one city page by page under the chosen sort and house type. A new city also brings the
 * city list and the search conditions; a changed condition starts again from the first page.
 */
public class TodaySaleController {
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private final TodaySaleView view;
    private int cityId;
    private String sortId;
    private String houseType;
    private int pageIndex;
    private int loadedCount;
    private int totalCount;
    /**
     * Set while a request is in flight so that loadMore cannot ask for the same page twice; both
     * the success and the error callback clear it.
     */
    private boolean loading;

    public TodaySaleController(Context context, TodaySaleView view) {
        this.context = context;
        this.view = view;
    }

    public void loadCity(int cityId) {
        this.cityId = cityId;
        sortId = null;
        houseType = null;
        // A new city sends no sort or house type and asks again for the city list and the
        // conditions.
        reload(true);
    }

    public void changeSort(String sortId) {
        this.sortId = sortId;
        reload(false);
    }

    public void changeHouseType(String houseType) {
        this.houseType = houseType;
        reload(false);
    }

    /** The next page, unless one is loading or every house is in. */
    public void loadMore() {
        // Example: with totalCount 25 and loadedCount 20 after two pages of 10, this asks for page
        // 3; at 25 it asks for nothing. Before the first reply totalCount is 0, so nothing loads.
        if (!loading && loadedCount < totalCount) {
            load(pageIndex + 1, false);
        }
    }

    private void reload(boolean withCities) {
        // Cancels loads started with this controller as owner (the same object passed to load
        // below), so a late page under the old conditions is not counted into the new list.
        GlobalSaleLoader.cancel(this);
        loadedCount = 0;
        totalCount = 0;
        load(1, withCities);
    }

    private void load(final int page, final boolean withCities) {
        loading = true;
        // withCities fills two request flags, matching the two lists that onLoaded reports when it
        // is set.
        GetTodaySaleParam params = new GetTodaySaleParam(page, PAGE_SIZE, cityId, sortId, houseType, withCities, withCities);
        GlobalSaleLoader.load(params, new TypeToken<GetTodaySaleResponse>() {
        }.getType(), this, new GlobalSaleLoader.Callback<TodaySaleContent>() {
            @Override
            public void onLoaded(TodaySaleContent content) {
                loading = false;
                pageIndex = page;
                // Taken from every reply, so the count for the current conditions is what bounds
                // loadMore.
                totalCount = content.totalUnitCount;
                if (withCities) {
                    view.onCitySuccess(content.cities);
                    view.onSearchConditionSuccess(content.allConditions);
                }
                if (content.units != null) {
                    loadedCount += content.units.size();
                }
                view.onUnitSuccess(content.units);
            }

            @Override
            public void onError(GlobalSaleLoader.LoadErrorType type) {
                loading = false;
                view.onError(type);
            }
        });
    }
}
