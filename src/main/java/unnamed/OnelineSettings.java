/*
 * Reads reminder, quote, timing and notification settings from the private "oneline_settings"
 * preferences, supplying a default whenever a key is absent. Only getNotifTemplate writes anything
 * back, and only the title template on first use. The context.getClass() calls make a null context
 * throw before any preference access.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;

public abstract class OnelineSettings {

    /**
     * Pairs of a seconds value and its label, in rising order from 5 to 60; getFocusRingInterval
     * accepts a stored value only if it matches the number held in one of these pairs.
     */
    public static final List INTERVAL_OPTIONS = t21.y(new Pair[]{new Pair(5, "5 \u79d2"), new Pair(10, "10 \u79d2"), new Pair(20, "20 \u79d2"), new Pair(30, "30 \u79d2"), new Pair(60, "60 \u79d2")});

    public static boolean isAutoRepeat(final Context context) {
        context.getClass();
        return context.getSharedPreferences("oneline_settings", 0).getBoolean("auto_repeat", true);
    }

    public static ArrayList getCustomQuotes(final Context context) {
        context.getClass();
        final SharedPreferences sharedPreferences = context.getSharedPreferences("oneline_settings", 0);
        if (!sharedPreferences.contains("custom_quotes")) {
            // An absent key gives null, not an empty list, so callers can tell "never set" from
            // "set to nothing".
            return null;
        }
        final String string = sharedPreferences.getString("custom_quotes", "");
        // Splits the stored text at each newline; a null stored string is treated as empty text.
        final Iterable split = z02.r0(string != null ? string : "", new char[]{'\n'});
        final ArrayList trimmed = new ArrayList(mo.J(split));
        final Iterator iterator = split.iterator();
        while (iterator.hasNext()) {
            trimmed.add(z02.w0((String) iterator.next()).toString());
        }
        final ArrayList<Object> quotes = new ArrayList<Object>();
        for (final Object next : trimmed) {
            // Pieces that are empty after passing through z02.w0 are dropped, so blank lines never
            // become quotes.
            if (((String) next).length() > 0) {
                quotes.add(next);
            }
        }
        return quotes;
    }

    public static int getDefaultTime(final Context context) {
        context.getClass();
        // With no stored value, 540 is returned; its unit is not defined here.
        return context.getSharedPreferences("oneline_settings", 0).getInt("default_time", 540);
    }

    public static int getFocusRingInterval(final Context context) {
        final int seconds = context.getSharedPreferences("oneline_settings", 0).getInt("focus_ring_interval_seconds", 10);
        final List options = INTERVAL_OPTIONS;
        // a stored value that is not one of the options falls back to 10 seconds
        if (options == null || !options.isEmpty()) {
            final Iterator iterator = options.iterator();
            while (iterator.hasNext()) {
                // For example, a stored 20 matches a pair and is returned, while a stored 15
                // matches none, so the loop ends and 10 is returned.
                if (((Number) ((Pair) iterator.next()).getFirst()).intValue() == seconds) {
                    return seconds;
                }
            }
        }
        return 10;
    }

    public static NotificationText getKeepaliveNotif(final Context context) {
        context.getClass();
        final SharedPreferences sharedPreferences = context.getSharedPreferences("oneline_settings", 0);
        String title;
        if ((title = sharedPreferences.getString("keepalive_notif_title", (String) null)) == null) {
            // The default title is used only when the key is absent or holds null; a stored empty
            // string is kept as it is.
            title = "\u5e38\u9a7b\u670d\u52a1\u8fdb\u884c\u4e2d";
        }
        String text;
        if ((text = sharedPreferences.getString("keepalive_notif_text", (String) null)) == null) {
            // A missing text gives an empty body rather than null.
            text = "";
        }
        return new NotificationText(title, text);
    }

    public static PreviewData getNotifTemplate(final Context context) {
        context.getClass();
        final SharedPreferences sharedPreferences = context.getSharedPreferences("oneline_settings", 0);
        final SharedPreferences templatePrefs = context.getSharedPreferences("oneline_settings", 0);
        String title;
        // the title template is built from the emoji settings and stored on first use
        if ((title = templatePrefs.getString("notif_title_template", (String) null)) == null) {
            final String lead = templatePrefs.getString("notif_lead_emoji", "  \ud83d\ude80\ud83d\ude80");
            final String leadText = lead == null ? "" : lead;
            final String tail = templatePrefs.getString("notif_tail_emoji", "\ud83d\ude80\ud83d\ude80");
            title = leadText + "{\u63d0\u9192}" + (tail == null ? "" : tail);
            // The template is stored with apply, so later calls read it back and changing the lead
            // or tail emoji afterwards no longer alters the title.
            templatePrefs.edit().putString("notif_title_template", title).apply();
        }
        String doneEmoji = sharedPreferences.getString("notif_done_emoji", "  \ud83c\udf89\ud83c\udf89");
        if (doneEmoji == null) {
            // A null value from the preferences is replaced by an empty string so PreviewData
            // never receives null.
            doneEmoji = "";
        }
        String dueWord = sharedPreferences.getString("notif_due_word", "\u8be5\u529e\u4e86");
        if (dueWord == null) {
            dueWord = "";
        }
        return new PreviewData(title, doneEmoji, dueWord);
    }

    public static boolean isRemindersEnabled(final Context context) {
        context.getClass();
        // Reminders count as on until the key is explicitly set to false.
        return context.getSharedPreferences("oneline_settings", 0).getBoolean("reminders_enabled", true);
    }
}
