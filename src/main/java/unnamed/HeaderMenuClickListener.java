package unnamed;

/** A screen told when its header's menu is tapped; true when it has handled the tap itself. */
public interface HeaderMenuClickListener {
    boolean onHeaderMenuClick();
}
