// Stand-in for Flutter's channel transport. There is no Dart runtime here: messages are plain Java
// objects (no codec), a handler's reply goes back through a MethodChannel.Result.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Java side: handles the messages the Dart side sends on a channel (null removes it). */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Java side: sends a message to the Dart side of a channel. */
    void send(String channel, Object message);

    interface BinaryMessageHandler {
        void onMessage(Object message, MethodChannel.Result reply);
    }
}
