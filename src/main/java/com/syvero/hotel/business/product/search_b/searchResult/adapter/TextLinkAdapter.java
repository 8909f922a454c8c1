/*
 * Turns a list of TextLink entries into CardNavigationButton rows, building a new button on every
 * getView call rather than reusing convertView. Callers fill the list through getLinks. The last
 * entry, if it has no navigate URL, becomes a trigger that reports its title and one-based
 * position to OnMoreClickListener.
 */
package com.syvero.hotel.business.product.search_b.searchResult.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.common.widget.cardView.CardNavigationButton;

import java.util.ArrayList;
import java.util.List;

public class TextLinkAdapter extends BaseAdapter
{
    private Context context;
    private List<TextLink> links;
    private OnMoreClickListener listener;

    /**
     * Receives the last link's title as category, along with its one-based position.
     */
    public interface OnMoreClickListener
    {
        void onMoreClick(String category, int position);
    }

    public TextLinkAdapter(Context context, OnMoreClickListener listener)
    {
        this.context = context;
        // Starts empty rather than null and is never reassigned, so getLinks always returns a
        // usable list.
        links = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so entries added to it show up after notifyDataSetChanged.
     */
    public List<TextLink> getLinks()
    {
        return links;
    }

    @Override
    public int getCount()
    {
        return links != null ? links.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return getLinkAt(position);
    }

    public TextLink getLinkAt(int position)
    {
        return links == null ? null : links.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final TextLink link = getLinkAt(position);
        View view = new CardNavigationButton(context, null);
        CardNavigationButton button = (CardNavigationButton) view;
        // The second argument is the one-based position, so row 0 is reported as 1.
        button.setStats(13, position + 1);
        button.setValue(link.title, link.text, link.navigateUrl);
        // Example: with 4 links, only position 3 can get a listener, and only if its navigateUrl
        // is null or empty and a listener was given; a click then calls onMoreClick(title, 4).
        if (position == links.size() - 1)
        {
            if (TextUtils.isEmpty(link.navigateUrl))
            {
                if (listener != null)
                {
                    view.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            listener.onMoreClick(link.title, position + 1);
                        }
                    });
                }
            }
        }
        return view;
    }
}
