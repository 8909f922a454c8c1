/*
 * Shows a static introduction as a list of five images, followed by a footer button. Both the
 * header back button and the footer button close the screen. The adapter turns each list value
 * into a drawable name and looks it up at run time.
 */
package com.syvero.hotel.business.intention;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.ViewHolder;

public class IntentionIntroductionActivity extends BaseActivity {

    private ListView intentionListView;

    private Context mContext = this;

    private View ListFooterView;

    private View checkedBtn;

    private ArrayList<Integer> list;

    private IntentionIntroductionActivity.IntroductionAdapter mAdapter;

    private TJCommonHeader mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention_introduction_list);
        initLayout();
    }

    private void initLayout() {
        mHeader = (TJCommonHeader) findViewById(R.id.intention_intro_headerBar);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getResources().getString(R.string.what_is_intention_helper));

        // Each value becomes a drawable name suffix, so 3 maps to intention_introduction3.
        list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        intentionListView = (ListView) findViewById(R.id.intention_introduction_ListView);

        ListFooterView = LayoutInflater.from(mContext).inflate(R.layout.intention_introduction_footer, null);
        checkedBtn = ListFooterView.findViewById(R.id.checkedBtn_footer);
        checkedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The footer is added before setAdapter, an order older ListView versions required.
        intentionListView.addFooterView(ListFooterView);
        mAdapter = this.new IntroductionAdapter(mContext, list);
        intentionListView.setAdapter(mAdapter);
    }

    class IntroductionAdapter extends BaseListAdapter<Integer> {

        public IntroductionAdapter(Context context, List<Integer> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder reuses convertView when it can and inflates the item layout when it
            // cannot.
            ViewHolder mHolder = ViewHolder.get(mContext, parent, convertView, R.layout.activity_intention_introduction_item, position, getItemViewType(position), this);
            Integer imagId = mItems.get(position);
            ImageView img = (ImageView) mHolder.getView(R.id.intention_introduction_image);
            int resId = mContext.getResources().getIdentifier("intention_introduction" + imagId, "drawable", mContext.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and in that case the image
            // is left as it is.
            if (resId != 0) {
                img.setImageDrawable(mContext.getResources().getDrawable(resId));
            }
            return mHolder.getConvertView();
        }

    }

}
