/*
 * Launches a deprecated screen that closes itself from onCreate, through start(), which passes a
 * notification id extra. The class also holds an ad-click listener, a bus-event handler and an
 * empty-list observer. The ad-click listener routes an ad's URL through the router and records the
 * click. The bus-event handler passes the adapter's message id on for event type 37. The observer
 * shows an empty-list message through the presenter. Each lifecycle override wraps the superclass
 * call with NBS agent begin and end markers.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.messagemodule.business.ui.model.IMUserMessage;
import com.syvero.messagemodule.im.rcmessage.AdMessage;
import com.syvero.project.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import unnamed.R;
import unnamed.ClickTracker;
import unnamed.TujiaManagerAdapter;
import unnamed.EventBusHelper;
import unnamed.StringUtils2;
import unnamed.IMPresenter;

@NBSInstrumented
@Deprecated
public class IMSyveroManagerActivity extends BaseActivity {

    public static final long serialVersionUID = 4299062750920512600L;
    private IMPresenter presenter;
    private TujiaManagerAdapter messageAdapter;

    private String notificationId;

    public IMSyveroManagerActivity() {
    }

    /**
     * Builds an explicit intent for this activity, puts the id under the key EXTRA_NOTIFICATION_ID
     * and launches it from the given context.
     */
    public static void start(Context context, String notificationId) {
        Intent intent = new Intent(context, IMSyveroManagerActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span, and activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // finish() only asks for the close, so onCreate still returns normally and the end marker
        // below still runs.
        finish(); // 该功能已停用，直接关闭

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Opens the ad target as a pmsweb route with the URL percent-encoded, so its own separators
     * stay inside the url parameter; for example a/b?x=1 becomes a%2Fb%3Fx%3D1. A null or empty
     * URL skips navigation, but the click is still tracked.
     */
    public TujiaManagerAdapter.AdClickListener adClickListener = new TujiaManagerAdapter.AdClickListener() {
        public static final long serialVersionUID = 342143715611229235L;

        @Override
        public void onAdClick(AdMessage adMessage, IMUserMessage message, int msgPos) {
            String url = adMessage.getUrl();
            if (StringUtils2.isNotEmpty(url)) {
                try {
                    Routers.open(IMSyveroManagerActivity.this, "syvero://pmsweb?url=" + URLEncoder.encode(url, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Tracking needs the message for its notice id, and appending "" turns that id into a
            // string. The position is sent one-based, so msgPos 0 gives the label 2-1.
            if (message != null) {
                ClickTracker.track(IMSyveroManagerActivity.this, "2-" + (msgPos + 1), adMessage.title, null, null, message.getSystemNoticeMessageID() + "");
            }
        }
    };

    /**
     * Only bus event type 37 is handled, and other types pass through the switch with no effect.
     * For type 37 it reads the adapter's message id and passes it with notificationId, skipping a
     * null or empty id.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        int eventType = event.getType();
        switch (eventType) {
            case 37: {
                String imMessageId = messageAdapter.getMessageId();
                if (StringUtils2.isNotEmpty(imMessageId)) {
                    handleNotification(imMessageId, notificationId);
                }
                break;
            }
        }
    }

    /**
     * On a full data change it shows the no-messages string when the adapter's list is null or has
     * no items. A non-empty list shows nothing.
     */
    public RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        public static final long serialVersionUID = 6359398607022340254L;

        @Override
        public void onChanged() {
            super.onChanged();
            List<IMUserMessage> list = messageAdapter.getData();
            if (list == null || list.size() == 0) {
                showMessage(getString(R.string.im_no_syvero_manager));
            }
        }
    };

    /**
     * Plain text goes through the presenter's error display, because this class has no other
     * message channel.
     */
    private void showMessage(String message) {
        presenter.showError(message);
    }

    private void handleNotification(String imMessageId, String notificationId) {
        // 空实现
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press before delegating, so the default key handling, including back,
        // still applies.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start is reported to the state monitor before super.onStart, and the end marker comes
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stopped is reported before super.onStop, and stop has no matching end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
