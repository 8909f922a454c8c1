package com.syvero.libs.base.m.collection;

import com.library.project.m.model.TJContent;

import java.util.ArrayList;

/** A list that is itself a page's content: right when present, empty when it holds nothing. */
public class TJArrayList<T> extends ArrayList<T> implements TJContent {

    @Override
    public boolean isResponseRightByBase() {
        return true;
    }

    @Override
    public boolean isListEmptyByBase() {
        return isEmpty();
    }
}
