// Stand-in for an obfuscated internal of the Xiaomi push SDK that the tree's MiPushClient$6
// extends: a named callback (id, name) whose onCallback the SDK's service would run.
package com.xiaomi.push.service;

public class aq {
    public abstract static class a {
        private final int id;
        private final String name;

        public a(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public abstract void onCallback();
    }
}
