/*
 * Keeps per-key usage counts in one static map, using the prefixes "component:", "brush:" and
 * "sticker:" so the three kinds never collide. The append methods build a key and bump it, and
 * countOf reads it back. Both count and countOf lock the class, so calls from several threads
 * share one consistent map.
 */
package org.lasque.tusdkpulse.core.secret;

import org.lasque.tusdkpulse.modules.components.ComponentActType;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushData;
import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerData;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often components, brushes and stickers are used (kept on the device; nothing is sent).
 */
public final class StatisticsManger {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    private StatisticsManger() {
    }

    private static synchronized void count(String key) {
        Integer n = COUNTS.get(key);
        // A missing key starts at 1; for example, the third appendBrush of code "x" leaves
        // "brush:x" at 3.
        COUNTS.put(key, n == null ? 1 : n + 1);
    }

    public static synchronized int countOf(String key) {
        Integer n = COUNTS.get(key);
        return n == null ? 0 : n;
    }

    public static void appendComponent(ComponentActType type) {
        count("component:" + type.name());
    }

    public static void appendBrush(BrushData brush) {
        count("brush:" + brush.code);
    }

    public static void appendSticker(StickerData sticker) {
        count("sticker:" + sticker.stickerId);
    }
}
