package unnamed;

import android.text.TextUtils;

import com.syvero.hotel.config.FavoriteConfig;

import java.util.List;

/**
 * The team-vote page's address: the vote URL with the houses picked in the favourites list put
 * to the vote (houseIds, comma-separated); unchanged when none are picked.
 */
public class VoteUrlBuilder {

    public static String build(String voteUrl) {
        List<Long> ids = FavoriteConfig.getSelectedList();
        if (TextUtils.isEmpty(voteUrl) || ids.isEmpty()) {
            return voteUrl;
        }
        return voteUrl + (voteUrl.contains("?") ? "&" : "?") + "houseIds=" + TextUtils.join(",", ids);
    }
}
