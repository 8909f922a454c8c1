// Stand-in for Flutter's event channel: the Dart side's "listen"/"cancel" calls reach the Java
// stream handler, and the events it emits are sent to the Dart side of the channel.
package io.flutter.plugin.common;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, MethodChannel.Result reply) {
                MethodCall call = (MethodCall) message;
                // Unlike Flutter, a second listen does not cancel the first stream, and a cancel
                // with no stream open still succeeds.
                if ("listen".equals(call.method)) {
                    handler.onListen(call.arguments, new EventSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, event);
                        }
                    });
                    reply.success(null);
                } else if ("cancel".equals(call.method)) {
                    handler.onCancel(call.arguments);
                    reply.success(null);
                } else {
                    reply.notImplemented();
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * This sink has only success; Flutter's also has error and endOfStream.
     */
    public interface EventSink {
        void success(Object event);
    }
}
