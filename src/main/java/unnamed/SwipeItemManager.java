package unnamed;

/** Implemented by the adapters whose rows can be swiped open (the swipe-layout adapters). */
public interface SwipeItemManager {
}
