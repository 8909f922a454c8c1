package unnamed;

import com.syvero.project.modle.config.ConfigContent;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** Contract of the report screens' help: the config that holds the help pages' addresses. */
public interface IndexContract extends PageContract {

    interface View extends PresenterContract.PresenterViewHost {

        /** The config is at hand; index is the one load was called with. */
        void showIntroduction(int index, ConfigContent config);
    }

    interface Presenter extends PresenterContract.PresenterListener {

        /** Gets the config (the cached one, else from the server) and shows it for index. */
        void load(int index);
    }
}
