/*
 * Holds the server's answer to a request for the user's own articles. The shared response handling
 * reads the payload through getContent, which returns the ArticleListData page. That page pairs
 * the list of ArticleDraft items with a DraftInfoVo that carries the draft count. Both nested
 * types are Serializable.
 */
package com.syvero.hotel.find.m.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

/** One page of the user's own articles, with the count of their drafts when asked for. */
public class FindMyArticleListResponse extends AbsSyveRoResponse {

    public ArticleListData content;

    /**
     * Returns the typed page as an Object, so code that only knows the base response type can
     * still reach it.
     */
    @Override
    public Object getContent() {
        return content;
    }

    public static class ArticleListData implements Serializable {
        private List<ArticleDraft> articles;
        private DraftInfoVo draftInfoVo;

        public List<ArticleDraft> getArticles() {
            return articles;
        }

        public void setArticles(List<ArticleDraft> articles) {
            this.articles = articles;
        }

        public DraftInfoVo getDraftInfoVo() {
            return draftInfoVo;
        }

        public void setDraftInfoVo(DraftInfoVo draftInfoVo) {
            this.draftInfoVo = draftInfoVo;
        }
    }

    /**
     * Also implements ArticleDraftEnter, so the draft count can stand wherever that type is
     * expected.
     */
    public static class DraftInfoVo implements Serializable, ArticleDraftEnter {
        /**
         * Stays 0 until it is set.
         */
        private int draftCount;

        public int getDraftCount() {
            return draftCount;
        }

        public void setDraftCount(int draftCount) {
            this.draftCount = draftCount;
        }
    }
}
