package unnamed;

import com.library.project.m.model.TJContentAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Response content of one house's business summary over a date range (/v1/getbusinesssummary):
 * its tabs, each a figure with the category its detail page asks for.
 */
public class ReportHouseItem extends TJContentAdapter {
    private List<Info> tabs;

    public List<Info> getTabs() {
        return tabs;
    }

    @Override
    public boolean isListEmptyByBase() {
        return tabs == null || tabs.isEmpty();
    }

    /** One tab: its place, the category of its figures, its name and its value for the range. */
    public static class Info implements Serializable {
        private static final long serialVersionUID = 1L;

        private int index;
        private int category;
        private String name;
        private String value;

        public Info(int index, int category, String name) {
            this.index = index;
            this.category = category;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public int getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
