// The page side of the hybrid bridge: calls go to the app through
// WebViewJavascriptBridgeNative._js2android(json); the app answers through _android2js(json)
// or by calling the callback stored on this object under its callbackId.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var responses = {};
    var seq = 0;

    function send(message) {
        window.WebViewJavascriptBridgeNative._js2android(JSON.stringify(message));
    }

    var bridge = {
        version: 1,
        // callHandler(name, data, callback): {handlerName, data, callbackId} to the app
        callHandler: function (handlerName, data, callback) {
            if (typeof data === 'function') {
                callback = data;
                data = null;
            }
            var message = {handlerName: handlerName, data: data || {}};
            if (callback) {
                var callbackId = 'cb_' + (++seq) + '_' + new Date().getTime();
                bridge[callbackId] = function (result) {
                    delete bridge[callbackId];
                    callback(typeof result === 'string' ? JSON.parse(result) : result);
                };
                message.callbackId = callbackId;
            }
            send(message);
        },
        // registerHandler(name, fn): the app calls fn with its data; fn's reply goes back with the responseId
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        _android2js: function (json) {
            var message = typeof json === 'string' ? JSON.parse(json) : json;
            if (message.responseId && responses[message.responseId]) {
                responses[message.responseId](message.responseData);
                delete responses[message.responseId];
                return;
            }
            var handler = handlers[message.handlerName];
            if (!handler) {
                return;
            }
            handler(message.data, function (responseData) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: responseData});
                }
            });
        },
        restoreHistory: function (history) {
            bridge.history = history;
        }
    };
    window.WebViewJavascriptBridge = bridge;
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady', false, false);
    event.bridge = bridge;
    document.dispatchEvent(event);
})();
