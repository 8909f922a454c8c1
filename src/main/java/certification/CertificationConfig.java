package certification;

import unnamed.PreferenceUtil;

/** Whether the merchant must be certified before chatting (server switch stored under "certification"). */
public class CertificationConfig {
    private static final CertificationConfig INSTANCE = new CertificationConfig();

    public static CertificationConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCertificationRequired() {
        return "1".equals(PreferenceUtil.getString("certification", "required", "0"));
    }
}
