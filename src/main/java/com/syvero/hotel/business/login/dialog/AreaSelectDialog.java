/*
 * A full-screen dialog fragment for picking a country or area dialing code from a sectioned list
 * with a side index bar. Creating the view sets up the close header, seeds the adapter with a "*"
 * section from DialogHelper, then requests the full code list with this fragment as the network
 * callback. A successful response replaces the adapter data, marks the preset area name and
 * rebuilds the index bar, whose touches scroll the list. Tapping a row hands the chosen bean to
 * the listener, if one is set, and closes the dialog.
 */
package com.syvero.hotel.business.login.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.lib.business.login.adapter.AreaSelectAdapter;
import com.syvero.widget.sectionListView.AmazingListView;
import com.syvero.widget.sectionListView.Pair;

import java.util.List;

import app.logout.DialogHelper;
import unnamed.CollectionUtils2;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.VerifyCodeRequester;

/**
 * Acts as its own NetCallback, so responses land in onNetSuccess or onNetError on this instance.
 * Callers should set the listener and area name before the request completes.
 */
@NBSInstrumented
public class AreaSelectDialog extends BaseDialogFragment implements NetCallback {

    /**
     * Taken in onAttach. Used as the context for the adapter, the code request, index TextViews
     * and toasts.
     */
    private Activity activity;

    private AreaSelectAdapter adapter;

    private AmazingListView listView;

    private View rootView;

    private TJCommonHeader header;

    private AreaSelectListener listener;

    /**
     * Read only when server data arrives. A value set after that has no effect on the shown list.
     */
    private String areaName;

    private LinearLayout sectionLayout;

    /**
     * -1 marks the height as not yet measured. It is computed on the first index-bar touch and
     * kept from then on.
     */
    private float sectionHeight = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initList must create the adapter before requestAreaCodes, because a
        // response writes straight into that adapter.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.login.dialog.AreaSelectDialog", container);
        rootView = inflater.inflate(R.layout.dialog_area_select, container, false);
        listView = (AmazingListView) rootView.findViewById(R.id.list);
        sectionLayout = (LinearLayout) rootView.findViewById(R.id.ll_right);
        initHeader();
        initList();
        requestAreaCodes();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.login.dialog.AreaSelectDialog");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onActivityCreated, because
        // DialogFragment sets the dialog's content view there. The full-screen size is applied
        // after it.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.DialogFullScreenAnimation);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    private void initHeader() {
        header = (TJCommonHeader) rootView.findViewById(R.id.top_header);
        header.setBottomShadowVisible(true);
        // The close icon only dismisses the dialog, and the listener is not called.
        header.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "", null, "");
    }


    /**
     * Results come back through this object's onNetSuccess or onNetError.
     */
    private void requestAreaCodes() {
        VerifyCodeRequester.request(activity, EnumRequestType.getAreaCode, this);
    }

    private void initList() {
        adapter = new AreaSelectAdapter(activity);
        listView.setAdapter(adapter);
        // Shows a default section right away, so the list is not empty while the network request
        // is pending.
        adapter.getSections().add(new Pair<>("*", DialogHelper.getDefaultAreaCodes()));
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // The dialog closes on any tap, even when no listener is registered.
                if (listener != null) {
                    listener.onAreaSelectOk(adapter.getAreaCode(position));
                }
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    public interface AreaSelectListener {
        void onAreaSelectOk(AreaCodeResponse.AreaCodeBean item);
    }


    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetSuccess(Object responseObject, Object reqeustData) {
        // Only an AreaCodeContent with a non-empty countryCodes list replaces the data. Any other
        // response leaves the default section in place.
        if (responseObject instanceof AreaCodeResponse.AreaCodeContent) {
            AreaCodeResponse.AreaCodeContent areaCodeContent = (AreaCodeResponse.AreaCodeContent) responseObject;
            if (areaCodeContent == null || !CollectionUtils2.isNotEmpty(areaCodeContent.countryCodes)) {
                return;
            }
            showAreaList(areaCodeContent.countryCodes);
        }
    }


    private void showAreaList(List<AreaCodeResponse.AreaCodeBean> list) {
        // A response that arrives after the dialog is no longer visible is dropped, so detached
        // views are never touched.
        if (!isVisible()) {
            return;
        }
        // setData rebuilds the adapter's sections. The bar is then cleared and given one equally
        // weighted label per section, so each label's height is the bar height divided by the
        // section count.
        adapter.setData(list);
        adapter.setSelectedArea(areaName);
        sectionLayout.removeAllViews();
        List<Pair<String, List<AreaCodeResponse.AreaCodeBean>>> sections = adapter.getSections();
        for (int i = 0, size = sections.size(); i < size; i++) {
            String name = sections.get(i).first;
            TextView textview = new TextView(activity);
            textview.setText(name);
            textview.setGravity(Gravity.CENTER);
            textview.setTextColor(Color.parseColor("#333333"));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            sectionLayout.addView(textview);
        }
        // No touch handling is installed when there are no sections, which avoids dividing by zero
        // below.
        if (adapter.getSections().size() > 0) {
            // Maps the touch height on the index bar to a section and scrolls the list there
            sectionLayout.setTouchDelegate(new TouchDelegate(new Rect(), sectionLayout) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // For example, a 400px bar with 10 sections gives 40px per section. The
                    // override ignores the empty Rect and always returns true, so the bar takes in
                    // every touch that reaches it, including moves during a drag.
                    if (sectionHeight == -1)
                        sectionHeight = sectionLayout.getHeight() / Float.valueOf(adapter.getSections().size());
                    // A touch at y=130 with 40px sections gives index 3. The bar's first entry
                    // maps straight to list row 0, and later entries use the section at the same
                    // index for the adapter lookup.
                    int pos = (int) (event.getY() / sectionHeight);
                    if (pos == 0) {
                        listView.setSelection(pos);
                    } else {
                        int positionForSection = adapter.getPositionForSection(pos);
                        listView.setSelection(positionForSection);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onNetError(TJError error, Object reqeustData) {
        if (!isVisible()) {
            return;
        }
        // A server message is shown only when errorCode is -1 or higher and the message is
        // non-empty. For example, a code of -2, or an empty message, falls back to the fixed text.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            ToastMaker.makeText(activity, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Empties the sections of the current adapter. A later onCreateView builds a new adapter
        // and seeds it again.
        if (adapter != null) {
            adapter.getSections().clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    // These instrumentation calls bracket the super call with begin and end hooks keyed by class
    // name. The same pattern wraps onPause, onResume and onStart below.
    NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.login.dialog.AreaSelectDialog");
        super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.login.dialog.AreaSelectDialog");
    }

    @Override
    public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.login.dialog.AreaSelectDialog");
        super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.login.dialog.AreaSelectDialog");
    }
}
