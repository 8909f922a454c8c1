package unnamed;

/**
 * Stand-in for the customer-service chat SDK's ready flag (the SDK, com.m7.imkfsdk, is a stand-in too): the SDK is
 * never set up here, so the chat is never ready and the old web page says so.
 */
public class ChatSettings {
    public static boolean isReady;
}
