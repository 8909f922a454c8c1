package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.response.YFavoriteResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.NetAgentBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the user's favourite houses a page of ten at a time for a FavoriteView. A first load
 * waits the configured lazy-load seconds (so the screen shows first); a refresh or reload starts
 * at once from the first page. pauseLoad drops a load still waiting and any answer still to come.
 */
public class FavoritePresenter {
    private static final int PAGE_SIZE = 10;

    /** What the favourites screen is told. */
    public interface FavoriteView {
        /** A further page arrived. */
        void onRefreshMoreData(List<unitBrief> list);

        /** The first page arrived. */
        void onRefreshAllData(List<unitBrief> list);

        /** The user has no favourites. */
        void onRefreshNoDataUI();

        void onCancelLoading();

        void onCancelRefresh();

        void onCancelLoadMore();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int lazyLoadSec;
    private FavoriteView view;
    private int pageIndex;
    /** Counts the requests; an answer to an older one than the latest is dropped. */
    private int requestSerial;

    private final Runnable pendingLoad = new Runnable() {
        @Override
        public void run() {
            request(0);
        }
    };

    public FavoritePresenter(FavoriteView view, int lazyLoadSec) {
        this.view = view;
        this.lazyLoadSec = lazyLoadSec;
    }

    public void attachView(FavoriteView view) {
        this.view = view;
    }

    public void detachView() {
        pauseLoad();
        view = null;
    }

    public void loadData() {
        handler.removeCallbacks(pendingLoad);
        handler.postDelayed(pendingLoad, lazyLoadSec * 1000L);
    }

    public void refreshData() {
        handler.removeCallbacks(pendingLoad);
        request(0);
    }

    public void reloadData() {
        refreshData();
    }

    public void loadMore() {
        request(pageIndex + 1);
    }

    /** The house is no longer a favourite: it leaves the local favourites cache too. */
    public void deleteFavorite(long unitId) {
        FavoriteConfig.removeFavourite(unitId);
    }

    public void pauseLoad() {
        handler.removeCallbacks(pendingLoad);
        if (view != null) {
            view.onCancelLoading();
        }
        requestSerial++;
    }

    private void request(final int page) {
        final int serial = ++requestSerial;
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getSearchHouseByHouseIdList.getUrl())
                .setTag(hashCode()).setContext(SyveRoApplication.getInstance()).setResponseType(new TypeToken<YFavoriteResponse>() {
                }.getType()).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                if (view == null || serial != requestSerial) {
                    return;
                }
                List<unitBrief> list = data instanceof YFavoriteResponse.YFavoriteUnitsContent
                        ? ((YFavoriteResponse.YFavoriteUnitsContent) data).getList() : null;
                pageIndex = page;
                if (page == 0) {
                    if (list == null || list.isEmpty()) {
                        view.onRefreshNoDataUI();
                    } else {
                        view.onRefreshAllData(list);
                    }
                } else if (list != null) {
                    view.onRefreshMoreData(list);
                } else {
                    view.onCancelLoadMore();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null || serial != requestSerial) {
                    return;
                }
                if (page == 0) {
                    view.onCancelRefresh();
                    view.onCancelLoading();
                } else {
                    view.onCancelLoadMore();
                }
            }
        }).sendW();
    }
}
