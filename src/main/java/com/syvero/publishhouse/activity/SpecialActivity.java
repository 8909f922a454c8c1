/*
 * Shows a list of special price products passed in by the launching Intent under "special", with
 * the header titled 特殊价格. initialize reads the list before building the views, because initView
 * creates the adapter from mDatas. The back button and item taps report stats text through
 * StatisticsClickListener, and item taps do nothing else.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.SpecialProductAdapter;
import com.syvero.publishhouse.model.business.ProductListModel;

import app.listener.StatisticsClickListener;

import java.util.List;
import java.util.Locale;

public class SpecialActivity extends BaseActivity {

    public static final long serialVersionUID = 6065491352624258118L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Products from the special extra, handed directly to SpecialProductAdapter.
     */
    private List<ProductListModel> mDatas;
    private TJCommonHeader mHeader;
    private ListView mListView;
    private SpecialProductAdapter mAdapter;

    @Override
    public void initialize(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        setContentView(R.layout.publish_price_special_layout);
        // initDatas must run first, because initView builds the adapter from mDatas.
        initDatas();
        initView();
    }

    private void initDatas() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initDatas.()V", this);
            return;
        }
        Intent intent = getIntent();
        // If the extra is missing, mDatas is null and the adapter receives null.
        mDatas = (List<ProductListModel>) intent.getSerializableExtra("special");
    }

    private void initView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initView.()V", this);
            return;
        }
        mHeader = (TJCommonHeader) findViewById(R.id.price_special_header);
        mListView = (ListView) findViewById(R.id.listView);
        mHeader.setTitle("特殊价格");
        mHeader.setLeftBtnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3833199154533486971L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The click is passed with a signature string to TASMDispatcher before going back.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
                // The stats report is sent after onBackPressed, using the fixed text 1-返回.
                new StatisticsClickListener(mContext).reportText("1-返回");
            }
        });

        // Clears the right icon and hides the right text, leaving the back button as the header's
        // only action.
        mHeader.setRightIcon(0, null);
        mHeader.getRightTextView().setVisibility(View.GONE);
        mAdapter = new SpecialProductAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4184601212374877873L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, position, id);
                    return;
                }
                // Position and id are boxed into Integer and Long because the dispatcher takes
                // them as objects.
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Any exception from the item lookup or the report is swallowed, so a bad row only
                // skips the stats and never crashes the tap.
                try {
                    ProductListModel model = (ProductListModel) mAdapter.getItem(position);
                    // For example, a tap on position 0 with product name Garden sends 2-0-Garden;
                    // the number is formatted with the default Locale.
                    new StatisticsClickListener(mContext).setLink("").reportText(String.format(Locale.getDefault(), "2-%d-%s", position, model.getProductName()));
                } catch (Exception e) {
                }
            }
        });
    }

}
