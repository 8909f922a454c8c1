/*
 * Rewrites package download URLs to other hosts when remote rules allow it. Rules arrive through
 * an update listener registered at construction: a vendor map that swaps one host for another, and
 * downgrade rules that give each allowed host an ordered list of fallback hosts chosen by retry
 * index. Both paths depend on a mobile config switch, record a status code, and write log fields
 * into a caller's map or the package model. The rule beans and status fields are static and shared
 * by all callers.
 */
package ctrip.android.pkg;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.staticres.APPStaticResResp;
import ctrip.android.service.staticres.AppStaticResManager;
import ctrip.android.service.staticres.AppStaticResRecoveryStatus;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PackageResRecoveryManager {
  private final static String TAG                         = "HttpStaticResRecoveryManager";
  public static final  int    DownGradeRetryMaxCount      = 2;

  /**
   * Replaced on each static-resource update while recovery is enabled; null until the first such
   * update.
   */
  private static APPStaticResResp.DowngradeBean downgradeBean;
  private static APPStaticResResp.VendorMapBean vendorMapBean;

  /**
   * Outcome of the most recent urlMapHost or findDowngradeHost call, overwritten on each call.
   */
  private static AppStaticResRecoveryStatus pkgVendorStatus = AppStaticResRecoveryStatus.Default;
  private static AppStaticResRecoveryStatus pkgDowngradeStatus = AppStaticResRecoveryStatus.Default;

  private static class HttpStaticResRecoveryHolder {
    private static final PackageResRecoveryManager INSTANCE = new PackageResRecoveryManager();
  }

  public static PackageResRecoveryManager getInstance() {
    return HttpStaticResRecoveryHolder.INSTANCE;
  }

    /**
     * Result of the last recoveryEnable call; findDowngradeHost and getDownGradeRetryMaxCount read
     * this stored value without reading config again.
     */
    private boolean enable                   = false;

    private PackageResRecoveryManager() {
      init();
    }

  private void init() {
    recoveryEnable();
    AppStaticResManager.getInstance().registerOnStaticResUpdateListener(new AppStaticResManager.OnStaticResUpdateListener() {
      @Override
      public void onStaticResUpdate(APPStaticResResp resp) {
        if (recoveryEnable() && resp != null) {
          downgradeBean = resp.getDowngrade();
          vendorMapBean = resp.getVendorMap();
        }
      }
    });
  }

  /**
   * True only when both pkgEnable and configEnable are true; if the config is missing or parsing
   * throws, the previous value is kept.
   */
  private boolean recoveryEnable() {
    CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("HttpStaticResRecovery");
    if (model != null) {
      try {
        JSONObject object = model.configJSON();
        if (object != null) {
          enable = object.optBoolean("pkgEnable", false);
          enable = object.optBoolean("configEnable", false) && enable;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return enable;
  }

  /**
   * Every path other than a matched host returns the URL unchanged; the map, when given, receives
   * the status code in each case.
   */
  public String urlMapHost(String url, Map<String, String> map, PackageModel model) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }

    if (!recoveryEnable()) {
      pkgVendorStatus = AppStaticResRecoveryStatus.ConfigDisable;
      if (map != null) {
        map.put("__vendor_status", String.valueOf(pkgVendorStatus.getStatusCode()));
      }
      return url;
    }

    Map<String, String> vendorMap = AppStaticResManager.getInstance().formatVendorMap(vendorMapBean, APPStaticResResp.VendorType.Download);

    if (vendorMap == null || vendorMap.isEmpty()) {
      pkgVendorStatus = AppStaticResRecoveryStatus.StaticResRespIsNull;
      if (map != null) {
        map.put("__vendor_status", String.valueOf(pkgVendorStatus.getStatusCode()));
      }
      return url;
    }
    try {
      // The host is taken from a lowercased copy of the URL before lookup in the vendor map.
      String sourceHost = Uri.parse(url.toLowerCase()).getHost();
      String targetHost = vendorMap.get(sourceHost);
      if (!TextUtils.isEmpty(targetHost)) {
        // Pattern.quote makes dots in the host match literally, and only the first occurrence is
        // replaced.
        String sourceUrl = url.replaceFirst(Pattern.quote(sourceHost), targetHost);
        pkgVendorStatus = AppStaticResRecoveryStatus.Success;
        if (model != null) {
          // Counts vendor rewrites on this package model; the count goes into the log map.
          model.venderCount = model.venderCount + 1;
        }
        if (map != null) {
          map.put("__vendor_target_url", sourceUrl);
          map.put("__vendor_count", model == null ? "0" : String.valueOf(model.venderCount));
          map.put("__vendor_ver", AppStaticResManager.getInstance().getVendorRuleVer(vendorMapBean, APPStaticResResp.VendorType.Download));
          map.put("__vendor_status", String.valueOf(pkgVendorStatus.getStatusCode()));
        }
        return sourceUrl;
      }
      pkgVendorStatus = AppStaticResRecoveryStatus.HostNotExistInList;
      if (map != null) {
        map.put("__vendor_status", String.valueOf(pkgVendorStatus.getStatusCode()));
      }
      return url;
    } catch (Exception e) {
      LogUtil.e(TAG, "urlMapHost exception sourceUrl:" + url, e);
      return url;
    }
  }

  //返回降级的HOST
  public String findDowngradeHost(PackageModel packageModel) {
    Map<String, String> map = new HashMap<>();

    // Returns null when there is no model or URL, when retries are used up (downgradeCount of 2 or
    // more), when disabled, or when no rule matches. Otherwise it returns the rewritten URL, which
    // is also stored in downloadURL; on an exception or an empty host it returns "".
    if (packageModel == null
        || TextUtils.isEmpty(packageModel.downloadURL)
        || packageModel.downgradeCount >= DownGradeRetryMaxCount) {
      return null;
    }

    // Uses the stored enable flag rather than reading config again.
    if (!enable) {
      pkgDowngradeStatus = AppStaticResRecoveryStatus.ConfigDisable;
      map.put("__downgrade_status", String.valueOf(pkgDowngradeStatus.getStatusCode()));
      packageModel.addStaticResRecoveryLogData(map);
      return null;
    }

    String realDowngradeUrl = "";

    try {
      map.put("__downgrade_origin_url", packageModel.downloadURL);

      final String sourceHost = Uri.parse(packageModel.downloadURL).getHost();
      // The current downgradeCount selects the entry in the host's fallback list.
      Pair<String, Integer> findRes = findDowngradeRuleV2(sourceHost, packageModel.downgradeCount);
      if (findRes == null || findRes.first == null) {
        pkgDowngradeStatus = AppStaticResRecoveryStatus.HostNotExistInList;
        if (downgradeBean == null) {
          pkgDowngradeStatus = AppStaticResRecoveryStatus.StaticResRespIsNull;
        }
        map.put("__downgrade_status", String.valueOf(pkgDowngradeStatus.getStatusCode()));
        packageModel.addStaticResRecoveryLogData(map);
        return null;
      }
      pkgDowngradeStatus = AppStaticResRecoveryStatus.Success;
      map.put("__downgrade_status", String.valueOf(pkgDowngradeStatus.getStatusCode()));

      String downgradeHost = findRes.first; //Host降级规则
      //记录降级信息
      if (!TextUtils.isEmpty(downgradeHost)) {
        // Raising the count before logging makes the next call pick the next list entry. Example:
        // fallbacks B then C for host A: the first call gives B and count 1, the second gives C
        // and count 2, and a third returns null.
        packageModel.downgradeCount++;

        //记录需要降级的host
        String downloadUrl = packageModel.downloadURL.replaceFirst(Pattern.quote(sourceHost), downgradeHost);
        packageModel.addDownGradeUrl(downgradeHost);

        map.put("__downgrade_target_url", downloadUrl);
        map.put("__downgrade_count", String.valueOf(packageModel.downgradeCount));
        map.put("__downgrade_list", getDownGradeListString(packageModel.downgradeList));
        packageModel.addStaticResRecoveryLogData(map);
        //修改包下载的路径
        packageModel.downloadURL = downloadUrl;
        realDowngradeUrl = downloadUrl;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return realDowngradeUrl;
  }

  /**
   * Retries allowed: 1 while disabled, otherwise 2.
   */
  public int getDownGradeRetryMaxCount() {
    if (!enable) {
      return 1;
    }
    return DownGradeRetryMaxCount;
  }

  /**
   * Joins the entries with commas and trims the trailing comma; null or empty gives "".
   */
  private String getDownGradeListString(List<String> downGradeList) {
    if (downGradeList == null || downGradeList.size() < 1) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    for (String temp : downGradeList) {
      builder.append(temp);
      builder.append(",");
    }
    String downgradeList = builder.toString();
    if (!TextUtils.isEmpty(downgradeList)) {
      if (downgradeList.endsWith(",")) {
        downgradeList = downgradeList.substring(0, downgradeList.length() - 1);
      }
    }
    return downgradeList;
  }

  /**
   * The allow list maps the host to an alias, and the alias picks a list of fallback hosts. An
   * index past the list's end gives null. When the entry equals the source host it moves to the
   * next index, so a host is never swapped for itself. Example: host A with list A, B at index 0
   * gives B at index 1. The search ends because the index grows until the size check fails.
   */
  private Pair<String, Integer> findDowngradeRuleV2(String sourceHost, int downgradeCountIndex) {
    if (downgradeBean == null || downgradeBean.getAllowLists() == null || downgradeBean.getRules() == null) {
      return null;
    }

    String alias = downgradeBean.getAllowLists().get(sourceHost);
    if (!StringUtil.isNotEmpty(alias)) {
      return null;
    }

    APPStaticResResp.DowngradeBean.RulesBean current = downgradeBean.getRules().get(alias);
    if (current == null || current.getRules() == null || current.getRules().size() <= 0 || current.getRules().size() <= downgradeCountIndex) {
      return null;
    }

    String hostName = current.getRules().get(downgradeCountIndex);
    if (sourceHost.equals(hostName)) {
      return findDowngradeRuleV2(sourceHost, downgradeCountIndex + 1);
    } else {
      return new Pair<String, Integer>(hostName, downgradeCountIndex);
    }
  }
}
