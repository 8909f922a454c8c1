package unnamed;

/**
 * The scenes that can require an image code. The home-page config's enumImageCodeVerify is a bit
 * mask of these values; a scene needs the image code when its bit is set.
 */
public enum EnumImageCodeVerify {
    UserLogin(1),
    ResetPassword(2),
    UserLoginSMS(4),
    CreateOrder(8);

    private final int value;

    EnumImageCodeVerify(int value) {
        this.value = value;
    }

    public int GetValue() {
        return value;
    }
}
