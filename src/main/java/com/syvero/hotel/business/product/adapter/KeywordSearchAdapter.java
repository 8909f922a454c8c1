package com.syvero.hotel.business.product.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The keyword suggestion list of the keyword search screen: the rows of the typed keyword, whose matching
 * characters the subclasses highlight.
 */
public abstract class KeywordSearchAdapter extends RecyclerView.Adapter {

    /** The keyword typed, whose characters are highlighted in the rows bound next. */
    public abstract void setKeyword(String keyword);
}
