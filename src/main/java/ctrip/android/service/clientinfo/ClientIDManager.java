package ctrip.android.service.clientinfo;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the platform's client-id service: the id kept from an earlier start is reused, else
 * a new random id is made on the device and kept (ClientID), and the caller hears of it.
 */
public class ClientIDManager {

    public interface OnGetClientResult {
        void onSuccess(String clientId);

        void onFailed();
    }

    public static void sendCreateClientId(Context context, String appId, OnGetClientResult result) {
        String clientId = ClientID.getClientID();
        if (clientId == null || clientId.length() == 0) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            ClientID.saveClientID(clientId);
        }
        if (result != null) {
            result.onSuccess(clientId);
        }
    }
}
