/*
 * Shows the competitiveness report for one unit. initialize reads the unit id and name from the
 * launch intent, binds the views and asks ReportService for the report; the response callback
 * stores the model and then either fills the screen or shows an empty or error state. Valid data
 * fills three score texts, a radar chart with one axis per card, and a snapping card list backed
 * by CompetitiveAdapter. A switch panel collapses or expands the radar and turns list scrolling on
 * or off. One-time pre-draw measurements size the list panel. When $flashChange is set, every
 * method forwards its call to that object instead of running its own body.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;
import com.syvero.merchantcenter.report.v.adapter.CompetitiveAdapter;
import com.syvero.merchantcenter.report.v.view.RadarView;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyStateData;
import unnamed.EmptyStateView;
import tracking.EventTracker;
import unnamed.PageState;
import unnamed.PageStateController;
import unnamed.PageTracker;
import unnamed.PresenterFactory;
import unnamed.TJResponseCallback;
import com.syvero.project.router.UrlRouter;

/**
 * 房屋经营竞争力
 */
public class CompetitiveActivity extends BaseActivity {
    /**
     * When non-null, each method of this class passes its arguments to this object and returns its
     * result, skipping the method's own body; each anonymous listener and callback below checks a
     * field of its own in the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8972511061786347917L;
    private RadarView radarView;
    private TextView unitNameView;
    private SnapRecyclerView recyclerView;
    private CompetitiveAdapter adapter;
    private View dataPanel;
    private View meterPanel;
    private RelativeLayout listPanel;
    private ImageView switchIcon;
    /**
     * Measured height of the data panel in pixels, recorded once by its pre-draw listener; it
     * stays 0 until then, and adjustListPanelHeight treats 0 as unknown.
     */
    private int dataPanelHeight;
    private String unitId;
    private String unitName;
    private ReportService reportService;
    /**
     * Stays null until the first successful response; every rendering method reads it and assumes
     * hasValidCards has already accepted it.
     */
    private ReportCompetitiveModel model;
    private View dataPanelView;
    private View helpButton;
    /**
     * Filled only by hasValidCards, when the response carries a help URL; the help button click
     * does nothing while this is empty.
     */
    private String helpUrl;
    private View loadingPanel;
    private PageStateController pageStateController;
    /**
     * Starts true and is flipped by the switch panel; it decides radar visibility, the arrow icon
     * and whether the card list may scroll.
     */
    private boolean expanded = true;

    /**
     * The static methods that take the activity as their first argument give the anonymous
     * listeners and the response callback access to private fields and methods; each one only
     * reads, writes or calls the matching member.
     */
    public static void updateListPanelHeight(CompetitiveActivity competitiveActivity, int meterPanelHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;I)V", new Object[]{competitiveActivity, new Integer(meterPanelHeight)});
        } else {
            competitiveActivity.adjustListPanelHeight(meterPanelHeight);
        }
    }

    public static int setDataPanelHeight(CompetitiveActivity competitiveActivity, int dataPanelHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;I)I", new Object[]{competitiveActivity, new Integer(dataPanelHeight)})).intValue();
        }
        competitiveActivity.dataPanelHeight = dataPanelHeight;
        return dataPanelHeight;
    }

    public static ReportCompetitiveModel setModel(CompetitiveActivity competitiveActivity, ReportCompetitiveModel reportCompetitiveModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ReportCompetitiveModel) change._access$dispatch("a.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;Lcom/syvero/merchantcenter/report/m/model/ReportCompetitiveModel;)Lcom/syvero/merchantcenter/report/m/model/ReportCompetitiveModel;", new Object[]{competitiveActivity, reportCompetitiveModel});
        }
        competitiveActivity.model = reportCompetitiveModel;
        return reportCompetitiveModel;
    }

    public static boolean isModelValid(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        // Delegates to hasValidCards, so checking validity also stores the help URL and reveals
        // the help button as a side effect.
        return change != null ? ((Boolean) change._access$dispatch("i.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Z", new Object[]{competitiveActivity})).booleanValue() : competitiveActivity.hasValidCards();
    }

    public static boolean setExpanded(CompetitiveActivity competitiveActivity, boolean expanded) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;Z)Z", new Object[]{competitiveActivity, new Boolean(expanded)})).booleanValue();
        }
        competitiveActivity.expanded = expanded;
        return expanded;
    }

    public static RadarView getRadarView(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (RadarView) change._access$dispatch("b.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Lcom/syvero/merchantcenter/report/v/view/RadarView;", new Object[]{competitiveActivity}) : competitiveActivity.radarView;
    }

    public static boolean isExpanded(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? ((Boolean) change._access$dispatch("a.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Z", new Object[]{competitiveActivity})).booleanValue() : competitiveActivity.expanded;
    }

    public static ImageView getSwitchIcon(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (ImageView) change._access$dispatch("c.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Landroid/widget/ImageView;", new Object[]{competitiveActivity}) : competitiveActivity.switchIcon;
    }

    public static CompetitiveAdapter getAdapter(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (CompetitiveAdapter) change._access$dispatch("d.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Lcom/syvero/merchantcenter/report/v/adapter/CompetitiveAdapter;", new Object[]{competitiveActivity}) : competitiveActivity.adapter;
    }

    public static View getDataPanel(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (View) change._access$dispatch("e.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Landroid/view/View;", new Object[]{competitiveActivity}) : competitiveActivity.dataPanel;
    }

    public static View getMeterPanel(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (View) change._access$dispatch("f.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Landroid/view/View;", new Object[]{competitiveActivity}) : competitiveActivity.meterPanel;
    }

    public static String getHelpUrl(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (String) change._access$dispatch("g.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Ljava/lang/String;", new Object[]{competitiveActivity}) : competitiveActivity.helpUrl;
    }

    public static PageStateController getPageStateController(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (PageStateController) change._access$dispatch("h.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Lcup;", new Object[]{competitiveActivity}) : competitiveActivity.pageStateController;
    }

    public static View getLoadingPanel(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (View) change._access$dispatch("j.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Landroid/view/View;", new Object[]{competitiveActivity}) : competitiveActivity.loadingPanel;
    }

    public static BaseActivity getHostContext(CompetitiveActivity competitiveActivity) {
        FlashChange change = $flashChange;
        return change != null ? (BaseActivity) change._access$dispatch("k.(Lcom/syvero/merchantcenter/report/v/activity/CompetitiveActivity;)Lcom/syvero/libs/view/base/BaseActivity;", new Object[]{competitiveActivity}) : competitiveActivity.mContext;
    }

    /**
     * Fits the card list panel into the space the data panel leaves below the meter panel.
     */
    private void adjustListPanelHeight(int meterPanelHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", new Object[]{this, new Integer(meterPanelHeight)});
            return;
        }
        // The list fills what is left of the data panel below the meter panel, minus a 36dp
        // margin; with a data panel of 1200px, a meter panel of 400px and density 3, 36dp is
        // (int)(108 + 0.5) = 108, so the list gets 1200 - 400 - 108 = 692px. If the data panel has
        // not been measured yet, the list keeps its layout height.
        if (this.dataPanelHeight > 0) {
            int listHeight = (this.dataPanelHeight - meterPanelHeight) - dipToPx(this, 36.0f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.listPanel.getLayoutParams();
            layoutParams.height = listHeight;
            this.listPanel.setLayoutParams(layoutParams);
        }
    }

    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", new Object[]{this});
            return;
        }
        this.recyclerView = (SnapRecyclerView) findViewById(R.id.pms_center_competitive_list_view);
        this.radarView = (RadarView) findViewById(R.id.pms_center_competitive_radar_view);
        this.listPanel = (RelativeLayout) findViewById(R.id.pms_center_competitive_list_view_panel);
        findViewById(R.id.pms_center_competitive_switch_panel).setOnClickListener(new View.OnClickListener() { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.1
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2197114943301616448L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Flips the state first; every later line reads the new value. 0 and 8 are
                // View.VISIBLE and View.GONE.
                CompetitiveActivity.setExpanded(CompetitiveActivity.this, !CompetitiveActivity.isExpanded(CompetitiveActivity.this));
                CompetitiveActivity.getRadarView(CompetitiveActivity.this).setVisibility(CompetitiveActivity.isExpanded(CompetitiveActivity.this) ? 0 : 8);
                CompetitiveActivity.getSwitchIcon(CompetitiveActivity.this).setImageResource(CompetitiveActivity.isExpanded(CompetitiveActivity.this) ? R.drawable.pms_center_arrow_up : R.drawable.pms_center_arrow_down);
                // The adapter exists only after showData has run, so a tap before the data arrives
                // changes only the radar and the icon.
                if (CompetitiveActivity.getAdapter(CompetitiveActivity.this) != null) {
                    CompetitiveActivity.getAdapter(CompetitiveActivity.this).setScrollEnabled(CompetitiveActivity.isExpanded(CompetitiveActivity.this));
                }
            }
        });
        findViewById(R.id.pms_center_competitive_image_back).setOnClickListener(new View.OnClickListener() { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.2
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7008773868190459895L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CompetitiveActivity.this.finish();
            }
        });
        this.dataPanel = findViewById(R.id.pms_center_competitive_data_panel);
        this.dataPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.3
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3440003101912794729L;

            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onPreDraw.()Z", new Object[]{this})).booleanValue();
                }
                // Removing the listener on the first call makes the measurement run once;
                // returning true lets that frame draw as normal.
                CompetitiveActivity.getDataPanel(CompetitiveActivity.this).getViewTreeObserver().removeOnPreDrawListener(this);
                CompetitiveActivity.setDataPanelHeight(CompetitiveActivity.this, CompetitiveActivity.getDataPanel(CompetitiveActivity.this).getMeasuredHeight());
                return true;
            }
        });
        this.meterPanel = findViewById(R.id.pms_center_competitive_meter_panel);
        this.meterPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.4
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6205458778851386120L;

            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onPreDraw.()Z", new Object[]{this})).booleanValue();
                }
                CompetitiveActivity.getMeterPanel(CompetitiveActivity.this).getViewTreeObserver().removeOnPreDrawListener(this);
                // Measures the meter panel once and resizes the list from it; this relies on
                // dataPanelHeight having been recorded already, otherwise adjustListPanelHeight
                // skips the resize.
                CompetitiveActivity.updateListPanelHeight(CompetitiveActivity.this, CompetitiveActivity.getMeterPanel(CompetitiveActivity.this).getMeasuredHeight());
                return true;
            }
        });
        this.helpButton = findViewById(R.id.pms_center_competitive_help);
        this.helpButton.setOnClickListener(new View.OnClickListener() { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.5
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2312095693008487507L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The URL is set only when a loaded model carried one, so taps before that, or for
                // a model without one, open nothing.
                if (TextUtils.isEmpty(CompetitiveActivity.getHelpUrl(CompetitiveActivity.this))) {
                    return;
                }
                UrlRouter.with(CompetitiveActivity.this.getContext()).open(CompetitiveActivity.getHelpUrl(CompetitiveActivity.this));
            }
        });
        this.unitNameView = (TextView) findViewById(R.id.pms_center_competitive_unit_name);
        this.switchIcon = (ImageView) findViewById(R.id.pms_center_competitive_switch_panel_icon);
        this.dataPanelView = findViewById(R.id.pms_center_competitive_data_panel);
        // unitName is read from the intent before bindViews runs, so the name is shown from the
        // start; a missing or empty name leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(this.unitName)) {
            this.unitNameView.setText(this.unitName);
        }
        View emptyHolder = findViewById(R.id.empty_view_holder);
        // The controller swaps the bound content view for loading, empty or error views inside the
        // holder. It starts in the loading state, and retry simply repeats the request.
        this.pageStateController = new PageStateController(emptyHolder);
        this.pageStateController.getStateViews().bindContent(this.dataPanelView);
        this.pageStateController.showLoading();
        this.pageStateController.setOnRetryListener(new View.OnClickListener() { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.6
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2603128290313541858L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CompetitiveActivity.this.loadCompetitiveData();
            }
        });
        this.loadingPanel = findViewById(R.id.loading_panel);
    }

    private void fillRadarChart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Builds two parallel lists in card order, so the score at position i is drawn on the axis
        // titled with card i's dimension.
        List<Double> scores = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < this.model.cardList.size(); i++) {
            scores.add(Double.valueOf(this.model.cardList.get(i).score));
            titles.add(this.model.cardList.get(i).dimension);
        }
        // One axis per card, with scores drawn against a fixed maximum of 100; hasValidCards
        // guarantees at least three cards before this is reached.
        this.radarView.setCount(this.model.cardList.size());
        this.radarView.setData(scores);
        this.radarView.setTitles(titles);
        this.radarView.setMaxValue(100.0f);
    }

    public static int dipToPx(Context context, float dp) {
        FlashChange change = $flashChange;
        // Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before
        // truncating: 36dp at density 2.75 gives (int)(99 + 0.5) = 99.
        return change != null ? ((Number) change._access$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue() : (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Needs at least three cards, each with a dimension, a text and details.
     */
    private boolean hasValidCards() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        if (this.model == null) {
            return false;
        }
        // The help URL is taken before the card checks, so the help button appears even when the
        // cards fail and the empty state is shown.
        if (!TextUtils.isEmpty(this.model.helpUrl)) {
            this.helpUrl = this.model.helpUrl;
            this.helpButton.setVisibility(0);
        }
        if (this.model.cardList == null || this.model.cardList.size() < 3) {
            return false;
        }
        for (int i = 0; i < this.model.cardList.size(); i++) {
            ReportCompetitiveModel.CardListItem cardListItem = this.model.cardList.get(i);
            // A single bad card rejects the whole model, and the screen then shows the empty state
            // instead of partial data.
            if (cardListItem == null || TextUtils.isEmpty(cardListItem.dimension) || TextUtils.isEmpty(cardListItem.text) || cardListItem.detailList == null || cardListItem.detailList.size() <= 0) {
                return false;
            }
        }
        return true;
    }

    public static void launch(Activity activity, String unitId, String unitName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{activity, unitId, unitName});
            return;
        }
        // The extra keys must match the ones initialize reads back.
        Intent intent = new Intent(activity, CompetitiveActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("unit_name", unitName);
        activity.startActivity(intent);
    }

    public void showData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Must run only after hasValidCards accepted the model. The difference passed to
        // setTrendText is score minus lastScore, so a score of 82.5 against a last score of 80.0
        // gives a trend of 2.5.
        this.dataPanelView.setVisibility(0);
        setScoreText((TextView) findViewById(R.id.text_day_count), this.model.score);
        setScoreText((TextView) findViewById(R.id.text_rate_check_in), this.model.lastScore);
        setTrendText((TextView) findViewById(R.id.text_order_refuse), this.model.score - this.model.lastScore);
        fillRadarChart();
        this.adapter = new CompetitiveAdapter(this, this.model.cardList);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void setScoreText(TextView textView, float score) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;F)V", new Object[]{this, textView, new Float(score)});
        } else if (score == 0.0f) {
            textView.setText("0");
        } else {
            textView.setText(String.format("%.1f", Float.valueOf(Math.abs(score))));
        }
    }

    private void setTrendText(TextView textView, float trend) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/widget/TextView;F)V", new Object[]{this, textView, new Float(trend)});
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.image_sign);
        // The sign of the trend picks the icon (flat line, up or down), and the text then shows
        // only its magnitude: a trend of 2.5 gives the up icon and "2.5", and -2.5 gives the down
        // icon and "2.5".
        if (trend == 0.0f) {
            imageView.setImageResource(R.drawable.pms_center_icon_sign_line);
            textView.setText("0");
            return;
        }
        imageView.setImageResource(trend > 0.0f ? R.drawable.pms_center_icon_sign_up : R.drawable.pms_center_icon_sign_down);
        textView.setText(String.format("%.1f", Float.valueOf(Math.abs(trend))));
    }

    @Override // com.syvero.libs.view.base.BaseActivity
    public void initialize(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // Order matters: the layout must be set before bindViews looks up views, the intent extras
        // must be read before bindViews shows the name, and the service must exist before the
        // request is sent.
        setContentView(R.layout.pms_center_activity_competitive);
        this.reportService = PresenterFactory.create(this, ReportService.class);
        Intent intent = getIntent();
        this.unitId = intent.getStringExtra("unit_id");
        this.unitName = intent.getStringExtra("unit_name");
        bindViews();
        loadCompetitiveData();
        EventTracker.getInstance().trackPage("14", "经营概况-指数解读");
    }

    public void loadCompetitiveData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", new Object[]{this});
        } else {
            // The anonymous TypeToken subclass keeps the full generic type
            // TJResponse<ReportCompetitiveModel>, so Gson can parse the response body into the
            // model.
            this.reportService.loadHouseCompetitveData(this.unitId, new TypeToken<TJResponse<ReportCompetitiveModel>>() { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.7
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6800483883448638256L;
            }, new TJResponseCallback<TJResponse<ReportCompetitiveModel>>(this) { // from class: com.syvero.merchantcenter.report.v.activity.CompetitiveActivity.8
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 872618181059389334L;

                @Override // unnamed.TJResponseCallback
                public void onNetSuccess(IRequest request, TJResponse<ReportCompetitiveModel> response) {
                    FlashChange change2 = $flashChange;
                    if (change2 != null) {
                        change2._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/engine/model/TJResponse;)V", new Object[]{this, request, response});
                        return;
                    }
                    super.onNetSuccess(request, response);
                    // Stores the content before validating, because hasValidCards reads the model
                    // field rather than taking it as an argument.
                    CompetitiveActivity.setModel(CompetitiveActivity.this, response.getContent());
                    if (CompetitiveActivity.isModelValid(CompetitiveActivity.this)) {
                        CompetitiveActivity.getPageStateController(CompetitiveActivity.this).showContent();
                        CompetitiveActivity.getLoadingPanel(CompetitiveActivity.this).setVisibility(8);
                        CompetitiveActivity.this.showData();
                    } else {
                        // Installs the empty view with the no-data image and text before calling
                        // showEmpty, which then shows it with the message that the index has not
                        // been evaluated yet.
                        CompetitiveActivity.getPageStateController(CompetitiveActivity.this).getStateViews().setStateView(PageState.Empty, new EmptyStateView(CompetitiveActivity.getHostContext(CompetitiveActivity.this), new EmptyStateData(com.syvero.widget.R.drawable.tj_widget_ic_empty_data, "", "暂无数据")));
                        CompetitiveActivity.getPageStateController(CompetitiveActivity.this).showEmpty("此房屋竞争指数暂未评估，请下周查看");
                    }
                    // This event is sent after both the valid and the empty outcome, but not on a
                    // network error.
                    EventTracker.getInstance().trackEvent("14", "经营概况-指数解读", "28");
                }

                @Override // unnamed.TJResponseCallback
                public void onNetError(IRequest request, IHttpResponse<TJResponse<ReportCompetitiveModel>> response) {
                    FlashChange change2 = $flashChange;
                    if (change2 != null) {
                        change2._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", new Object[]{this, request, response});
                        return;
                    }
                    super.onNetError(request, response);
                    // A non-empty server error message selects the generic error state; otherwise
                    // the controller shows its network error state.
                    if (!TextUtils.isEmpty(response.getErrorMessage())) {
                        CompetitiveActivity.getPageStateController(CompetitiveActivity.this).showError();
                    } else {
                        CompetitiveActivity.getPageStateController(CompetitiveActivity.this).showNetError();
                    }
                }

                // Calls the parent callback's version directly, bypassing the overrides above.
                public void super$onNetError(IRequest request, IHttpResponse response) {
                    super.onNetError(request, response);
                }

                public void super$onNetSuccess(IRequest request, Object o) {
                    super.onNetSuccess(request, (TJResponse<ReportCompetitiveModel>) o);
                }
            });
        }
    }

    @Override // com.syvero.libs.view.base.BaseActivity, android.app.Activity
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The parent's teardown runs first; the page is then removed from PageTracker under this
        // class's full name, and one more event is tracked.
        super.onDestroy();
        PageTracker.INSTANCE.removePage(getClass().getName());
        EventTracker.getInstance().track("28");
    }

    @Override
    public void super$onDestroy() {
        // Runs the parent's onDestroy without this class's extra tracking.
        super.onDestroy();
    }
}
