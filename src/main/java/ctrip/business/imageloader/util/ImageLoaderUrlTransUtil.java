/*
 * Turns an image URL into the URL that is actually requested. transUrl first rewrites the host
 * through ImageHostMapUtil and records the original and mapped URLs in the optional tracking map.
 * It then tries an AVIF URL and, if that gives nothing, a WebP URL, falling back to the
 * host-mapped URL. getSuffixFromUrl separately pulls a lowercase file extension out of a URL's
 * path.
 */
package ctrip.business.imageloader.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class ImageLoaderUrlTransUtil {

    public static String transCRNImageUrl(String url) {
        return transCRNImageUrl(url, null);
    }

    /**
     * CRN图片转换入口
     */
    public static String transCRNImageUrl(String url, HashMap<String, String> trackingMap) {
        // CRN images always allow WebP, take the AVIF switch from AVifSupportUtils.enableAvifCRN
        // and pass no bizType.
        return transUrl(url, AVifSupportUtils.enableAvifCRN(), true, null, trackingMap);
    }

    /**
     * 图片转换入口
     * @param url 原始请求地址
     * @param enableAvif 是否开启avif格式转换（转换成avif格式）
     * @param enableWebp 是否开启webp格式转换（转换成webp格式）
     * @param bizType 当avif格式转换开启时生效，因为转换成avif有前置判断
     * @param trackingMap 作为出参返回一些参数，作为上报或logTag使用
     * @return 转换后的地址，转换内容根据参数可能是avif/webp/none
     */

    public static String transUrl(String url, boolean enableAvif, boolean enableWebp, String bizType, HashMap<String, String> trackingMap) {
        String targetUrl = url;
        // A null URL returns at once, before host mapping, and trackingMap is left untouched.
        if (targetUrl == null) {
            return url;
        }

        targetUrl = ImageHostMapUtil.map(targetUrl, trackingMap);
        if (trackingMap != null) {
            trackingMap.put("__image_ostMap_origin", url);
            trackingMap.put("__image_ostMap_target", targetUrl);
            // "1" means host mapping changed the URL and "0" means it did not. __final_url holds
            // the host-mapped URL, before any AVIF or WebP change.
            trackingMap.put("__image_ostMap", Objects.equals(targetUrl, url) ? "0" : "1");
            trackingMap.put("__image_ostMap_static_enable", ImageHostMapUtil.getImageRecoverEnable() + "");

            trackingMap.put("__origin_url", url);
            trackingMap.put("__final_url", targetUrl);
        }

        String finalTransUrl = null;
        if (enableAvif && AVifSupportUtils.isSupportAvifWidthBiztype(bizType)) {
            finalTransUrl = AVifSupportUtils.getAvifUrlMaybeNull(targetUrl);
        }

        // A null or empty AVIF result, including when AVIF is disabled or the bizType is rejected,
        // falls through to the WebP attempt.
        if (TextUtils.isEmpty(finalTransUrl) && enableWebp) {
            finalTransUrl = WebpSupportUtils.getWebpUrl(targetUrl);
        }

        return TextUtils.isEmpty(finalTransUrl) ? targetUrl : finalTransUrl;
    }


    public static String getSuffixFromUrl(String originUrl) {
        String suffix = "";
        if (!TextUtils.isEmpty(originUrl)) {
            try {
                Uri uri = Uri.parse(originUrl);
                String paths = uri.getPath();
                String[] pathsArray = paths.split("\\.");
                if (pathsArray != null && pathsArray.length >= 2) {
                    suffix = pathsArray[pathsArray.length - 1];
                }

                if (suffix.contains("?")) {
                    String[] parms = suffix.split("\\?");
                    if (parms.length >= 1) {
                        suffix = parms[0];
                    }
                }

                // A "/" in the last piece means the dot was in a directory name, as in
                // "/v1.2/img", so no extension is returned.
                if (suffix.contains("/")) {
                    suffix = null;
                } else {
                    suffix = suffix.toLowerCase(Locale.US);
                }
            } catch (Exception e) {
                suffix = null;
            }
        }
        return TextUtils.isEmpty(suffix) ? "none" : suffix;
    }
}
