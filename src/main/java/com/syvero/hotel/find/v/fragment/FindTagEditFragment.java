package com.syvero.hotel.find.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.content.FindTagEditContent;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.presenter.TagEditPresenter;
import com.syvero.hotel.find.view.holder.FindTagEditHolder;
import com.syvero.libs.view.base.StatusFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.find.callback.TagEditCallback;
import app.utils.ServiceInjector;

/**
 * Picks an article's tags: the user's tag groups to tick and a box for new tags, with the picked
 * tags on top. Opened with the tags already picked (under base_in_data); saving hands the picked
 * tags back the same way.
 */
public class FindTagEditFragment extends StatusFragment<FindTagEditHolder, FindTagEditContent> implements TagEditCallback.TagEditLoadCallback {

    public static final String ALLOW_EDIT = "allowEdit";
    public static final String MAX_TAG_COUNT = "maxTagCount";
    private static final int DEFAULT_MAX_TAG_COUNT = 5;

    /** Picked tags by name, in the order they were picked. */
    private final LinkedHashMap<String, ArticleTag> selectedTags = new LinkedHashMap<>();
    private TagEditCallback.TagEditActions mPresenter;
    private int maxTagCount;

    public static FindTagEditFragment newInstance() {
        return new FindTagEditFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxTagCount = getIntExtra(MAX_TAG_COUNT, DEFAULT_MAX_TAG_COUNT);
        Serializable tags = getSerializableExtra();
        if (tags instanceof List) {
            for (Object tag : (List) tags) {
                if (tag instanceof ArticleTag) {
                    selectedTags.put(((ArticleTag) tag).getTagName(), (ArticleTag) tag);
                }
            }
        }
        TagEditPresenter presenter = new TagEditPresenter(getContext(), this, ServiceInjector.getService(FindService.class));
        setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolderSuccess = new FindTagEditHolder(this, getBooleanExtra(ALLOW_EDIT, false), maxTagCount);
        return mHolderSuccess.getContentView();
    }

    @Override
    public void loadPageData() {
        mPresenter.confirmTags();
    }

    @Override
    public void onSuccessDataFilled(FindTagEditContent model, int filterFlag) {
        super.onSuccessDataFilled(model, filterFlag);
        mHolderSuccess.refreshSelectedTags(filterSelectArticleTags());
    }

    public boolean isSelectedTagContainsKey(String tagName) {
        return selectedTags.containsKey(tagName);
    }

    /** Picks (or, when checked is false, drops) a tag; no more than the tag limit are picked. */
    public void addTag2Selected(String tagName, ArticleTag tag, boolean checked) {
        if (!checked) {
            selectedTags.remove(tagName);
        } else if (!selectedTags.containsKey(tagName)) {
            if (selectedTags.size() >= maxTagCount) {
                showPresenterToastCenter("最多选择" + maxTagCount + "个标签");
            } else {
                selectedTags.put(tagName, tag);
            }
        }
        refreshSelected();
    }

    public void delTagFromSelected(String tagName) {
        selectedTags.remove(tagName);
        refreshSelected();
    }

    /** Drops the tag picked last (delete pressed in the empty input box). */
    public void delLastTagFromSelected() {
        String last = null;
        for (String name : selectedTags.keySet()) {
            last = name;
        }
        if (last != null) {
            delTagFromSelected(last);
        }
    }

    public List<ArticleTag> filterSelectArticleTags() {
        return new ArrayList<>(selectedTags.values());
    }

    /** Hands the picked tags back and closes. */
    public void onTagsSaved() {
        setResultOK(new ArrayList<>(selectedTags.values()));
        finish();
    }

    private void refreshSelected() {
        if (mHolderSuccess != null) {
            mHolderSuccess.refreshSelectedTags(filterSelectArticleTags());
        }
    }
}
