package unnamed;

import com.syvero.hotel.model.theme;

/** Told when a theme of the discovery list is tapped, with the title of its group. */
public interface ThemeItemClickListener {
    void onThemeItemClick(String themeGroup, theme themes);
}
