package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import app.config.ConfigCache;
import net.prirarel.ViewBoundCallback;

/**
 * Finds the config for a report screen's help: the cached config when there is one, else the one
 * fetched from PMS /v1/getconfig (a failed fetch shows nothing).
 */
public class ReportPresenterImpl extends ViewBoundCallback<IndexContract.View> implements IndexContract.Presenter {

    public ReportPresenterImpl(IndexContract.View view, HousePostService housePostService) {
        // The config is not a house-post call: the service the screens hand in is not needed.
        super(view);
    }

    @Override
    public void load(final int index) {
        ConfigContent config = ConfigCache.getConfigContent();
        if (config != null) {
            view.showIntroduction(index, config);
            return;
        }
        Type type = new TypeToken<SimpleResponse<ConfigContent>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.getconfig)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getconfig").create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        if (view != null && content instanceof ConfigContent) {
                            view.showIntroduction(index, (ConfigContent) content);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }
}
