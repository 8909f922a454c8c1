/*
 * Shows invoice-title suggestions for activities that extend it, while the user types.
 * mSuggestKeyChangeListener passes each key to requestTitle, which drops repeats, hides the list
 * for an empty key, and otherwise sends a search with the key as custName. A reply is shown only
 * if its key still matches currSuggestKey. showSuggestedTitle fills suggestAdapter and moves
 * suggestList below the view from findSuggestAnchor, measured inside getContentView. Picking an
 * item hides the list and calls fillSuggest. suggestList and suggestAdapter are never assigned
 * here, and the anchor, content view and fillSuggest defaults return null or do nothing.
 */
package com.syvero.hotel.business.receipt.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.business.receipt.request.SearchcusttaxnrParams;
import com.syvero.hotel.business.receipt.response.SearchcusttaxnrResponse;
import com.syvero.hotel.business.receipt.viewwidget.InvoiceTitleSuggestRecyclerView;
import com.syvero.hotel.dal.ApiHelper;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.InvoiceSuggestItemListener;
import unnamed.InvoiceSuggestKeyListener;
import unnamed.InvoiceTitleSuggestAdapter;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import unnamed.ViewLocationHelper;

public class InvoiceBaseActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1660462856764088131L;
    /**
     * Last key passed to requestTitle; both requestTitle and its network callback read it to drop
     * stale replies. It starts null, so the first non-empty key always sends a request.
     */
    public String currSuggestKey;
    public InvoiceTitleSuggestAdapter suggestAdapter;
    public InvoiceTitleSuggestRecyclerView suggestList;
    /**
     * Forwards every key change to requestTitle, which filters out repeats.
     */
    public InvoiceSuggestKeyListener mSuggestKeyChangeListener = new InvoiceSuggestKeyListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6271065836057253240L;

        @Override
        public void onSuggestKeyChanged(String key) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;)V", this, key);
                return;
            }
            InvoiceBaseActivity.this.requestTitle(key);
        }
    };
    /**
     * Hides the suggestions before fillSuggest so the chosen result replaces the open list.
     */
    public InvoiceSuggestItemListener mOnSuggestItemClickListener = new InvoiceSuggestItemListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5654471163170929493L;

        @Override
        public void onSuggestItemClick(InvoiceTitleSearchResult result) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleSearchResult;)V", this,
                        result);
                return;
            }
            InvoiceBaseActivity.this.hideSuggestedTitle();
            InvoiceBaseActivity.this.fillSuggest(result);
        }
    };

    public void requestTitle(final String currSuggestKey) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestTitle.(Ljava/lang/String;)V", this, currSuggestKey);
            return;
        }
        // Example: receiving "ab" twice in a row sends only one request. TextUtils.equals also
        // treats two nulls as equal.
        if (TextUtils.equals((CharSequence)this.currSuggestKey, (CharSequence)currSuggestKey)) {
            return;
        }
        // Updated before the emptiness check, so clearing the field also makes a reply still in
        // flight for "ab" fail the key check and be dropped.
        this.currSuggestKey = currSuggestKey;
        if (StringUtils.isEmpty(currSuggestKey)) {
            this.hideSuggestedTitle();
            return;
        }
        // Only custName is set. The URL comes from the params' enum type through ApiHelper, and
        // the reply is parsed as SearchcusttaxnrResponse through the TypeToken below.
        final SearchcusttaxnrParams searchcusttaxnrParams = new SearchcusttaxnrParams();
        searchcusttaxnrParams.parameter.custName = currSuggestKey;
        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(this.getContext())).setParams(searchcusttaxnrParams).setResponseType(new TypeToken<SearchcusttaxnrResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6953715584721369983L;
        }.getType()).setUrl(ApiHelper.getFunctionUrl(searchcusttaxnrParams.getEnumType())).create(this.getContext(), new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7869299993867761814L;

            @Override
            public void onNetSuccess(final Object searchContent, final Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, searchContent, o2);
                    return;
                }
                // Ignore responses for a key that is no longer current
                if (!TextUtils.equals((CharSequence)InvoiceBaseActivity.this.currSuggestKey, (CharSequence)currSuggestKey)) {
                    return;
                }
                // The callback receives the content object itself. A null content or an empty
                // custInfoList hides the list instead of showing it empty.
                final SearchcusttaxnrResponse.SearchcusttaxnrContent searchcusttaxnrContent = (SearchcusttaxnrResponse.SearchcusttaxnrContent)searchContent;
                if (searchcusttaxnrContent == null) {
                    InvoiceBaseActivity.this.hideSuggestedTitle();
                    return;
                }
                final List<InvoiceTitleSearchResult> custInfoList = searchcusttaxnrContent.custInfoList;
                if (CollectionUtils.isEmpty(custInfoList)) {
                    InvoiceBaseActivity.this.hideSuggestedTitle();
                    return;
                }
                InvoiceBaseActivity.this.showSuggestedTitle(custInfoList, currSuggestKey);
            }

            @Override
            public void onNetError(final TJError tjError, final Object o) {
                // Errors are ignored and the list keeps its current state. Because currSuggestKey
                // already holds the failed key, the same key is not requested again until the text
                // changes.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
            }
        });
    }

    public void hideSuggestedTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideSuggestedTitle.()V", this);
            return;
        }
        suggestList.setVisibility(View.GONE);
    }

    public void showSuggestedTitle(final List<InvoiceTitleSearchResult> list, final String key) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSuggestedTitle.(Ljava/util/List;Ljava/lang/String;)V", this, list, key);
            return;
        }
        suggestList.setVisibility(View.VISIBLE);
        // Scrolls back to the top so a new result set starts at its first item.
        suggestList.scrollToPosition(0);
        suggestAdapter.showSuggestions(list, key);
        final View suggestAnchor = this.findSuggestAnchor();
        // Place the suggestion list right below the anchor view
        final Rect rect = ViewLocationHelper.getRelativeRect(this.getContentView(), suggestAnchor);
        ((ViewGroup.MarginLayoutParams)suggestList.getLayoutParams()).topMargin = rect.bottom;
        // If the anchor's bottom edge is 240 px down inside the content view, the list's top
        // margin becomes 240. requestLayout makes the changed margin take effect.
        suggestList.requestLayout();
    }

    /**
     * Called after a suggestion is picked, once the list is hidden; empty in this class.
     */
    public void fillSuggest(final InvoiceTitleSearchResult invoiceTitleSearchResult) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fillSuggest.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleSearchResult;)V",
                    this, invoiceTitleSearchResult);
            return;
        }
    }

    /**
     * Returns null in this class; showSuggestedTitle measures where the list goes from the view
     * returned here.
     */
    public View findSuggestAnchor() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("findSuggestAnchor.()Landroid/view/View;", this);
        }
        return null;
    }

    /**
     * Returns null in this class; this is the container in which the anchor's position is measured
     * for the list's top margin.
     */
    public ViewGroup getContentView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("getContentView.()Landroid/view/ViewGroup;", this);
        }
        return null;
    }
}
