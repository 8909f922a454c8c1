/*
 * Provides the body of a report dialog: a back button, a bold title and a vertical list of report
 * reasons. setDataParams must be called after construction. It stores the config, the server flag
 * and the callback, loads the list, and only then attaches the adapter. A tap on a reason first
 * notifies the view listener. It then sends the selection through the presenter when the server
 * flag is set, and finally passes it to the callback. The list comes from the config's models when
 * they are present, and otherwise from the presenter's data.
 */
package ctrip.base.ui.report.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.report.CTReportConfig;
import ctrip.base.ui.report.CTReportManager;
import ctrip.base.ui.report.model.CTReportModel;
import ctrip.base.ui.report.presenter.CTReportViewPresenter;
import ctrip.base.ui.report.view.adapter.CTReportViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @说明: 公共的举报弹框
 */
public class CTReportView extends FrameLayout implements View.OnClickListener, ICTReportView {

    private View mBackBtn;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;

    /**
     * Stays null until setDataParams is called. getReportSourceData and getBaseMap check it, but
     * the presenter receives it as it is.
     */
    @Nullable
    private CTReportConfig mConfig;
    private CTReportViewAdapter mAdapter;
    private CTReportViewPresenter mPresenter;

    @Nullable
    private ReportViewListener mReportViewListener;

    private CTReportManager.CTReportCallback mCallback;
    /**
     * Set only through setDataParams and false until then, so a selection made before that call
     * sends no request.
     */
    private boolean isWithServer;

    public CTReportView(@NonNull Context context) {
        super(context);
        init();
    }

    public CTReportView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTReportView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPresenter = new CTReportViewPresenter();
        // attachToRoot is true, so the returned view is this FrameLayout, and the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_report_view_layout, this, true);
        mBackBtn = view.findViewById(R.id.common_report_back_btn);
        mBackBtn.setOnClickListener(this);
        mTitleTv = view.findViewById(R.id.common_report_title_tv);
        setTextPaintBold(mTitleTv);
        mRecyclerView = view.findViewById(R.id.common_report_rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new CTReportViewAdapter();
        // The order on a tap is: the listener's onItemSelected, then the optional request, then
        // the callback.
        mAdapter.setOnItemClickListener(new CTReportViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CTReportModel model) {
                if (mReportViewListener != null) {
                    mReportViewListener.onItemSelected(model);
                }
                onReportSelectedRequest(model);
            }
        });
    }

    @Override
    public ArrayList<CTReportModel> getReportSourceData() {
        // The config's models win even when the list is empty. An empty non-null list shows no
        // rows rather than falling back to the presenter's data.
        if (mConfig != null && mConfig.models != null) {
            return mConfig.models;
        }
        ArrayList<CTReportModel> sourceList = mPresenter.getReportSourceData();
        return sourceList;
    }

    @Override
    public void onReportSelectedRequest(CTReportModel model) {
        if (isWithServer) {
            mPresenter.sendReportSelectedRequest(mConfig, model);
        }
        if (mCallback != null) {
            mCallback.onItemClick(model);
        }
    }

    /**
     * 数据装载
     */
    public void setDataParams(CTReportConfig config, final boolean isWithServer, CTReportManager.CTReportCallback callback) {
        this.mConfig = config;
        this.isWithServer = isWithServer;
        this.mCallback = callback;
        // The adapter copies the list before being attached, so the list shows nothing until this
        // method runs.
        mAdapter.setData(getReportSourceData());
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setReportViewListener(ReportViewListener listener) {
        mReportViewListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            if (mReportViewListener != null) {
                mReportViewListener.onBackBtnClick();
            }
        }
    }

    /**
     * Fake bold: FILL_AND_STROKE with a stroke width of 0.6 px thickens the glyphs slightly
     * without changing the typeface.
     */
    private static void setTextPaintBold(TextView textView) {
        TextPaint textPaint = textView.getPaint();
        if (textPaint != null) {
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(0.6f);
        }
    }

    public interface ReportViewListener {
        void onBackBtnClick();

        void onItemSelected(CTReportModel model);
    }

    /**
     * 父容器高度控制
     */
    public int getHeightWithCount(final int itemCount) {
        return 0;
    }

    /**
     * 数据基础表信息基本组装
     */
    public Map getBaseMap() {
        // A raw map with the keys biztype, contentType, contentId and ext. It stays empty when no
        // config has been set.
        Map baseMap = new HashMap();
        if(mConfig != null) {
            baseMap.put("biztype", mConfig.biztype);
            baseMap.put("contentType", mConfig.contentType);
            baseMap.put("contentId", mConfig.contentId);
            baseMap.put("ext", mConfig.ext);
        }
        return baseMap;
    }
}
