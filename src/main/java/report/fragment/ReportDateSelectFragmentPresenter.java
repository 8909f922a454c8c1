/*
 * Drives a date-range picker with year, month and custom tabs, each a child fragment shown below a
 * radio group header. onInit inflates the layout and finds the radio group, onCreate attaches a
 * close handler and a check-change listener, and bindData checks the button matching the bound
 * model's date type, which fires that listener to show the tab. Tab fragments are built lazily,
 * cached by button id and swapped with hide/show so each keeps its state. Every method first
 * yields to the $flashChange hook when it is set.
 */
package report.fragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.en.EnumDateType;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.v.fragment.ReportDateCustomFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportDateMonthListFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportDateSelectFragment;
import com.syvero.merchantcenter.report.v.fragment.ReportDateYearListFragment;
import com.syvero.merchantcenter.report.v.view.RadioButtonWithBottomLine;

import app.listener.StatisticsClickListener;
import app.ui.header.BaseViewHolder2;

public class ReportDateSelectFragmentPresenter extends BaseViewHolder2<ReportDateSelectFragment, ReportDateModel> {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 7807926987988085833L;
    /**
     * Child fragments keyed by radio button id, so each tab is built at most once per presenter.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    /**
     * Tab currently visible; null until the first showTab, so the first switch hides nothing.
     */
    private BaseFragment currentFragment;
    private RadioGroup radioGroup;
    /**
     * Reports tab-selection labels; the anonymous listener reaches it through helperOf.
     */
    private StatisticsClickListener helper;

    public ReportDateSelectFragmentPresenter(ReportDateSelectFragment context) {
        super(context);
        // Built once from the host fragment and reused for every label reported by the
        // check-change listener.
        helper = new StatisticsClickListener(context);
    }

    /**
     * 初始化
     */
    @Override
    public void onInit() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        setLayout(R.layout.pms_center_activity_report_date_select);
        // Stored because onCreate and bindData both use it; they would throw if onInit had not run
        // first. The three header buttons also get a bottom line width of 4 here.
        radioGroup = ((RadioGroup) findView(R.id.radio_group_header_type_123));
        ((RadioButtonWithBottomLine) findView(R.id.radio_header_year_123)).setLineWidth(4);
        ((RadioButtonWithBottomLine) findView(R.id.radio_header_month_123)).setLineWidth(4);
        ((RadioButtonWithBottomLine) findView(R.id.radio_header_custom_123)).setLineWidth(4);
    }

    /**
     * 设置监听
     */
    @Override
    public void onCreate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        super.onCreate();
        // The inner listener is wrapped in a StatisticsClickListener, which receives it along with
        // the host; the inner click finishes the host fragment through fragmentOf.
        findView(R.id.pms_center_header_left_close).setOnClickListener(new StatisticsClickListener(context, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -3374567684388622850L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ((ReportDateSelectFragment) ReportDateSelectFragmentPresenter.fragmentOf(ReportDateSelectFragmentPresenter.this)).finish();
            }
        }));

        // Every check change, including the programmatic one from bindData, first switches the
        // visible tab and then reports a label; any id other than the year or month button is
        // reported as custom.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 7556363637763187529L;

            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", this, group, new Integer(checkedId));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId), "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");
                ReportDateSelectFragmentPresenter.showTabOf(ReportDateSelectFragmentPresenter.this, checkedId);
                if (checkedId == R.id.radio_header_year_123) {
                    ReportDateSelectFragmentPresenter.helperOf(ReportDateSelectFragmentPresenter.this).reportText("3-1-年");
                } else if (checkedId == R.id.radio_header_month_123) {
                    ReportDateSelectFragmentPresenter.helperOf(ReportDateSelectFragmentPresenter.this).reportText("3-2-月");
                } else {
                    ReportDateSelectFragmentPresenter.helperOf(ReportDateSelectFragmentPresenter.this).reportText("3-3-自定义");
                }
            }
        });
    }

    /**
     * 切换真实页面
     *
     * @param i 选中按钮的 id
     */
    private void showTab(int i) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(I)V", this, new Integer(i));
            return;
        }
        // Reselecting a tab returns the same cached object, so the identity check below skips the
        // transaction entirely.
        BaseFragment fragment = getTabFragment(i);
        if (currentFragment != fragment) {
            // Tabs live in group_container inside the host fragment, managed by its child fragment
            // manager.
            FragmentTransaction transaction = context.getChildFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // A fragment already added is only shown again, keeping its views and state; adding
            // the same fragment a second time would throw.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.group_container, fragment);
            }
            // commit schedules the transaction, while currentFragment is updated at once so the
            // next call compares against the new tab.
            transaction.commit();
            currentFragment = fragment;
        }
    }

    /**
     * 真实页面
     *
     * @param id id
     * @return 真实页面
     */
    private BaseFragment getTabFragment(int id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (BaseFragment) flashChange._access$dispatch("b.(I)Lcom/syvero/libs/view/base/BaseFragment;", this, new Integer(id));
        }
        // A cache miss builds the fragment for that id; any id other than year or month yields the
        // custom fragment.
        BaseFragment fragment = fragmentCache.get(id);
        if (fragment == null) {
            if (id == R.id.radio_header_year_123) {
                fragment = new ReportDateYearListFragment();
            } else if (id == R.id.radio_header_month_123) {
                fragment = new ReportDateMonthListFragment();
            } else {
                fragment = new ReportDateCustomFragment();
            }
            // Arguments are set only when the fragment is first built, so a model bound later is
            // not passed to fragments already cached.
            fragment.addArguments("base_in_data", data);
            fragmentCache.put(id, fragment);
        }
        return fragment;
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        int checkedId;
        // With no bound model the month tab is the default; otherwise year and month map to their
        // buttons and any other type, including a null one, selects custom.
        if (data == null) {
            checkedId = R.id.radio_header_month_123;
        } else {
            EnumDateType type = data.getType();
            if (type == EnumDateType.year) {
                checkedId = R.id.radio_header_year_123;
            } else if (type == EnumDateType.month) {
                checkedId = R.id.radio_header_month_123;
            } else {
                checkedId = R.id.radio_header_custom_123;
            }
        }
        // Checking the button fires the check-change listener when the selection changes, which
        // shows the tab; if that button is already checked, no callback runs and no tab switch
        // happens.
        radioGroup.check(checkedId);
    }

    /**
     * Calls the inherited onCreate directly, bypassing this class's override and its hook check.
     */
    public void super$onCreate() {
        super.onCreate();
    }

    // 供匿名监听器访问外部类成员
    public static Object fragmentOf(ReportDateSelectFragmentPresenter presenter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("a.(Lfz/a;)Ljava/lang/Object;", presenter);
        }
        // Returns the host fragment passed to the constructor, typed as Object so the caller casts
        // it.
        return presenter.context;
    }

    /**
     * Lets the anonymous listener run the private showTab; unlike the other two bridges it returns
     * nothing.
     */
    public static void showTabOf(ReportDateSelectFragmentPresenter presenter, int id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lfz/a;I)V", presenter, new Integer(id));
        } else {
            presenter.showTab(id);
        }
    }

    public static StatisticsClickListener helperOf(ReportDateSelectFragmentPresenter presenter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (StatisticsClickListener) flashChange._access$dispatch("b.(Lfz/a;)Lfk/d;", presenter);
        }
        // Returns the helper created in the constructor.
        return presenter.helper;
    }
}
