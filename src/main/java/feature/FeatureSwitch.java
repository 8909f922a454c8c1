package feature;

/**
 * The current store as the merchant screens last loaded it. The caches are emptied when the
 * merchant switches store, so later reads take the newly saved store.
 */
public class FeatureSwitch {
    public static String storeIdCache = "";
    public static String storeGuidCache = "";
    public static String storeName;
    public static String storeImageUrl;
    public static String registerTime;
    public static boolean isInternational;
    public static boolean setSettlementCycle;
    public static String contactPhone;
    /** The merchant's avatar on the store info head. */
    public static String avatarUrl;
    /** The owner's avatar on the profile head, and the one last drawn there. */
    public static String ownerMainAvatar;
    public static String lastOwnerMainAvatar;
    /** The manager's (RBA) nickname and avatar from the me info, and the avatar last drawn. */
    public static String userNickname;
    public static String userImage;
    public static String lastAvatarUrl;
    /** The manager's nickname and avatar as the profile editor last loaded or saved them. */
    public static String currentNickName;
    public static String currentHeadImage;
    public static String cachedStoreData = "";
    public static String cachedStoreConfig = "";
    /** Whether the merchant chooses a settlement type before the receivable style. */
    public static boolean settlementEnabled;
    /** The last comment, optimized-stay and smart-lock module descriptions the store home showed. */
    public static String commentDescription;
    public static String optimizedDescription;
    public static String smartLockDescription;
    /** The store home's last bubble counts: orders waiting for confirmation, and notices. */
    public static int orderWaitConfirmCount;
    public static int noticeCount;
    private static boolean receiveReceiptHintClosed;

    public static boolean isReceiveReceiptHintClosed() {
        return receiveReceiptHintClosed;
    }

    public static void setReceiveReceiptHintClosed(boolean closed) {
        receiveReceiptHintClosed = closed;
    }
}
