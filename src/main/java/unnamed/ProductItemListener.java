package unnamed;

/** Taps on a sale product row; pos is the product's index in the adapter's list. */
public interface ProductItemListener {
    void onInventoryClick(int pos);

    /** The reminder button of a product whose sale has not started. */
    void onSubscribeClick(int pos);

    void onProductClick(int pos);
}
