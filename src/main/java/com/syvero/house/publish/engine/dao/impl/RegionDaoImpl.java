/*
 * Loads the region tree and hands it to registered listeners: each query starts a worker thread
 * that parses the cached JSON string, or failing that the bundled asset (which then fills the
 * cache), filters it by country and calls every listener with the result. The version from that
 * JSON then drives an optional server request, which only rewrites the cache. Because the server
 * step is not reported to listeners, new data reaches them on a later query. All callers share one
 * instance, so listeners, the pending request and the version are common to every screen using it.
 */
package com.syvero.house.publish.engine.dao.impl;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.engine.dao.RegionDao;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import com.syvero.house.publish.engine.service.BasicService;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.syvero.base.core.BaseApplication;
import unnamed.ConfigStore;
import unnamed.CollectionUtil;
import unnamed.HttpCallback;
import app.utils.IoUtils;
import unnamed.RegionLock;
import com.syvero.publishhouse.basedata.PMSRegion;
import net.Cancelable;
import unnamed.PresenterFactory;
import unnamed.StringUtil;

/**
 * 地区数据
 * <p/>
 * 流程
 * <p/>
 * 1. 先读取本地缓存文件，有则使用缓存
 * <p/>
 * 2. 缓存中没有则读取assets中的数据，并写到缓存
 * <p/>
 * 3. 有版本号且距上次请求服务器超过一小时，走网络请求，数据有变化则写到缓存
 */
@Keep
public class RegionDaoImpl implements RegionDao {
    /**
     * Created eagerly and returned by newInstance, so every caller adds listeners to the same list
     * and removeAll clears them for everyone.
     */
    private static RegionDaoImpl instance = new RegionDaoImpl();
    private Cancelable mNet;
    private String version;
    private long lastServerRequest;

    private RegionDaoImpl() {
        // Read once here; queryImpl compares against this value, so a time saved later by
        // loadFromServer is only seen after a new process loads it.
        lastServerRequest = ConfigStore.open("cache_house_publish").getLong("field_region_last_time", 0L);
    }

    public static RegionDaoImpl newInstance() {
        return instance;
    }

    /**
     * Copy-on-write because listeners may be added or removed on the UI thread while a query
     * thread is calling them.
     */
    private List<RegionListener> mListeners = new CopyOnWriteArrayList<RegionListener>();

    @Override
    public List<PMSRegion> queryAddressNodes(List<PMSRegion> nodes, String... names) {
        // Strict walk: each name is looked up by id among the current level's nodes, and a match
        // moves the search into that node's children; e.g. names ("p","c","d") yield [p, c, d]
        // when each is a child of the previous, and a name with no match is skipped while the
        // level stays the same.
        List<PMSRegion> result = new ArrayList<PMSRegion>();
        List<PMSRegion> children = nodes;
        for (String name : names) {
            if (children == null) {
                break;
            }

            for (PMSRegion node : children) {
                if (name.equals(node.getId())) {
                    result.add(node);
                    children = node.children;
                    break;
                }
            }
        }
        // 逐级匹配不到时，在剩余节点中递归查找
        if (result.size() == 0) {
            // When nothing matched, children was never reassigned and still equals nodes, so the
            // fallback searches the whole tree.
            List<PMSRegion> unStrict = queryAddressNodesUnStrict(children, names);
            if (unStrict != null) {
                result.addAll(unStrict);
            }
        }
        return result;
    }

    private List<PMSRegion> queryAddressNodesUnStrict(List<PMSRegion> nodes, String[] names) {
        List<PMSRegion> result = new ArrayList<>();
        if (nodes == null)
            return null;
        // The depth-first lookups run while holding the monitor of RegionLock.class.
        synchronized (RegionLock.class) {
            for (String name : names) {
                // Null names are skipped here, and any name not found anywhere is simply left out
                // of the result.
                if (name == null)
                    continue;
                PMSRegion node = findRegionById(nodes, name);
                if (node != null) {
                    result.add(node);
                }
            }
        }
        return result;
    }

    /**
     * Depth-first, pre-order search that returns the first node whose id equals name, or null if
     * no node in any subtree has it.
     */
    private PMSRegion findRegionById(List<PMSRegion> nodes, String name) {
        for (PMSRegion node : nodes) {
            if (name.equals(node.getId())) {
                return node;
            } else {
                if (node.getChildren() == null) {
                    continue;
                }
                node = findRegionById(node.getChildren(), name);
                if (node != null) {
                    return node;
                }
            }
        }
        return null;
    }

    @Override
    public void queryAll() {
        queryImpl(-1);
    }

    @Override
    public void queryChina() {
        queryImpl(COUNTRY_ID_OF_CHINA);
    }

    @Override
    public void queryOversea() {
        queryImpl(0);
    }

    @Override
    public void queryById(Object tag, int countryId) {
        queryImpl(tag, countryId);
    }

    private void queryImpl(int countryId) {
        queryImpl(null, countryId);
    }

    private void queryImpl(final Object tag, final int countryId) {
        // A new thread per query, so listeners are called on that worker thread rather than the
        // main thread, and overlapping queries each call back.
        new Thread() {
            @Override
            public void run() {
                version = loadFromFile(tag, countryId);
                if (StringUtil.isBlank(version)) {
                    version = loadFromAssets(tag, countryId);
                }
                // The server is asked only when a version is known; e.g. with the last request
                // saved 30 minutes ago (1,800,000 ms) the 3,600,000 ms limit is not passed and no
                // request is made.
                if (StringUtil.isNotBlank(version)) {// 距上次请求服务器超过一小时才重新请求
                    if (System.currentTimeMillis() - lastServerRequest > 3600000L) {
                        loadFromServer(version);
                    }
                }
            }

        }.start();
    }

    /**
     * 读文件缓存的地区数据
     */
    private String loadFromFile(Object tag, int countryId) {
        String json = ConfigStore.open("cache_house_publish").getString("field_region_data");
        String file = convertJson2ContentAndCallback(tag, countryId, json);
        if (file == null)
            return null;
        return file;
    }

    /**
     * assets中的地区数据
     */
    private String loadFromAssets(final Object tag, int countryId) {
        String data;
        try {
            // The whole asset is buffered in memory before parsing.
            InputStream is = BaseApplication.getContext().getAssets().open("house/publish/regionfull.json");
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int n;
            while ((n = is.read(buff)) != -1) {
                os.write(buff, 0, n);
                os.flush();
            }
            IoUtils.close(is);
            IoUtils.close(os);

            // Converted with the platform default charset.
            String json = os.toString();
            data = convertJson2ContentAndCallback(tag, countryId, json);
            // Listeners have already been called by this point; storing the raw JSON lets the next
            // loadFromFile succeed without touching the asset.
            ConfigStore.open("cache_house_publish").putString("field_region_data", json);
        } catch (Exception e) {
            e.printStackTrace();
            // A read or parse failure yields null, which makes queryImpl skip the server request.
            data = null;
        }
        return data;
    }

    /**
     * 服务器获取地区数据
     */
    private void loadFromServer(String version) {
        // Kept so removeAll can cancel the request in flight.
        mNet = PresenterFactory.create(getClass().getName(), BasicService.class).loadRegionData(version,
                new TypeToken<TJResponse<RegionContent>>() {
                }, new HttpCallback<TJResponse<RegionContent>>() {
                    @Override
                    public void onSuccess(IRequest request, TJResponse<RegionContent> response) {
                        super.onSuccess(request, response);

                        // An empty list means the server version matches, so neither the data nor
                        // the saved time is written.
                        if (response.isListEmptyByBase()) {
                            // version没有发生变化
                        } else {
                            // version发生了变化
                            String regionsString = new Gson().toJson(response.getContent());
                            ConfigStore.open("cache_house_publish").putString("field_region_data", regionsString);
                            ConfigStore.open("cache_house_publish").putLong("field_region_last_time", System.currentTimeMillis());

                        }
                    }

                });

    }

    /**
     * 只要中国：countryId=COUNTRY_ID_OF_CHINA
     *
     * 排除中国：countryId=0
     *
     * 不用排除：countryId=-1
     *
     * @return 地区版本号
     */
    private String convertJson2ContentAndCallback(Object tag, int countryId, String json) {
        String version = null;
        // Blank JSON returns null without calling listeners; a parsed JSON calls them even when
        // its version turns out blank, after which queryImpl loads the asset and calls them a
        // second time.
        if (StringUtil.isNotBlank(json)) {
            RegionContent cons = new Gson().fromJson(json, RegionContent.class);

            selectCountryByCountryId(tag, countryId, cons.getBcRegionVo());

            version = cons.getCurVersion();
        }
        return version;
    }

    /**
     * 按国家查询：“-1”表示查询全部
     */
    private void selectCountryByCountryId(Object tag, int countryId, List<PMSRegion> content) {
        // Any negative id, such as -1, passes the full list through unfiltered.
        if (countryId < 0) {
            callbackListener(tag, content);
        } else {
            selectCountry(tag, content, countryId);
        }
    }

    private void selectCountry(Object tag, List<PMSRegion> content, int countryId) {
        // countryId为0时找出中国，用于从列表中去掉
        int targetId = countryId == 0 ? COUNTRY_ID_OF_CHINA : countryId;

        PMSRegion china = null;
        for (PMSRegion continent : content) {
            if (continent.id == targetId) {
                china = continent;
                break;
            }
        }

        // With countryId 0 the node whose id is 414 is removed and the other countries are kept;
        // with e.g. 414 the list is replaced by that single node. The freshly parsed list is
        // changed in place.
        if (countryId == 0) {
            content.remove(china);
        } else {
            content.clear();
            content.add(china);
        }
        callbackListener(tag, content);
    }

    private void callbackListener(Object tag, List<PMSRegion> nodes) {
        // Listeners are called in registration order on the calling thread; the loop walks a snapshot,
        // so listeners registered or removed from another thread take effect on the next call.
        if (CollectionUtil.isNotEmpty(mListeners)) {
            for (RegionListener item : mListeners) {
                item.onRegionsLoaded(tag, nodes);
            }
        }
    }

    @Override
    public void remove(RegionListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void removeAll() {
        // Listeners are cleared first so a response that still arrives reaches nobody.
        mListeners.clear();
        if (mNet != null) {
            mNet.cancel2();
        }
    }

    @Override
    public RegionDao addListener(RegionListener listener) {
        mListeners.add(listener);
        return this;
    }

}
