package unnamed;

import callbacks.ValueListener;

/** Told when a house card's favourite button adds or removes the house: the card's {@link ValueListener}. */
public interface FavoriteClickListener extends ValueListener {
}
