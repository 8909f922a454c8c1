package unnamed;

import config.AbTestConfig;

/**
 * The guest app's A/B switches read from the stored test buckets. The unit card test
 * ("appUnitCard") shows the new house card in bucket A, the default when no bucket is stored.
 */
public class AbTestManager {
    static final String KEY_UNIT_CARD = "appUnitCard";

    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public boolean isUnitCardAb() {
        return "A".equalsIgnoreCase(AbTestConfig.getBucketValue(KEY_UNIT_CARD, "A"));
    }

    public boolean isUnitCardEnabled() {
        return isUnitCardAb();
    }

    public boolean useCardUnitA() {
        return isUnitCardAb();
    }
}
