/*
 * Checks qualification form inputs against rules held by a BaseDataManager. loadFields asks
 * BaseDataManager to load its data; the callback stores the manager and, for each field, a key
 * joined from the Qualification class's simple name and a field name. Each validate method returns
 * false until that callback has stored the manager; afterwards it looks up the rules for its key
 * with parseRules, passes the input and those rules to ValidateManager.validate, and returns true
 * only when StringUtils2.isEmpty accepts the result. The static setters exist so the anonymous
 * callback can assign the private fields.
 */
package calendar.presenter;

import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.model.response.Qualification;

import validation.ValidateManager;

public class QualificationValidator {
    // Hotfix hook: when set, calls are redirected to the patch
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1650046335571673153L;
    /**
     * These six strings hold lookup keys for rules, not user input; each is null until loadFields
     * completes.
     */
    private String tavernName;
    private String email;
    private String mobile;
    private String credentialName;
    private String credentialNumber;
    private String idCard;
    /**
     * Null until the base data has loaded; every validate method returns false while it stays
     * null.
     */
    private BaseDataManager dataSource;

    /**
     * Returns the value it stores; called only from the callback in loadFields in the code shown.
     */
    public static String setTavernName(QualificationValidator validator, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Lhd/d;Ljava/lang/String;)Ljava/lang/String;", validator, value);
        }
        validator.tavernName = value;
        return value;
    }

    public static String setEmail(QualificationValidator validator, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Lhd/d;Ljava/lang/String;)Ljava/lang/String;", validator, value);
        }
        validator.email = value;
        return value;
    }

    public static String setMobile(QualificationValidator validator, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.(Lhd/d;Ljava/lang/String;)Ljava/lang/String;", validator, value);
        }
        validator.mobile = value;
        return value;
    }

    public static String setCredentialName(QualificationValidator validator, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("d.(Lhd/d;Ljava/lang/String;)Ljava/lang/String;", validator, value);
        }
        validator.credentialName = value;
        return value;
    }

    public static String setCredentialNumber(QualificationValidator validator, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("e.(Lhd/d;Ljava/lang/String;)Ljava/lang/String;", validator, value);
        }
        validator.credentialNumber = value;
        return value;
    }

    public static String setIdCard(QualificationValidator validator, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("f.(Lhd/d;Ljava/lang/String;)Ljava/lang/String;", validator, value);
        }
        validator.idCard = value;
        return value;
    }

    public static BaseDataManager setDataSource(QualificationValidator validator, BaseDataManager dataManager) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseDataManager) change._access$dispatch("a.(Lhd/d;Lcom/syvero/publishhouse/basedata/a;)Lcom/syvero/publishhouse/basedata/a;", validator, dataManager);
        }
        validator.dataSource = dataManager;
        return dataManager;
    }

    /**
     * Must be called before validation can succeed; calls made before the callback arrives return
     * false whatever the input is.
     */
    public void loadFields() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1520269259614774048L;

                @Override
                public void onBaseDataLoaded(BaseDataManager dataManager) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/a;)V", this, dataManager);
                        return;
                    }
                    QualificationValidator.setDataSource(QualificationValidator.this, dataManager);
                    // getSimpleName gives the unqualified class name, which is the common first
                    // part of all six keys.
                    String table = Qualification.class.getSimpleName();
                    QualificationValidator.setTavernName(QualificationValidator.this, BaseDataManager.joinPath(table, "tavernName"));
                    QualificationValidator.setEmail(QualificationValidator.this, BaseDataManager.joinPath(table, "email"));
                    QualificationValidator.setMobile(QualificationValidator.this, BaseDataManager.joinPath(table, "mobile"));
                    QualificationValidator.setCredentialName(QualificationValidator.this, BaseDataManager.joinPath(table, "credentialName"));
                    QualificationValidator.setCredentialNumber(QualificationValidator.this, BaseDataManager.joinPath(table, "credentialNumber"));
                    // The key uses the spelling IDCard, not the field name idCard, so it must
                    // match the rule name stored in the base data.
                    QualificationValidator.setIdCard(QualificationValidator.this, BaseDataManager.joinPath(table, "IDCard"));
                }
            });
        }
    }

    /**
     * Example: before loadFields completes, validateTavernName with any input returns false;
     * afterwards the rules found under the tavernName key decide the outcome.
     */
    public boolean validateTavernName(String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", this, str)).booleanValue();
        }
        if (this.dataSource == null) {
            return false;
        }
        // The fixed text is passed as the first argument to validate; only an empty result, as
        // judged by StringUtils2.isEmpty, counts as passing.
        return StringUtils2.isEmpty(ValidateManager.validate("校验失败", str, this.dataSource.parseRules(this.tavernName)));
    }

    public boolean validateEmail(String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("b.(Ljava/lang/String;)Z", this, value)).booleanValue();
        }
        if (this.dataSource == null) {
            return false;
        }
        // Same steps as validateTavernName, using the rules stored under the email key.
        return StringUtils2.isEmpty(ValidateManager.validate("校验失败", value, this.dataSource.parseRules(this.email)));
    }

    public boolean validateMobile(String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("c.(Ljava/lang/String;)Z", this, value)).booleanValue();
        }
        if (this.dataSource == null) {
            return false;
        }
        // Uses the rules stored under the mobile key; any result that is not empty means the
        // number failed a rule.
        return StringUtils2.isEmpty(ValidateManager.validate("校验失败", value, this.dataSource.parseRules(this.mobile)));
    }

    public boolean validateCredentialName(String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("d.(Ljava/lang/String;)Z", this, value)).booleanValue();
        }
        if (this.dataSource == null) {
            return false;
        }
        // Uses the rules stored under the credentialName key.
        return StringUtils2.isEmpty(ValidateManager.validate("校验失败", value, this.dataSource.parseRules(this.credentialName)));
    }

    public boolean validateIdCard(String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("e.(Ljava/lang/String;)Z", this, value)).booleanValue();
        }
        if (this.dataSource == null) {
            return false;
        }
        // Uses the rules stored under the IDCard key set in loadFields.
        return StringUtils2.isEmpty(ValidateManager.validate("校验失败", value, this.dataSource.parseRules(this.idCard)));
    }
}
