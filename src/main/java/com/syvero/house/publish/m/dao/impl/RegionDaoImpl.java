/*
 * Loads the region tree and hands it, filtered by country, to registered listeners. Each query
 * runs on a new thread that parses the JSON cached in the "cache_house_publish" store, falling
 * back to the bundled asset file, which is then cached. Once an hour at most, a server request
 * sends the known data version and caches newer content for later queries. queryAddressNodes
 * resolves region ids against a tree the caller already holds.
 */
package com.syvero.house.publish.m.dao.impl;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.m.dao.RegionDao;
import com.syvero.house.publish.m.engine.BasicService;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.syvero.base.core.BaseApplication;
import app.utils.IoUtils;
import unnamed.ListUtils;
import unnamed.ConfigStore;
import com.syvero.publishhouse.basedata.PMSRegion;
import unnamed.RegionLock;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import net.Cancelable;
import unnamed.HttpCallback;
import unnamed.PresenterFactory;
import unnamed.StringUtils;

@Keep
public class RegionDaoImpl implements RegionDao {
    private java.lang.String version;
    /**
     * A copy-on-write list, so callbacks made from the loader thread iterate a snapshot even if
     * listeners are added or removed meanwhile.
     */
    private java.util.List<com.syvero.house.publish.m.dao.RegionDao.RegionListener> mListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Handle of the latest server request; removeAll cancels it.
     */
    private Cancelable mNet;
    /**
     * Created eagerly, so every newInstance call returns this same object.
     */
    private static RegionDaoImpl instance = new RegionDaoImpl();
    /**
     * Read from the store only once, when the singleton is built; the hourly server check compares
     * against it.
     */
    private long lastServerRequest = ConfigStore.open("cache_house_publish").getLong("field_region_last_time", 0);

    private RegionDaoImpl() {
    }

    public static RegionDaoImpl newInstance() {
        return instance;
    }

    /**
     * Walks the ids as a path from the top level down. For each id it scans the current level and,
     * on a match, records the node and descends into its children; an id with no match at that
     * level is skipped. For ids ("1","12") with 12 a child of 1, the result is [1, 12]. The walk
     * stops once a matched node has null children.
     */
    @Override
    public List<PMSRegion> queryAddressNodes(List<PMSRegion> parent, String... regionIds) {
        List<PMSRegion> result = new ArrayList<>();
        List<PMSRegion> regions = parent;
        // The labelled continue moves to the next id as soon as a level matches, which skips the
        // rest of that level's nodes.
        lable_1:
        for (String regionId : regionIds) {
            if (regions != null) {
                for (PMSRegion node : regions) {
                    if (regionId.equals(node.getId())) {
                        result.add(node);
                        regions = node.children;
                        continue lable_1;
                    }
                }
            } else break;
        }

        // With no match at all, regions is still the caller's parent list, so the fallback
        // searches the whole tree from the top.
        if (result.size() == 0) {
            List<PMSRegion> nodes = queryAddressNodesUnStrict(regions, regionIds);
            if (nodes != null) {
                result.addAll(nodes);
            }
        }
        return result;
    }

    /**
     * Looks up each non-null id anywhere in the tree, in the order given. Ids that are not found
     * are left out. Returns null only when the list is null, and the caller checks for that.
     */
    private List<PMSRegion> queryAddressNodesUnStrict(List<PMSRegion> list, String[] nodes) {
        List<PMSRegion> result = new ArrayList<>();
        if (list == null) {
            return null;
        }
        // Holds the class-level RegionLock monitor for the whole search.
        synchronized (RegionLock.class) {
            for (String nodeId : nodes) {
                if (nodeId != null) {
                    PMSRegion region = findRegionById(list, nodeId);
                    if (region != null) {
                        result.add(region);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Depth-first, checking each node before its children, so it returns the first match in that
     * order.
     */
    private PMSRegion findRegionById(List<PMSRegion> list, String id) {
        for (PMSRegion tmp : list) {
            if (id.equals(tmp.getId())) {
                return tmp;
            } else if (tmp.getChildren() != null) {
                PMSRegion fitRegion = findRegionById(tmp.getChildren(), id);
                if (fitRegion != null) {
                    return fitRegion;
                }
            }
        }

        return null;
    }


    /**
     * The country id picks the filter: -1 keeps every country, 0 keeps every country except the
     * one with id 414, and any other value keeps only that country.
     */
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
    public void queryById(Object pageTag, int countryId) {
        queryImpl(countryId);
    }

    private void queryImpl(int countryId) {
        queryImpl(null, countryId);
    }

    /**
     * The cache and asset load runs on a fresh thread and writes the version field there. The
     * check below runs immediately on the calling thread, so it sees whatever version the field
     * already holds, which may come from an earlier query.
     */
    private void queryImpl(final Object pageTag, final int countryId) {
        new Thread() {
            @Override
            public void run() {
                version = loadFromFile(pageTag, countryId);
                if (StringUtils.isEmpty(version)) {
                    // 没有读到
                    version = loadFromAssets(pageTag, countryId);
                }
            }
        }.start();

        if (StringUtils.isNotEmpty(version)) {
            // 距离上次请求 足够时间
            long currentTimeMillis = System.currentTimeMillis();
            // 60 * 60 * 1000 = 3,600,000 ms, so the server is asked at most once per hour after
            // its last cached success.
            if (currentTimeMillis - lastServerRequest > 60 * 60 * 1000) {
                loadFromServer(version);
            }
        }
    }

    /**
     * An empty cache yields null without parsing. A parse error is caught and also yields null,
     * which makes queryImpl fall back to the asset file.
     */
    private String loadFromFile(Object pageTag, int countryId) {
        String fileJson = ConfigStore.open("cache_house_publish").getString("field_region_data");
        String version;
        try {
            version = convertJson2ContentAndCallback(pageTag, countryId, fileJson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return version == null ? null : version;
    }

    /**
     * 从资源文件读取地区数据并缓存
     */
    private String loadFromAssets(Object pageTag, int countryId) {
        String json;
        try {
            // Reads the whole asset into memory in 1024-byte chunks before parsing.
            InputStream in = BaseApplication.getContext().getAssets().open("house/publish/regionfull.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
            IoUtils.close(in);
            IoUtils.close(out);
            json = out.toString();

            String version = convertJson2ContentAndCallback(pageTag, countryId, json);
            // Stored only after parsing succeeds, so the next loadFromFile finds valid JSON and
            // skips the asset.
            ConfigStore.open("cache_house_publish").putString("field_region_data", json);
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the current version so the server can reply with newer data. On success the content is
     * re-serialized and cached with a timestamp. Listeners are not notified here; the new data
     * reaches them on a later query that reads the cache.
     */
    private void loadFromServer(String curVersion) {
        mNet = PresenterFactory.create(this.getClass().getName(), BasicService.class).loadRegionData(curVersion, new TypeToken<TJResponse<RegionContent>>() {
        }, new HttpCallback<TJResponse<RegionContent>>() {
            @Override
            public void onSuccess(IRequest request, TJResponse<RegionContent> response) {
                super.onSuccess(request, response);
                if (!response.isListEmptyByBase()) {
                    String regionString = new Gson().toJson(response.getContent());
                    ConfigStore.open("cache_house_publish").putString("field_region_data", regionString);
                    ConfigStore.open("cache_house_publish").putLong("field_region_last_time", System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Parses the JSON, notifies the listeners with the country-filtered regions before returning,
     * and then returns the data's version string. Empty input returns null and nothing is
     * notified.
     */
    private String convertJson2ContentAndCallback(Object pageTag, int countryId, String json) {
        if (StringUtils.isNotEmpty(json)) {
            RegionContent regionResponse = new Gson().fromJson(json, RegionContent.class);
            selectCountryByCountryId(pageTag, countryId, regionResponse.getBcRegionVo()); // 筛选出国家的省市区
            return regionResponse.getCurVersion();
        } else {
            return null;
        }
    }

    /**
     * Negative ids pass the full list through; zero and positive ids are filtered.
     */
    private void selectCountryByCountryId(Object pageTag, int countryId, List<PMSRegion> list) {
        if (countryId < 0) {
            callbackListener(pageTag, list);
        } else { // 需要根据 countryId 进行筛选
            selectCountry(pageTag, list, countryId);
        }
    }

    private void selectCountry(Object pageTag, List<PMSRegion> list, int countryId) {
        // Oversea (0) also looks up 414, the id it then removes.
        int targetId = countryId == 0 ? COUNTRY_ID_OF_CHINA : countryId;
        Iterator<PMSRegion> iterator = list.iterator();
        PMSRegion target = null;
        while (iterator.hasNext()) {
            PMSRegion item = iterator.next();
            if (item.id == targetId) {
                target = item;
                break;
            }
        }

        // Both branches change the freshly parsed list in place before the listeners see it.
        if (countryId == 0) { // 返回出国
            list.remove(target);
        } else { // 返回指定国家
            list.clear();
            list.add(target);
        }
        callbackListener(pageTag, list);
    }

    /**
     * Runs on the loader thread, so listeners must move any UI work to the main thread themselves.
     */
    private void callbackListener(Object pageTag, List<PMSRegion> map) {
        if (ListUtils.isNotEmpty(mListeners)) {
            for (RegionListener listener : mListeners) {
                listener.onRegionsLoaded(pageTag, map);
            }
        }
    }

    @Override
    public void remove(RegionListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void removeAll() {
        mListeners.clear();
        // Clearing the listeners does not stop a load already running on its thread; only the
        // network request is cancelled.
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
