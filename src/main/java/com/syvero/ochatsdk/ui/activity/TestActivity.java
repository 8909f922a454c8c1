/*
 * Provides a manual test screen whose public methods take a View, the signature used by layout
 * onClick handlers. queue asks IMService to join a queue for the logged-in user. On success it
 * stores the result in queuedVo and opens IMChatActivity with the business code and the result as
 * JSON. history and deeplink act only once queuedVo is set and reuse its userBizCode. The other
 * buttons send a bind, open the login route, or feed a hand-built MsgPush to PushManager.
 */
package com.syvero.ochatsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.core.BaseActivity;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.novasdk.model.rec.MsgPush;
import com.syvero.ochatsdk.model.http.TryQueueVo;
import com.syvero.ochatsdk.service.IMService;
import com.syvero.project.modle.AppInsntance;

import com.syvero.novasdk.net.IMHandler;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil;
import unnamed.PushManager;
import unnamed.R;

@NBSInstrumented
public class TestActivity extends BaseActivity {
    private TextView queueStatusView;
    private TextView historyStatusView;
    /**
     * Shared by queue, deeplink and history. It is set only after a successful queue and cleared
     * when openChatActivity receives a result that is not queued.
     */
    private TryQueueVo queuedVo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_test_activity);
        queueStatusView = (TextView) findViewById(R.id.im_chat_queue_status);
        historyStatusView = (TextView) findViewById(R.id.im_chat_history_status);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void bind(View view) {
        IMHandler.getInstance().sendBind();
        LogUtil.debug("IMHandler", "nid=" + AppInsntance.getInstance().getDeviceID());
    }

    public void queue(View view) {
        queueStatusView.setText("");
        // Returns before the request because its arguments read getUser().userID, which needs a
        // logged-in user.
        if (AppInsntance.getInstance().getUser() == null) {
            queueStatusView.setText("请先登录");
            return;
        }
        IMService.tryQueue(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object extra) {
                if (o != null) {
                    TryQueueVo vo = (TryQueueVo) o;
                    // Success needs both failType 0 and queued true. For example, queued true with
                    // failType 2 still shows the failure notice.
                    if (vo.failType == 0 && vo.queued) {
                        queuedVo = vo;
                        openChatActivity(vo);
                    } else {
                        LogUtil.debug("IMHandler", "queue failed " + vo.notice);
                        queueStatusView.setText("入队失败：" + vo.notice);
                    }
                } else {
                    LogUtil.debug("IMHandler", "queue failed ");
                    queueStatusView.setText("入队失败");
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                LogUtil.debug("IMHandler", "queue failed " + tjError.getMessage());
                queueStatusView.setText("入队失败：" + tjError.getMessage());
            }
        }, 3, "APP_KEY_PLACEHOLDER", "C-O", 2, AppInsntance.getInstance().getUser().userID);
    }

    private void openChatActivity(TryQueueVo queueVo) {
        // A null or unqueued result clears queuedVo instead of launching the chat screen.
        if (queueVo != null && queueVo.queued) {
            Intent intent = new Intent(TestActivity.this, IMChatActivity.class);
            // These extra keys are the ones IMChatActivity reads. An empty userBizCode or "0"
            // makes that activity finish at once.
            intent.putExtra("business_code", queueVo.userBizCode);
            String queueInfo = JsonUtils2.toJson(queueVo);
            LogUtil.debug("IMHandler", "queue info=" + queueInfo);
            intent.putExtra("ext_info", queueInfo);
            startActivity(intent);
        } else {
            queuedVo=null;
        }

    }

    public void login(View view) {
        Routers.open(this,"syvero://login");
    }

    public void notice(View view) {
        MsgPush msg = new MsgPush();
        // Fixed values let the push handler run without a server message.
        msg.business_code = "1233";
        msg.business_sequence_id = 123;
        PushManager.handlePush(msg);
    }

    public void deeplink(View view) {
        if (queuedVo != null) {
            // The route carries the business code as sessionId and the whole queue result as JSON
            // in ext, the same data openChatActivity puts in intent extras.
            Routers.open(this,"syvero://chatservice?sessionId=" + queuedVo.userBizCode+"&ext="+JsonUtils2.toJson(queuedVo));
        }
    }

    public void history(View view) {
        historyStatusView.setText("");
        if (queuedVo == null) {
            LogUtil.debug("IMHandler", "getHistory queue is null");
            historyStatusView.setText("请先入队成功");
            return;
        }
        // Requests history for the queued business code. A null success result is only logged, and
        // the status text stays empty.
        IMService.getChatHistory(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object extra) {
                if (o != null) {
                    historyStatusView.setText("加载历史成功");
                    LogUtil.debug("IMHandler", "getChatHistory success ");
                } else {
                    LogUtil.debug("IMHandler", "getChatHistory failed ");
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                LogUtil.debug("IMHandler", "getChatHistory failed " + tjError.errorMessage);
                historyStatusView.setText("加载历史失败：" + tjError.errorMessage);
            }
        }, null, 10, queuedVo.userBizCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
