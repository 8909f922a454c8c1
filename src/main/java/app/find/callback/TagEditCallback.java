/*
 * Pairs a tag editing view, typed on its page content and adding no methods, with a single confirm
 * action.
 */
package app.find.callback;

import app.presenter.PageContract;
import app.presenter.PresenterContract;
import com.syvero.hotel.find.m.content.FindTagEditContent;

public interface TagEditCallback extends PageContract {
    interface TagEditLoadCallback extends PageContract.PageView<FindTagEditContent> {

    }

    interface TagEditActions extends PresenterContract.PresenterListener {
        void confirmTags();
    }
}
