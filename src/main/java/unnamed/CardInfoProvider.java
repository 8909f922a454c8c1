package unnamed;

/** A model that builds its own card content. */
public interface CardInfoProvider {
    CardInfo getCardInfo();
}
