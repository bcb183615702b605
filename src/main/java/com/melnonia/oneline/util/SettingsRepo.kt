/*
 * Stores the app's theme, reminder, home-screen and notification settings as key/value pairs in
 * one private SharedPreferences file. Every getter opens that file by PREF_NAME and falls back to
 * a default when its key is missing. Every setter writes through apply() without checking the
 * value. Lists and sets are saved as one string, joined by newlines or commas, and parsed back on
 * read, with unknown ids dropped. notifTitleTemplate turns the older lead/tail emoji keys into one
 * template on first read, and notificationStyle goes through it.
 */
package com.melnonia.oneline.util

import android.content.Context
import android.content.SharedPreferences

/** Theme + reminder settings, persisted in SharedPreferences. */
object SettingsRepo {

    /**
     * Values stored under KEY_THEME. getThemeMode returns FOLLOW_SYSTEM when nothing is saved, and
     * setThemeMode stores any Int, not only these three.
     */
    const val FOLLOW_SYSTEM = 0
    const val LIGHT = 1
    const val DARK = 2

    /**
     * Every key below lives in this one file, so renaming it or any key string makes saved values
     * unreadable and the getters fall back to their defaults.
     */
    private const val PREF_NAME = "oneline_settings"
    private const val KEY_THEME = "theme_mode"
    private const val KEY_PALETTE = "palette_id"
    private const val KEY_DARK_CARD = "dark_card_style"
    private const val KEY_REMINDERS_ENABLED = "reminders_enabled"
    private const val KEY_REMIND_DUE = "remind_due"
    private const val KEY_REMIND_ADVANCE = "remind_advance"
    private const val KEY_OVERDUE_NAG = "overdue_nag"
    private const val KEY_OVERDUE_INTERVAL_HOURS = "overdue_interval_hours"
    private const val KEY_AUTO_REPEAT = "auto_repeat"
    private const val KEY_KEEP_ALIVE = "keep_alive"
    private const val KEY_KEEPALIVE_NOTIF_TITLE = "keepalive_notif_title"
    private const val KEY_KEEPALIVE_NOTIF_TEXT = "keepalive_notif_text"
    private const val KEY_DEFAULT_TIME = "default_time"
    private const val KEY_CUSTOM_QUOTES = "custom_quotes"
    private const val KEY_HOME_BOARD_ORDER = "home_board_order"
    private const val KEY_HOME_BOARD_HIDDEN = "home_board_hidden"
    private const val KEY_HOME_BUCKETS = "home_buckets"
    private const val KEY_NOTIF_TITLE_TEMPLATE = "notif_title_template"
    /**
     * The lead and tail keys have no setter here; notifTitleTemplate reads them only while
     * migrating to KEY_NOTIF_TITLE_TEMPLATE.
     */
    private const val KEY_NOTIF_LEAD = "notif_lead_emoji"
    private const val KEY_NOTIF_TAIL = "notif_tail_emoji"
    private const val KEY_NOTIF_DONE = "notif_done_emoji"
    private const val KEY_NOTIF_DUE_WORD = "notif_due_word"

    // 通知标题模板由头尾 emoji 组成（默认 `🚀🚀…⏳⏳`），中间夹着内容占位 `{提醒}`。
    const val DEFAULT_NOTIF_LEAD = "🚀🚀"
    const val DEFAULT_NOTIF_TAIL = "⏳⏳"
    const val NOTIF_REMINDER_TOKEN = "{提醒}"
    /**
     * Const strings concatenate at compile time, so this is "🚀🚀{提醒}⏳⏳". It equals what
     * notifTitleTemplate builds when neither old key was ever saved.
     */
    const val DEFAULT_NOTIF_TEMPLATE = "$DEFAULT_NOTIF_LEAD$NOTIF_REMINDER_TOKEN$DEFAULT_NOTIF_TAIL"
    const val DEFAULT_NOTIF_DUE_WORD = "该办了"
    const val DEFAULT_NOTIF_DONE = "🎉🎉"

    // 常驻提醒通知的默认标题 / 文字。
    const val DEFAULT_KEEPALIVE_TITLE = "提醒服务运行中"
    const val DEFAULT_KEEPALIVE_TEXT = "点击查看待办 · 可在设置里关闭"

    fun getThemeMode(context: Context): Int =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_THEME, FOLLOW_SYSTEM)

    fun setThemeMode(context: Context, mode: Int) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_THEME, mode).apply()
    }

    /** Selected palette variant id. */
    fun paletteId(context: Context): Int =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_PALETTE, 0)

    /**
     * Palette and card style ids read back as 0 when unset; the setters accept any Int.
     */
    fun setPaletteId(context: Context, id: Int) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_PALETTE, id).apply()
    }

    /** Selected dark-mode card style id. */
    fun darkCardStyleId(context: Context): Int =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_DARK_CARD, 0)

    fun setDarkCardStyleId(context: Context, id: Int) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_DARK_CARD, id).apply()
    }

    /**
     * All three reminder switches default to true on a fresh install. Each getter reads only its
     * own key, so remindAtDue and remindInAdvance still report their own values while
     * remindersEnabled is false.
     */
    fun remindersEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_REMINDERS_ENABLED, true)

    fun remindAtDue(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_REMIND_DUE, true)

    fun remindInAdvance(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_REMIND_ADVANCE, true)

    fun setRemindersEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_REMINDERS_ENABLED, enabled).apply()
    }

    fun setRemindAtDue(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_REMIND_DUE, enabled).apply()
    }

    fun setRemindInAdvance(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_REMIND_ADVANCE, enabled).apply()
    }

    /** "已过期待办"提示开关。 */
    fun overdueNagEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_OVERDUE_NAG, true)

    /**
     * Defaults to 24 hours; setOverdueIntervalHours stores zero or negative values unchanged.
     */
    fun overdueIntervalHours(context: Context): Int =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_OVERDUE_INTERVAL_HOURS, 24)

    fun setOverdueNagEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_OVERDUE_NAG, enabled).apply()
    }

    fun setOverdueIntervalHours(context: Context, hours: Int) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putInt(KEY_OVERDUE_INTERVAL_HOURS, hours).apply()
    }

    /**
     * Default time-of-day (minutes since midnight).
     * 默认 9:00。
     */
    fun defaultMinuteOfDay(context: Context): Int =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_DEFAULT_TIME, 9 * 60)

    /**
     * Minutes since midnight: 9:00 is 540 (the default) and 14:30 is 870. No range check is done.
     */
    fun setDefaultMinuteOfDay(context: Context, minuteOfDay: Int) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putInt(KEY_DEFAULT_TIME, minuteOfDay).apply()
    }

    /** Whether auto-repeat is enabled (default: on). */
    fun autoRepeatEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AUTO_REPEAT, true)

    fun setAutoRepeatEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_AUTO_REPEAT, enabled).apply()
    }

    /** 常驻提醒通道开关（默认关）。 */
    fun keepAliveEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_KEEP_ALIVE, false)

    /**
     * Unlike the reminder switches, keep-alive defaults to off.
     */
    fun setKeepAliveEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_KEEP_ALIVE, enabled).apply()
    }

    /** 常驻提醒通知的标题/文字（未设置则用默认）。 */
    fun keepAliveNotifStyle(context: Context): KeepAliveNotifStyle {
        val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The elvis fallback replaces only a missing key (null). A saved empty title or text is
        // returned as an empty string.
        return KeepAliveNotifStyle(
            title = sp.getString(KEY_KEEPALIVE_NOTIF_TITLE, null) ?: DEFAULT_KEEPALIVE_TITLE,
            text = sp.getString(KEY_KEEPALIVE_NOTIF_TEXT, null) ?: DEFAULT_KEEPALIVE_TEXT,
        )
    }

    /**
     * Both strings are written in one editor, so they are applied together. The body is stored
     * under the text key and read back as KeepAliveNotifStyle.text.
     */
    fun saveKeepAliveNotif(context: Context, title: String, body: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_KEEPALIVE_NOTIF_TITLE, title)
            .putString(KEY_KEEPALIVE_NOTIF_TEXT, body)
            .apply()
    }

    /**
     * User-defined greeting pool; null = never customized → built-in defaults. 空白行丢弃；
     * 写入用换行分隔。清空后删除该键，读回 null。
     */
    fun customQuotes(context: Context): List<String>? {
        val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The contains check separates "never customized" (null, meaning built-in defaults) from a
        // saved pool. setCustomQuotes removes the key instead of saving an empty list.
        if (!sp.contains(KEY_CUSTOM_QUOTES)) return null
        val raw = sp.getString(KEY_CUSTOM_QUOTES, "") ?: ""
        // Example: "a\n\n b " reads back as ["a", "b"]. No dedupe here; the setter already removed
        // duplicates.
        return raw.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
    }

    fun setCustomQuotes(context: Context, quotes: List<String>) {
        // Example: ["x", " x ", ""] becomes ["x"]. A quote that contains a newline will come back
        // as separate quotes, because the read splits on "\n".
        val clean = quotes.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        val ed = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        // An empty result removes the key, so the next read returns null and the defaults return.
        // An empty custom pool cannot be stored.
        if (clean.isEmpty()) ed.remove(KEY_CUSTOM_QUOTES) else ed.putString(KEY_CUSTOM_QUOTES, clean.joinToString("\n"))
        ed.apply()
    }

    /**
     * 主页板块的**排序**。
     * 存的是 id 列表；缺失时回退 [HomeBoard.defaultOrder]。
     */
    fun homeBoardOrder(context: Context): List<HomeBoard> {
        // With no saved order, the default order is returned as it is.
        val raw = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_HOME_BOARD_ORDER, null) ?: return HomeBoard.defaultOrder
        // mapNotNull drops ids that byId does not resolve, and distinct collapses repeated ids.
        val saved = raw.split(",").mapNotNull { HomeBoard.byId(it.trim()) }.distinct()
        // 兜底：把默认顺序里缺的板块补到尾部，保证每个板块都仍可见。
        val missing = HomeBoard.defaultOrder.filter { it !in saved }
        // Example: saved "b,a" with default [a, b, c] gives [b, a, c].
        return saved + missing
    }

    /**
     * Ids are joined with commas and split on commas when read, so an id that contains a comma
     * would not read back.
     */
    fun setHomeBoardOrder(context: Context, order: List<HomeBoard>) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_HOME_BOARD_ORDER, order.joinToString(",") { it.id }).apply()
    }

    /** 被隐藏的板块集合（默认全显示）。 */
    fun hiddenBoards(context: Context): Set<HomeBoard> {
        val raw = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_HOME_BOARD_HIDDEN, null) ?: return emptySet()
        // An empty saved string means nothing is hidden. This set is separate from homeBoardOrder,
        // so a hidden board keeps its place in the order.
        if (raw.isBlank()) return emptySet()
        return raw.split(",").mapNotNull { HomeBoard.byId(it.trim()) }.toSet()
    }

    /**
     * An empty set is saved as "" and reads back as an empty set, the same result as never having
     * saved.
     */
    fun setHiddenBoards(context: Context, hidden: Set<HomeBoard>) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_HOME_BOARD_HIDDEN, hidden.joinToString(",") { it.id }).apply()
    }

    /**
     * 首页「时间板块启用集合」。
     * 未设置过 → 默认集合。设过则读存的集合（可能为空）。只存集合，不存顺序。
     */
    fun homeBuckets(context: Context): Set<HomeBucket> {
        val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Unlike hiddenBoards, a missing key gives defaultEnabled while a saved blank string gives
        // an empty set, so the user can turn every bucket off.
        if (!sp.contains(KEY_HOME_BUCKETS)) return HomeBucket.defaultEnabled
        val raw = sp.getString(KEY_HOME_BUCKETS, "") ?: ""
        if (raw.isBlank()) return emptySet()
        return raw.split(",").mapNotNull { HomeBucket.byId(it.trim()) }.toSet()
    }

    /**
     * The string follows the set's iteration order, but the read returns a set, so that order
     * carries no meaning.
     */
    fun setHomeBuckets(context: Context, buckets: Set<HomeBucket>) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_HOME_BUCKETS, buckets.joinToString(",") { it.id }).apply()
    }

    /**
     * 通知标题模板，中间含内容占位符「{提醒}」。
     * 未保存过时由旧版头尾 emoji 拼成并写回。
     */
    fun notifTitleTemplate(context: Context): String {
        val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val saved = sp.getString(KEY_NOTIF_TITLE_TEMPLATE, null)
        // Once a template is saved, this early return means the migration below never runs again.
        if (saved != null) return saved
        // 迁移：旧版两段头尾 → 拼成一条带占位的新模板并写回。
        val lead = sp.getString(KEY_NOTIF_LEAD, DEFAULT_NOTIF_LEAD) ?: ""
        // Old keys that are absent fall back to their defaults. Example: old lead "⭐" with no tail
        // gives "⭐{提醒}⏳⏳".
        val tail = sp.getString(KEY_NOTIF_TAIL, DEFAULT_NOTIF_TAIL) ?: ""
        val merged = "$lead$NOTIF_REMINDER_TOKEN$tail"
        // The merged template is written back so later reads take the early return. The old lead
        // and tail keys are left in place.
        sp.edit().putString(KEY_NOTIF_TITLE_TEMPLATE, merged).apply()
        return merged
    }

    /** 保存通知标题模板（整条）+ 完成语。不做校验。 */
    fun saveNotificationTitle(context: Context, template: String, done: String) {
        // The template and done text go in one edit. The template is not checked for
        // NOTIF_REMINDER_TOKEN, and the due word is not touched.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_NOTIF_TITLE_TEMPLATE, template)
            .putString(KEY_NOTIF_DONE, done)
            .apply()
    }

    /** 当前生效的通知风格（标题模板 / 完成语 / 「该办了」取已存值，否则默认）。 */
    fun notificationStyle(context: Context): NotificationStyle {
        val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Because this goes through notifTitleTemplate, the first notificationStyle call on old
        // data can write the migrated template.
        return NotificationStyle(
            titleTemplate = notifTitleTemplate(context),
            done = sp.getString(KEY_NOTIF_DONE, DEFAULT_NOTIF_DONE) ?: "",
            dueWord = sp.getString(KEY_NOTIF_DUE_WORD, DEFAULT_NOTIF_DUE_WORD) ?: "",
        )
    }

    /** 「该办了」的自定义词。 */
    fun setNotifDueWord(context: Context, value: String) {
        // This is the only writer of KEY_NOTIF_DUE_WORD; notificationStyle reads it as dueWord.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_NOTIF_DUE_WORD, value).apply()
    }

}
