/*
 * Builds a debug screen with one row for each of five message types, each row holding realtime and
 * maxlen checkboxes and a send button. Pressing send copies the checkbox states into that row's
 * MsgInfo and calls its send hook, which leads to sendTest. sendTest builds a test payload and
 * picks a channel by the type string: UBTLogUtil for pageview, action and trace, and
 * UBTMobileAgent for devtrace and metric.
 */
package com.ctrip.ubt.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * The "API" tab of the UBT debug screen: one row per message type with its real-time and
 * maximum-length choices and a send button that sends a test message of that type.
 */
public class APIFragment extends Fragment {

    /** Length of the test payload when "max length" is chosen. */
    private static final int MAX_PAYLOAD = 4000;

    /**
     * Filled once in the constructor. Each onCreateView builds its rows from these same objects,
     * so the checkbox states saved at the last send come back when the view is recreated.
     */
    private final List<MsgInfo> msgInfos = new ArrayList<>();

    public APIFragment() {
        // One hook is shared by every row and only passes the type string on, so the string
        // comparison in sendTest alone chooses the channel.
        MsgInfo.IMsgSend send = new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String type, boolean isRealTime, boolean maxlen) {
                sendTest(type, isRealTime, maxlen);
            }
        };
        // These type strings must match the literals in sendTest exactly; a type with no matching
        // branch still shows the toast but sends nothing.
        msgInfos.add(new MsgInfo("pageview", false, false, false, true, send));
        msgInfos.add(new MsgInfo("action", false, false, false, true, send));
        msgInfos.add(new MsgInfo("trace", false, true, false, true, send));
        msgInfos.add(new MsgInfo("devtrace", false, true, false, true, send));
        msgInfos.add(new MsgInfo("metric", false, true, false, true, send));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        for (final MsgInfo info : msgInfos) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(getContext());
            name.setText(info.getType());
            // Width 0 with weight 1 gives the name all leftover width, which pushes the checkboxes
            // and button to the right edge.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final CheckBox realTime = new CheckBox(getContext());
            realTime.setText("realtime");
            realTime.setChecked(info.isRealTime());
            // A hidden checkbox keeps its checked state and is still read on send, so its stored
            // value is passed even when the option isn't shown.
            realTime.setVisibility(info.isShowRealTime() ? View.VISIBLE : View.GONE);
            row.addView(realTime);
            final CheckBox maxLength = new CheckBox(getContext());
            maxLength.setText("maxlen");
            maxLength.setChecked(info.isMaxLength());
            maxLength.setVisibility(info.isShowMaxLength() ? View.VISIBLE : View.GONE);
            row.addView(maxLength);
            Button send = new Button(getContext());
            send.setText("send");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setRealTime(realTime.isChecked());
                    info.setMaxLength(maxLength.isChecked());
                    info.getSend().invoke(info.getType(), info.isRealTime(), info.isMaxLength());
                    // The toast appears after invoke returns, whatever sendTest did.
                    Toast.makeText(v.getContext(), info.getType() + " sent", Toast.LENGTH_SHORT).show();
                }
            });
            row.addView(send);
            list.addView(row);
        }
        return scrollView;
    }

    private static void sendTest(String type, boolean isRealTime, boolean maxlen) {
        StringBuilder payload = new StringBuilder("ubt debug test");
        // The base text is 14 characters, so maxlen appends 3986 'x' to reach exactly 4000;
        // without maxlen the payload stays 14 characters.
        while (maxlen && payload.length() < MAX_PAYLOAD) {
            payload.append('x');
        }
        Map<String, Object> data = new HashMap<>();
        data.put("payload", payload.toString());
        data.put("realtime", isRealTime);
        // The agent methods take String maps, so the same values are repeated here with realtime
        // as text.
        Map<String, String> tags = new HashMap<>();
        tags.put("payload", payload.toString());
        tags.put("realtime", String.valueOf(isRealTime));
        if ("pageview".equals(type)) {
            UBTLogUtil.logPageView("ubt_debug_test", data);
        } else if ("action".equals(type)) {
            UBTLogUtil.logAction("ubt_debug_test", data);
        } else if ("trace".equals(type)) {
            UBTLogUtil.logTrace("ubt_debug_test", data);
        } else if ("devtrace".equals(type)) {
            UBTMobileAgent.getInstance().debugTrace("ubt_debug_test", tags, null);
        } else if ("metric".equals(type)) {
            // The metric value is always 1.
            UBTMobileAgent.getInstance().sendMetric("ubt_debug_test", 1, tags);
        }
    }
}
