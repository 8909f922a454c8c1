/*
 * Pairs a location view, which receives a resolved city, load errors and a fallback to a default
 * city, with presenter actions that take coordinates or a city id.
 */
package app.find.callback;

import app.presenter.PageContract;
import app.presenter.PresenterContract;
import com.syvero.hotel.find.m.content.FindHouseLocContent;

/**
 * 定位接口
 */
public interface HouseLocationCallback extends PageContract {
    interface HouseLocationLoadCallback extends PageContract.PageView<FindHouseLocContent> {
        void showLocationCity(int cityId, String cityName);

        void onLoadError(int loadState);

        void queryDataWithDefaultCity();

    }

    interface HouseLocationActions extends PresenterContract.PresenterListener {
        void updateLocation(double lat, double lng);

        void queryCity(int cityId);

    }
}
