package unnamed;

/**
 * What the identity step shows for a credential type: the credential's name and number fields and
 * its photo slots. Type 6 is the credit authorization, which has no credential fields.
 */
public class QualificationTypeHelper {

    public static final int TYPE_AUTHORIZATION = 6;

    public static TypeInfo forType(int type) {
        return new TypeInfo(type > 0 && type != TYPE_AUTHORIZATION);
    }

    public static class TypeInfo {
        private final boolean content;

        TypeInfo(boolean content) {
            this.content = content;
        }

        public boolean hasContent() {
            return content;
        }

        public String getNameTitle() {
            return "证件姓名";
        }

        public String getNameHint() {
            return "请输入证件上的姓名";
        }

        public String getNumberTitle() {
            return "证件号码";
        }

        public String getNumberHint() {
            return "请输入证件号码";
        }

        public int getImageResId() {
            return R.drawable.icon_protection;
        }

        public String getImageOneTips() {
            return "手持证件正面";
        }

        /** Both sides of the credential are asked for. */
        public boolean hasSecondImage() {
            return content;
        }

        public String getImageTwoTips() {
            return "手持证件反面";
        }
    }
}
