/*
 * Lists the user's balance records, fetched from the server page by page into a list shared with
 * the inner RecordAdapter. onCreate builds the views and requests page 0 only when the user is
 * logged in. After that, the adapter's load-more callback reaches onLoadMore, which bumps
 * pageIndex and requests again. A successful page is appended (page 0 replaces the list) and flags
 * whether more pages exist. An empty first page shows an empty-state message. A failure hides the
 * loading view, rolls pageIndex back and shows the server's error text.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.request.GetCustomerAccountParams;
import com.syvero.hotel.common.net.response.CetCustomerAccountResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.BalanceRecord;
import com.syvero.hotel.model.CetCustomerAccountContent;
import com.syvero.project.network.NetAgentBuilder;

import ctrip.android.tools.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils2;
import unnamed.TypefaceUtils;
import com.syvero.hotel.adapter.LoadMoreAdapter2;

@NBSInstrumented
public class BalanceDetailActivity extends BaseLoginRequiredActivity implements LoadMoreAdapter2.LoadMoreListener {
    public static transient volatile FlashChange $flashChange;
    public NBSTraceUnit _nbs_trace;
    private ListView mBalanceListView;
    /**
     * Sent with every request and compared with the returned count. A page shorter than this marks
     * the end of the data.
     */
    private int pageSize = 20;
    /**
     * Zero-based. Page 0 replaces the list contents and later pages append to it.
     */
    private int pageIndex;
    private RecordAdapter adapter;
    /**
     * Owned by the activity but read directly by RecordAdapter. Only the success callback changes
     * it, and it then notifies the adapter.
     */
    private List<BalanceRecord> list = new ArrayList<BalanceRecord>();
    private View loading;
    private TextView errorMessage;

    private View listPanel;
    public static final long serialVersionUID = 8023905650938544795L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_detail_activity);
        init();

        // When logged out no request is sent, so the list panel stays hidden and the loading view
        // stays as the layout set it.
        if(SyveRoApplication.getInstance().isLogin()){
            requestData();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        // Sets the header's back button (which finishes the activity) and its title text.
        header.setButtons(R.drawable.common_header_back_selecter, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6361877441195162080L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "余额明细");
        listPanel = findViewById(R.id.list_panel);
        // Hidden until the first successful page with records arrives, so an empty or failed first
        // load never shows an empty list.
        listPanel.setVisibility(View.GONE);
        mBalanceListView = (ListView) findViewById(R.id.our_ticket_list);
        loading = findViewById(R.id.loading);
        errorMessage = (TextView) findViewById(R.id.error_message_text);
        adapter = new RecordAdapter(this);
        adapter.setLoadMoreListener(this);
        mBalanceListView.setAdapter(adapter);
    }

    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        GetCustomerAccountParams params = new GetCustomerAccountParams();
        // pageIndex starts at 0 and only onLoadMore raises it; a failed request rolls it back, so
        // the next load-more asks for the failed page again.
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        // The URL comes from ApiHelper for the params' enum type, and the response is parsed as
        // CetCustomerAccountResponse. The params object doubles as the request tag. onNetSuccess
        // treats the object it receives as CetCustomerAccountContent.
        new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(new TypeToken<CetCustomerAccountResponse>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5870899075665439547L;
                }.getType())
                .setTag(params)
                .setContext(BalanceDetailActivity.this).setCallBack(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2337901008389947117L;

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                    this, error, tag);
                            return;
                        }
                        // The loading view is hidden on both outcomes, so after an error it does
                        // not come back on retry.
                        loading.setVisibility(View.GONE);
                        // The check keeps the index from going below 0 when page 0 itself fails.
                        // For example, if page 2 fails the index drops back to 1, and the next
                        // load-more asks for 2 again.
                        if (pageIndex > 0)
                            pageIndex--;
                        // The error text is shown only when the server supplied a message.
                        // Otherwise the screen stays as it was.
                        if (StringUtils2.isNotEmpty(error.errorMessage)) {
                            errorMessage.setText(error.errorMessage);
                            errorMessage.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onNetSuccess(Object object, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                    this, object, tag);
                            return;
                        }
                        loading.setVisibility(View.GONE);
                        CetCustomerAccountContent content = (CetCustomerAccountContent) object;
                        // Example with pageSize 20: a page of 20 records leaves noMore false so
                        // the adapter may ask for more, while a page of 7 sets noMore true.
                        // Records are added to whatever is already listed.
                        if (content != null && ListUtils.isNotEmpty(content.list)) {
                            // Clearing on page 0 keeps a repeated first-page load from duplicating
                            // rows.
                            if (pageIndex == 0)
                                list.clear();
                            list.addAll(content.list);
                            adapter.setNoMore(content.list.size() >= pageSize ? false : true);
                            adapter.notifyDataSetChanged();
                            listPanel.setVisibility(View.VISIBLE);
                        } else {
                            // An empty page 0 shows the empty-record message in the error text
                            // view. An empty later page only tells the adapter there is nothing
                            // more to load.
                            if (pageIndex == 0) {
                                errorMessage.setText(R.string.order_record_empty);
                                errorMessage.setVisibility(View.VISIBLE);
                            } else {
                                adapter.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).send();
    }


    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadMore.()V", this);
            return;
        }
        // The increment happens before the request. onNetError undoes it, so pageIndex only stays
        // advanced when the page arrives.
        pageIndex++;
        requestData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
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
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * Inner class so that it reads the activity's list directly. Load-more paging and the noMore
     * flag come from LoadMoreAdapter2.
     */
    public class RecordAdapter extends LoadMoreAdapter2 {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5006921296771989570L;

        public RecordAdapter(Context context) {
            super(context);
        }

        /**
         * Positions at or beyond the list size give null rather than an exception. getDataView and
         * getItem both rely on this.
         */
        public BalanceRecord getRecord(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (BalanceRecord) change._access$dispatch("a.(I)Lcom/syvero/hotel/model/BalanceRecord;", this,
                        new Integer(position));
            }
            if (position < getItemCount())
                return list.get(position);
            return null;
        }

        @Override
        public int getItemCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.()I", this)).intValue();
            }
            return list.size();
        }

        @Override
        public View getDataView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            ViewHolder2 holder;
            // A holder is built once per inflated row and stored as the view's tag. Recycled rows
            // take their holder back from the tag instead of repeating the lookups.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = inflater.inflate(R.layout.balance_list_item, parent, false);
                holder.header = convertView.findViewById(2131301583);
                holder.divider=convertView.findViewById(R.id.divider);
                holder.typeText = (TextView) convertView.findViewById(R.id.type_text);
                holder.amountText = (TextView) convertView.findViewById(R.id.balance);
                holder.timeText = (TextView) convertView.findViewById(com.syvero.tav.R.id.time);
                // The typeface is applied only when a row is first inflated. If TypefaceUtils
                // returns null, the amount keeps the default font.
                Typeface typeface= TypefaceUtils.getTypeface(context);
                if(typeface!=null){
                    holder.amountText.setTypeface(typeface);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // Only the first row shows the header and hides its divider. Both views are set on
            // every call because a recycled row keeps the visibility from its previous position.
            if (position == 0) {
                holder.header.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.header.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }
            BalanceRecord record = getRecord(position);
            if (record != null) {
                holder.typeText.setText(record.type);
                holder.amountText.setText(record.amount());
                holder.timeText.setText(record.createtime);

            } else {
                holder.typeText.setText(null);
                holder.amountText.setText(null);
                holder.timeText.setText(null);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            // Returns 0 for every position, so item ids do not tell rows apart.
            return 0;
        }

        /**
         * Holds a row's child views so they are looked up once. The private constructor is still
         * reachable from getDataView, since Java lets enclosing classes use a nested class's
         * private members.
         */
        public class ViewHolder2 {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -341525109373566447L;
            public View header;
            public View divider;
            public TextView typeText;
            public TextView amountText;
            public TextView timeText;

            private ViewHolder2() {}
        }
    }

}
