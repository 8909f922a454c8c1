/*
 * Records, for each "rn_" product, the download source derived from its queue priority, stored as
 * JSON in key-value storage. updateDownloadInfoMap-style updates go through updateDownload, which
 * skips "rn_common" and rewrites the whole stored map. getDownloadInfoMap returns the stored
 * records and clears both storage and the in-memory map, so each record is handed out once.
 */
package ctrip.android.pkg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 包管理下载管理类
 *
 */

public class PackageDownloadManager {

    public static String DOMAIN = "PackageDownloadManager";
    public static String KEY_DOWNLOAD = "LAST_DOWNLOAD_INFO";

    /**
     * volatile because the reference itself is replaced by getDownloadInfoMap and updateDownload.
     */
    static volatile Map<String, String> downloadInfoMap = new ConcurrentHashMap<>();


    /**
     * 下载记录 获取后会马上清除
     *
     * @return 下载信息
     */
    public static Map<String, String> getDownloadInfoMap() {
        Map<String, String> downloadMap = new HashMap<>();
        // Reads storage rather than the in-memory map, so records saved in earlier runs are
        // included.
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_DOWNLOAD)) {
            String downloadMapString = CTKVStorage.getInstance().getString(DOMAIN, KEY_DOWNLOAD, "");
            if (StringUtil.isNotEmpty(downloadMapString)) {
                downloadMap = JSON.parseObject(downloadMapString, new TypeReference<Map<String, String>>() {
                });
            }
        }
        // Clearing both copies makes the read consuming; updateDownload then starts from an empty
        // map.
        CTKVStorage.getInstance().remove(DOMAIN, KEY_DOWNLOAD);
        downloadInfoMap = new ConcurrentHashMap<>();
        return downloadMap;
    }

    /**
     * 更新下载记录
     *
     * @param productName 包名
     * @param priority    下载优先级
     */
    public static void updateDownload(String productName, PackageModel.QueuePriority priority) {
        if (StringUtil.isEmpty(productName)) {
            return;
        }
        if (!productName.startsWith("rn_")) {
            return;
        }
        // The shared "rn_common" package is never recorded.
        if (productName.equals("rn_common")) {
            return;
        }
        // An empty in-memory map is reloaded from storage so earlier records survive a restart;
        // after a consuming read storage is empty and nothing is reloaded.
        if (downloadInfoMap == null || downloadInfoMap.size() == 0) {
            if (CTKVStorage.getInstance().contains(DOMAIN, KEY_DOWNLOAD)) {
                String downloadMapString = CTKVStorage.getInstance().getString(DOMAIN, KEY_DOWNLOAD, "");
                if (StringUtil.isNotEmpty(downloadMapString)) {
                    downloadInfoMap = JSON.parseObject(downloadMapString, new TypeReference<Map<String, String>>() {
                    });
                }
            }
        }
        if (downloadInfoMap == null) {
            return;
        }

        if (downloadInfoMap.containsKey(productName)) {
            downloadInfoMap.remove(productName);
        }
        // The latest call replaces any earlier source for the same product.
        downloadInfoMap.put(productName, PackageLogUtil.getDownloadSourceByPriority(priority, productName));
        CTKVStorage.getInstance().setString(DOMAIN, KEY_DOWNLOAD, JSON.toJSONString(downloadInfoMap));
    }
}
