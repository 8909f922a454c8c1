package unnamed;

/** The house lists' paging hook, under the name the lists import. */
public class FavoriteDeleteHelper {

    /** Told when the list reached its end and wants the next page. */
    public interface DeleteListener {

        void onLoadMore(int page);
    }
}
