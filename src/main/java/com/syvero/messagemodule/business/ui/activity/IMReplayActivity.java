/*
 * Chooses from the tab extra which screen to build. Any value other than "quick", a missing extra
 * included, hosts SmartReplyFragment in a generated container. "quick" builds a RecyclerView over
 * the replies list. That list is fetched on create and fetched again when QuickReplyEditActivity
 * returns RESULT_OK for request code 301. Each successful fetch replaces the rows and redraws the
 * adapter. The adapter's listener acts only on edit; selecting a reply does nothing on this
 * screen.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.messagemodule.business.ui.fragment.SmartReplyFragment;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.net.req.GetChatQuickReplyParams;
import com.syvero.messagemodule.im.net.resp.GetChatQuickReplyResp;
import com.syvero.messagemodule.im.ui.adapter.QuickReplyAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply management of the IM module: the chat's quick-reply entry opens its "quick" tab, the landlord's saved quick
 * replies; route imAutoReplyManage (any other tab) opens the auto-reply rules (SmartReplyFragment).
 */
public class IMReplayActivity extends BaseActivity {
    public static final String EXTRA_TAB = "tab";

    private final List<QuickReply> replies = new ArrayList<>();
    private QuickReplyAdapter adapter;

    public static void startMe(Context context, String tab) {
        Intent intent = new Intent(context, IMReplayActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling equals on the literal keeps a null extra on the fragment path instead of
        // throwing.
        if (!"quick".equals(getIntent().getStringExtra(EXTRA_TAB))) {
            FrameLayout host = new FrameLayout(this);
            // The fragment transaction needs a container id, and generateViewId gives one that no
            // other generated view uses.
            host.setId(View.generateViewId());
            setContentView(host);
            // On recreation the fragment manager restores SmartReplyFragment itself, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(host.getId(), new SmartReplyFragment()).commit();
            }
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuickReplyAdapter(replies, new MessageFragment.QuickReplyListener() {
            @Override
            public void onQuickReplySelected(QuickReply quickReply) {
            }

            @Override
            public void onQuickReplyEdit(QuickReply quickReply) {
                // Same extras and request code as QuickReplyEditActivity.startForResult.
                Intent intent = new Intent(IMReplayActivity.this, QuickReplyEditActivity.class);
                intent.putExtra("EXTRA_ID", quickReply.id);
                intent.putExtra("EXTRA_CONTENT", quickReply.content);
                // Request code 301 must match the check in onActivityResult, or a saved edit would
                // not refresh the list.
                startActivityForResult(intent, 301);
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        loadReplies();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved edit changes the list, so it is fetched again.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            loadReplies();
        }
    }

    private void loadReplies() {
        GetChatQuickReplyParams params = new GetChatQuickReplyParams();
        // Sends an empty object as the body and takes the controller and API names from
        // GetChatQuickReplyParams, which also serves as the tag.
        NetAgentBuilder.init().setParams(new Object()).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName)
                .setApiEnum(params.requestType).setResponseType(new TypeToken<GetChatQuickReplyResp>() {
                }.getType()).setContext(this).setTag(params).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object value, Object netParam) {
                        GetChatQuickReplyResp.GetChatQuickReplyContent content = (GetChatQuickReplyResp.GetChatQuickReplyContent) value;
                        // A null content or null list leaves the current rows as they are.
                        // Clearing before adding keeps a refetch from duplicating rows.
                        if (content != null && content.list != null) {
                            replies.clear();
                            replies.addAll(content.list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object netParam) {
                    }
                }).sendW();
    }
}
