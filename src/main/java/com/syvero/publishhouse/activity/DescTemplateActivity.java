/*
 * Lets the user pick a house description template from a list and returns the choice to the
 * caller. launch or launchFromFragment put the template list in the "model" extra and start this
 * screen for a result. initialize builds the header and list, and loadTemplates feeds the extra to
 * the adapter. Clicking a template reports it, returns its cn text with RESULT_OK and finishes;
 * the header back button finishes and reports the fixed entry "1"/"返回". The lifecycle overrides
 * wrap the base calls in NBS instrumentation hooks.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.response.HouseDescTemplate;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.DescTemplateAdapter;
import unnamed.PublishTracker;

@NBSInstrumented
public class DescTemplateActivity extends BaseActivity {
    /**
     * Hook shared by the class. When it is non-null, every method passes its arguments to it and
     * skips its own body; onKeyDown instead returns the hook's result.
     */
    public static transient volatile FlashChange $flashChange = null;
    /**
     * 版本号.
     */
    public static final long serialVersionUID = 7210375636047743172L;
    public ListView listView;
    public DescTemplateAdapter adapter;

    /**
     * 功    能：初始化View
     * 参    数：savedInstanceState
     * 返 回 值：无
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a_.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The layout must be set before initHeader and findViewById, which look up views inside
        // it.
        setContentView(R.layout.activity_desc_template);
        initHeader();

        listView = (ListView) findViewById(R.id.post_house_template_list);
        // The adapter starts without data; loadTemplates fills it after the click listener is
        // attached.
        adapter = new DescTemplateAdapter(this, null);
        listView.setAdapter(adapter);
        adapter.setOnTemplateClickListener(new DescTemplateAdapter.OnTemplateClickListener() {
            public static transient volatile FlashChange $flashChange = null;
            /**
             * 版本号.
             */
            public static final long serialVersionUID = -4370289743960906329L;

            @Override
            public void onTemplateClick(HouseDescTemplate template) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/HouseDescTemplate;)V", this,
                            template);
                    return;
                }
                // 上报所选模板
                forwardTemplateSelection(DescTemplateActivity.this, "" +
                                (Integer.parseInt(template.descriptionTemplateId) + 1),
                        template.title);

                Intent intent = new Intent();
                // Only the template's cn text goes back to the caller, under the "template" key.
                intent.putExtra("template", template.cn);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        loadTemplates();
    }

    /**
     * 功    能：加载模板数据
     * 参    数：无
     * 返 回 值：无
     * 特殊说明：无
     */

    private void loadTemplates() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        try {
            // Unchecked cast of the extra. A wrong type or any other failure is printed, and the
            // adapter keeps its empty state.
            List<HouseDescTemplate> templates = (List<HouseDescTemplate>) getIntent()
                    .getSerializableExtra("model");
            adapter.setTemplates(templates);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功    能：启动DescTemplateActivity
     * 参    数：fragment
     * 参    数：templates
     * 返 回 值：无
     */
    public static void launchFromFragment(BaseFragment fragment, ArrayList<HouseDescTemplate> templates) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;Ljava/util/ArrayList;)V", fragment,
                    templates);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), DescTemplateActivity.class);
        intent.putExtra("model", templates);
        // Request code 0 is sent through the fragment, so the result is delivered to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 0);
    }

    public static void launch(Context context, ArrayList<HouseDescTemplate> templates) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/util/ArrayList;)V", context, templates);
            return;
        }
        Intent intent = new Intent(context, DescTemplateActivity.class);
        intent.putExtra("model", templates);
        // Only an Activity can receive a result. Any other context starts the screen in a new task
        // and gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            // Android requires this flag when an activity is started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 功    能：初始化Activity的Header
     * 参    数：无
     * 返 回 值：无
     * 特殊说明：无
     */
    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange = null;
            /**
             * 版本号.
             */
            public static final long serialVersionUID = -4022706482266720860L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The enter and exit calls bracket the click work so the instrumentation can time
                // it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Finishes without setResult, so the caller sees RESULT_CANCELED. The back action
                // is still reported as order "1" with title 返回.
                finish();
                forwardTemplateSelection(DescTemplateActivity.this, "1", "返回");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, null, null, "描述模板");
    }

    public static void forwardTemplateSelection(DescTemplateActivity activity, String order,
                                                String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/DescTemplateActivity;Ljava/lang/String;Ljava/lang/String;)V",
                    activity, order, title);
            return;
        }
        // Static entry point that lets the anonymous listeners reach the private reporting method
        // on the given activity.
        activity.reportTemplateSelection(order, title);
    }

    private void reportTemplateSelection(String order, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, order, title);
            return;
        }
        PublishTracker.trackTemplateSelection(this, order, title);
    }

    @Override
    public void onCreate(Bundle arg0) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, arg0);
            return;
        }
        // Tracing starts before super.onCreate so the base class's creation work is inside the
        // trace, and the end marker follows it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result is unboxed and used as the key-handling answer.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The begin and end calls wrap the base onRestart so the instrumentation can measure it;
        // onResume and onStart follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // The state monitor is told about the stop before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
