/*
 * Receives the outcome of an upgrade check: no upgrade, upgrade details, or an error message.
 */
package upgrade;

import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;

/**
 * 升级回调
 */
public interface UpgradeCallback {
    void onNoUpgrade();

    void onUpgradeInfo(GetUpgradeInfoResponse.GetUpgradeInfoContent getUpgradeInfoContent);

    void onError(String error);

}
