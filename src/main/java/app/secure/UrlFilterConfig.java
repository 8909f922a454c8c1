/*
 * Decides per URL whether a filter rule applies, using a WHITE or BLACK mode, a set of exact paths
 * and a list of wildcard patterns. The filter stays off until setEnabled(true), which
 * SecureKeyManager.ensureKeys calls when it first generates keys. Mode, paths and patterns come in
 * through the setters.
 */
package app.secure;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.base.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class UrlFilterConfig {
    private boolean enabled = false;
    private String host;
    private String mode = "";
    private List<String> paths = new ArrayList<>();
    private List<String> patterns = new ArrayList<>();
    /**
     * Exact-path lookup built by setPaths; only the keys matter, and every value is 1.
     */
    private LinkedHashMap<String, Integer> pathIndex = new LinkedHashMap<>();
    private static UrlFilterConfig instance;

    public static UrlFilterConfig getInstance() {
        if (instance == null) {
            instance = new UrlFilterConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
    /**
     * //检查该地址是否需要过滤
     * @param url
     * @return true表示要过滤地址  false表示不改变地址原来的走势
     */
    public boolean isUrlAllowed(String url) {
        // A disabled filter or an empty or unknown mode gives false; mode is compared
        // case-insensitively.
        if (!isEnabled()) {
            return false;
        }
        if (TextUtils.isEmpty(mode)) {
            return false;
        }
        if(!mode.equalsIgnoreCase("WHITE") && !mode.equalsIgnoreCase("BLACK")) {
            return false;
        }
        // This start value covers an empty path index: WHITE starts unmatched, BLACK starts as a
        // hit.
        boolean hasPath = mode.equalsIgnoreCase("BLACK");
        if(pathIndex != null && !pathIndex.isEmpty()) {

            Uri uri = Uri.parse(url);
            String matchPath = uri.getPath();
            // 精确匹配
            if(mode.equalsIgnoreCase("WHITE")) {

                hasPath = pathIndex.containsKey(matchPath);
            } else if(mode.equalsIgnoreCase("BLACK")) {
                // In BLACK mode, any path not listed counts as a hit, and only such a path goes on
                // to the pattern check.
                hasPath = !pathIndex.containsKey(matchPath);
            }
        }
        //直接没找到精确匹配规则，那么找找通配符
        if(hasPath == mode.equalsIgnoreCase("BLACK") && getPatterns() != null && getPatterns().size() > 0) {
            // Patterns are checked only when no exact rule decided: an unlisted path in WHITE, or
            // a hit in BLACK. A match gives true in WHITE and false in BLACK; the loop runs on,
            // but later matches set the same value.
            for(String pattern : getPatterns()) {
                if(NetworkUtil2.matchesPattern(url, pattern)) {
                    hasPath = mode.equalsIgnoreCase("WHITE");
                }
            }
        }
        return hasPath;

    }

    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    public void setPaths(List<String> _paths) {
        paths = _paths;
        if(paths == null) {

            pathIndex.clear();
        } else {
            if(paths.size() == 0) {
                pathIndex.clear();
            } else {
                // A non-empty list is added without clearing, so paths from earlier calls stay;
                // only null or empty clears the index.
                for(int i = 0; i < paths.size(); ++i) {
                    String path = paths.get(i);
                    pathIndex.put(path, 1);
                }
            }
        }
    }

    public List<String> getPatterns() {
        return patterns;
    }

    public void setPatterns(List<String> patterns) {
        this.patterns = patterns;
    }


    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
