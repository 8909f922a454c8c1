package com.syvero.publishhouse.utils;

import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.FieldOption;

import java.util.List;

/**
 * Names of the house photo categories (enumPictureCategory), as the base data's
 * /houseImages/enumPictureCategory options give them; "" while the base data is not loaded or the
 * category is unknown.
 */
public class PictureCategoryHelper {

    public static String getCategoryName(int enumPictureCategory) {
        List<FieldOption> options = BaseDataManager.getInstance().getEnumOptions(BaseDataManager.joinPath("houseImages", "enumPictureCategory"));
        if (options != null) {
            String value = String.valueOf(enumPictureCategory);
            for (FieldOption option : options) {
                if (option != null && value.equals(option.value)) {
                    return option.display == null ? "" : option.display;
                }
            }
        }
        return "";
    }
}
