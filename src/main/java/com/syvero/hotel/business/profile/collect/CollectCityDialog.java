/*
 * Shows a full-screen, slide-up dialog that lists the cities of the user's favourited houses, each
 * with its house count, and reports the tapped city to a listener. In onCreateView, loadCities
 * posts the saved house ids. The success callback stores the returned cities, then renderCityList
 * builds one row per city after a synthetic first row, and applySelectionHighlight marks the row
 * whose id equals selectedCityId. The parallel row, name and icon lists share indexes, and
 * rendering must run before highlighting. When the static $flashChange hook is set, every method
 * hands its call to the hook and skips its own body.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.CollectCityRequestParams;
import com.syvero.hotel.business.profile.model.response.CollectCityResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarResultListener;
import unnamed.CollectionUtils;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CityPickerLauncher;
import androidx.core.content.ContextCompat;
import unnamed.CustomToast;
import unnamed.DimensionUtils;
import unnamed.HeaderBuilder;
import unnamed.StringUtils;

/**
 * Dialog listing the cities of the collected houses, with the number of houses per city.
 */
@NBSInstrumented
public class CollectCityDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Hook checked at the top of each method; when non-null it receives the call and its
     * arguments, and the method returns whatever the hook returns.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Used both as the request tag and, in onNetSuccess, to ignore callbacks whose tag does not
     * match this dialog.
     */
    public final String tag = getClass().getSimpleName();
    public static final long serialVersionUID = 2651829024822328890L;
    /**
     * Assigned in onAttach and used to build every view, header and toast, so it must be set
     * before onCreateView runs.
     */
    private Context context;
    /**
     * cityRows, cityNames and cityIcons are filled together in createCityRow, so index i in each
     * refers to the same row, and that order matches the row positions.
     */
    private List<LinearLayout> cityRows = new ArrayList<>();
    private List<TextView> cityNames = new ArrayList<>();
    private List<ImageView> cityIcons = new ArrayList<>();

    private CalendarResultListener listener;
    private TextView titleView;

    private ImageView closeButton;
    private LinearLayout cityContainer;
    /**
     * Cities from the last successful response, replaced as a whole on each non-empty result.
     */
    private List<CollectCityResponse.CollectCityContent> cities = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView; the synthetic first row uses -1, so an argument of
     * -1 highlights that row.
     */
    private long selectedCityId = -1;

    /**
     * Creates the dialog with the preselected city id stored under the "selectCityId" argument
     * key, which onCreateView reads back.
     */
    public static CollectCityDialog newInstance(long selectedCityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CollectCityDialog) change._access$dispatch("a.(J)Lcom/syvero/hotel/business/profile/collect/CollectCityDialog;",
                    new Long(selectedCityId));
        }
        CollectCityDialog fragment = new CollectCityDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("selectCityId", selectedCityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener receives the tapped city and its row position; with none set, taps only
     * dismiss.
     */
    public void setListener(CalendarResultListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbqo;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }

        super.onAttach(context);
        // Kept so the request callbacks and the view builders can reach the host after attachment.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectCityDialog", container);

        // The container and title views looked up below come from this layout.
        View view = inflater.inflate(R.layout.profile_collect_city_dialog_layout, container, false);

        // Throws if the dialog was created without arguments, so instances should come from
        // newInstance.
        selectedCityId = getArguments().getLong("selectCityId");

        cityContainer = (LinearLayout) view.findViewById(R.id.id_collect_city_container);
        closeButton = (ImageView) view.findViewById(R.id.id_image_close);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText("城市");
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        // Only starts the request; rows appear later in the network callback, so the container is
        // empty when this view is returned.
        loadCities();
        setupListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectCityDialog");
        return view;
    }

    /**
     * Skips the request when nobody is logged in or no favourite house ids are stored, leaving the
     * list empty.
     */
    private void loadCities() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            return;
        }
        List<Long> houseIds = FavoriteConfig.getHouseIds();
        if (CollectionUtils.isEmpty(houseIds)) {
            return;
        }
        CollectCityRequestParams params = new CollectCityRequestParams();
        params.parameter.houseIdList = houseIds;

        // An anonymous TypeToken subclass keeps the generic CollectCityResponse type at runtime
        // for the response parser.
        Type responseType = new TypeToken<CollectCityResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5865687471724385108L;
        }.getType();
        new RequestConfig.Builder<CollectCityResponse>()
                .addHeader(HeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(responseType)
                .setTag(tag)
                .setContext(context)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseCity))
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4077794554620305561L;

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
                            return;
                        }

                        // Drops results that were delivered with a tag other than this dialog's
                        // own.
                        if (!tag.equals(CollectCityDialog.this.tag)) {
                            return;
                        }
                        List list = (List) data;
                        // An empty or null result keeps any rows already shown.
                        if (CollectionUtils.isEmpty(list)) {
                            return;
                        }
                        cities.clear();
                        cities.addAll(list);
                        // 城市数据
                        renderCityList();
                        // Must follow renderCityList: new rows are created with their check icon
                        // visible, and the highlight pass hides every icon but the selected one.
                        applySelectionHighlight();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error,
                                    tag);
                            return;
                        }

                        // Uses the error's own message when present, otherwise falls back to a
                        // fixed timeout text.
                        if (StringUtils.isNotEmpty(error.getMessage())) {
                            CustomToast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            CustomToast.makeText(context, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        Window window = getDialog().getWindow();
        // The title feature has to be requested before the superclass attaches the dialog's
        // content, which is why this comes before super.onActivityCreated.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A colour of 0 is fully transparent, so only the inflated layout is drawn over the
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(0));

        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.sliding_up_animation);
    }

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

        // The close button opens the city picker with argument 1 from the host activity and then
        // dismisses this dialog; the cast requires the host to be a BaseActivity.
        if (v == closeButton) {
            CityPickerLauncher.launch((BaseActivity) context, 1);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setupListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        closeButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the list from scratch: it clears the parallel lists and the container so that
     * repeated responses do not pile up rows.
     */
    private void renderCityList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        cityRows.clear();
        cityNames.clear();
        cityIcons.clear();
        cityContainer.removeAllViews();
        if (cities == null || cities.isEmpty()) {
            return;
        }
        // Sums the house counts for the first row; for example, city A with 3 ids and city B with
        // 2 gives 5.
        int total = cities.size();
        int totalHouseCount = 0;
        for (int i = 0; i < total; i++) {
            totalHouseCount += cities.get(i).getHouseIdList().size();
        }
        CollectCityResponse citys = new CollectCityResponse();
        // A synthetic row with id -1 and the summed count sits at position 0; with the example
        // above it shows (5), followed by A at position 1 (3) and B at position 2 (2).
        CollectCityResponse.CollectCityContent content = citys.new CollectCityContent(-1, "全部城市", null);
        LinearLayout row = createCityRow(content, 0, totalHouseCount);
        cityContainer.addView(row, 0);
        cityContainer.addView(createDivider());
        // Each row is followed by a divider, so the container holds twice as many views as
        // cityRows; the indexes of the two must not be mixed.
        for (int i = 0; i < total; i++) {
            LinearLayout nextRow = createCityRow(cities.get(i), i + 1, cities.get(i).getHouseIdList().size());
            cityContainer.addView(nextRow);
            cityContainer.addView(createDivider());
        }
    }

    /**
     * Builds a full-width line one pixel high, used to separate rows.
     */
    private View createDivider() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("d.()Landroid/view/View;", this);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View divider = new View(context);
        divider.setBackgroundResource(R.color.line_mintgrey);
        divider.setLayoutParams(param);
        return divider;
    }

    /**
     * Builds one tappable row showing "name(count)" and a check icon, stores the city as the row's
     * tag, and appends the row's views to the parallel lists.
     */
    private LinearLayout createCityRow(final CollectCityResponse.CollectCityContent content, final int position, int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LinearLayout) change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/model/response/CollectCityResponse$CollectCityContent;II)Landroid/widget/LinearLayout;",
                    this, content, new Integer(position), new Integer(count));
        }


        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout cityRow = new LinearLayout(context);
        cityRow.setLayoutParams(param);
        int padding = DimensionUtils.dp2px(context, 15);
        cityRow.setOrientation(LinearLayout.HORIZONTAL);
        cityRow.setPadding(padding, padding, padding, padding);

        TextView cityName = new TextView(context);
        LinearLayout.LayoutParams paramName = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // A zero width with weight 1 lets the name take whatever space the fixed-size icon leaves.
        paramName.weight = 1;
        paramName.rightMargin = DimensionUtils.dp2px(context, 10);
        cityName.setLayoutParams(paramName);
        cityName.setTextAppearance(context, R.style.ts_16_33_sub);
        cityName.setText(content.getCityName() + "(" + count + ")");

        ImageView cheackIcon = new ImageView(context);
        LinearLayout.LayoutParams paramIcon = new LinearLayout.LayoutParams(DimensionUtils.dp2px(context, 21), DimensionUtils.dp2px(context, 14));
        cheackIcon.setLayoutParams(paramIcon);
        cheackIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cheackIcon.setImageResource(R.drawable.icon_detail_tag_checked);

        cityRow.addView(cityName);
        cityRow.addView(cheackIcon);

        // The tag carries the city to both the click handler and applySelectionHighlight, which
        // reads ids from it.
        cityRow.setTag(content);
        cityRow.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2431340350366775594L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                CollectCityResponse.CollectCityContent cityName = (CollectCityResponse.CollectCityContent) v.getTag();
                // A tap on the city that is already selected does nothing and leaves the dialog
                // open; any other city, including the synthetic -1 row, is reported and closes it.
                if (cityName != null && cityName.getCityId() != selectedCityId) {
                    if (listener != null) {
                        // position is captured when the row is built, so the synthetic row reports
                        // 0 and the i-th returned city reports i + 1.
                        listener.onCityResultBack(cityName, position);
                    }
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        cityRows.add(cityRow);
        cityNames.add(cityName);
        cityIcons.add(cheackIcon);
        return cityRow;

    }

    /**
     * Clears every highlight, then highlights each row whose tagged id equals selectedCityId;
     * since highlightCity clears again first, only the last match stays marked.
     */
    private void applySelectionHighlight() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        resetHighlight();
        if (CollectionUtils.isNotEmpty(cityRows)) {
            int total = cityRows.size();
            for (int i = 0; i < total; i++) {
                // Every row in cityRows is tagged with a CollectCityContent in createCityRow, so
                // this cast holds.
                CollectCityResponse.CollectCityContent content = (CollectCityResponse.CollectCityContent) cityRows.get(i).getTag();
                long cityId = content.getCityId();
                if (cityId == selectedCityId) {
                    highlightCity(cityNames.get(i), cityIcons.get(i));
                }
            }
        }
    }

    private void highlightCity(TextView view, ImageView icon) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;Landroid/widget/ImageView;)V", this, view, icon);
            return;
        }

        // Clearing first means at most one row shows the check icon and the highlighted text at a
        // time.
        resetHighlight();
        view.setTextColor(ContextCompat.getColor(context, R.color.ivory_fill));
        // Overrides the size from the row's text style with 14dp for the selected row.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Puts each name back to the row text style and hides each icon; INVISIBLE keeps the icon's
     * space, so row layouts do not shift when the selection moves.
     */
    private void resetHighlight() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        if (CollectionUtils.isNotEmpty(cityRows)) {
            int total = cityRows.size();
            for (int index = 0; index < total; index++) {
                cityNames.get(index).setTextAppearance(context, R.style.ts_16_33_sub);
                cityIcons.get(index).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and the create-end mark comes after it, so the
        // recorded span covers the superclass work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Reports whether the dialog is visible as it pauses, before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // The begin and end calls bracket super.onResume so that the session timing includes it.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectCityDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectCityDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start calls bracket super.onStart in the same way as the resume calls.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.syvero.hotel.business.profile.collect.CollectCityDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectCityDialog");
    }

    /**
     * This and the following super$ methods call the superclass lifecycle methods directly,
     * skipping this class's overrides and their hook check.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }
}
