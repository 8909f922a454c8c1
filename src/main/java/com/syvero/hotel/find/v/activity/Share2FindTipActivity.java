/*
 * Shows a tip screen with a title and one or more text entries, taken from a CommentShareTip
 * passed in the launching Intent. startMe stores the tip under the "share_tip" extra. onCreate
 * reads it back, binds the views and wires the close button to finish. It then calls initView and
 * initData in that order, because initData fills panel children that initView may have just
 * created. Each method first checks the static $flashChange field and, when it is set, forwards
 * the call with its signature string and arguments instead of running its own body; lifecycle
 * overrides wrap the superclass calls in tracing calls.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.CommentShareTip;

@NBSInstrumented
public class Share2FindTipActivity
  extends BaseActivity
{
  public static transient volatile FlashChange $flashChange;
  /**
   * Holds the same text as the literal key that startMe and onCreate use for the tip extra.
   */
  private static final String SHARE_TIP = "share_tip";
  public static final long serialVersionUID = -1516966084091141923L;
  public NBSTraceUnit _nbs_trace;
  private View closeBtn;
  private LinearLayout contentPanel;
  /**
   * Assigned once in onCreate from the Intent; initView and initData read its title and contents,
   * so both must run after that assignment.
   */
  private CommentShareTip tip;
  private TextView title;
  
  /**
   * Starts this screen from any Context; the tip goes in under "share_tip" and onCreate reads it
   * back as a serializable extra, so both sides must use the same key.
   */
  public static void startMe(Context context, CommentShareTip tip)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("startMe.(Landroid/content/Context;Lcom/syvero/hotel/find/m/model/CommentShareTip;)V", new Object[] { context, tip });
      return;
    }
    Intent intent = new Intent(context, Share2FindTipActivity.class);
    intent.putExtra("share_tip", tip);
    context.startActivity(intent);
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
      return;
    }
    // Tracing starts before super.onCreate and activityCreateEndIns is the last step, so the
    // traced span covers the whole of creation.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(2131493328);
    this.tip = ((CommentShareTip)getIntent().getSerializableExtra("share_tip"));
    this.contentPanel = ((LinearLayout)findViewById(2131296992));
    this.title = ((TextView)findViewById(2131297511));
    this.closeBtn = findViewById(2131296895);
    // Tapping close only finishes this activity; the enter and exit instrumentation calls bracket
    // the finish so the click is recorded as one event.
    this.closeBtn.setOnClickListener(new View.OnClickListener()
    {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 6494366708862740875L;
      
      @Override
      public void onClick(View view)
      {
        FlashChange flashChange = $flashChange;
        if (flashChange != null)
        {
          flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
          return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        Share2FindTipActivity.this.finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Order matters: initView may replace the panel's children, and initData then writes text into
    // those children by index.
    initView();
    initData();
    NBSAppInstrumentation.activityCreateEndIns();
  }
  
  /**
   * Writes entry i of tip.contents into the text view found inside the panel's i-th child, so for
   * three entries the loop sets children 0, 1 and 2. The panel must hold at least as many children
   * as there are entries. initView builds one child per entry when there are two or more; with
   * exactly one entry the child already present in the layout is used. An empty list leaves the
   * panel untouched.
   */
  private void initData()
  {
    FlashChange flashChange = $flashChange;
    int i = 0;
    if (flashChange != null)
    {
      flashChange._access$dispatch("initData.()V", new Object[] { this });
      return;
    }
    while (i < this.tip.contents.size())
    {
      ((TextView)this.contentPanel.getChildAt(i).findViewById(2131297510)).setText(this.tip.contents.get(i));
      i += 1;
    }
  }
  
  /**
   * Sets the title, then, for two or more entries, clears the panel and inflates one item per
   * entry; with zero or one entry the panel keeps the children it got from the content layout.
   */
  private void initView()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("initView.()V", new Object[] { this });
      return;
    }
    this.title.setText(this.tip.title);
    // With several entries, rebuild the panel with one inflated item per entry
    if (this.tip.contents.size() > 1)
    {
      // Pixel size used as the top margin of every inflated item.
      int margin = getResources().getDimensionPixelSize(2131165435);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel fills the width and grows to fit
      // its items.
      LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(-1, -2);
      this.contentPanel.setLayoutParams(panelParams);
      this.contentPanel.removeAllViews();
      LayoutInflater inflater = LayoutInflater.from(this);
      int j = 0;
      while (j < this.tip.contents.size())
      {
        // Each item gets its own params object; the top margin separates it from the item above,
        // so three entries give three stacked items, each offset by margin pixels.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
        itemParams.setMargins(0, margin, 0, 0);
        // Inflating with a null parent leaves the item's root layout params unset; the params
        // passed to addView decide its size instead.
        View itemView = inflater.inflate(2131493329, null);
        this.contentPanel.addView(itemView, itemParams);
        // Tags each item with its position in the contents list.
        itemView.setTag(Integer.valueOf(j));
        j += 1;
      }
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      // The forwarded result comes back as a boxed Boolean and is unboxed here.
      return ((Boolean)flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[] { this, Integer.valueOf(keyCode), event })).booleanValue();
    }
    // Records the key press, then lets the superclass decide whether it is consumed.
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onRestart()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onRestart.()V", new Object[] { this });
      return;
    }
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
  
  @Override
  public void onResume()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onResume.()V", new Object[] { this });
      return;
    }
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
  
  @Override
  public void onStart()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onStart.()V", new Object[] { this });
      return;
    }
    // The state monitor hears of the start before the superclass runs; the end mark follows it.
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }
  
  @Override
  public void onStop()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onStop.()V", new Object[] { this });
      return;
    }
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
  
  /**
   * Calls the superclass onCreate directly, skipping this class's override and its tracing; the
   * super$ methods below do the same for the other lifecycle calls.
   */
  @Override
  public void super$onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  public boolean super$onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
  
  public void super$onRestart()
  {
    super.onRestart();
  }
  
  @Override
  public void super$onResume()
  {
    super.onResume();
  }
  
  @Override
  public void super$onStart()
  {
    super.onStart();
  }
  
  @Override
  public void super$onStop()
  {
    super.onStop();
  }
}
