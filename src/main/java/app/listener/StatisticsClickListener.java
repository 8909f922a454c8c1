/*
 * Click listener that first runs an optional wrapped listener and then reports a user-action
 * statistics event. The event is built from a page reference info plus position, text, link and
 * info fields. On click, position and text are read from tags on the clicked view, trying three
 * sources in order: the dedicated item tags, then a "position-text" string in the statistics-info
 * tag, then the view's plain tag. If no source yields a pair, the earlier values are put back.
 * reportClick and reportText take the pair from a "position-text" string instead. After every
 * report, link and info are cleared, so they apply to one event only. A non-null $flashChange
 * takes over each method call.
 */
package app.listener;

import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.R;
import com.syvero.project.useraction.model.UserActionModel;
import app.pagestats.PageStatsInfo;
import com.syvero.base.stats.StatsReporter;

public class StatisticsClickListener implements View.OnClickListener {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4445312435999651734L;
    /**
     * Optional wrapped listener, run before any reporting; it may be null.
     */
    private View.OnClickListener listener;
    private String position;
    private String text;
    private String link;
    private String info;
    /**
     * onClick reports nothing while this is null, although reportClick does not check it.
     */
    private PageStatsInfo refInfo;

    public StatisticsClickListener(PageStatsInfo refInfo) {
        this(refInfo, null, null, null);
    }

    public StatisticsClickListener(PageStatsInfo refInfo, View.OnClickListener listener) {
        this(refInfo, listener, null, null);
    }

    /**
     * Leaves link and info null until setLink or the view tags supply them.
     */
    public StatisticsClickListener(PageStatsInfo refInfo, View.OnClickListener l, String positionStr, String text) {
        this(refInfo, l, positionStr, text, null, null);

    }

    public StatisticsClickListener(PageStatsInfo refInfo, View.OnClickListener l, String positionStr, String text, String link, String info) {
        this.position = positionStr;
        this.text = text;
        this.link = link;
        this.info = info;
        this.refInfo = refInfo;
        this.listener = l;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public StatisticsClickListener setLink(String link) {
        if ($flashChange != null) {
            return (StatisticsClickListener) $flashChange._access$dispatch("a.(Ljava/lang/String;)Lfk/d;", this, link);
        }

        this.link = link;
        return this;
    }

    @Override
    public void onClick(View v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        // Hands the click to TASMDispatcher with the interface method's signature string, before
        // the wrapped listener runs.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (this.listener != null) {
            this.listener.onClick(v);
        }

        if (refInfo != null) {
            // Saved because readTags overwrites position and text with whatever tags it finds,
            // including null.
            String oldPosition = position;
            String oldText = text;
            boolean success = readTags(v);
            // Example: the constructor gave position "3" and text "Buy", and the view has no tags.
            // readTags fails and writes nulls, so "3" and "Buy" are restored here and then
            // reported.
            if (!success && oldPosition != null && oldText != null) {
                position = oldPosition;
                text = oldText;
            }
            // Reports only when both values are present, whether they came from the tags or were
            // restored.
            if (position != null && text != null) {
                // 原来的方式可以打点
                sendAction();
            } else {
                if (success) {
                    sendAction();
                }
            }
        }
    }

    public void reportText(String text) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, text);
            return;
        }

        reportClick(null, text);
    }

    /**
     * Unlike onClick, this skips the view tags and the refInfo check; from reportText the view
     * passed to the wrapped listener is null.
     */
    public void reportClick(View view, String text) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", this, view, text);
            return;
        }

        if (listener != null) {
            listener.onClick(view);
        }
        // 设置position和text
        boolean success = parseTag(text);
        // Nothing is reported when the text has no hyphen, because parseTag then fails and leaves
        // the fields unchanged.
        if (success) {
            sendAction();
        }
    }

    /**
     * Returns true once a position/text pair has been found. It also overwrites link and info from
     * their tags on every call, even when those tags are absent and give null.
     */
    private boolean readTags(View view) {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("a.(Landroid/view/View;)Z", this, view);
        }

        if (view == null) {
            return false;
        }
        position = (String) view.getTag(R.id.base_key_statistics_item_position);
        text = (String) view.getTag(R.id.base_key_statistics_item_text);
        link = (String) view.getTag(R.id.base_key_statistics_item_link);
        info = (String) view.getTag(R.id.base_key_statistics_item_info);

        // Both item tags must be non-empty to count. Otherwise the partial values stay until a
        // fallback overwrites them or the caller restores the old ones.
        if (StringUtils2.isNotEmpty(position) && StringUtils2.isNotEmpty(text)) {
            return true;
        }

        // First fallback: a combined "position-text" string stored under the statistics-info key.
        Object s = view.getTag(R.id.base_key_statistics_info);
        boolean b = parseTag(s);
        if (b) {
            return true;
        }

        // Last fallback: the view's untagged getTag value.
        s = view.getTag();
        return parseTag(s);
    }

    /**
     * Splits at the last hyphen. For example, "top-banner-2" gives position "top-banner" and text
     * "2", and "abc-" gives an empty text. Non-strings and strings without a hyphen return false
     * and leave the fields unchanged.
     */
    private boolean parseTag(Object s) {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("a.(Ljava/lang/Object;)Z", this, s);
        }

        if (s instanceof String) {
            String ss = (String) s;
            if (ss.contains("-")) {
                int i = ss.lastIndexOf("-");
                int le = ss.length();
                if (i < le) {
                    position = ss.substring(0, i);
                    text = ss.substring(i + 1, le);
                    return true;
                }
            }
        }
        return false;
    }

    private void sendAction() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }

        // The event is sent with the current refInfo, text, link, position and info.
        StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(refInfo).buildActItemText(text).buildActItemLink(link).buildActPos(position).buildActItemOtherInfo(info).build());
        // Clears link and info so the next event does not carry them. Position and text are kept
        // and act as the fallback for the next click.
        link = null;
        info = null;
    }

}
