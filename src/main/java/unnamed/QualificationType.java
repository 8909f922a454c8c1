package unnamed;

import com.syvero.publishhouse.basedata.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of a house's qualification (certificate), as the qualificationType / applyType number.
 * Only the own-property certificate has no expiration date.
 */
public enum QualificationType {
    HouseSelf(1, "房屋产权证明", false),
    HouseRent(2, "房屋租赁合同", true),
    HouseInsure(3, "房屋保险单", true);

    private final int type;
    private final String desc;
    private final boolean needDate;

    QualificationType(int type, String desc, boolean needDate) {
        this.type = type;
        this.desc = desc;
        this.needDate = needDate;
    }

    /** The kind of a type number; null when the number is none of them. */
    public static QualificationType createEnum(int type) {
        for (QualificationType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }

    /** The kinds as picker options (value and applyType the number, display the name). */
    public static List<FieldOption> createOptions() {
        List<FieldOption> options = new ArrayList<FieldOption>();
        for (QualificationType value : values()) {
            FieldOption option = new FieldOption(String.valueOf(value.type));
            option.display = value.desc;
            option.applyType = value.type;
            options.add(option);
        }
        return options;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isNeedDate() {
        return needDate;
    }
}
