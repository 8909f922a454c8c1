/*
 * Pairs a view for the user's own article list with presenter actions for paged loading and draft
 * deletion; deleteArticleDraft and onArticleDeleted both carry a draft and its list position.
 */
package app.find.callback;

import app.presenter.PageContract;
import app.presenter.PresenterContract;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;

public interface MyArticleListCallback extends PageContract {
    interface MyArticleListLoadCallback extends PageContract.PageView<FindMyArticleListResponse.ArticleListData> {
        void onLoadMoreError(int loadState);

        void onArticleDeleted(ArticleDraft articleDraft, int position);

    }

    interface MyArticleActions extends PresenterContract.PresenterListener {
        void loadArticles(int pageNumber, int pageSize, int refreshType);

        void deleteArticleDraft(ArticleDraft articleDraft, int position);

    }
}
