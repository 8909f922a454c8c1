/*
 * Process-wide IM entry point built around one eagerly created instance. Init records the
 * application and the keep-alive flag, then asks IMHandler2 to connect. Whether IMHandler reports
 * the Rust path as enabled decides where the chat id comes from and how logout is carried out.
 * getNid creates a random id the first time it is asked and reuses it afterwards.
 */
package im;

import android.app.Application;
import android.text.TextUtils;

import unnamed.LogUtil;
import com.syvero.cock.network.CockHandler;
import com.syvero.hotel.rust.nova.IRISRustManager;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.novasdk.net.IMHandler2;
import com.syvero.project.modle.AppInsntance;

import im.account.UserInfoLoader;

import java.util.UUID;

public class IMManager {

    private static IMManager instance = new IMManager();
    private static Application currentApplication;
    private String yid;
    private int sessionType;
    private String nid;
    private boolean initialized = false;
    private boolean shutdownFlag = false;
    private boolean keepAlive = false;

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * With Rust enabled, the Rust-side id is returned only once IMHandler2 reports it has started,
     * and an empty string before that. Otherwise the id comes from CockHandler.
     */
    public String getChatId() {
        if (IMHandler.getInstance().isRustEnabled()) {
            if (IMHandler2.getInstance().isStarted()) return IRISRustManager.gainNid();
            return "";
        } else {
            return CockHandler.getInstance().getYid();
        }
    }

    public void init(Application application) {
        initWithKeepAlive(application, false);
    }

    public void initWithKeepAlive(Application application, boolean keepAlive) {
        // The IM user profiles (UserInfoLoader's requests) are fetched with the context set here.
        UserInfoLoader.getInstance().setContext(application);
        // Listeners register only on the first init, and currentApplication keeps the first
        // application passed. The context, keep-alive flag and connect call are applied on every
        // call.
        if (!initialized) {
            currentApplication = application;
            IMHandler.getInstance().registerListeners();
        }
        this.initialized = true;
        this.keepAlive = keepAlive;
        IMHandler2.getInstance().connect();
    }

    public void logout(int reason) {
        LogUtil.log("IMHandler", "IM Logout");
        // The non-Rust path sends message 30005 carrying the reason before calling reset. The Rust
        // path resets IMHandler2 first and then logs out of the Rust manager.
        if (!IMHandler.getInstance().isRustEnabled()) {
            IMHandler2.getInstance().sendMessage(IMMessage.buildMessage("", 30005, reason));
            IMHandler2.getInstance().reset();
        } else {
            IMHandler2.getInstance().reset();
            IRISRustManager.logout();
        }
    }

    public boolean isFallback() {
        return false;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    /**
     * The logged-in state is derived from whether AppInsntance currently holds a user object;
     * nothing is cached here.
     */
    public boolean isLoggedIn() {
        return AppInsntance.getInstance().getUser() != null;
    }

    public String getNid() {
        // A null or empty nid triggers generation, so the first UUID stays in use for the life of
        // this singleton.
        if (TextUtils.isEmpty(nid)) {
            nid = generateNid();
        }
        return nid;
    }

    private String generateNid() {
        UUID uuid = UUID.randomUUID();
        LogUtil.log("ImEnv", "jenerateNid=" + uuid.toString());

        return uuid.toString();
    }

    public String getYid2() {
        return yid;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
