/*
 * Pairs a view contract for an article list page, typed on article list data, with the presenter
 * actions for paged loading and tab selection.
 */
package app.find.callback;

import app.presenter.PageContract;
import app.presenter.PresenterContract;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;

public interface ArticleListCallback extends PageContract {
    interface ArticleListLoadCallback extends PageContract.PageView<FindMyArticleListResponse.ArticleListData> {
        void onLoadMoreError(int loadState);
    }

    interface ArticleListActions extends PresenterContract.PresenterListener {
        void loadArticles(int pageNumber, int pageSize, int refreshType);
        void selectTab(int tabType);
    }
}
