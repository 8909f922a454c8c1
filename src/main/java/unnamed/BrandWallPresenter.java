/*
 * Sends the brand channel request and turns its reply into one of three calls on the attached
 * view. The presenter is its own network callback, so onNetSuccess and onNetError receive the
 * reply. setContext must run before loadBrandChannel. detach clears the view and the context, so
 * replies that arrive later are dropped.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.brand.model.BrandChannelContent;
import com.syvero.hotel.business.brand.model.MobileBrand;
import com.syvero.hotel.common.net.request.BrandChannelParameter;
import com.syvero.hotel.common.net.response.BrandChannelResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Loads the brand channel (GetBrandChannelConfig) for the brand wall: the active brands in their
 * configured order go to the view; an empty channel asks for the no-data view, a failed request for
 * the failure view.
 */
public class BrandWallPresenter implements NetCallback<BrandChannelContent> {

    public interface View {
        void refreshData(List<MobileBrand> items);

        void showNotData();

        void refreshDataFailure();
    }

    private View view;
    private Context context;

    /**
     * The constructor is private, so instances come only from create.
     */
    private BrandWallPresenter(View view) {
        this.view = view;
    }

    /** A presenter reporting to the view. */
    public static BrandWallPresenter create(View view) {
        return new BrandWallPresenter(view);
    }

    /** The context requests are sent with. */
    public void setContext(Context context) {
        this.context = context;
    }

    /** Requests the brand channel. */
    public void loadBrandChannel() {
        // Without a context no request goes out and the view is told nothing, not even a failure.
        if (context == null) {
            return;
        }
        BrandChannelParameter params = new BrandChannelParameter();
        // Headers are built from the context, and the parameter's enum type serves as both the
        // request tag and the key for the URL.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(new TypeToken<BrandChannelResponse>() {
                }.getType()).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, this);
    }

    /** Detaches the view; later replies are dropped. */
    public void detach() {
        view = null;
        context = null;
    }

    @Override
    public void onNetSuccess(BrandChannelContent content, Object tag) {
        if (view == null) {
            return;
        }
        List<MobileBrand> brands = new ArrayList<>();
        // A missing level (content, config or brand list) leaves the list empty, which leads to
        // showNotData rather than a failure. Null and inactive brands are dropped.
        if (content != null && content.brandChannelConfig != null && content.brandChannelConfig.brands != null) {
            for (MobileBrand brand : content.brandChannelConfig.brands) {
                if (brand != null && brand.isActive) {
                    brands.add(brand);
                }
            }
        }
        // Sorts ascending by order. Collections.sort is stable, so ties keep the reply's order;
        // orders 3, 1, 1 become 1, 1, 3, with the two 1s as they came.
        Collections.sort(brands, new Comparator<MobileBrand>() {
            @Override
            public int compare(MobileBrand a, MobileBrand b) {
                return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
            }
        });
        if (brands.isEmpty()) {
            view.showNotData();
        } else {
            view.refreshData(brands);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // A failure arriving after detach is dropped like a success.
        if (view != null) {
            view.refreshDataFailure();
        }
    }
}
