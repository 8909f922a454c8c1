package unnamed;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.service.ChatService;

import io.rong.imlib.RongIMClient;

/**
 * The answer to {@link ChatService}'s IM connect: a failed connection is dropped, so the service's
 * next start connects again.
 */
public class ConnectCallback extends RongIMClient.ConnectCallback {

    private final ChatService service;

    public ConnectCallback(ChatService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String userId) {
        LogUtil.d("ChatService", "connected as " + userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtil.d("ChatService", "connect failed: " + errorCode);
        SyveRoApplication.rongIMClient = null;
    }

    @Override
    public void onTokenIncorrect() {
        onError(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
        service.stopSelf();
    }
}
