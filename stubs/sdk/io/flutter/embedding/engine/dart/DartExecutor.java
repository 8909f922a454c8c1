// Stand-in for Flutter's Dart executor: no Dart code runs here. It is the engine's messenger;
// a test plays the Dart side through invokeFromDart and setDartReceiver.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, DartReceiver> receivers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        DartReceiver receiver = receivers.get(channel);
        if (receiver != null) {
            receiver.onMessage(message);
        }
    }

    /** Dart side: calls a method on a channel; with no Java handler on it the call is not implemented. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMessage(new MethodCall(method, arguments), result);
    }

    /** Dart side: receives what the Java side sends on a channel (events of an event channel). */
    public void setDartReceiver(String channel, DartReceiver receiver) {
        receivers.put(channel, receiver);
    }

    public interface DartReceiver {
        void onMessage(Object message);
    }
}
