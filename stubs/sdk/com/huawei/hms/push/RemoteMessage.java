// Stand-in for the Huawei HMS push message: id, data (a JSON object of strings) and an optional
// notification part. A test builds one with the Builder and hands it to the message service.
package com.huawei.hms.push;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(String messageId, Map<String, String> data, Notification notification) {
        this.messageId = messageId;
        this.data = data;
        this.notification = notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getData() {
        return new JSONObject(data).toString();
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String ticker;
        private final String intentUri;

        public Notification(String title, String body, String ticker, String intentUri) {
            this.title = title;
            this.body = body;
            this.ticker = ticker;
            this.intentUri = intentUri;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTicker() {
            return ticker;
        }

        public String getIntentUri() {
            return intentUri;
        }
    }

    public static class Builder {
        private String messageId;
        private final Map<String, String> data = new HashMap<>();
        private Notification notification;

        /**
         * The destination is ignored here, whereas the HMS builder keeps it and getTo returns it.
         */
        public Builder(String to) {
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setNotification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(messageId, new HashMap<>(data), notification);
        }
    }
}
