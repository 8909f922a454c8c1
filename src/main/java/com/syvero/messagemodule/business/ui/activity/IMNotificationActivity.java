package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.model.IMMessageCenterData;
import com.syvero.messagemodule.business.ui.net.req.GetUserMessagesParams;
import com.syvero.messagemodule.business.ui.net.resp.GetUserMessagesResp;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.exposure.TAVShowCountListView;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;

import com.syvero.project.config.HostConfig2;
import com.syvero.messagemodule.im.observer.UnreadCountManager;
import unnamed.ChatLauncher;
import unnamed.EmptyStateData;
import unnamed.EmptyStateView;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.NotificationAdapter;
import unnamed.PageState;
import unnamed.PageStateController;
import unnamed.StringUtils;

/**
 * IM通知消息列表
 */
public class IMNotificationActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1061273262289589866L;
    private String notificationId;
    private boolean loading = false;
    private boolean hasMore = true;
    private String title;
    private TAVShowCountListView listView;
    private NotificationAdapter adapter;
    private List<IMMessageCenterData.MessageItemVo> messages;
    private int pageIndex;
    private boolean atBottom;
    private PageStateController pageState;
    private Context hostContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When $flashChange is set, the call is handed to it and the body here is skipped. The
        // other methods follow the same pattern.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_notification);
        this.hostContext = this;
        // Registered here so that type 37 events can trigger a reload while the activity is alive.
        EventBusHelper.register(this);
        // Arguments must be read before the list is set up, because the header reads the title and
        // the first load reads the id.
        readArguments();
        initListView();
        loadMessages(this.notificationId);
    }

    private void initListView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        setupHeader();
        this.listView = (TAVShowCountListView) findViewById(R.id.im_notification_list);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2460153384452220219L;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this,
                            adapterView, view, new Integer(position), new Long(id));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // A null row is ignored, so tapping it opens nothing.
                if (IMNotificationActivity.this.messages.get(position) == null) {
                    return;
                }
                try {
                    // The link is URL-decoded as UTF-8 before it is opened. A decode or launch
                    // failure is only logged, so a bad link cannot end the activity.
                    if (StringUtils.isNotEmpty(IMNotificationActivity.this.messages.get(position).link)) {
                        ChatLauncher.openLink(IMNotificationActivity.this.hostContext, URLDecoder.decode(IMNotificationActivity.this.messages.get(position).link, "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6908246117014519064L;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, absListView,
                            new Integer(scrollState));
                } else if (scrollState == 0 && IMNotificationActivity.this.atBottom && !IMNotificationActivity.this.loading && IMNotificationActivity.this.hasMore) {
                    // The page index is advanced before the load because loadMessages reads it
                    // when building the request.
                    IMNotificationActivity.this.pageIndex++;
                    IMNotificationActivity.this.loadMessages(IMNotificationActivity.this.notificationId);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, absListView, new Integer(firstVisibleItem),
                            new Integer(visibleItemCount), new Integer(totalItemCount));
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    IMNotificationActivity.this.atBottom = true;
                } else {
                    IMNotificationActivity.this.atBottom = false;
                }
            }
        });
        // The state controller wraps the list view, so state changes swap between the list and the
        // empty or error views.
        this.pageState = new PageStateController(this.listView);
        // The empty view set up here is what showEmpty uses when the first page has no items.
        EmptyStateView emptyStateView2 = new EmptyStateView(getContext(), new EmptyStateData(0, "", "暂无聊天消息"));
        this.pageState.config().setStateView(PageState.Empty, emptyStateView2);
        this.pageState.apply();
    }

    private void loadMessages(String notificationId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, notificationId);
            return;
        }
        // Set before the request is built so scroll and bus events cannot start a second load;
        // both callbacks clear it again.
        this.loading = true;
        GetUserMessagesParams getUserMessagesParams = new GetUserMessagesParams();
        String url = HostConfig2.getHost("PMS") + "/bingo/b/app/im/getusermessages";
        getUserMessagesParams.messageType = 1;
        // The "-2" id selects message type 2; every other id, including "-1", requests type 1.
        if (notificationId.equals("-2")) {
            getUserMessagesParams.messageType = 2;
        }
        getUserMessagesParams.pageIndex = this.pageIndex;
        getUserMessagesParams.pageSize = 10;
        ParamRequest requestParams = RequestParams.getRequestParams(getUserMessagesParams);
        Type type = new TypeToken<GetUserMessagesResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7883491347713092570L;
        }.getType();
        new RequestConfig.Builder<>().setParams(requestParams).setResponseType(type).setUrl(url).setTag(notificationId).create(this.hostContext, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 315869160762663362L;

            @Override
            public void onNetSuccess(Object content, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                    return;
                }
                // Content is shown before the type check, so a response of another type clears any
                // error or empty state without adding rows.
                IMNotificationActivity.this.pageState.showContent();
                IMNotificationActivity.this.loading = false;
                if (content instanceof IMMessageCenterData) {
                    IMNotificationActivity.this.showMessages(((IMMessageCenterData) content).messages);
                }
            }

            @Override
            public void onNetError(TJError tJError, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tJError, tag);
                    return;
                }
                IMNotificationActivity.this.loading = false;
                // The error state replaces the list view. A later successful load switches back to
                // content.
                IMNotificationActivity.this.pageState.showError(tJError.getMessage());
            }
        });
    }

    private void showMessages(List<IMMessageCenterData.MessageItemVo> list) {
        String emptyText;
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, list);
        } else if (list != null && list.size() > 0) {
            // The first non-empty page becomes the adapter's backing list. Later pages are
            // appended to that same list, so a data-set notification is enough to show them.
            if (this.messages == null) {
                this.messages = list;
            } else {
                this.messages.addAll(list);
            }
            if (this.adapter == null) {
                this.adapter = new NotificationAdapter(this, this.messages, this.notificationId);
                this.listView.setAdapter(this.adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }
            // Page size is 10, so a short page marks the end. For example, 7 items returned means
            // no further request is made.
            this.hasMore = list.size() >= 10;
        } else {
            this.hasMore = false;
            // An empty page after earlier results only ends paging. The existing rows stay and the
            // empty state is shown only when nothing was ever loaded.
            if (ListUtils.isNotEmpty(this.messages)) {
                return;
            }
            String promotionEmptyText = getString(R.string.im_no_promotion);
            // The "-1" id gets the system empty text. Any other id falls back to the promotion
            // text.
            if ("-1".equals(this.notificationId)) {
                emptyText = getString(R.string.im_no_system);
            } else {
                emptyText = promotionEmptyText;
            }
            this.pageState.showEmpty(emptyText);
        }
    }

    private void readArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // The id decides the title and the message type. Opening the system or promotion list
        // resets that channel's unread badge to zero.
        this.notificationId = getIntent().getStringExtra("EXTRA_NOTIFICATION_ID");
        // Ids other than "-1" and "-2" leave the title null. The header then shows an empty
        // string.
        if ("-1".equals(this.notificationId)) {
            this.title = getString(R.string.im_name_system);
            UnreadCountManager.getInstance().setSystemUnread(0);
        } else if ("-2".equals(this.notificationId)) {
            this.title = getString(R.string.im_name_promption);
            UnreadCountManager.getInstance().setPromotionUnread(0);
        }
    }

    private void setupHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(R.id.top_header)).setButtons(R.drawable.im_arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7423476053976785350L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                IMNotificationActivity.this.finish();
            }
        }, 0, null, this.title == null ? "" : this.title);
    }

    /**
     * The id passed here is read back by readArguments under the same extra key.
     */
    public static void start(Context context, String notificationId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", context, notificationId);
            return;
        }
        Intent intent = new Intent(context, IMNotificationActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        context.startActivity(intent);
    }

    public void onEvent(EventBusHelper.BusEvent busEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lckt$a;)V", this, busEvent);
        } else if (busEvent.getType() == 37 && !this.loading) {
            resetPaging();
            loadMessages(this.notificationId);
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed
        // activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void resetPaging() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // The list is cleared in place rather than replaced, because the adapter holds the same
        // instance.
        this.pageIndex = 0;
        this.atBottom = false;
        this.hasMore = true;
        if (this.messages != null) {
            this.messages.clear();
        }
    }

    /**
     * Gives direct access to the superclass onCreate, bypassing the override above.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Gives direct access to the superclass onDestroy, bypassing the override above.
     */
    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
