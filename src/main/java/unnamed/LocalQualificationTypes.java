package unnamed;

import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.model.response.Qualification;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The credential types the identity step offers (type number to its name, in the base data's
 * order), from the base data's options of qualification.credentialType.
 */
public class LocalQualificationTypes {

    public static Map<Integer, String> build(Qualification qualification) {
        Map<Integer, String> types = new LinkedHashMap<Integer, String>();
        BaseDataManager manager = BaseDataManager.getInstance();
        List<FieldOption> options = manager == null ? null
                : manager.getEnumOptions(BaseDataManager.joinPath("qualification", "credentialType"));
        if (options != null) {
            for (FieldOption option : options) {
                try {
                    types.put(Integer.valueOf(option.value), option.display);
                } catch (NumberFormatException e) {
                    // not a type number
                }
            }
        }
        return types;
    }
}
