package unnamed;

/** Told when a header's menu button has been tapped (after the menu popup opens). */
public interface OnMenuClickListener {
    void onMenuClick();
}
