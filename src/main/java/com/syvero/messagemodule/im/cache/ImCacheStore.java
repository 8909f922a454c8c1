package com.syvero.messagemodule.im.cache;

import unnamed.PreferenceUtil;

/** Unsent input drafts of the chat screen, kept per account and per side (merchant or guest). */
public class ImCacheStore {
    private static final String TYPE = "im_draft";
    private static final ImCacheStore INSTANCE = new ImCacheStore();

    public static ImCacheStore getInstance() {
        return INSTANCE;
    }

    private static String key(String account, boolean merchant) {
        return (merchant ? "m_" : "c_") + account;
    }

    public String getDraft(String account, boolean merchant) {
        return PreferenceUtil.getString(TYPE, key(account, merchant), "");
    }

    public void saveDraft(String account, boolean merchant, String draft) {
        PreferenceUtil.putString(TYPE, key(account, merchant), draft == null ? "" : draft);
    }
}
