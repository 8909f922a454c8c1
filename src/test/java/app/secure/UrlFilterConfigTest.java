/*
 * Builds a filter configuration through its setters, enabled and in BLACK mode, with one exact
 * path and one wildcard pattern. It then asks isUrlAllowed about full URLs on a single host.
 */
package app.secure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In BLACK mode the listed paths and patterns keep their bodies plain; every other url is encrypted. */
@RunWith(RobolectricTestRunner.class)
public class UrlFilterConfigTest {

    @Test
    public void blackModeExcludesListedPathsAndPatternsOnly() {
        UrlFilterConfig config = new UrlFilterConfig();
        config.setEnabled(true);
        config.setMode("BLACK");
        config.setPaths(Arrays.asList("/api/plain"));
        config.setPatterns(Arrays.asList("/static/*"));

        assertFalse(config.isUrlAllowed("https://www.host.example/api/plain"));
        assertFalse(config.isUrlAllowed("https://www.host.example/static/list"));
        assertTrue(config.isUrlAllowed("https://www.host.example/api/order"));
    }
}
