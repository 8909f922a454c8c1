/*
 * Builds the views of the overseas channel modules. createModuleView and createTravelStoryView
 * both start from newModuleLayout, then add entries made by newEntry and newText. Each click
 * listener keeps the module index and the loop positions in final locals, so a tap reports where
 * the entry sits in the model lists. Every size is derived from mPad.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelCityDiscoveryModel;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModule;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModuleType;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelNavigationModel;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelTravelStoryModel;
import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelTravelStoryNode;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.util.List;

/**
 * Builds the view of one overseas channel module: its title, then its entries (navigation entries in a sideways
 * row, city cards with their links, travel story groups). A tap goes to the {@link OverseasChannelClickListener}
 * with the module's index and the entry's positions. A module of an unknown type gets an empty view.
 */
public class OverseasChannelModuleFactory {
    private final Context mContext;
    private final OverseasChannelClickListener mListener;
    /**
     * Ten dp in pixels, worked out once. Every padding and image size below is this value, half of
     * it or a multiple of it.
     */
    private final int mPad;

    public OverseasChannelModuleFactory(Context context, OverseasChannelClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mPad = DensityUtils.dpToPx(context, 10F);
    }

    /**
     * The root and its title are built before the models are checked, so a module with null models
     * still shows its title. A type other than the three handled here leaves just the title.
     */
    public View createModuleView(OverseasChannelModule module, int moduleIndex) {
        LinearLayout root = newModuleLayout(module);
        OverseasChannelModuleType type = OverseasChannelModuleType.valueOf(module.moduleType);
        if (module.models == null) {
            return root;
        }
        // Both navigation types share one layout. The special flag only travels to the listener so
        // that it can tell the two apart.
        if (type == OverseasChannelModuleType.Navigation || type == OverseasChannelModuleType.SpecialNavigation) {
            addNavigations(root, module.models.navigationList, moduleIndex, type == OverseasChannelModuleType.SpecialNavigation);
        } else if (type == OverseasChannelModuleType.CityDiscovery) {
            addCityDiscoveries(root, module.models.cityDiscoveryList, moduleIndex);
        }
        return root;
    }

    /**
     * Each non-null group adds a bold group name, then its stories. Null groups and null stories
     * are skipped but still use up their index, so the positions sent to the listener match the
     * model lists. For example, with nodes [A, null, B], a story in B reports group 2.
     */
    public View createTravelStoryView(OverseasChannelModule module, final int moduleIndex) {
        LinearLayout root = newModuleLayout(module);
        List<OverseasChannelTravelStoryNode> nodes = module.models == null ? null : module.models.travelStoryList;
        if (nodes == null) {
            return root;
        }
        for (int g = 0; g < nodes.size(); g++) {
            OverseasChannelTravelStoryNode node = nodes.get(g);
            if (node == null) {
                continue;
            }
            root.addView(newText(node.name, true));
            if (node.travelStories == null) {
                continue;
            }
            for (int s = 0; s < node.travelStories.size(); s++) {
                OverseasChannelTravelStoryModel story = node.travelStories.get(s);
                if (story == null) {
                    continue;
                }
                View entry = newEntry(story.imageUrl, story.name);
                // The loop counters keep changing, so the listener needs copies of them fixed for
                // this story.
                final int group = g;
                final int index = s;
                entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onTravelStoryClick(moduleIndex, group, index);
                    }
                });
                root.addView(entry);
            }
        }
        return root;
    }

    private void addNavigations(LinearLayout root, List<OverseasChannelNavigationModel> navigations, final int moduleIndex, final boolean special) {
        if (navigations == null) {
            return;
        }
        // A HorizontalScrollView takes a single child, so the entries go into a horizontal row and
        // the row goes into the scroll view.
        HorizontalScrollView scroll = new HorizontalScrollView(mContext);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(row);
        for (int i = 0; i < navigations.size(); i++) {
            OverseasChannelNavigationModel navigation = navigations.get(i);
            if (navigation == null) {
                continue;
            }
            View entry = newEntry(navigation.imageUrl, navigation.name);
            final int index = i;
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is the entry's position in the navigations list, counting any
                    // nulls that were skipped.
                    mListener.onNavigationClick(moduleIndex, index, special);
                }
            });
            row.addView(entry);
        }
        root.addView(scroll);
    }

    /**
     * Each city card is followed by its links as separate text rows. The links sit directly in
     * root and are not nested inside the card.
     */
    private void addCityDiscoveries(LinearLayout root, List<OverseasChannelCityDiscoveryModel> cities, final int moduleIndex) {
        if (cities == null) {
            return;
        }
        for (int i = 0; i < cities.size(); i++) {
            OverseasChannelCityDiscoveryModel city = cities.get(i);
            if (city == null) {
                continue;
            }
            final int cityIndex = i;
            View card = newEntry(city.imageUrl, city.name);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A location of -1 marks a tap on the card itself. A link tap reports the
                    // link's zero-based position instead.
                    mListener.onCityDiscoveryClick(moduleIndex, cityIndex, -1);
                }
            });
            root.addView(card);
            List<HyperLinkViewMode> links = city.links;
            if (links == null) {
                continue;
            }
            // As with the cities, skipped null links keep their numbering, so location l is always
            // the link's index in city.links.
            for (int l = 0; l < links.size(); l++) {
                HyperLinkViewMode link = links.get(l);
                if (link == null) {
                    continue;
                }
                TextView text = newText(link.text, false);
                final int location = l;
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCityDiscoveryClick(moduleIndex, cityIndex, location);
                    }
                });
                root.addView(text);
            }
        }
    }

    private LinearLayout newModuleLayout(OverseasChannelModule module) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(mPad, mPad, mPad, mPad);
        // A module with an empty name gets no title row, and its entries start at the top of the
        // padding.
        if (StringUtils.isNotEmpty(module.name)) {
            root.addView(newText(module.name, true));
        }
        return root;
    }

    /** A picture (when there is one) over a name. */
    private View newEntry(String imageUrl, String name) {
        LinearLayout entry = new LinearLayout(mContext);
        entry.setOrientation(LinearLayout.VERTICAL);
        // The entry has half of mPad above and below and a full mPad on the right, which spaces
        // the entries apart in the sideways row: 5dp and 10dp.
        entry.setPadding(0, mPad / 2, mPad, mPad / 2);
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is 12 by 8 times mPad, that is 120dp by 80dp, cropped to fill. Without an
            // imageUrl the entry is only its name.
            entry.addView(image, new LinearLayout.LayoutParams(mPad * 12, mPad * 8));
            ImageLoader.load(imageUrl, image, 0);
        }
        entry.addView(newText(name, false));
        return entry;
    }

    private TextView newText(String text, boolean title) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A title is bold and gets half of mPad above and below. Other text keeps the TextView's
        // default style and no padding.
        if (title) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setPadding(0, mPad / 2, 0, mPad / 2);
        }
        return view;
    }
}
