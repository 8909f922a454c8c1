/*
 * Screen for adding or editing one account entry, which is an amount, a budget item and a payment
 * type held in a PMSAccount. Callers open it through launchAddAccount or launchEditAccount, which
 * pack the account, its index and an add flag into the intent. onCreate finds the views, then
 * bindIntentData fills them, then setupHeader builds a header whose save button runs
 * submitAccount. A budget or payment type tap loads options through OrderOptions and opens a
 * PMSOrderPicker, and the choice is written straight into the shared account. The screen ends with
 * result 401 carrying the account and index, or with 402 carrying only the index when delete is
 * tapped.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.BudgetType;
import com.syvero.pms.model.PMSAccount;
import com.syvero.pms.model.PaymentType;
import com.syvero.pms.order.view.PMSFormEditView;
import com.syvero.pms.order.view.PMSFormTextView;
import com.syvero.pms.widget.form.picker.PMSOrderPicker;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.util.List;

import unnamed.AmountFormatter;
import unnamed.ValidatableUtils;
import unnamed.OrderOptions;
import unnamed.R;

@NBSInstrumented
public class AccountActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * When this static hook is non-null, each method of the class itself except the super$ ones
   * hands its call to it with a signature string and its arguments. It then returns what the hook
   * gives back and skips its own body.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -4690143922751948471L;
  private PMSFormEditView amountView;
  /**
   * The account being edited; picker callbacks write into it directly, and submitAccount hands it
   * back to the caller.
   */
  private PMSAccount account;
  /**
   * Built on the first budget tap and reused on later taps.
   */
  public OrderOptions.Listener budgetListener;
  private PMSFormTextView budgetView;
  /**
   * Taken from the add_account extra; it hides the delete button, skips prefilling the amount and
   * picks the header title.
   */
  public boolean isAddAccount = false;
  private View deleteButton;
  /**
   * Index supplied by the caller, -1 when adding or when the extra is absent; it is echoed back
   * unchanged in both the save and delete results.
   */
  private int index;
  public OrderOptions.Listener paymentTypeListener;
  private PMSFormTextView paymentTypeView;
  
  /**
   * Static bridge that lets the anonymous save listener run the private submitAccount.
   */
  public static void requestSubmit(AccountActivity activity)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("a.(Lcom/syvero/pms/order/activity/AccountActivity;)V", new Object[] { activity });
      return;
    }
    activity.submitAccount();
  }
  
  /**
   * Static accessor the anonymous listeners use to reach the private budget view.
   */
  public static PMSFormTextView getBudgetView(AccountActivity activity)
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return (PMSFormTextView)change._access$dispatch("b.(Lcom/syvero/pms/order/activity/AccountActivity;)Lcom/syvero/pms/order/view/PMSFormTextView;", new Object[] { activity });
    }
    return activity.budgetView;
  }
  
  /**
   * Static accessor the picker callbacks use to write into the private account.
   */
  public static PMSAccount getAccount(AccountActivity activity)
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return (PMSAccount)change._access$dispatch("c.(Lcom/syvero/pms/order/activity/AccountActivity;)Lcom/syvero/pms/model/PMSAccount;", new Object[] { activity });
    }
    return activity.account;
  }
  
  /**
   * Static accessor the anonymous listeners use to reach the private payment type view.
   */
  public static PMSFormTextView getPaymentTypeView(AccountActivity activity)
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return (PMSFormTextView)change._access$dispatch("d.(Lcom/syvero/pms/order/activity/AccountActivity;)Lcom/syvero/pms/order/view/PMSFormTextView;", new Object[] { activity });
    }
    return activity.paymentTypeView;
  }
  
  /**
   * Reads the launch extras into the fields and views, so it must run after onCreate has looked up
   * every view it touches.
   */
  private void bindIntentData()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("b.()V", new Object[] { this });
      return;
    }
    Intent intent = getIntent();
    // A missing index defaults to -1, the same value launchAddAccount sends.
    this.index = intent.getIntExtra("index", -1);
    this.isAddAccount = intent.getBooleanExtra("add_account", false);
    // 8 and 0 are View.GONE and View.VISIBLE, so the delete button shows only when editing.
    this.deleteButton.setVisibility(this.isAddAccount ? 8 : 0);
    if (intent.hasExtra("Account"))
    {
      // An extra that is present but null is replaced by an empty account, so the reads below
      // always have an object.
      this.account = ((PMSAccount)intent.getSerializableExtra("Account"));
      if (this.account == null) {
        this.account = new PMSAccount();
      }
      // When adding, the amount field stays empty instead of showing the blank account's formatted
      // amount.
      if (!this.isAddAccount) {
        this.amountView.setText(AmountFormatter.format(this.account.amount));
      }
      // The account's currencyFlag fills the %s in the amount title.
      this.amountView.setTitle(String.format("收款金额(%s)", new Object[] { this.account.currencyFlag }));
      this.budgetView.setText(this.account.budgetItemName);
      this.paymentTypeView.setText(this.account.payTypeName);
    }
  }
  
  /**
   * Opens the screen in add mode with an empty account and index -1.
   */
  public static void launchAddAccount(Context context)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("a.(Landroid/content/Context;)V", new Object[] { context });
      return;
    }
    Intent intent = new Intent(context, AccountActivity.class);
    // These extra keys must match the ones bindIntentData reads.
    intent.putExtra("add_account", true);
    intent.putExtra("Account", new PMSAccount());
    intent.putExtra("index", -1);
    // Only an Activity can receive the 401 or 402 result, so request code 100 is used there; from
    // any other context the screen opens with no way to report back.
    if ((context instanceof Activity))
    {
      ((Activity)context).startActivityForResult(intent, 100);
      return;
    }
    context.startActivity(intent);
  }
  
  /**
   * Opens the screen in edit mode, since add_account is not set and defaults to false. A null
   * account is replaced by an empty one, and the index comes back with the result.
   */
  public static void launchEditAccount(Context context, PMSAccount account, int index)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/pms/model/PMSAccount;I)V", new Object[] { context, account, new Integer(index) });
      return;
    }
    Intent intent = new Intent(context, AccountActivity.class);
    intent.putExtra("Account", account == null ? new PMSAccount() : account);
    intent.putExtra("index", index);
    if ((context instanceof Activity))
    {
      ((Activity)context).startActivityForResult(intent, 100);
      return;
    }
    context.startActivity(intent);
  }
  
  /**
   * Builds the header: the back arrow finishes without setting a result, so no account is
   * returned, and the right-hand 保存 button saves through requestSubmit. The title reads
   * isAddAccount, which is why onCreate calls this after bindIntentData.
   */
  private void setupHeader()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("a.()V", new Object[] { this });
      return;
    }
    ((TJCommonHeader)findViewById(R.id.top_header)).setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener()
    {
      public static final long serialVersionUID = 1713033883287642986L;
      
      @Override
      public void onClick(View view)
      {
        FlashChange change = $flashChange;
        if (change != null)
        {
          change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
          return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        AccountActivity.this.finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    }, "保存", new View.OnClickListener()
    {
      public static final long serialVersionUID = -853338854407187935L;
      
      @Override
      public void onClick(View view)
      {
        FlashChange change = $flashChange;
        if (change != null)
        {
          change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
          return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        AccountActivity.requestSubmit(AccountActivity.this);
        NBSActionInstrumentation.onClickEventExit();
      }
    }, this.isAddAccount ? "添加项目" : "编辑项目");
  }
  
  /**
   * Leaves the screen open when ValidatableUtils.isValid rejects the form. Otherwise it returns
   * the account and index under result 401 and closes.
   */
  private void submitAccount()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("c.()V", new Object[] { this });
      return;
    }
    if (!ValidatableUtils.isValid(this)) {
      return;
    }
    // Budget and payment choices were already written into the account when picked, so only the
    // amount is copied here; for example, the text "12.50" becomes 12.5.
    this.account.amount = Double.valueOf(this.amountView.getText());
    Intent intent = new Intent();
    intent.putExtra("Account", this.account);
    intent.putExtra("index", this.index);
    setResult(401, intent);
    finish();
  }
  
  /**
   * Routes taps by view id. Each branch falls through to onClickEventExit, which stays paired with
   * the enter call at the top.
   */
  @Override
  public void onClick(View view)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
      return;
    }
    NBSActionInstrumentation.onClickEventEnter(view, this);
    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    if (view.getId() == R.id.pms_order_account_budget)
    {
      // The listener is created once, and each tap, the first included, asks OrderOptions for the
      // options again.
      if (this.budgetListener == null) {
        this.budgetListener = new OrderOptions.Listener()
        {
          public static final long serialVersionUID = 8425733070395909934L;
          
          @Override
          public void onError(String message)
          {
            FlashChange change = $flashChange;
            if (change != null)
            {
              change._access$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, message });
              return;
            }
          }
          
          @Override
          public void onLoaded(OrderOptions options)
          {
            FlashChange change1 = $flashChange;
            if (change1 != null)
            {
              change1._access$dispatch("a.(Ldsp;)V", new Object[] { this, options });
              return;
            }
            // When there is no budget list, no picker opens.
            List list = options.getBudgetTypes();
            if (list != null) {
              // The picker is titled with the budget field's own title and shown on this
              // activity's support fragment manager.
              PMSOrderPicker.newInstance(AccountActivity.getBudgetView(AccountActivity.this).getTitle(), list, new PMSOrderPicker.PickerCallback<BudgetType>()
              {
                public static final long serialVersionUID = -469054723385578906L;
                
                @Override
                public void onSelect(BudgetType type)
                {
                  FlashChange change = $flashChange;
                  if (change != null)
                  {
                    change._access$dispatch("a.(Lcom/syvero/pms/model/BudgetType;)V", new Object[] { this, type });
                    return;
                  }
                  // The chosen type's toString fills the field, while its id, name and budget
                  // category go into the shared account that submitAccount returns.
                  AccountActivity.getBudgetView(AccountActivity.this).setText(type.toString());
                  AccountActivity.getAccount(AccountActivity.this).budgetItemId = type.id;
                  AccountActivity.getAccount(AccountActivity.this).budgetItemName = type.name;
                  AccountActivity.getAccount(AccountActivity.this).budgetCategory = type.budgetCategory;
                }
              }).show(AccountActivity.this.getSupportFragmentManager());
            }
          }
        };
      }
      OrderOptions.request(this.budgetListener);
    }
    else if (view.getId() == R.id.pms_order_account_payment_type)
    {
      // Built on the first payment type tap and reused afterwards, in the same way as the budget
      // listener.
      if (this.paymentTypeListener == null) {
        this.paymentTypeListener = new OrderOptions.Listener()
        {
          public static final long serialVersionUID = 7116576206107624962L;
          
          @Override
          public void onError(String message)
          {
            FlashChange change = $flashChange;
            if (change != null)
            {
              change._access$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, message });
              return;
            }
          }
          
          @Override
          public void onLoaded(OrderOptions options)
          {
            FlashChange change1 = $flashChange;
            if (change1 != null)
            {
              change1._access$dispatch("a.(Ldsp;)V", new Object[] { this, options });
              return;
            }
            List list = options.getPaymentTypes();
            // When there is no payment type list, no picker opens.
            if (list != null) {
              PMSOrderPicker.newInstance(AccountActivity.getPaymentTypeView(AccountActivity.this).getTitle(), list, new PMSOrderPicker.PickerCallback<PaymentType>()
              {
                public static final long serialVersionUID = 4851389549353634650L;
                
                @Override
                public void onSelect(PaymentType type)
                {
                  FlashChange change = $flashChange;
                  if (change != null)
                  {
                    change._access$dispatch("a.(Lcom/syvero/pms/model/PaymentType;)V", new Object[] { this, type });
                    return;
                  }
                  // The field shows the choice, and only the id and name are copied into the
                  // account.
                  AccountActivity.getPaymentTypeView(AccountActivity.this).setText(type.toString());
                  AccountActivity.getAccount(AccountActivity.this).payTypeId = type.id;
                  AccountActivity.getAccount(AccountActivity.this).payTypeName = type.name;
                }
              }).show(AccountActivity.this.getSupportFragmentManager());
            }
          }
        };
      }
      OrderOptions.request(this.paymentTypeListener);
    }
    else if (view.getId() == R.id.btn_delete)
    {
      // Delete returns the index without the account under result 402, which lets the caller tell
      // it apart from a save (401).
      Intent intent = new Intent();
      intent.putExtra("index", this.index);
      setResult(402, intent);
      finish();
    }
    NBSActionInstrumentation.onClickEventExit();
  }
  
  /**
   * Tracing starts before super.onCreate, and activityCreateEndIns closes the create once the
   * header is built.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, bundle });
      return;
    }
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);
    setContentView(R.layout.activity_account);
    // All views are looked up before bindIntentData, which writes into them.
    this.amountView = ((PMSFormEditView)findViewById(R.id.pms_order_account_amount));
    this.budgetView = ((PMSFormTextView)findViewById(R.id.pms_order_account_budget));
    this.budgetView.setOnClickListener(this);
    this.paymentTypeView = ((PMSFormTextView)findViewById(R.id.pms_order_account_payment_type));
    this.paymentTypeView.setOnClickListener(this);
    this.deleteButton = findViewById(R.id.btn_delete);
    this.deleteButton.setOnClickListener(this);
    bindIntentData();
    setupHeader();
    NBSAppInstrumentation.activityCreateEndIns();
  }
  
  /**
   * Reports the key code with the class name, then keeps the default key handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Boolean)change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[] { this, new Integer(keyCode), event })).booleanValue();
    }
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Begin and end calls surround the superclass restart.
   */
  @Override
  public void onRestart()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onRestart.()V", new Object[] { this });
      return;
    }
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
  
  /**
   * Begin and end calls surround the superclass resume.
   */
  @Override
  public void onResume()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onResume.()V", new Object[] { this });
      return;
    }
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
  
  /**
   * Reports the start with the class name before the superclass runs, and ends with
   * activityStartEndIns.
   */
  @Override
  public void onStart()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onStart.()V", new Object[] { this });
      return;
    }
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }
  
  /**
   * Reports the stop with the class name before the superclass runs.
   */
  @Override
  public void onStop()
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("onStop.()V", new Object[] { this });
      return;
    }
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
  
  /**
   * The super$ methods call BaseActivity's versions directly and skip this class's overrides,
   * along with their $flashChange check and tracing calls.
   */
  @Override
  public void super$onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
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
