/*
 * Builds the page in code: a date header, a horizontal RadioGroup of tabs, and a container that
 * fills the remaining height. bindData rebuilds the tabs from the summary, adds a conversion tab
 * and checks the first tab, which fires the change listener. showPage then hides every other child
 * fragment and shows, or creates, the one tagged for that tab: a trend page for a figure tab, or a
 * conversion page for the last tab. Pages stay in the child FragmentManager, so going back to a
 * tab reuses its fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.libs.view.base.BaseFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseLineFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseTransferFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * The success page of a house's business report: the date header, one tab per figure of the
 * summary and a last tab for the conversion, and below them the page of the checked tab (a child
 * fragment, shown while the others stay hidden).
 */
public class ReportHouseView extends BaseViewHolder2<ReportHouseFragment, ReportHouseItem> {

    /** The category of the conversion tab, which no summary figure uses. */
    public static final int CATEGORY_TRANSFER = -1;

    private ReportDateHeader dateHeader;
    private RadioGroup tabGroup;
    private FrameLayout pageContainer;
    /**
     * Rebuilt on every bind; the conversion tab is always the last entry.
     */
    private final List<ReportHouseItem.Info> tabs = new ArrayList<ReportHouseItem.Info>();

    public ReportHouseView(ReportHouseFragment host) {
        super(host);
    }

    @Override
    public void onInit() {
        LinearLayout root = new LinearLayout(context.getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView dateView = new TextView(context.getActivity());
        root.addView(dateView);
        dateHeader = new ReportDateHeader(dateView);
        // The header takes the host fragment's date model once, at init; getDateHeader gives the
        // host access to it afterwards.
        dateHeader.setData(context.getDateModel());
        tabGroup = new RadioGroup(context.getActivity());
        tabGroup.setOrientation(RadioGroup.HORIZONTAL);
        root.addView(tabGroup);
        pageContainer = new FrameLayout(context.getActivity());
        // Needs a generated id because fragment transactions add pages by container id.
        pageContainer.setId(View.generateViewId());
        root.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button carries its Info in its tag, and that Info decides which page is
                // shown.
                View checked = group.findViewById(checkedId);
                if (checked != null) {
                    showPage((ReportHouseItem.Info) checked.getTag());
                }
            }
        });
        setContentView(root);
    }

    public ReportDateHeader getDateHeader() {
        return dateHeader;
    }

    @Override
    public void bindData() {
        tabs.clear();
        tabGroup.removeAllViews();
        if (data != null && data.getTabs() != null) {
            tabs.addAll(data.getTabs());
        }
        // The index is tabs.size(), so 4 summary tabs give the conversion tab index 4, and its
        // fragment tag cannot collide with a figure tab's tag.
        tabs.add(new ReportHouseItem.Info(tabs.size(), CATEGORY_TRANSFER, "转化"));
        for (ReportHouseItem.Info info : tabs) {
            RadioButton button = new RadioButton(context.getActivity());
            // RadioGroup tracks the checked button by view id, so each button needs a unique id.
            button.setId(View.generateViewId());
            button.setText(info.getValue() == null ? info.getName() : info.getName() + "\n" + info.getValue());
            button.setTag(info);
            tabGroup.addView(button);
        }
        // The conversion tab is always there, so child 0 exists. Because its id is new on every
        // bind, check always fires the listener and shows a page.
        tabGroup.check(tabGroup.getChildAt(0).getId());
    }

    /** Shows the page of the tab, made on its first show, and hides the others. */
    private void showPage(ReportHouseItem.Info info) {
        FragmentManager manager = context.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag combines index and category, e.g. "report_page_2_5", so a rebind with the same
        // tabs finds the pages created earlier.
        String tag = "report_page_" + info.getIndex() + "_" + info.getCategory();
        // getFragments lists every child fragment, so all the other pages are hidden in this same
        // transaction.
        for (Fragment page : manager.getFragments()) {
            if (!tag.equals(page.getTag())) {
                transaction.hide(page);
            }
        }
        Fragment page = manager.findFragmentByTag(tag);
        if (page == null) {
            page = info.getCategory() == CATEGORY_TRANSFER ? new ReportHouseTransferFragment() : new ReportHouseLineFragment();
            Bundle args = new Bundle();
            // The page reads its Info from its arguments under BASE_IN_DATA, which works because
            // Info is Serializable.
            args.putSerializable(BaseFragment.BASE_IN_DATA, info);
            page.setArguments(args);
            transaction.add(pageContainer.getId(), page, tag);
        } else {
            transaction.show(page);
        }
        // Allows a tab switch after the state has been saved instead of throwing; the change is
        // lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
