package unnamed;

/**
 * Marks a receiver of a list's or table's item clicks (the comparison table, the search and
 * popular-house lists); the clicks themselves arrive through the receiver's own callbacks.
 */
public interface ItemClickListener {
}
