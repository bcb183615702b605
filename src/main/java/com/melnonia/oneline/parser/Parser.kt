/*
 * Turns a one-line Chinese to-do entry into a ParsedTodo with a title, an optional tag, a date, a
 * time and a repeat step. Input is first normalized to half-width characters and split into
 * tokens. From each token a leading date phrase and then a leading time phrase are stripped into
 * one shared Acc, and any text left over goes to the title chunks. Date recognizers run in a fixed
 * order, and the first match wins. Time recognizers read context left by earlier tokens (the night
 * flag and the pending period) and clear it once used. parse and parseAll both refresh today/now
 * before any matching, because every relative date and every lateness check reads these two
 * fields.
 */
package com.melnonia.oneline.parser

import com.melnonia.oneline.util.AppTime
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 自然语言待办解析器。
 *
 * fixedToday / fixedNow 非空时固定"今天/当前时刻"；为空时每次解析前取最新时间。
 */
class Parser(
    private val fixedToday: LocalDate? = null,
    private val fixedNow: LocalTime? = null,
) {
    /**
     * Seeded at construction and refreshed again by refreshClock at the start of each
     * parse/parseAll, so a long-lived unfixed parser never works from a stale day.
     */
    private var today: LocalDate = fixedToday ?: AppTime.today()
    private var now: LocalTime = fixedNow ?: AppTime.now()

    /**
     * The value is the day offset from today; stripLeadingDate tries the keys longest first.
     */
    private val relative = mapOf(
        "今天" to 0L, "今日" to 0L, "今儿" to 0L, "今晚" to 0L, "今夜" to 0L,
        "明天" to 1L, "明日" to 1L, "明早" to 1L, "明晚" to 1L,
        "后天" to 2L, "后日" to 2L, "后晚" to 2L, "大后天" to 3L,
    )
    /**
     * Setting the night flag makes a later bare 1–12 hour mean evening, so "今晚9点" resolves to
     * 21:00.
     */
    private val nightRelatives = setOf("今晚", "今夜", "明晚", "后晚")

    /**
     * Each literal maps to DayOfWeek.of(index + 1), so the first row is Monday and the last row is
     * Sunday; sorting by length means "星期一" is tried before "周一".
     */
    private val weekdayLiterals: List<Pair<String, DayOfWeek>> = listOf(
        listOf("周一", "星期一", "礼拜一", "周1"),
        listOf("周二", "星期二", "礼拜二", "周2"),
        listOf("周三", "星期三", "礼拜三", "周3"),
        listOf("周四", "星期四", "礼拜四", "周4"),
        listOf("周五", "星期五", "礼拜五", "周5"),
        listOf("周六", "星期六", "礼拜六", "周6"),
        listOf("周天", "周日", "周七", "星期七", "星期天", "礼拜天", "周7"),
    ).flatMapIndexed { i, names -> names.map { it to DayOfWeek.of(i + 1) } }
        .distinctBy { it.first }
        .sortedByDescending { it.first.length }

    /**
     * The first prefix that matches is used; a prefix beginning with "下下" means two weeks ahead,
     * and any other means one.
     */
    private val nextWeekPrefixes = listOf(
        "下下个星期", "下下个礼拜", "下下周",
        "下个星期", "下星期", "下个礼拜", "下礼拜", "下个周", "下周",
    )
    /**
     * A match only counts if a single weekday character follows, as in "本周五".
     */
    private val thisWeekPrefixes = listOf(
        "这个星期", "这个礼拜", "这个周", "本星期", "本礼拜", "这星期", "这礼拜", "本周", "这周",
    )
    /** 年/月前缀：今年/明年/本月/下个月 等。 */
    private val yearMonthKeywords = listOf("下一年", "下个月", "下月", "明年", "今年", "本月")

    /** 1~2 位阿拉伯数字或 1~3 个中文数字。 */
    private val numPat = """\d{1,2}|[一二三四五六七八九十]{1,3}"""
    /**
     * Needs all three numeric parts, so "25.3.8" gives year 2025; a two-digit year of 70 or more
     * is read as 19xx.
     */
    private val num3Re: Pattern = Pattern.compile("""^((?:19|20)?\d{2})[-./](\d{1,2})[-./](\d{1,2})(?:[日号])?""")
    /**
     * The year must have four digits and start with 19 or 20, while month and day may be Chinese
     * numerals, as in "2025年三月八日".
     */
    private val absYearRe: Pattern = Pattern.compile("""^((?:19|20)\d{2})[年\-/.]($numPat)[月\-/.]($numPat)(?:[日号])?""")
    /**
     * With no year given, nextMonthDay picks the next occurrence on or after today.
     */
    private val monthDayRe: Pattern = Pattern.compile("""^($numPat)[月\-/.]($numPat)(?:[日号])?""")
    /**
     * The 日/号 suffix is required, so a bare number such as "5" is never taken as a day.
     */
    private val dayOnlyRe: Pattern = Pattern.compile("""^($numPat)(?:[日号])""")
    /**
     * Used only by rollYearMonth, to read an explicit month after 今年/明年 and similar keywords.
     */
    private val monthOnlyRe: Pattern = Pattern.compile("""^($numPat)月""")

    /** 中文时段词作"无明确小时"的默认时刻。 */
    private val periodDefaults = linkedMapOf(
        "半夜" to 0, "凌晨" to 1, "清晨" to 6, "早晨" to 8, "早上" to 8,
        "上午" to 8, "中午" to 12, "下午" to 14, "傍晚" to 18, "晚上" to 18, "夜里" to 22,
    )
    /**
     * Group 1 is an optional period word, group 2 the hour and group 3 the minutes; the colon may
     * be ASCII or full-width.
     */
    private val clockBody =
        """(凌晨|清晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里|半夜)?(\d{1,2})\s*[:：](\d{1,2})"""
    /**
     * Anchored at the start, so stripLeadingTime only consumes a clock time that opens the token.
     */
    private val clockRe: Pattern = Pattern.compile("""^$clockBody""")
    // 不锚定开头，用于找 token 中部的时刻。
    private val clockFindRe: Pattern = Pattern.compile(clockBody)

    /**
     * 小时正则：分组 3 是分钟部分（半 / N刻 / 阿拉伯分钟 / 中文N分）。
     */
    private val hourBody =
        """(凌晨|清晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里|半夜)?(\d{1,4}|[零一两二三四五六七八九十]{1,3})\s*点""" +
        """(?:\s*(半|([123一二三])刻|\d{1,2}\s*分?|[一两二三四五六七八九十]{1,3}分))?"""
    /**
     * Group 2 accepts up to four digits or Chinese numerals; group 4 is the digit before 刻, nested
     * inside group 3.
     */
    private val hourRe: Pattern = Pattern.compile("""^$hourBody""")
    /**
     * The unanchored twin, used by embeddedTime to scan the middle of a token.
     */
    private val hourFindRe: Pattern = Pattern.compile(hourBody)

    /**
     * Holds the partial result while one input's tokens are processed; date and time are
     * overwritten by later tokens, and title collects every leftover chunk.
     */
    private data class Acc(
        var title: MutableList<String> = mutableListOf(),
        var date: LocalDate? = null,
        var time: LocalTime? = null,
        var repeatDays: Int = 0,
        var dateError: Boolean = false,
        var timeError: Boolean = false,
        // 今晚/今夜/明晚/后晚 置 true，后续无时段前缀的 1~12 点自动 +12（12 点即次日 0 点）。
        var night: Boolean = false,
        // 最近一个时段词（上午=8 等），用于在独立小时（如"9:10"）和 x点 没有显式前缀时
        // 自动继承上下文："晚上看书，7:10关掉"里 7:10 继承"晚上" → 19:10。
        var pendingPeriod: String? = null,
    ) {
        // 设日期的同时把早于今天的日期标为 dateError。
        fun setDate(d: LocalDate?, referenceToday: LocalDate) {
            // Every date assignment goes through here, so an explicit past date such as "3月1日"
            // seen after that day is flagged, but never moved forward.
            date = d
            if (d != null && d.isBefore(referenceToday)) dateError = true
        }
    }

    /**
     * 全量模式：同一输入里出现 ≥2 个不同日期时，按日期拆成多条，标题、标签、时刻共用。
     * 日期不足 2 个时退回 parse 的单条结果。
     */
    fun parseAll(input: String): List<ParsedTodo> {
        // A blank input gets parse's empty result and never reaches the token loop.
        if (input.isBlank()) return listOf(parse(input))
        refreshClock()
        // Keeps insertion order and drops duplicates, so "周一周一" still counts as one date.
        val dates = LinkedHashSet<LocalDate>()
        val acc = Acc()
        for (token in splitTokens(normalize(input))) {
            // 以重复词开头的 token 只剥一次日期；否则最多连续剥 4 个日期词，收集每次得到的日期。
            var rest = token
            // A repeat word is stripped only once, because a second pass would overwrite the
            // repeat anchor.
            if (repeatDays(rest) == null) {
                var attempts = 0
                // Handles runs like "周一周三" inside one token: each pass strips one date phrase, and
                // the loop stops at four passes or when nothing more is removed.
                while (attempts < 4) {
                    val after = stripLeadingDate(rest, acc)
                    if (after == rest) break
                    // acc.date keeps only the latest value, so each date is copied out right after
                    // its strip.
                    acc.date?.let { dates.add(it) }
                    rest = after
                    attempts++
                }
            } else {
                rest = stripLeadingDate(rest, acc)
            }
            // Only one time per token is stripped, and it is shared by every date.
            rest = stripLeadingTime(rest, acc)
            if (rest.isNotBlank()) acc.title.add(rest)
        }
        // With zero or one distinct date, the input is parsed again from scratch in single mode,
        // because only parse applies the time-only default day and the repeat roll.
        if (dates.size <= 1) return listOf(parse(input))
        val lead = acc.title.map { it.trim() }.filter { it.isNotEmpty() }
        val title = lead.firstOrNull().orEmpty()
        val tag = lead.drop(1).joinToString(" ").trim().ifBlank { null }
        val time = acc.time
        return dates.sorted().map { d ->
            ParsedTodo(
                title, d, time,
                acc.repeatDays,
                d == today && time != null && time.isBefore(now),
                d.isBefore(today),
                tag,
            )
        }
    }

    /** 按重复步长把已过去的日期/时刻滚到未来，最多 400 步。 */
    private fun rollToFuture(stepDays: Int, from: LocalDate, time: LocalTime): LocalDate {
        // The step is at least one day, so a zero repeat still advances and cannot loop on the
        // same date.
        val step = stepDays.coerceAtLeast(1).toLong()
        var d = from
        var guard = 0
        // Advances while the date is in the past, or is today with the time already gone, for at
        // most 400 steps. Example: step 7, today, 08:00 while now is 09:00 gives today+7.
        while ((d.isBefore(today) || (d == today && time.isBefore(now))) && guard < 400) {
            d = d.plusDays(step); guard++
        }
        return d
    }

    /** 每次解析前刷新当前日期和时刻；固定值不刷新。 */
    private fun refreshClock() {
        // A fixed value passed to the constructor is never replaced, which keeps the results
        // reproducible.
        if (fixedToday == null) today = AppTime.today()
        if (fixedNow == null) now = AppTime.now()
    }

    fun parse(input: String): ParsedTodo {
        // No clock refresh is needed here, because the empty result holds no date or time.
        if (input.isBlank()) return ParsedTodo("", null, null, 0, false, false)
        refreshClock()
        val normalized = normalize(input)
        val acc = Acc()
        for (token in splitTokens(normalized)) {
            var rest = token
            // Date is stripped before time, so "明天9点" yields the date first and "9点" is then read
            // as the time.
            rest = stripLeadingDate(rest, acc)
            rest = stripLeadingTime(rest, acc)
            if (rest.isNotBlank()) acc.title.add(rest)
        }
        // 只有时间没有日期 → 默认今天；时刻已过则推到明天。
        acc.time?.let { t ->
            if (acc.date == null) {
                // Example: at 15:00, "8点开会" has no date, and 08:00 has passed, so the date becomes
                // tomorrow.
                val base = if (t.isBefore(now)) today.plusDays(1) else today
                acc.setDate(base, today)
            }
        }
        // 今天且时刻已过 → 标时间过期；周期重复则滚到下一个未来日期。
        val time = acc.time
        var finalDate = acc.date
        // Only an explicit date of today can be late here, because the default above already moves
        // a passed time to tomorrow.
        var timeError = finalDate == today && time != null && time.isBefore(now)
        if (timeError && acc.repeatDays > 0 && finalDate != null && time != null) {
            finalDate = rollToFuture(acc.repeatDays, finalDate, time)
            timeError = false
        }
        // The first non-empty chunk becomes the title, and the rest are joined with spaces into
        // the tag, which is null when nothing remains.
        val leadChunks = acc.title.map { it.trim() }.filter { it.isNotEmpty() }
        val title = leadChunks.firstOrNull().orEmpty()
        val tag = leadChunks.drop(1).joinToString(" ").trim().ifBlank { null }
        return ParsedTodo(
            title,
            finalDate,
            acc.time,
            acc.repeatDays,
            acc.timeError || timeError,
            acc.dateError,
            tag,
        )
    }

    /**
     * 按空白与中英文标点切分；第一段是正文，其余作标签。
     */
    private fun splitTokens(input: String): List<String> =
        input.trim().split(Regex("[\\s，,。、　&；;·]+")).filter { it.isNotBlank() }

    /**
     * 全角数字、全角标点、各种连字号统一成半角。
     */
    private fun normalize(input: String): String =
        if (input.any { it in '０'..'９' || it in "：．－—–／　" }) {
            // Subtracting 0xFEE0 maps '０'..'９' onto '0'..'9'; the other cases replace full-width
            // colon, period, slash and space, and turn the dash variants into '-'.
            buildString(input.length) {
                for (c in input) append(
                    when (c) {
                        in '０'..'９' -> c - 0xFEE0
                        '：' -> ':'
                        '．' -> '.'
                        '－', '—', '–' -> '-'
                        '／' -> '/'
                        '　' -> ' '
                        else -> c
                    },
                )
            }
        } else input

    // ─────────── 日期抽取 ───────────

    private fun stripLeadingDate(rest: String, acc: Acc): String {
        // Recognizer order matters: repeat words, relative days, year/month keywords, week
        // prefixes, bare weekdays, then the numeric forms. Each one returns at its first success;
        // the input comes back unchanged if none matches.
        repeatDays(rest)?.let {
            acc.repeatDays = it.days
            // For 每周X the date is the next such weekday, today included; for other repeat words it
            // is today.
            acc.setDate(nextOccurrence(it.days, it.anchor ?: today), today)
            // 剥掉重复词，剩余部分留给后续抽取。
            return if (it.anchor != null)
                rest.removePrefix(it.match).trimStart().ifEmpty { rest.removePrefix(it.match).trimStart() }
            else
                rest.removePrefix(it.match).trimStart()
        }

        // Sorted longest key first on every call, so a longer key like "大后天" is tried before
        // shorter ones.
        for ((key, offset) in relative.entries.sortedByDescending { it.key.length }) {
            if (rest.startsWith(key)) {
                acc.setDate(today.plusDays(offset), today)
                if (key in nightRelatives) acc.night = true
                return rest.substring(key.length)
            }
        }

        // "今年/明年/本月/下个月 + [N月] + [N日]"，先于下周等前缀匹配。
        yearMonthKeywords.firstOrNull { rest.startsWith(it) }?.let { kw ->
            rollYearMonth(kw, rest, acc)?.let { return it }
        }

        // If a prefix matches but no weekday character follows, the break ends this loop and
        // matching falls through to the later recognizers.
        for (prefix in nextWeekPrefixes) {
            if (!rest.startsWith(prefix)) continue
            val weekday = weekdayChar(rest.getOrNull(prefix.length) ?: ' ') ?: break
            val weeksAhead = if (prefix.startsWith("下下")) 2 else 1
            // Days until the next Monday are 8 minus today's ISO weekday value: on a Wednesday (3)
            // that is +5, so "下周三" lands on today+7.
            val nextMonday = today.plusDays((8 - today.dayOfWeek.value).toLong())
            acc.setDate(nextMonday.plusDays((weeksAhead - 1) * 7L + (weekday.value - 1)), today)
            // Drops the prefix and the single weekday character that weekdayChar consumed.
            return rest.substring(prefix.length + 1)
        }

        thisWeekPrefixes.firstOrNull { rest.startsWith(it) }?.let { prefix ->
            val after = rest.substring(prefix.length)
            val weekday = weekdayChar(after.firstOrNull() ?: ' ')
            if (weekday != null) {
                // with() stays inside the current Monday-based week, so "本周一" said on a Wednesday
                // is two days back and is flagged past by setDate.
                acc.setDate(today.with(weekday), today)
                return after.substring(1)
            }
        }

        for ((lit, dow) in weekdayLiterals) {
            if (rest.startsWith(lit)) {
                // Like the this-week case, a bare "周一" resolves inside the current week and can
                // lie in the past.
                acc.setDate(today.with(dow), today)
                return rest.substring(lit.length)
            }
        }

        num3Re.matcher(rest).takeIf { it.lookingAt() }?.let { m ->
            val y = m.group(1)!!.let {
                // Example: "25" becomes 2025 and "85" becomes 1985.
                if (it.length == 2) if (it.toInt() < 70) it.toInt() + 2000 else it.toInt() + 1900
                else it.toInt()
            }
            val mo = m.group(2)!!.toInt(); val d = m.group(3)!!.toInt()
            // An impossible date such as month 13 gives null here, and matching goes on to
            // absYearRe.
            safeDate(y, mo, d)?.let { acc.setDate(it, today); return rest.substring(m.end()) }
        }

        absYearRe.matcher(rest).takeIf { it.lookingAt() }?.let { m ->
            val mo = numOf(m.group(2)!!); val d = numOf(m.group(3)!!)
            (if (mo != null && d != null) safeDate(m.group(1)!!.toInt(), mo, d) else null)
                ?.let { acc.setDate(it, today); return rest.substring(m.end()) }
        }

        // For "3-8" or "三月八日", the day is consumed only when nextMonthDay finds a valid date.
        monthDayRe.matcher(rest).takeIf { it.lookingAt() }?.let { m ->
            nextMonthDay(numOf(m.group(1)!!), numOf(m.group(2)!!))
                ?.let { acc.setDate(it, today); return rest.substring(m.end()) }
        }
        // 裸"N日/N号"；后接地点/物件类名词时（"5号楼"）是编号而非日期。
        dayOnlyRe.matcher(rest).takeIf { it.lookingAt() }?.let { m ->
            if (!followedByUnit(rest, m.end())) {
                // Reached only when the 号/日 is not followed by a place or object noun, so "5号楼"
                // stays in the title.
                nextDayOfMonth(numOf(m.group(1)!!))
                    ?.let { acc.setDate(it, today); return rest.substring(m.end()) }
            }
        }
        return rest
    }

    /** 日期数字后紧跟货架/箱格/地点类名词→那是编号(5号货架)，不是日期(5号)。 */
    private fun followedByUnit(s: String, after: Int): Boolean {
        val units = listOf("会议室", "线", "楼", "房", "屋", "厅", "院", "室", "车", "机", "窗", "口", "桌", "门", "床",
            "柜", "位", "座", "箱", "袋", "道", "仓", "库", "馆", "店", "铺", "栋", "幢", "架", "层", "排")
        val rest = s.substring(after)
        // Only the text directly after the number is checked, as a prefix.
        return units.any { rest.startsWith(it) }
    }

    private fun nextMonthDay(month: Int?, day: Int?): LocalDate? {
        // Range checks come first; a value like "2月31" still fails later in safeDate on every try,
        // and the result is null.
        if (month == null || day == null || month !in 1..12 || day !in 1..31) return null
        var y = today.year
        // Nine yearly tries are enough for 2月29, because leap years are at most eight years apart.
        repeat(9) {
            val c = safeDate(y, month, day)
            if (c != null && !c.isBefore(today)) return c
            y++
        }
        return null
    }

    /** 裸"N 号"取 ≥今天 的最近某日：本月没有/已过→下个月，30/31 对短月夹紧到月末。 */
    private fun nextDayOfMonth(day: Int?): LocalDate? {
        if (day == null || day !in 1..31) return null
        // Starts at the first of this month and tries up to 14 months. The day is clamped to each
        // month's length, so "31号" in a 30-day month gives the 30th.
        var ym = today.withDayOfMonth(1)
        repeat(14) {
            val c = ym.withDayOfMonth(day.coerceAtMost(ym.lengthOfMonth()))
            if (!c.isBefore(today)) return c
            ym = ym.plusMonths(1)
        }
        return null
    }

    /** 处理 "今年/明年/本月/下个月 + [月] + [N] 号"。 */
    private fun rollYearMonth(kw: String, rest: String, acc: Acc): String? {
        var targetY = today.year
        var targetM: Int? = null
        // 今年 leaves the month unset, so it only yields a date when an explicit "N月" follows.
        when (kw) {
            "下个月", "下月" -> { val nextMonth = today.plusMonths(1); targetY = nextMonth.year; targetM = nextMonth.monthValue }
            "本月" -> { targetM = today.monthValue }
            "明年", "下一年" -> { targetY = today.year + 1 }
        }
        var afterKw = rest.substring(kw.length)

        val monthMatch = monthOnlyRe.matcher(afterKw)
        if (monthMatch.lookingAt()) {
            targetM = numOf(monthMatch.group(1)!!)
            afterKw = afterKw.substring(monthMatch.end())
        }

        var dayVal: Int? = null
        val dayMatch = dayOnlyRe.matcher(afterKw)
        if (dayMatch.lookingAt()) {
            dayVal = numOf(dayMatch.group(1)!!)
            afterKw = afterKw.substring(dayMatch.end())
        }

        // Without a month, null makes the caller fall through to the other recognizers with the
        // text unchanged.
        val monthVal = targetM ?: return null
        // An out-of-range month such as 13 fails here, and the function returns null.
        val maxDay = safeDate(targetY, monthVal, 1)?.lengthOfMonth() ?: return null
        // A missing day takes today's day of the month, clamped. Example: "下个月" on the 31st, when
        // next month has 30 days, gives the 30th.
        val finalDay = dayVal?.coerceIn(1, maxDay) ?: today.dayOfMonth.coerceAtMost(maxDay)
        acc.setDate(safeDate(targetY, monthVal, finalDay), today)
        return afterKw
    }

    // ─────────── 时间抽取 ───────────

    private fun stripLeadingTime(rest: String, acc: Acc): String {
        // The colon form is tried before "x点", which is tried before a bare period word.
        clockRe.matcher(rest).takeIf { it.lookingAt() }?.let { m ->
            acc.time = clockMatchTime(m, acc)
            return rest.substring(m.end())
        }

        hourRe.matcher(rest).takeIf { it.lookingAt() }?.let { m ->
            // x点 后紧跟另一个"点"时不当时刻。
            if (rest.getOrNull(m.end()) != '点') {
                // hourMatchTime may move acc.date forward when the hour runs past midnight.
                acc.time = hourMatchTime(m, acc)
                return rest.substring(m.end())
            }
        }

        // linkedMapOf keeps the declared order, and the first key that prefixes the token wins.
        for ((key, hr) in periodDefaults) {
            if (rest.startsWith(key)) {
                // "下午好"/"中午饭"这类把时段词当招呼语或名词用的，不当时间。
                if (isGreetingOrNoun(rest, key.length)) continue
                // Remembering the period lets a bare hour in a later token inherit it; the default
                // hour stands until one appears.
                acc.pendingPeriod = key
                acc.time = LocalTime.of(hr, 0)
                acc.night = false
                return rest.substring(key.length)
            }
        }

        // token 中部嵌着时刻表达：抽出时刻，其余部分拼回本段。
        val scratch = Acc(date = acc.date)
        embeddedTime(rest, scratch)?.let { embedded ->
            acc.time = embedded.time; acc.night = false; acc.pendingPeriod = null
            // 时段加法溢出到次日时，草稿里进位后的日期带回本条。
            if (scratch.date != acc.date) acc.setDate(scratch.date, today)
            // The time phrase is cut out of the middle and the two sides are joined, so "开会下午3点前"
            // leaves "开会前".
            return (rest.substring(0, embedded.start) + rest.substring(embedded.end)).trim()
        }

        return rest
    }

    /** 时段词紧跟招呼/名词性用法（"下午好"、"中午饭"）→ 不当时间。 */
    private fun isGreetingOrNoun(s: String, after: Int): Boolean {
        // A single following character decides: "下午好" or "中午饭" are not times.
        val c = s.getOrNull(after) ?: return false
        return c in "好安饭茶"
    }

    private data class EmbeddedTime(val start: Int, val end: Int, val time: LocalTime)

    /** token 中部（非开头）的时刻：先找 x:xx，再找 x点，最后找最靠后的时段词；找不到返回 null。 */
    private fun embeddedTime(token: String, scratch: Acc): EmbeddedTime? {
        val clock = clockFindRe.matcher(token)
        while (clock.find()) {
            // Matches at index 0 are skipped because the anchored regexes already handled that
            // position. The scratch Acc keeps the caller's pending period out of this computation;
            // it holds only the caller's date, which a time past midnight moves on.
            if (clock.start() > 0) {
                return EmbeddedTime(clock.start(), clock.end(), clockMatchTime(clock, scratch))
            }
        }
        val hour = hourFindRe.matcher(token)
        while (hour.find()) {
            // 正文里的"一点"（多吃一点、快一点）是量词，不当 1 点；带时段或分钟的照常算。
            if (hour.group(1) == null && hour.group(2) == "一" && hour.group(3) == null) continue
            if (hour.start() > 0) {
                return EmbeddedTime(hour.start(), hour.end(), hourMatchTime(hour, scratch))
            }
        }
        /**
         * Takes the period word that starts latest in the token, and only a position past index 0
         * counts.
         */
        var best: EmbeddedTime? = null
        for ((key, hr) in periodDefaults) {
            val i = token.lastIndexOf(key)
            if (i > 0 && (best == null || i > best.start))
                best = EmbeddedTime(i, i + key.length, LocalTime.of(hr, 0))
        }
        return best
    }

    private fun clockMatchTime(m: Matcher, acc: Acc): LocalTime {
        var period: String? = m.group(1)
        var hh = m.group(2)!!.toInt()
        // Minutes are clamped, but the hour is not range-checked before the period is added.
        val mm = m.group(3)!!.toInt().coerceIn(0, 59)
        // When the match has no period of its own, one left by an earlier token is used.
        if (period == null) period = acc.pendingPeriod
        if (period != null) hh = applyPeriod(period, hh)
        else if (acc.night && hh in 1..12) hh += 12   // 今晚9:30 同 今晚9点，按晚上算
        // ≥24 = 时段加法溢出到次日（"晚上25:00"=次日01:00）：日期进一天，余数作时刻。
        if (hh >= 24) acc.date?.let { acc.setDate(it.plusDays(1), today) }
        // Example: "今晚12:00" sets night, 12 becomes 24, the date moves one day forward and the
        // time is 00:00.
        val result = LocalTime.of((hh % 24), mm)
        // The context is used once: it is cleared so later tokens do not inherit it again.
        acc.night = false; acc.pendingPeriod = null
        return result
    }

    private fun hourMatchTime(m: Matcher, acc: Acc): LocalTime {
        val period: String? = m.group(1)
        // A number outside chineseNumber's forms becomes hour 0.
        var hh = numOf(m.group(2)!!) ?: 0
        val minutePart: String? = m.group(3)
        val mm = when {
            minutePart == null -> 0
            minutePart == "半" -> 30
            // Example: "三点一刻" gives 15 minutes, and three quarters is capped at 45.
            minutePart.endsWith("刻") -> ((numOf(minutePart.removeSuffix("刻")) ?: 0) * 15).coerceIn(0, 45)
            minutePart.endsWith("分") -> {
                val body = minutePart.removeSuffix("分").trim()
                // 中文分钟走 chineseNumber，阿拉伯分钟走 toIntOrNull。
                chineseNumber(body) ?: body.toIntOrNull() ?: 0
            }
            else -> minutePart.trim().toIntOrNull() ?: 0   // 省略"分"的阿拉伯分钟
        }.coerceIn(0, 59)
        // An explicit period beats the inherited one, which beats the night flag.
        hh = when {
            period != null -> applyPeriod(period, hh)
            acc.pendingPeriod != null -> applyPeriod(acc.pendingPeriod!!, hh)
            // 今晚/明晚等夜间相对日期之后的 1~12 点按晚上算，12 点溢出到次日 0 点。
            acc.night && hh in 1..12 -> hh + 12
            else -> hh
        }
        // ≥24 溢出到次日：整天数进位到 date，余数作时刻。
        if (hh >= 24) acc.date?.let { acc.setDate(it.plusDays((hh / 24).toLong()), today) }
        acc.night = false; acc.pendingPeriod = null
        return LocalTime.of(hh % 24, mm)
    }

    /**
     * Example: "晚上12点" gives 24, which the callers turn into next-day 00:00, while "上午12点" and
     * "凌晨12点" give 0.
     */
    private fun applyPeriod(period: String, hour: Int): Int = when (period) {
        "上午", "早上", "早晨", "清晨" -> if (hour == 12) 0 else hour
        "下午", "傍晚", "晚上" -> if (hour in 1..12) hour + 12 else hour
        // 半夜/夜里的 1~5 点是凌晨，不加 12。
        "半夜", "夜里" -> if (hour in 6..12) hour + 12 else hour
        // 中午 1~5 点是午后（1点半=13:30），11、12 点原样。
        "中午" -> if (hour in 1..5) hour + 12 else hour
        "凌晨" -> if (hour == 12) 0 else hour
        else -> hour
    }

    /**
     * Impossible combinations such as 2月30 throw in LocalDate.of and come back as null.
     */
    private fun safeDate(y: Int, m: Int, d: Int): LocalDate? = try {
        LocalDate.of(y, m, d)
    } catch (_: Exception) { null }

    /**
     * match is the exact prefix text removed from the token, and days is the step used by
     * nextOccurrence and rollToFuture.
     */
    private data class Repeat(val match: String, val days: Int, /** 重复日自带的首次日期锚点；null=从今天起。 */ val anchor: LocalDate?)

    /**
     * 识别开头的重复词：每周X→(7, 下一个周X)，每天/每日→(1, 今天)，
     * 每周/每个星期/每个礼拜→(7, 今天)，每月/每个月→(30, 今天)。
     */
    private fun repeatDays(rest: String): Repeat? {
        /**
         * The per-weekday forms are checked first, so "每周一" is not taken by the plain "每周" rule
         * below.
         */
        for ((lit, dow) in weekdayLiterals) {
            if (rest.startsWith("每$lit")) return Repeat("每$lit", 7, nextWeekday(dow))
        }
        if (rest.startsWith("每天") || rest.startsWith("每日"))
            return Repeat(if (rest.startsWith("每天")) "每天" else "每日", 1, today)
        if (rest.startsWith("每周") || rest.startsWith("每个星期") || rest.startsWith("每个礼拜"))
            return Repeat(
                when {
                    rest.startsWith("每周") -> "每周"
                    rest.startsWith("每个星期") -> "每个星期"
                    else -> "每个礼拜"
                }, 7, today
            )
        if (rest.startsWith("每月") || rest.startsWith("每个月"))
            /**
             * Monthly repeats use a fixed 30-day step, not calendar months.
             */
            return Repeat(if (rest.startsWith("每月")) "每月" else "每个月", 30, today)
        return null
    }

    /**
     * 从今天起（含今天）的下一个 dow。
     */
    private fun nextWeekday(dow: DayOfWeek): LocalDate {
        // Example: today is Friday (5) and the target is Monday (1); -4 + 7 gives 3 days. The same
        // weekday gives 0, so today.
        val diff = (dow.value - today.dayOfWeek.value).let { if (it >= 0) it else it + 7 }
        return today.plusDays(diff.toLong())
    }

    /**
     * 锚点早于今天时按周期步长滚到 ≥今天（最多 366 步）；否则原样返回。
     */
    private fun nextOccurrence(days: Int, anchor: LocalDate): LocalDate {
        var d = anchor
        if (days > 0) {
            var guard = 0
            // Steps forward by the repeat period until the date is on or after today, for at most
            // 366 steps; a step of 0 leaves the anchor unchanged.
            while (d.isBefore(today) && guard < 366) { d = d.plusDays(days.toLong()); guard++ }
        }
        return d
    }

    /**
     * Arabic digits are tried first, then Chinese numerals.
     */
    private fun numOf(s: String): Int? = s.toIntOrNull() ?: chineseNumber(s)

    /**
     * Handles 十, single digits (两 counts as 2), X十, 十X and X十Y. For example, "二十三" gives 23 and
     * "十二" gives 12; any other shape gives null.
     */
    private fun chineseNumber(s: String): Int? {
        if (s.isEmpty()) return null
        val idx: (Char) -> Int? = { c ->
            if (c == '两') 2 else "零一二三四五六七八九".indexOf(c).let { i -> if (i >= 0) i else null }
        }
        return when {
            s == "十" -> 10
            s.length == 1 -> idx(s[0])
            s.length == 2 && s[1] == '十' -> idx(s[0])?.let { it * 10 }
            s.length == 2 && s[0] == '十' && s[1] != '十' -> idx(s[1])?.let { 10 + it }
            s.length == 3 && s[1] == '十' -> idx(s[0])?.let { a ->
                idx(s[2])?.let { b -> a * 10 + b }
            }
            else -> null
        }
    }

    /**
     * Reads the one character after a week prefix; Arabic 1–7 and Chinese numerals both work, and
     * 天/日/7 mean Sunday.
     */
    private fun weekdayChar(c: Char): DayOfWeek? = when (c) {
        '一', '1' -> DayOfWeek.MONDAY
        '二', '2' -> DayOfWeek.TUESDAY
        '三', '3' -> DayOfWeek.WEDNESDAY
        '四', '4' -> DayOfWeek.THURSDAY
        '五', '5' -> DayOfWeek.FRIDAY
        '六', '6' -> DayOfWeek.SATURDAY
        '天', '日', '7' -> DayOfWeek.SUNDAY
        else -> null
    }
}
