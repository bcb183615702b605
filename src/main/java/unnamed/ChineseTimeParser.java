/*
 * Turns free-form Chinese reminder text into a title, a date, a time, a repeat interval, a start
 * date and an end time. parse normalises full-width characters and splits the text into tokens,
 * all sharing one ParseState. Each token is tried as a date range (parseRangeDate, parseDayRange),
 * then as leading date words (parseDatePart), then as time words (parseTimePart, which reads any
 * range end through parseRangeEnd). Whatever text is left over becomes title text. The parse
 * helpers match only at the start of their input and return the unconsumed tail, so callers chain
 * them left to right. Relative words resolve against today and now, which parse refreshes on every
 * call.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChineseTimeParser {
    /**
     * Reference date and time for every relative word. They are set at construction and refreshed
     * at the start of each parse call, so helpers called directly use the values from the last
     * refresh.
     */
    public LocalDate today;
    public LocalTime now;
    /**
     * Maps each day word to a day count added to today, so 后天 resolves to today plus 2. The word
     * itself is consumed and the rest of the string is returned.
     */
    public final Map dayOffsets;
    /**
     * Day words that also mean evening. Matching one sets st.night, so a following bare hour from
     * 1 to 12 is moved into the afternoon or evening (12 to midnight).
     */
    public final Set nightWords;
    /**
     * Pairs of (weekday word, DayOfWeek), with each word appearing only once. parseRecurrence,
     * parseDatePart and parseRangeDate match these words as string prefixes.
     */
    public final List weekdays;
    public final List nextWeekPrefixes;
    public final List thisWeekPrefixes;
    public final List monthYearWords;
    public final List monthPartWords;
    public final List yearPartWords;
    public final List weekendWords;
    public final Pattern isoDatePattern;
    public final Pattern chineseDatePattern;
    public final Pattern monthDayPattern;
    public final Pattern dayOfMonthPattern;
    public final Pattern monthPattern;
    /**
     * Ordered map from a period word to a default hour. Iteration follows insertion order, so when
     * a string starts with several of these words, the first one listed wins.
     */
    public final LinkedHashMap periodHours;
    public final List beforeAfterWords;
    public final List rangeSeparators;
    /**
     * Ordered map from a vague "soon" word to minutes after now. Longer words such as 稍等一下, 一会儿
     * and 待会儿 are inserted before their shorter prefixes 稍等, 一会 and 待会. Because the first match
     * wins, the whole phrase is consumed instead of leaving 儿 or 一下 behind.
     */
    public final LinkedHashMap minuteOffsets;
    public final Map exceptions;
    public final Pattern colonTimePattern;
    public final Pattern colonTimeSearchPattern;
    public final Pattern clockPattern;
    public final Pattern clockSearchPattern;
    public final List rangeWords;
    public final ArrayList rangeBlockers;

    /**
     * Builds every lookup table and regex once. The tables are read-only after construction; only
     * today and now change later.
     */
    public ChineseTimeParser() {
        this.today = DateClock.today();
        this.now = LocalTime.now(DateClock.zone);
        this.dayOffsets = MapUtils.of(new KeyValuePair[]{
                new KeyValuePair("今天", 0L),
                new KeyValuePair("今日", 0L),
                new KeyValuePair("今儿", 0L),
                new KeyValuePair("今晚", 0L),
                new KeyValuePair("今夜", 0L),
                new KeyValuePair("明天", 1L),
                new KeyValuePair("明日", 1L),
                new KeyValuePair("明早", 1L),
                new KeyValuePair("明晚", 1L),
                new KeyValuePair("后天", 2L),
                new KeyValuePair("后日", 2L),
                new KeyValuePair("后晚", 2L),
                new KeyValuePair("大后天", 3L)});
        // These words are also keys of dayOffsets. The date comes from the offset, and this set
        // only adds the evening flag.
        this.nightWords = SetUtils.setOf(new String[]{"今晚", "今夜", "明晚", "后晚"});
        // Outer list position n holds the spellings for weekday n+1. The loop below relies on this
        // order when it passes index+1 to DayOfWeek.of.
        Iterable weekdayWords = StringProvider.listOf(new List[]{
                StringProvider.listOf(new String[]{"周一", "星期一", "礼拜一", "周1"}),
                StringProvider.listOf(new String[]{"周二", "星期二", "礼拜二", "周2"}),
                StringProvider.listOf(new String[]{"周三", "星期三", "礼拜三", "周3"}),
                StringProvider.listOf(new String[]{"周四", "星期四", "礼拜四", "周4"}),
                StringProvider.listOf(new String[]{"周五", "星期五", "礼拜五", "周5"}),
                StringProvider.listOf(new String[]{"周六", "星期六", "礼拜六", "周6"}),
                StringProvider.listOf(new String[]{"周天", "周日", "周七", "星期七", "星期天", "礼拜天", "周7"})});
        ArrayList result = new ArrayList<>();
        int index = 0;
        for (Object item : weekdayWords) {
            // dayValue is both the ISO weekday number for this group (1 = Monday … 7 = Sunday) and
            // the index of the next group.
            int dayValue = index + 1;
            if (index < 0) {
                StringProvider.throwIndexOverflow();
                throw null;
            }
            Iterable words = (List) item;
            ArrayList dayPairs = new ArrayList<>(CollectionUtils.sizeOrDefault(words));
            for (String word : (Iterable<String>) words) {
                dayPairs.add(new KeyValuePair(word, DayOfWeek.of(dayValue)));
            }
            CollectionMerger.addAll(result, dayPairs);
            index = dayValue;
        }
        // Keep only the first pair for each word
        HashSet seenKeys = new HashSet<>();
        ArrayList uniquePairs = new ArrayList<>();
        int size = result.size();
        int position = 0;
        while (position < size) {
            Object pair = result.get(position);
            position++;
            if (seenKeys.add((String) ((KeyValuePair) pair).key)) {
                uniquePairs.add(pair);
            }
        }
        // The deduplicated pairs are re-ordered by the comparator. Every lookup stops at the first
        // word the input starts with, so this order decides which spelling is tried first.
        this.weekdays = ListJoiner.sortedWith(uniquePairs, new OrderComparator(11));
        // Longer prefixes come before the shorter ones they contain, so 下下周 is tried before any 下…
        // form. parseDatePart stops at the first prefix that matches, so a shorter prefix listed
        // earlier would hide a longer one.
        this.nextWeekPrefixes = StringProvider.listOf(new String[]{"下下个星期", "下下个礼拜", "下下周", "下个星期", "下星期",
                "下个礼拜", "下礼拜", "下个周", "下周"});
        // Ordered longest first for the same reason as nextWeekPrefixes. The character right after
        // the matched prefix is read as the weekday.
        this.thisWeekPrefixes = StringProvider.listOf(new String[]{"这个星期", "这个礼拜", "这个周", "本星期", "本礼拜",
                "这星期", "这礼拜", "本周", "这周"});
        // Each word sets a base year and/or month before the month, day or part-of-period words
        // that follow. 今年 leaves the month unset.
        this.monthYearWords = StringProvider.listOf(new String[]{"下一年", "下个月", "下月", "明年", "今年", "本月"});
        // The value is the day of month to use; -1 means the last day of the current month.
        this.monthPartWords = StringProvider.listOf(new KeyValuePair[]{new KeyValuePair("月底", -1),
                new KeyValuePair("月末", -1), new KeyValuePair("月初", 1)});
        // TRUE means 31 December, FALSE means 1 January.
        this.yearPartWords = StringProvider.listOf(new KeyValuePair[]{
                new KeyValuePair("年底", Boolean.TRUE),
                new KeyValuePair("年末", Boolean.TRUE),
                new KeyValuePair("年终", Boolean.TRUE),
                new KeyValuePair("年初", Boolean.FALSE)});
        // The value is the number of extra weeks added to the coming Saturday.
        this.weekendWords = StringProvider.listOf(new KeyValuePair[]{new KeyValuePair("这周末", 0L),
                new KeyValuePair("本周末", 0L), new KeyValuePair("下周末", 1L), new KeyValuePair("周末", 0L)});
        // Year, month and day separated by -, ., /, or a dash character, with an optional trailing
        // 日 or 号. The year may have two digits, and the century prefix 19/20 is optional. Example:
        // "24-5-6" gives groups "24", "5", "6".
        this.isoDatePattern = Pattern.compile("^((?:19|20)?\\d{2})[-./—–](\\d{1,2})[-./—–](\\d{1,2})(?:[日号])?");
        // Full date with a four-digit year. Month and day may be Arabic digits or up to three
        // Chinese numeral characters.
        this.chineseDatePattern = Pattern.compile("^((?:19|20)\\d{2})[年\\-/—–](\\d{1,2}|[一二三四五六七八九十]{1,3})[月\\-/—–](\\d{1,2}|[一二三四五六七八九十]{1,3})(?:[日号])?");
        // Month and day without a year. The separator can be 月 or a punctuation mark, so "5.6" and
        // "五月六日" both match.
        this.monthDayPattern = Pattern.compile("^(\\d{1,2}|[一二三四五六七八九十]{1,3})[月\\-/.](\\d{1,2}|[一二三四五六七八九十]{1,3})(?:[日号])?");
        // A day number that must be followed directly by 日 or 号. A bare number is never read as a
        // day.
        this.dayOfMonthPattern = Pattern.compile("^(\\d{1,2}|[一二三四五六七八九十]{1,3})(?:[日号])");
        this.monthPattern = Pattern.compile("^(\\d{1,2}|[一二三四五六七八九十]{1,3})月");
        // The capacity is computed for the 11 entries added next.
        LinkedHashMap hours = new LinkedHashMap<>(MapUtils.hashMapCapacity(11));
        MapUtils.putAllEntries(hours, new KeyValuePair[]{
                new KeyValuePair("半夜", 0),
                new KeyValuePair("凌晨", 1),
                new KeyValuePair("清晨", 6),
                new KeyValuePair("早晨", 8),
                new KeyValuePair("早上", 8),
                new KeyValuePair("上午", 8),
                new KeyValuePair("中午", 12),
                new KeyValuePair("下午", 14),
                new KeyValuePair("傍晚", 18),
                new KeyValuePair("晚上", 18),
                new KeyValuePair("夜里", 22)});
        this.periodHours = hours;
        this.beforeAfterWords = StringProvider.listOf(new String[]{"以前", "以后", "之前", "之后", "前后", "左右"});
        // Separators accepted between a start time and an end time, checked in this order by
        // parseRangeEnd.
        this.rangeSeparators = StringProvider.listOf(new String[]{"到", "至", "~", "～", "—", "–", "-"});
        // The capacity is computed for the 14 entries added next.
        LinkedHashMap minutes = new LinkedHashMap<>(MapUtils.hashMapCapacity(14));
        MapUtils.putAllEntries(minutes, new KeyValuePair[]{
                new KeyValuePair("稍等一下", 15L),
                new KeyValuePair("一会儿", 15L),
                new KeyValuePair("等一下", 15L),
                new KeyValuePair("待会儿", 30L),
                new KeyValuePair("马上", 5L),
                new KeyValuePair("立刻", 5L),
                new KeyValuePair("立即", 5L),
                new KeyValuePair("稍等", 15L),
                new KeyValuePair("待会", 30L),
                new KeyValuePair("一会", 15L),
                new KeyValuePair("等下", 15L),
                new KeyValuePair("稍后", 60L),
                new KeyValuePair("迟点", 60L),
                new KeyValuePair("晚点", 60L)});
        this.minuteOffsets = minutes;
        // "晚点" followed by these characters is not a relative time
        this.exceptions = Collections.singletonMap("晚点", SetUtils.setOf(new Character[]{'名', '到'}));
        // An optional period word, then hour and minute separated by an ASCII or full-width colon,
        // anchored at the start. The search variant on the next line is identical but unanchored,
        // for times found later in a token.
        this.colonTimePattern = Pattern.compile("^(凌晨|清晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里|半夜)?(\\d{1,2})\\s*[:：](\\d{1,2})");
        this.colonTimeSearchPattern = Pattern.compile("(凌晨|清晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里|半夜)?(\\d{1,2})\\s*[:：](\\d{1,2})");
        // An optional period word, then an hour as digits or Chinese numerals followed by 点. An
        // optional minute part follows: 半, one to three 刻, digits with optional 分, or Chinese
        // numerals with 分. Group 3 is the whole minute part. The next line is the unanchored
        // search form.
        this.clockPattern = Pattern.compile("^(凌晨|清晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里|半夜)?(\\d{1,4}|[零一两二三四五六七八九十]{1,3})\\s*点(?:\\s*(半|([123一二三])刻|\\d{1,2}\\s*分?|[一两二三四五六七八九十]{1,3}分))?");
        this.clockSearchPattern = Pattern.compile("(凌晨|清晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里|半夜)?(\\d{1,4}|[零一两二三四五六七八九十]{1,3})\\s*点(?:\\s*(半|([123一二三])刻|\\d{1,2}\\s*分?|[一两二三四五六七八九十]{1,3}分))?");
        // Words that turn a token into a date range, checked in this order. The first word found
        // anywhere in the token is the one used to split it.
        this.rangeWords = StringProvider.listOf(new String[]{"一直到", "到", "至", "~", "～", "—", "–"});
        // The range words plus 从, # and 标签. splitLeadingText refuses to split off leading text
        // that contains any of them.
        this.rangeBlockers = ListJoiner.plus(rangeWords, StringProvider.listOf(new String[]{"从", "#", "标签"}));
    }

    /**
     * Converts a 12-hour style hour to 24-hour time using the period word. Unknown or null-free
     * words leave the hour unchanged. Afternoon and evening words add 12 to hours 1 to 12, so 下午3
     * gives 15 and 晚上12 gives 24. Callers handle a result of 24 or more by moving the date
     * forward.
     */
    public static int adjustHourByPeriod(String period, int hour) {
        switch (period) {
            case "上午":
            case "早上":
            case "早晨":
            case "清晨":
                // In the morning, 12 means midnight, so 上午12 becomes 0. Every other hour is
                // already correct.
                return hour == 12 ? 0 : hour;
            case "下午":
            case "傍晚":
            case "晚上":
                return (1 <= hour) && (hour < 13) ? hour + 12 : hour;
            case "半夜":
            case "夜里":
                // Hours 1 to 5 after these words are early morning, so 半夜2 stays 2.
                return (6 <= hour) && (hour < 13) ? hour + 12 : hour;
            case "中午":
                // Hours 1 to 5 are just after noon, so 中午1 gives 13. Hours 6 to 12 and hours of
                // 13 or more pass through unchanged.
                return (1 <= hour) && (hour < 6) ? hour + 12 : hour;
            case "凌晨":
                return hour == 12 ? 0 : hour;
            default:
                return hour;
        }
    }

    /**
     * Reads a Chinese numeral of up to three characters, using the digit lookup for each single
     * character. Returns null for an empty string, for any character the lookup rejects, and for
     * any shape other than the ones handled below.
     */
    public static Integer parseChineseNumber(String s) {
        if (s.length() != 0) {
            CharFunction digits = new CharFunction(27);
            if (s.equals("十")) {
                return 10;
            }
            if (s.length() == 1) {
                return (Integer) digits.apply(s.charAt(0));
            }
            // The shape "X十": the tens digit times 10. If the lookup gives 3 for X, the result is
            // 30.
            if (s.length() == 2 && s.charAt(1) == '十') {
                Integer tens = (Integer) digits.apply(s.charAt(0));
                if (tens != null) {
                    return tens.intValue() * 10;
                }
            } else if (s.length() == 2 && s.charAt(0) == '十' && s.charAt(1) != '十') {
                Integer units = (Integer) digits.apply(s.charAt(1));
                if (units != null) {
                    return units.intValue() + 10;
                }
            } else if (s.length() == 3 && s.charAt(1) == '十') {
                Integer tens = (Integer) digits.apply(s.charAt(0));
                if (tens != null) {
                    int left = tens;
                    Integer units = (Integer) digits.apply(s.charAt(2));
                    if (units != null) {
                        return left * 10 + units.intValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks whether the text right after a matched day number starts with a place or object word.
     * This stops strings like "3号楼" or "5号门" from being read as a day of the month. The word list
     * is rebuilt on every call.
     */
    public static boolean startsWithPlaceWord(String s, int startIndex) {
        List placeWords = StringProvider.listOf(new String[]{"会议室", "线", "楼", "房", "屋", "厅", "院", "室", "车", "机",
                "窗", "口", "桌", "门", "床", "柜", "位", "座", "箱", "袋", "道", "仓", "库", "馆", "店", "铺", "栋", "幢",
                "架", "层", "排"});
        String rest = s.substring(startIndex);
        if (!placeWords.isEmpty()) {
            for (String word : (List<String>) placeWords) {
                if (rest.startsWith(word)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Converts full-width digits, colon, period, hyphen, slash and the ideographic space to their
     * ASCII forms, so the ASCII-only regexes can match. If no such character is present, the
     * original string is returned without copying.
     */
    public static String toHalfWidth(String input) {
        int start = 0;
        for (int scan = 0; scan < input.length(); scan++) {
            char ch = input.charAt(scan);
            // The range from '０' up to but not including '：' covers the full-width digits. When
            // the first convertible character is found, the whole string is rebuilt from index 0.
            if ('０' <= ch && ch < '：' || StringUtils.containsChar("：．－／\u3000", ch)) {
                StringBuilder sb = new StringBuilder(input.length());
                int n = input.length();
                for (; start < n; start++) {
                    char c = input.charAt(start);
                    if ('０' <= c && c < '：') {
                        // Full-width forms sit at a fixed distance from their ASCII counterparts.
                        // Subtracting the full-width '！' and adding '!' shifts each digit into the
                        // ASCII range.
                        c = (char) (c - '！' + '!');
                    } else if (c == '：') {
                        c = ':';
                    } else if (c == '．') {
                        c = '.';
                    } else if (c == '－') {
                        c = '-';
                    } else if (c == '／') {
                        c = '/';
                    } else if (c == '\u3000') {
                        c = ' ';
                    }
                    sb.append(c);
                }
                return sb.toString();
            }
        }
        return input;
    }

    /**
     * Splits trimmed text on runs of whitespace, Chinese and ASCII commas, full stops, enumeration
     * commas, semicolons, &, and the middle dot. Blank pieces are dropped, so "明天，，开会" gives
     * ["明天", "开会"]. Blank input gives an empty list.
     */
    public static ArrayList splitTokens(String s) {
        String trimmed = StringUtils.trim(s).toString();
        Pattern compiled = Pattern.compile("[\\s，,。、\u3000&；;·]+");
        Matcher matcher = compiled.matcher(trimmed);
        Iterable parts;
        // With no separator at all, the whole trimmed text is a single token.
        if (!matcher.find()) {
            parts = StringProvider.listOfSingle(trimmed.toString());
        } else {
            ArrayList output = new ArrayList<>(10);
            int lastEnd = 0;
            do {
                output.add(trimmed.subSequence(lastEnd, matcher.start()).toString());
                lastEnd = matcher.end();
            } while (matcher.find());
            output.add(trimmed.subSequence(lastEnd, trimmed.length()).toString());
            parts = output;
        }
        ArrayList list = new ArrayList<>();
        // The loop above can leave empty pieces, for example when a separator comes first. These
        // are filtered out here.
        for (Object item : parts) {
            if (!StringUtils.isBlank((String) item)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Maps the single character after a week prefix to a weekday. It accepts the digits '1' to '7'
     * and the numeric char codes listed. Any other character, including the space passed by
     * callers at end of string, gives null.
     */
    public static DayOfWeek charToDayOfWeek(char c) {
        switch (c) {
            case '1':
            case 19968:
                return DayOfWeek.MONDAY;
            case '2':
            case 20108:
                return DayOfWeek.TUESDAY;
            case '3':
            case 19977:
                return DayOfWeek.WEDNESDAY;
            case '4':
            case 22235:
                return DayOfWeek.THURSDAY;
            case '5':
            case 20116:
                return DayOfWeek.FRIDAY;
            case '6':
            case 20845:
                return DayOfWeek.SATURDAY;
            case '7':
            case 26085:
            case 22825:
                return DayOfWeek.SUNDAY;
            default:
                return null;
        }
    }

    /**
     * Builds a time from a colon match. The minute is clamped to 0–59. A missing period word falls
     * back to the period left by an earlier token, and failing that the night flag moves hours 1
     * to 12 up by 12. An hour of 24 or more moves st.date forward one day and is reduced modulo
     * 24, so "晚上12:30" gives 00:30 on the next day.
     */
    public final LocalTime parseColonTime(Matcher m, ParseState st) {
        String period = m.group(1);
        int hour = Integer.parseInt(m.group(2));
        int minute = ListUtils.coerceIn(Integer.parseInt(m.group(3)), 0, 59);
        // A period word from an earlier token, such as 下午 in "下午 3:00", is applied here when this
        // match has none.
        if (period == null) {
            period = st.pendingPeriod;
        }
        if (period != null) {
            hour = adjustHourByPeriod(period, hour);
        } else if (st.night && 1 <= hour && hour <= 12) {
            hour += 12;
        }
        if (hour >= 24) {
            LocalDate date = st.date;
            if (date != null) {
                st.setDate(date.plusDays(1L), today);
            }
        }
        // The modulo keeps LocalTime.of in range. The day overflow was already recorded on st.date
        // just above.
        int h = hour % 24;
        // Both flags apply to one time only. They are cleared so a later time in the same input is
        // not shifted again.
        st.night = false;
        st.pendingPeriod = null;
        return LocalTime.of(h, minute);
    }

    /**
     * If s starts with a range separator followed by a time, that time is stored as st.endTime and
     * the rest after it is returned, with any leading before/after word removed. The end time is
     * parsed in a fresh state seeded with the start's period, so "下午3点到5点" gives an end of 17:00.
     * The shared state's date and flags are left alone. With no separator and time, only the word
     * stripping happens.
     */
    public final String parseRangeEnd(String s, String inheritedPeriod, ParseState st) {
        for (String separator : (List<String>) this.rangeSeparators) {
            if (s.startsWith(separator)) {
                String rest = StringUtils.trimStart(s.substring(separator.length())).toString();
                LocalTime localTime = null;
                int consumed = 0;
                // A throwaway state, so that period and night handling for the end time cannot
                // change the caller's date or flags.
                ParseState newSt = new ParseState(1023, null, false);
                newSt.pendingPeriod = inheritedPeriod;
                Matcher matcher1 = colonTimePattern.matcher(rest);
                if (matcher1.lookingAt()) {
                    localTime = parseColonTime(matcher1, newSt);
                    consumed = matcher1.end();
                }
                if (localTime == null) {
                    Matcher matcher2 = clockPattern.matcher(rest);
                    if (matcher2.lookingAt()) {
                        // A clock match directly followed by another 点 is rejected, the same rule
                        // parseTimePart applies.
                        Character ch = StringUtils.getOrNull(rest, matcher2.end());
                        if (ch == null || ch.charValue() != '点') {
                            localTime = parseClockTime(matcher2, newSt);
                            consumed = matcher2.end();
                        }
                    }
                }
                if (localTime != null) {
                    st.endTime = localTime;
                    // Only the text after the consumed time is returned. The separator and the end
                    // time never reach the title.
                    return stripRelativeWords(rest.substring(consumed));
                }
            }
        }
        // No separator matched, or none was followed by a time. The original text is returned
        // after removing a leading before/after word.
        return stripRelativeWords(s);
    }

    /**
     * Builds a time from a 点 match. The hour is read as digits or a Chinese numeral and defaults
     * to 0. The minute comes from 半 (30), N刻 (N×15, at most 45), "N分" or bare digits, and is
     * clamped to 0–59. Period, pending period and night flag are then applied in that order. Whole
     * days above 24 hours move st.date forward, so "三十点" would add one day and give 06:00.
     */
    public final LocalTime parseClockTime(Matcher m, ParseState st) {
        String period = m.group(1);
        String hourText = m.group(2);
        Integer parsedHour = StringMatchers.parseIntOrNull(hourText);
        if (parsedHour == null) {
            parsedHour = parseChineseNumber(hourText);
        }
        int hour;
        if (parsedHour != null) {
            hour = parsedHour;
        } else {
            hour = 0;
        }
        // Group 3 is the whole optional minute part. It is null when the hour has nothing after 点.
        String minuteText = m.group(3);
        int minute;
        if (minuteText != null) {
            if (minuteText.equals("半")) {
                minute = 30;
            } else if (StringMatchers.containsText(minuteText, "刻", false)) {
                String quarterText = StringUtils.substringBefore(minuteText, "刻");
                Integer quarters = StringMatchers.parseIntOrNull(quarterText);
                if (quarters == null) {
                    quarters = parseChineseNumber(quarterText);
                }
                // For example, 3刻 gives 45 and 一刻 gives 15. A quarter count that cannot be read
                // counts as 0.
                minute = ListUtils.coerceIn((quarters != null ? quarters.intValue() : 0) * 15, 0, 45);
            } else if (StringMatchers.containsText(minuteText, "分", false)) {
                String text = StringUtils.trim(StringUtils.substringBefore(minuteText, "分")).toString();
                // The Chinese numeral is tried first. Digit forms like "20分" fall through to the
                // integer parse.
                Integer chinese = parseChineseNumber(text);
                if (chinese != null) {
                    minute = chinese;
                } else {
                    Integer digits = StringMatchers.parseIntOrNull(text);
                    if (digits != null) {
                        minute = digits;
                    } else {
                        minute = 0;
                    }
                }
            } else if (!StringUtils.isBlank(minuteText)) {
                Integer digits = StringMatchers.parseIntOrNull(StringUtils.trim(minuteText).toString());
                if (digits != null) {
                    minute = digits;
                } else {
                    minute = 0;
                }
            } else {
                minute = 0;
            }
        } else {
            minute = 0;
        }
        // Clamping again covers values like "75分" that the regex allows.
        minute = ListUtils.coerceIn(minute, 0, 59);
        if (period != null) {
            hour = adjustHourByPeriod(period, hour);
        } else {
            String pending = st.pendingPeriod;
            if (pending != null) {
                hour = adjustHourByPeriod(pending, hour);
            } else if (st.night && 1 <= hour && hour <= 12) {
                hour += 12;
            }
        }
        // Unlike parseColonTime, hour / 24 days are added here, so an hour of 48 or more moves the
        // date by more than one day.
        if (hour >= 24) {
            LocalDate date = st.date;
            if (date != null) {
                st.setDate(date.plusDays(hour / 24), today);
            }
        }
        st.night = false;
        st.pendingPeriod = null;
        return LocalTime.of(hour % 24, minute);
    }

    /**
     * Main entry point. Returns an empty result for blank input; otherwise it returns the title,
     * date, time, repeat days, overdue flag, all-day flag, tags, range start, end time and remark.
     * The date and time parts of every token go into one shared ParseState, and non-date text goes
     * into its textParts.
     */
    public final ParseResult parse(String text) {
        if (StringUtils.isBlank(text)) {
            // Blank input never touches the clock and gives an empty title with no date or time.
            return new ParseResult("", null, null, 0, false, false, null, null, null, null, 960);
        }
        // The clock is refreshed per call, so relative words like 明天 or 一会儿 are measured from the
        // moment of parsing and not from construction.
        this.today = DateClock.today();
        this.now = LocalTime.now(DateClock.zone);
        ParseState st = new ParseState(1023, null, false);
        // Full-width digits and punctuation are normalised first, so both the token separators and
        // the date and time regexes only need ASCII forms.
        ArrayList tokens = splitTokens(toHalfWidth(text));
        int size = tokens.size();
        for (int idx = 0; idx < size; idx++) {
            String token = (String) tokens.get(idx);
            // A range is tried first because it may contain date words that parseDatePart would
            // otherwise consume one side at a time.
            String rest = parseRangeDate(token, st);
            if (rest == null) {
                rest = parseDayRange(token, st);
            }
            if (rest == null) {
                // Text such as "开会明天到后天" is retried without its leading title text. The title part
                // is kept as text before the range is parsed again.
                KeyValuePair split = splitLeadingText(token);
                if (split != null) {
                    String leading = (String) split.key;
                    token = (String) split.value;
                    st.textParts.add(leading);
                    rest = parseRangeDate(token, st);
                    if (rest == null) {
                        rest = parseDayRange(token, st);
                    }
                }
            }
            if (rest != null) {
                token = rest;
            }
            // The date is peeled off first, and the time is read from what remains. So "明天下午3点开会"
            // yields the date, then 15:00, then "开会" as text.
            String remaining = parseTimePart(parseDatePart(token, st), st);
            if (!StringUtils.isBlank(remaining)) {
                st.textParts.add(remaining);
            }
        }
        // A bare time without a date means its next occurrence
        LocalTime time = st.time;
        // An explicit date, including one set by a relative word or a range, suppresses this rule.
        if (time != null && st.date == null) {
            boolean before = time.isBefore(this.now);
            LocalDate base = this.today;
            st.setDate(before ? base.plusDays(1L) : base, this.today);
        }
        LocalTime finalTime = st.time;
        LocalDate date = st.date;
        boolean sameDay = Equality.areEqual(date, this.today);
        int defaultStep = 1;
        boolean overdue;
        // A time earlier than now on today's date counts as overdue. A date alone, or a date other
        // than today, is never overdue.
        if (sameDay && finalTime != null && finalTime.isBefore(this.now)) {
            overdue = true;
        } else {
            overdue = false;
        }
        if (overdue) {
            int repeatDays = st.repeatDays;
            // A repeating reminder is moved forward by its interval until it is not in the past,
            // so it is never reported as overdue. The guard caps the loop at 400 steps.
            if (repeatDays > 0 && date != null && finalTime != null) {
                long step = repeatDays >= 1 ? repeatDays : defaultStep;
                // For example, with repeatDays 7, today Monday and a time one hour ago, the date
                // moves to next Monday after one step.
                for (int guard = 0; (date.isBefore(this.today) || date.equals(this.today) && finalTime.isBefore(this.now)) && guard < 400; guard++) {
                    date = date.plusDays(step);
                }
                overdue = false;
            }
        }
        // Text fragments are trimmed and empty ones dropped before the title, tags and remark are
        // extracted from them.
        List textParts = st.textParts;
        ArrayList trimmedParts = new ArrayList<>(CollectionUtils.sizeOrDefault(textParts));
        for (Object part : textParts) {
            trimmedParts.add(StringUtils.trim((String) part).toString());
        }
        ArrayList nonEmptyParts = new ArrayList<>();
        int partCount = trimmedParts.size();
        for (int idx = 0; idx < partCount; idx++) {
            Object part = trimmedParts.get(idx);
            if (((String) part).length() > 0) {
                nonEmptyParts.add(part);
            }
        }
        // Only date and time come from st directly. The title, tags and remark all come from the
        // extractor.
        TitleParts titleParts = TitleExtractor.extract(nonEmptyParts);
        return new ParseResult(titleParts.title, date, st.time, st.repeatDays, overdue, st.allDay, titleParts.tags,
                st.startDate, st.endTime, titleParts.remark);
    }

    /**
     * Splits a token like "title明天" into the leading text and the date part, or returns null.
     */
    public final KeyValuePair splitLeadingText(String s) {
        // Applies only when parseDatePart cannot consume anything from the start of the whole
        // token, meaning the date, if there is one, sits after some leading text.
        if (s.length() >= 2 && parseDatePart(s, new ParseState(1023, null, false)).length() >= s.length()) {
            int length = s.length();
            for (int i = 1; i < length; i++) {
                String tail = s.substring(i);
                boolean relativeStart = false;
                // A suffix that starts with a "soon" word is skipped, so a title ending in text
                // like 一会 is not split there.
                for (Object key : minuteOffsets.keySet()) {
                    if (tail.startsWith((String) key)) {
                        relativeStart = true;
                        break;
                    }
                }
                if (relativeStart) {
                    continue;
                }
                ParseState probe = new ParseState(1023, null, false);
                // The first split point whose tail yields a date wins. For "开会明天" the probe
                // succeeds at index 2 and gives ("开会", "明天").
                if (parseDatePart(tail, probe).length() < tail.length() && probe.date != null) {
                    String leading = s.substring(0, i);
                    // Leading text with any digit is refused, so numbers and partial dates are not
                    // cut into a title.
                    for (int j = 0; j < leading.length(); j++) {
                        if (Character.isDigit(leading.charAt(j))) {
                            return null;
                        }
                    }
                    // Leading text containing a range word, 从, # or 标签 is left to the range and
                    // tag handling.
                    ArrayList blockers = rangeBlockers;
                    for (int j = 0; j < blockers.size(); j++) {
                        if (StringUtils.contains(leading, (String) blockers.get(j), false)) {
                            return null;
                        }
                    }
                    return new KeyValuePair(leading, tail);
                }
            }
        }
        return null;
    }

    /**
     * Recognises a repetition prefix starting with 每 and returns its label, interval in days, and
     * first due date. Weekly and daily rules use 7 and 1. Monthly rules use 30, with an optional
     * day of month. Input with no known prefix gives null.
     */
    public final RecurrenceRule parseRecurrence(String s) {
        for (KeyValuePair pair : (List<KeyValuePair>) this.weekdays) {
            String name = (String) pair.key;
            DayOfWeek dow = (DayOfWeek) pair.value;
            if (s.startsWith("每" + name)) {
                int todayValue = this.today.getDayOfWeek().getValue();
                int targetValue = dow.getValue();
                // The days until the next matching weekday, with today counting as 0. For example,
                // on Thursday (4), 每周一 (1) gives 1 − 4 + 7 = 4.
                int delta = targetValue >= todayValue ? targetValue - todayValue : targetValue - todayValue + 7;
                LocalDate first = this.today.plusDays(delta);
                return new RecurrenceRule("每" + name, 7, first);
            }
        }
        // Daily repetition starts today. The time, if any, is read later by parseTimePart.
        if (StringMatchers.startsWithText(s, "每天") || s.startsWith("每日")) {
            String label = s.startsWith("每天") ? "每天" : "每日";
            return new RecurrenceRule(label, 1, today);
        }
        if (s.startsWith("每周") || s.startsWith("每个星期") || s.startsWith("每个礼拜")) {
            String label = s.startsWith("每周") ? "每周" : s.startsWith("每个星期") ? "每个星期" : "每个礼拜";
            return new RecurrenceRule(label, 7, today);
        }
        String label;
        // Any input starting with 每 that is not weekday, daily or weekly ends here. Without a
        // monthly label, the result is null.
        if (s.startsWith("每月")) {
            label = "每月";
        } else if (s.startsWith("每个月")) {
            label = "每个月";
        } else {
            return null;
        }
        String rest = s.substring(label.length());
        // An optional day after 每月 or 每个月. It is folded into the label so that parseDatePart
        // removes it together with the prefix.
        Pattern regex = Pattern.compile("^(\\d{1,2}|[零一二三四五六七八九十]{1,3})\\s*[号日]");
        Matcher match = regex.matcher(rest);
        RegexMatch result = RegexMatcher.find(match, 0, rest);
        Integer day = null;
        if (result != null) {
            String dayText = (String) ((GroupValues) result.groupValues()).get(1);
            if (dayText != null) {
                day = StringMatchers.parseIntOrNull(dayText);
                if (day == null) {
                    day = parseChineseNumber(dayText);
                }
            }
        }
        if (result != null && day != null) {
            String normalizedLabel = label.concat(((Matcher) result.matcher).group());
            int coerced = ListUtils.coerceIn(day, 1, 31);
            LocalDate base = this.today;
            int lengthOfMonth = base.lengthOfMonth();
            // The day is clamped to 1–31 and then to the month's length, so 每月31号 in April starts
            // on 30 April.
            LocalDate first = base.withDayOfMonth(coerced <= lengthOfMonth ? coerced : lengthOfMonth);
            // A day already past this month starts next month instead. For example, on the 20th,
            // 每月15号 starts on the 15th of next month.
            if (first.isBefore(this.today)) {
                LocalDate second = this.today.plusMonths(1L);
                int secondLength = second.lengthOfMonth();
                first = second.withDayOfMonth(coerced > secondLength ? secondLength : coerced);
            }
            // A monthly rule is stored as a 30-day step. parseDatePart and parse advance the date
            // by that many days.
            return new RecurrenceRule(normalizedLabel, 30, first);
        }
        return new RecurrenceRule(label, 30, this.today);
    }

    /**
     * Handles input like: 从5月31日起22天内 (also supports 从X开始N天) and N天内 counted from today. Returns the
     * remaining text after consuming the range, and sets st.startDate/st.date.
     */
    public final String parseDayRange(String text, ParseState st) {
        // Handles "从X起/开始N天(内)". X is resolved with parseDatePart on a scratch state. The range
        // runs from that date to date + N − 1, so "从5月31日起3天" ends on 2 June.
        Matcher matcher1 = Pattern.compile("^从(.+?)(?:起|开始)(\\d{1,2}|[一二三四五六七八九十]{1,3})\\s*天(?:内|之内)?")
                .matcher(text);
        if (matcher1.lookingAt()) {
            String countStr = matcher1.group(2);
            Integer count = StringMatchers.parseIntOrNull(countStr);
            if (count == null) {
                count = parseChineseNumber(countStr);
            }
            if (count != null) {
                int days = count;
                if (days > 0) {
                    // A start phrase led by a "soon" word is rejected, leaving the token to the
                    // other handlers.
                    for (Object word : minuteOffsets.keySet()) {
                        if (matcher1.group(1).startsWith((String) word)) {
                            return null;
                        }
                    }
                    // A scratch state so that recurrence or night flags from X do not reach the
                    // shared state. Only its date is used.
                    ParseState startState = new ParseState(1023, null, false);
                    parseDatePart(matcher1.group(1), startState);
                    LocalDate start = startState.date;
                    if (start != null) {
                        st.startDate = start;
                        // The end date is inclusive of the start day, hence days − 1.
                        st.setDate(start.plusDays(days - 1), today);
                        return text.substring(matcher1.end());
                    }
                }
            }
        } else {
            // "N天内" without a start counts from today. Because 内 is required here, a bare "3天" is
            // not treated as a range.
            Matcher matcher2 = Pattern.compile("^(\\d{1,2}|[一二三四五六七八九十]{1,3})\\s*天(?:内|之内)").matcher(text);
            if (matcher2.lookingAt()) {
                String countStr = matcher2.group(1);
                Integer count = StringMatchers.parseIntOrNull(countStr);
                if (count == null) {
                    count = parseChineseNumber(countStr);
                }
                if (count != null) {
                    int days = count;
                    if (days > 0) {
                        // Sets startDate to today and the date to today + days − 1. For example,
                        // "3天内" covers today through the day after tomorrow.
                        st.setDate((st.startDate = today).plusDays(days - 1), today);
                        return text.substring(matcher2.end());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Consumes one leading date expression and returns the rest of the string. If nothing matches,
     * it returns the input unchanged. The checks run in a fixed order: recurrence, day words,
     * "soon" words, month/year words, month edges, year edges, weekends, next week, this week,
     * weekday names, then numeric dates. The first rule that matches wins, so this order decides
     * ambiguous prefixes.
     */
    public final String parseDatePart(String s, ParseState st) {
        RecurrenceRule r = parseRecurrence(s);
        int guard = 0;
        if (r != null) {
            String label = r.label;
            LocalDate next = r.nextDate;
            int stepDays = r.stepDays;
            // The repeat interval is recorded even when no date rolling is needed.
            st.repeatDays = stepDays;
            if (stepDays > 0) {
                // Moves a rule's start date forward by whole intervals until it is not in the
                // past, stopping after 366 steps.
                for (; next.isBefore(this.today) && guard < 366; guard++) {
                    next = next.plusDays(stepDays);
                }
            }
            st.setDate(next, this.today);
            // The recurrence label is removed. For 每月 with a day, the label already includes the
            // day text such as "15号".
            String remainder = StringUtils.trimStart(StringUtils.removePrefix(s, label)).toString();
            if (remainder.length() > 0) {
                return remainder;
            }
            return StringUtils.trimStart(StringUtils.removePrefix(s, label)).toString();
        }
        // Day words are tried in the comparator's order. The first word the input starts with sets
        // today + offset.
        for (Map.Entry entry : (List<Map.Entry>) ListJoiner.sortedWith((Iterable) this.dayOffsets.entrySet(), new OrderComparator(10))) {
            String token = (String) entry.getKey();
            long offset = ((Number) entry.getValue()).longValue();
            if (s.startsWith(token)) {
                st.setDate(this.today.plusDays(offset), this.today);
                // Evening words also set the night flag, so "今晚8点" later becomes 20:00.
                if (nightWords.contains(token)) {
                    st.night = true;
                }
                return s.substring(token.length());
            }
        }
        // "Soon" words set both date and time from now + minutes. The date is only set if no
        // earlier word has set one.
        for (Map.Entry entry : (Set<Map.Entry>) minuteOffsets.entrySet()) {
            String key = (String) entry.getKey();
            long mins = ((Number) entry.getValue()).longValue();
            if (s.startsWith(key)) {
                Set blockedNext = (Set) exceptions.get(key);
                // An entry in exceptions blocks the match when the next character is one of the
                // listed characters. The loop then continues with the remaining words.
                if (blockedNext != null && ListJoiner.contains((Iterable) blockedNext, StringUtils.getOrNull(s, key.length()))) {
                    continue;
                }
                LocalTime target = this.now.plusMinutes(mins);
                // If adding the minutes wraps past midnight, the target time is before now, so the
                // date becomes tomorrow.
                if (st.date == null) {
                    boolean isBefore = target.isBefore(this.now);
                    LocalDate baseDate = this.today;
                    st.setDate(isBefore ? baseDate.plusDays(1L) : baseDate, this.today);
                }
                st.time = target;
                st.night = false;
                st.pendingPeriod = null;
                return s.substring(key.length());
            }
        }
        // Only the first month/year word in list order that prefixes the input is used.
        String monthWord = null;
        for (Object item : monthYearWords) {
            if (s.startsWith((String) item)) {
                monthWord = (String) item;
                break;
            }
        }
        List yearParts = this.yearPartWords;
        Pattern dayPattern = this.dayOfMonthPattern;
        if (monthWord != null) {
            int baseYear = this.today.getYear();
            Integer month;
            // 下月 may cross into the next year. For example, in December the base year becomes next
            // year and the month becomes 1.
            switch (monthWord) {
                case "下月":
                case "下个月": {
                    LocalDate nextMonth = this.today.plusMonths(1L);
                    baseYear = nextMonth.getYear();
                    month = nextMonth.getMonthValue();
                    break;
                }
                case "本月":
                    month = this.today.getMonthValue();
                    break;
                case "明年":
                case "下一年":
                    baseYear = this.today.getYear() + 1;
                    month = null;
                    break;
                default:
                    month = null;
                    break;
            }
            // After the word, an explicit "N月" replaces any month the word implied, and "N日/号"
            // gives a day.
            String rest = s.substring(monthWord.length());
            Matcher matcherMonth = monthPattern.matcher(rest);
            // An explicit month overrides the one implied by 下月 or 本月.
            if (matcherMonth.lookingAt()) {
                String mm = matcherMonth.group(1);
                month = StringMatchers.parseIntOrNull(mm);
                if (month == null) {
                    month = parseChineseNumber(mm);
                }
                rest = rest.substring(matcherMonth.end());
            }
            Matcher matcherDom = dayPattern.matcher(rest);
            Integer day;
            if (matcherDom.lookingAt()) {
                String dd = matcherDom.group(1);
                day = StringMatchers.parseIntOrNull(dd);
                if (day == null) {
                    day = parseChineseNumber(dd);
                }
                rest = rest.substring(matcherDom.end());
            } else {
                day = null;
            }
            // With neither month nor day, a year part like 年底 after the word picks 31 December or
            // 1 January of the base year. For example, 明年年初 gives 1 January of next year.
            if (month == null && day == null) {
                KeyValuePair yearPart = null;
                for (KeyValuePair kv : (List<KeyValuePair>) yearParts) {
                    if (rest.startsWith((String) kv.key)) {
                        yearPart = kv;
                        break;
                    }
                }
                if (yearPart != null) {
                    String word = (String) yearPart.key;
                    boolean atYearEnd = (Boolean) yearPart.value;
                    LocalDate dateY = null;
                    try {
                        dateY = atYearEnd ? LocalDate.of(baseYear, 12, 31) : LocalDate.of(baseYear, 1, 1);
                    } catch (Exception e) {
                    }
                    st.setDate(dateY, this.today);
                    return rest.substring(word.length());
                }
            }
            // 底/末 means the last day of the month, 初 the first
            Integer monthEdge;
            if (day == null) {
                if (rest.startsWith("底") || rest.startsWith("末")) {
                    monthEdge = -1;
                    rest = rest.substring(1);
                } else if (rest.startsWith("初")) {
                    monthEdge = 1;
                    rest = rest.substring(1);
                } else {
                    monthEdge = null;
                }
            } else {
                monthEdge = null;
            }
            // Months run from 1 to 12; dayOfMonth starts as the month's length, which is the value
            // 底/末 needs.
            if (month != null) {
                int monthValue = month;
                int dayOfMonth = LocalDate.of(baseYear, monthValue, 1).lengthOfMonth();
                // An explicit day is clamped to the month's length, so 下个月31号 in a 30-day month
                // gives the 30th.
                if (day != null) {
                    dayOfMonth = ListUtils.coerceIn(day.intValue(), 1, dayOfMonth);
                } else if (monthEdge == null || monthEdge.intValue() != -1) {
                    if (monthEdge != null) {
                        dayOfMonth = monthEdge;
                    } else {
                        // With no day and no edge word, today's day of month is reused when it
                        // fits in the target month. Otherwise the month's last day is kept.
                        int todayDay = this.today.getDayOfMonth();
                        if (todayDay <= dayOfMonth) {
                            dayOfMonth = todayDay;
                        }
                    }
                }
                LocalDate parsedDate = null;
                try {
                    parsedDate = LocalDate.of(baseYear, monthValue, dayOfMonth);
                } catch (Exception e) {
                }
                st.setDate(parsedDate, this.today);
            } else {
                // No month was resolved, so the month/year word is not consumed. The checks below
                // see the whole original string.
                rest = null;
            }
            if (rest != null) {
                return rest;
            }
        }
        // A standalone 月底, 月末 or 月初 always refers to the current month, even if that day has
        // passed.
        for (KeyValuePair kv : (List<KeyValuePair>) this.monthPartWords) {
            String word = (String) kv.key;
            int dom = ((Number) kv.value).intValue();
            if (s.startsWith(word)) {
                int daysInMonth = this.today.lengthOfMonth();
                st.setDate(this.today.withDayOfMonth(dom < 0 ? daysInMonth : dom), this.today);
                return s.substring(word.length());
            }
        }
        // A standalone 年底 gives 31 December of this year. 年初 gives 1 January, which has always
        // passed unless today is 1 January, so it is moved to next year.
        for (KeyValuePair kv : (List<KeyValuePair>) yearParts) {
            String word = (String) kv.key;
            boolean end = (Boolean) kv.value;
            if (s.startsWith(word)) {
                LocalDate base = this.today;
                LocalDate result;
                if (end) {
                    result = LocalDate.of(base.getYear(), 12, 31);
                } else {
                    result = LocalDate.of(base.getYear(), 1, 1);
                    // On 1 January itself, the date stays this year.
                    if (result.isBefore(this.today)) {
                        result = result.plusYears(1L);
                    }
                }
                st.setDate(result, this.today);
                return s.substring(word.length());
            }
        }
        for (KeyValuePair kv : (List<KeyValuePair>) weekendWords) {
            String word = (String) kv.key;
            long weeks = ((Number) kv.value).longValue();
            if (s.startsWith(word)) {
                int cur = this.today.getDayOfWeek().getValue();
                // Coming Saturday (a week ahead when today is Sunday)
                LocalDate weekendSat = this.today.plusDays((13 - cur) % 7);
                // (13 − weekday) % 7 counts the days to Saturday. Monday (1) gives 5, Saturday (6)
                // gives 0, and Sunday (7) gives 6. A value of 1 for 下周末 adds one week.
                st.setDate(weekendSat.plusWeeks(weeks), this.today);
                return s.substring(word.length());
            }
        }
        // Only the first prefix the input starts with is examined. The character after it must
        // name a weekday.
        for (String p : (List<String>) this.nextWeekPrefixes) {
            if (!s.startsWith(p)) {
                continue;
            }
            Character tokenChar = StringUtils.getOrNull(s, p.length());
            DayOfWeek dow = charToDayOfWeek(tokenChar != null ? tokenChar.charValue() : ' ');
            if (dow != null) {
                // The 下下 forms add one extra week.
                long nextWeeks = p.startsWith("下下") ? 2L : 1L;
                LocalDate base = this.today;
                // plusDays(8 − weekday) reaches next Monday. The target day is then added. For
                // example, on Wednesday (3), 下周五 gives +5 then +4, which is Friday of next week.
                st.setDate(base.plusDays(8 - base.getDayOfWeek().getValue()).plusDays((nextWeeks - 1L) * 7L + (dow.getValue() - 1)), this.today);
                return s.substring(p.length() + 1);
            }
            // If the first matching prefix is not followed by a weekday character, the search
            // ends. Shorter prefixes later in the list are not tried.
            break;
        }
        String startsThis = null;
        for (Object item : thisWeekPrefixes) {
            if (s.startsWith((String) item)) {
                startsThis = (String) item;
                break;
            }
        }
        // 这周X and 本周X resolve to that weekday of the current ISO week, even if it has passed.
        // Exactly one character after the prefix is consumed.
        if (startsThis != null) {
            String withoutPrefix = s.substring(startsThis.length());
            Character mark;
            if (withoutPrefix.length() == 0) {
                mark = null;
            } else {
                mark = withoutPrefix.charAt(0);
            }
            DayOfWeek dowLoc = charToDayOfWeek(mark != null ? mark.charValue() : ' ');
            if (dowLoc != null) {
                LocalDate current = st.date;
                // A date already on that weekday is kept. This lets a date set earlier, for
                // example by a range, survive a repeated weekday word.
                if ((current != null ? current.getDayOfWeek() : null) != dowLoc) {
                    st.setDate(this.today.with(dowLoc), this.today);
                }
                return withoutPrefix.substring(1);
            }
        }
        // A bare weekday name also resolves within the current week through today.with. On Friday,
        // 周一 therefore gives this week's Monday, which has passed.
        for (KeyValuePair pair : (List<KeyValuePair>) this.weekdays) {
            String w = (String) pair.key;
            DayOfWeek d = (DayOfWeek) pair.value;
            if (s.startsWith(w)) {
                LocalDate current = st.date;
                if ((current != null ? current.getDayOfWeek() : null) != d) {
                    st.setDate(this.today.with(d), this.today);
                }
                return s.substring(w.length());
            }
        }
        // Dates are tried in this order: full ISO, full Chinese, month-day, then day-of-month. A
        // match whose date is invalid, such as 2月30日, falls through to the next form.
        Matcher matcherIso = this.isoDatePattern.matcher(s);
        if (matcherIso.lookingAt()) {
            String sy = matcherIso.group(1);
            // Two-digit years below 70 belong to the 2000s
            int year = sy.length() == 2
                    ? Integer.parseInt(sy) < 70 ? Integer.parseInt(sy) + 2000 : Integer.parseInt(sy) + 1900
                    : Integer.parseInt(sy);
            int month = Integer.parseInt(matcherIso.group(2));
            int dayOfMonth = Integer.parseInt(matcherIso.group(3));
            LocalDate parsed = null;
            try {
                parsed = LocalDate.of(year, month, dayOfMonth);
            } catch (Exception e) {
            }
            if (parsed != null) {
                st.setDate(parsed, this.today);
                return s.substring(matcherIso.end());
            }
        }
        // The four-digit year form with Chinese or Arabic month and day. An invalid date is
        // treated as no match.
        Matcher matcherChinese = chineseDatePattern.matcher(s);
        if (matcherChinese.lookingAt()) {
            String monthText = matcherChinese.group(2);
            Integer month = StringMatchers.parseIntOrNull(monthText);
            if (month == null) {
                month = parseChineseNumber(monthText);
            }
            String dayText = matcherChinese.group(3);
            Integer day = StringMatchers.parseIntOrNull(dayText);
            if (day == null) {
                day = parseChineseNumber(dayText);
            }
            LocalDate parsed;
            if (month != null && day != null) {
                int year = Integer.parseInt(matcherChinese.group(1));
                int monthValue = month;
                int dayValue = day;
                try {
                    parsed = LocalDate.of(year, monthValue, dayValue);
                } catch (Exception e) {
                    parsed = null;
                }
            } else {
                parsed = null;
            }
            if (parsed != null) {
                st.setDate(parsed, this.today);
                return s.substring(matcherChinese.end());
            }
        }
        // A month and day without a year pick the first year, from this one on, where the date is
        // valid and not in the past.
        Matcher matcherMonthDay = monthDayPattern.matcher(s);
        if (matcherMonthDay.lookingAt()) {
            String monthText = matcherMonthDay.group(1);
            Integer month = StringMatchers.parseIntOrNull(monthText);
            if (month == null) {
                month = parseChineseNumber(monthText);
            }
            String dayText = matcherMonthDay.group(2);
            Integer day = StringMatchers.parseIntOrNull(dayText);
            if (day == null) {
                day = parseChineseNumber(dayText);
            }
            LocalDate result = null;
            if (month != null && day != null) {
                int monthValue = month;
                int dayValue = day;
                if (1 <= monthValue && monthValue < 13 && 1 <= dayValue && dayValue < 32) {
                    // Earliest year from this one on where the date exists and is not past
                    int year = this.today.getYear();
                    // Nine attempts are enough for 29 February. For example, on 10 March 2024,
                    // 2月29日 skips 2024 (past) and 2025–2027 (invalid) and gives 2028-02-29.
                    for (int attempt = 0; attempt < 9; attempt++) {
                        LocalDate candidate = null;
                        try {
                            candidate = LocalDate.of(year, monthValue, dayValue);
                        } catch (Exception e) {
                        }
                        if (candidate != null && !candidate.isBefore(this.today)) {
                            result = candidate;
                            break;
                        }
                        year++;
                    }
                }
            }
            if (result != null) {
                st.setDate(result, this.today);
                return s.substring(matcherMonthDay.end());
            }
        }
        // A bare "N号" or "N日" picks the next month in which the clamped day is not past.
        Matcher matcherDom = dayPattern.matcher(s);
        // A day number followed by a place word, such as "3号楼", is left as text.
        if (matcherDom.lookingAt() && !startsWithPlaceWord(s, matcherDom.end())) {
            String dt = matcherDom.group(1);
            Integer day = StringMatchers.parseIntOrNull(dt);
            if (day == null) {
                day = parseChineseNumber(dt);
            }
            LocalDate result = null;
            if (day != null) {
                int dayValue = day;
                if (1 <= dayValue && dayValue < 32) {
                    // Next month (up to 14 ahead) whose clamped day is not past
                    LocalDate firstDate = this.today.withDayOfMonth(1);
                    // For example, on 20 April, 5号 skips 5 April and gives 5 May. On 10 April, 31号
                    // is clamped to 30 April.
                    for (int attempt = 0; attempt < 14; attempt++) {
                        int chosenDay = dayValue;
                        int maxDays = firstDate.lengthOfMonth();
                        if (chosenDay > maxDays) {
                            chosenDay = maxDays;
                        }
                        LocalDate candidate = firstDate.withDayOfMonth(chosenDay);
                        if (!candidate.isBefore(this.today)) {
                            result = candidate;
                            break;
                        }
                        firstDate = firstDate.plusMonths(1L);
                    }
                }
            }
            if (result != null) {
                st.setDate(result, this.today);
                return s.substring(matcherDom.end());
            }
        }
        return s;
    }

    /**
     * Consumes a time at the start of s, or else a period word at the start. It then searches for
     * a time later in s. The matched time goes to st.time, and any range end after it goes to
     * st.endTime. The returned string is the text with the time and range removed.
     */
    public final String parseTimePart(String s, ParseState st) {
        Matcher colonMatch = colonTimePattern.matcher(s);
        if (colonMatch.lookingAt()) {
            String period = colonMatch.group(1);
            // The range end inherits this match's period, or the pending one from an earlier
            // token, before parseColonTime clears the pending value.
            String inheritedPeriod = period == null ? st.pendingPeriod : period;
            st.time = parseColonTime(colonMatch, st);
            return parseRangeEnd(s.substring(colonMatch.end()), inheritedPeriod, st);
        }
        Matcher clockMatch = clockPattern.matcher(s);
        if (clockMatch.lookingAt()) {
            Character next = StringUtils.getOrNull(s, clockMatch.end());
            // A match directly followed by another 点 is skipped. The input then falls through to
            // the period-word and search steps below.
            if (next == null || next.charValue() != '点') {
                String period = clockMatch.group(1);
                String inheritedPeriod = period == null ? st.pendingPeriod : period;
                st.time = parseClockTime(clockMatch, st);
                return parseRangeEnd(s.substring(clockMatch.end()), inheritedPeriod, st);
            }
        }
        LinkedHashMap hours = this.periodHours;
        // Period word alone, e.g. 下午, unless it starts a greeting or meal word
        for (Map.Entry e : (Set<Map.Entry>) hours.entrySet()) {
            String p = (String) e.getKey();
            int base = ((Number) e.getValue()).intValue();
            if (StringMatchers.startsWithText(s, p)) {
                Character next = StringUtils.getOrNull(s, p.length());
                if (next != null ? !StringUtils.containsChar("好安饭茶", next.charValue()) : true) {
                    st.pendingPeriod = p;
                    st.time = LocalTime.of(base, 0);
                    st.night = false;
                    return stripRelativeWords(s.substring(p.length()));
                }
            }
        }
        // Time embedded later in the string
        boolean pendingNight = st.night;
        String pendingPeriod = st.pendingPeriod;
        // A scratch copy of the pending period and night flag, so that the search-time parses do
        // not clear st's flags before a match is accepted.
        ParseState tempSt = new ParseState(255, pendingPeriod, pendingNight);
        // The scratch copy also holds st's date, so a time past midnight can move it on.
        tempSt.date = st.date;
        MatchSpan found = null;
        Matcher colonSearch = colonTimeSearchPattern.matcher(s);
        while (colonSearch.find()) {
            // Matches at position 0 were already handled by the anchored patterns above, so only
            // later matches are taken.
            if (colonSearch.start() <= 0) {
                continue;
            }
            int start = colonSearch.start();
            int end = colonSearch.end();
            LocalTime t = parseColonTime(colonSearch, tempSt);
            found = new MatchSpan(start, end, t, colonSearch.group(1));
            break;
        }
        if (found == null) {
            Matcher clockSearch = clockSearchPattern.matcher(s);
            while (clockSearch.find()) {
                // A bare 一点 in the text, as in 多吃一点, means "a little" and is not 1 o'clock.
                if (clockSearch.start() <= 0 || (clockSearch.group(1) == null && "一".equals(clockSearch.group(2)) && clockSearch.group(3) == null)) {
                    continue;
                }
                int start = clockSearch.start();
                int end = clockSearch.end();
                LocalTime t = parseClockTime(clockSearch, tempSt);
                found = new MatchSpan(start, end, t, clockSearch.group(1));
                break;
            }
            if (found == null) {
                for (Map.Entry e : (Set<Map.Entry>) hours.entrySet()) {
                    String p = (String) e.getKey();
                    int base = ((Number) e.getValue()).intValue();
                    int idx = StringUtils.findIndex(6, s, p);
                    // Among period words found after position 0, the one found furthest into the
                    // string wins.
                    if (idx > 0 && (found == null || idx > found.start)) {
                        found = new MatchSpan(idx, p.length() + idx, LocalTime.of(base, 0), p);
                    }
                }
            }
        }
        // The matched span is cut out, and the text before and after it is joined. A range end
        // after the time is parsed from the right side.
        if (found != null) {
            st.time = found.time;
            if (tempSt.date != st.date) {
                st.setDate(tempSt.date, this.today);
            }
            st.night = false;
            st.pendingPeriod = null;
            // The left part keeps the text before the time. For example, "开会下午3点" leaves "开会".
            String left = s.substring(0, found.start);
            String right = parseRangeEnd(s.substring(found.end), found.periodToken, st);
            return StringUtils.trim(left + right).toString();
        }
        return s;
    }

    /**
     * Reads "A到B"-style date ranges. The token is split at the first range word found; a missing
     * or unreadable left or right side, recurrence or "soon" words on the left, or no date on the
     * right all give null. On success st.startDate and st.date hold the ordered range, and the
     * text after the end date is returned.
     */
    public final String parseRangeDate(String input, ParseState st) {
        String rangeWord = null;
        // The word used is the first one in rangeWords that appears anywhere in the input, not the
        // leftmost one. Its first occurrence is then used as the split point.
        for (Object word : rangeWords) {
            if (StringUtils.contains(input, (String) word, false)) {
                rangeWord = (String) word;
                break;
            }
        }
        if (rangeWord != null) {
            // The StringUtils.indexOf call searches from index 0. A result of -1 means the word
            // was not found and leads to null.
            int idx = StringUtils.indexOf(input, rangeWord, 0, false, 6);
            if (idx >= 0) {
                String leftRaw = StringUtils.trim(input.substring(0, idx)).toString();
                String rightRaw = StringUtils.trim(input.substring(rangeWord.length() + idx)).toString();
                if (rightRaw.length() != 0) {
                    // A leading 从, as in "从5号到8号", is dropped before the start date is read.
                    if (StringMatchers.startsWithText(leftRaw, "从")) {
                        leftRaw = StringUtils.trim(StringUtils.removePrefix(leftRaw, "从")).toString();
                    }
                    PrecisionUnit monthUnit = PrecisionUnit.MONTH;
                    PrecisionUnit noneUnit = PrecisionUnit.NONE;
                    Pattern monthDay = this.monthDayPattern;
                    Pattern dayOfMonth = this.dayOfMonthPattern;
                    Pattern isoDate = this.isoDatePattern;
                    Pattern chineseDate = this.chineseDatePattern;
                    KeyValuePair keyValuePair;
                    // An empty left side, as in "到周五", starts the range at the date already set,
                    // or today. The range is never rolled forward.
                    if (leftRaw.length() == 0) {
                        LocalDate current = st.date;
                        keyValuePair = new KeyValuePair(current == null ? this.today : current, noneUnit);
                    } else {
                        // Left sides like "每周一" or "一会儿" are not range starts, so the whole token
                        // is left to the other handlers.
                        if (parseRecurrence(leftRaw) != null) {
                            return null;
                        }
                        for (Object key : minuteOffsets.keySet()) {
                            if (leftRaw.startsWith((String) key)) {
                                return null;
                            }
                        }
                        // Full-date forms are checked first. A two-digit-year ISO date would
                        // otherwise also match the shorter patterns.
                        if (!chineseDate.matcher(leftRaw).lookingAt() && !isoDate.matcher(leftRaw).lookingAt()) {
                            Matcher md = dayOfMonth.matcher(leftRaw);
                            if (md.lookingAt() && !startsWithPlaceWord(leftRaw, md.end())) {
                                String ddStr = md.group(1);
                                Integer matchedDd = StringMatchers.parseIntOrNull(ddStr);
                                if (matchedDd == null) {
                                    matchedDd = parseChineseNumber(ddStr);
                                }
                                if (matchedDd != null) {
                                    int dom = matchedDd;
                                    // A bare day must be the whole left side. It gives that day in
                                    // the current month and MONTH precision, so the range can roll
                                    // forward month by month.
                                    if (StringUtils.isBlank(leftRaw.substring(md.end()))) {
                                        int lengthOfMonth = this.today.lengthOfMonth();
                                        LocalDate localDate = this.today.withDayOfMonth(dom > lengthOfMonth ? lengthOfMonth : dom);
                                        keyValuePair = new KeyValuePair(localDate, monthUnit);
                                    } else {
                                        keyValuePair = null;
                                    }
                                } else {
                                    keyValuePair = null;
                                }
                            } else {
                                Matcher mmd = monthDay.matcher(leftRaw);
                                if (mmd.lookingAt()) {
                                    String mms = mmd.group(1);
                                    Integer matchedMm = StringMatchers.parseIntOrNull(mms);
                                    if (matchedMm == null) {
                                        matchedMm = parseChineseNumber(mms);
                                    }
                                    if (matchedMm != null) {
                                        int monthValue = matchedMm;
                                        String dds = mmd.group(2);
                                        Integer matchedDd = StringMatchers.parseIntOrNull(dds);
                                        if (matchedDd == null) {
                                            matchedDd = parseChineseNumber(dds);
                                        }
                                        if (matchedDd != null) {
                                            int dayValue = matchedDd;
                                            // A bare month-day must be the whole left side. It is
                                            // taken in the current year with YEAR precision.
                                            // Unlike parseDatePart, it is not moved to a future
                                            // year here.
                                            if (StringUtils.isBlank(leftRaw.substring(mmd.end()))) {
                                                int year = this.today.getYear();
                                                LocalDate date = null;
                                                try {
                                                    date = LocalDate.of(year, monthValue, dayValue);
                                                } catch (Exception e) {
                                                }
                                                if (date != null) {
                                                    keyValuePair = new KeyValuePair(date, PrecisionUnit.YEAR);
                                                } else {
                                                    keyValuePair = null;
                                                }
                                            } else {
                                                keyValuePair = null;
                                            }
                                        } else {
                                            keyValuePair = null;
                                        }
                                    } else {
                                        keyValuePair = null;
                                    }
                                } else {
                                    // Any other left side must be fully consumed by parseDatePart
                                    // to count as a start date.
                                    ParseState tempSt = new ParseState(1023, null, false);
                                    String strRest = parseDatePart(leftRaw, tempSt);
                                    LocalDate date = tempSt.date;
                                    if (date != null && StringUtils.isBlank(strRest)) {
                                        keyValuePair = new KeyValuePair(date, noneUnit);
                                    } else {
                                        keyValuePair = null;
                                    }
                                }
                            }
                        } else {
                            ParseState tempSt = new ParseState(1023, null, false);
                            String strRest = parseDatePart(leftRaw, tempSt);
                            LocalDate date = tempSt.date;
                            if (date != null && StringUtils.isBlank(strRest)) {
                                keyValuePair = new KeyValuePair(date, noneUnit);
                            } else {
                                keyValuePair = null;
                            }
                        }
                        if (keyValuePair == null) {
                            return null;
                        }
                    }
                    LocalDate startDate = (LocalDate) keyValuePair.key;
                    PrecisionUnit precision = (PrecisionUnit) keyValuePair.value;
                    // The right side is matched in this order: bare day, then full date or any
                    // non-month-day text, then month-day.
                    Matcher rightDayMatcher = dayOfMonth.matcher(rightRaw);
                    Matcher rightMonthMatcher = monthDay.matcher(rightRaw);
                    // An ISO date with a two-digit year, such as "24-5-6", also matches the
                    // month-day pattern. Checking for a full date first keeps it from being read
                    // as month 24.
                    boolean fullDate = chineseDate.matcher(rightRaw).lookingAt() || isoDate.matcher(rightRaw).lookingAt();
                    String strRest;
                    LocalDate endDate;
                    // A bare end day is placed in the start's month, or the next month if it would
                    // come before the start. For example, "28号到3号" ends on the 3rd of the
                    // following month.
                    if (rightDayMatcher.lookingAt()) {
                        String ddStr = rightDayMatcher.group(1);
                        Integer matchedDd = StringMatchers.parseIntOrNull(ddStr);
                        if (matchedDd == null) {
                            matchedDd = parseChineseNumber(ddStr);
                        }
                        if (matchedDd == null) {
                            return null;
                        }
                        int dayNum = matchedDd;
                        int lengthOfMonth = startDate.lengthOfMonth();
                        endDate = startDate.withDayOfMonth(dayNum <= lengthOfMonth ? dayNum : lengthOfMonth);
                        // After moving to the next month, the end day is clamped to that month's
                        // length.
                        if (endDate.isBefore(startDate)) {
                            LocalDate nextMonth = startDate.plusMonths(1L);
                            int nextLength = nextMonth.lengthOfMonth();
                            endDate = nextMonth.withDayOfMonth(dayNum > nextLength ? nextLength : dayNum);
                        }
                        strRest = rightRaw.substring(rightDayMatcher.end());
                    } else if (!rightMonthMatcher.lookingAt() || fullDate) {
                        ParseState endTemp = new ParseState(1023, null, false);
                        strRest = parseDatePart(rightRaw, endTemp);
                        endDate = endTemp.date;
                        if (endDate == null) {
                            return null;
                        }
                    } else {
                        String mms = rightMonthMatcher.group(1);
                        Integer matchedMm = StringMatchers.parseIntOrNull(mms);
                        if (matchedMm == null) {
                            matchedMm = parseChineseNumber(mms);
                        }
                        if (matchedMm == null) {
                            return null;
                        }
                        int month = matchedMm;
                        String dds = rightMonthMatcher.group(2);
                        Integer matchedDd = StringMatchers.parseIntOrNull(dds);
                        if (matchedDd == null) {
                            matchedDd = parseChineseNumber(dds);
                        }
                        if (matchedDd == null) {
                            return null;
                        }
                        int day = matchedDd;
                        int year = startDate.getYear();
                        endDate = null;
                        try {
                            endDate = LocalDate.of(year, month, day);
                        } catch (Exception e) {
                        }
                        if (endDate == null) {
                            return null;
                        }
                        // A month-day end before the start is moved into the next year. For
                        // example, "12月28日到1月3日" ends on 3 January of the following year.
                        if (endDate.isBefore(startDate)) {
                            endDate = endDate.plusYears(1L);
                        }
                        strRest = rightRaw.substring(rightMonthMatcher.end());
                    }
                    // Move a month- or year-only range forward until it is not over
                    if (precision != noneUnit) {
                        int safety = 0;
                        while (endDate.isBefore(this.today)) {
                            if (safety >= 400) {
                                break;
                            }
                            if (precision == monthUnit) {
                                startDate = startDate.plusMonths(1L);
                                endDate = endDate.plusMonths(1L);
                            } else {
                                startDate = startDate.plusYears(1L);
                                endDate = endDate.plusYears(1L);
                            }
                            safety++;
                        }
                    }
                    // If the start ended up in a later year than the end, the start is moved back
                    // by the year difference.
                    if (startDate.isAfter(endDate) && startDate.getYear() > endDate.getYear()) {
                        startDate = startDate.minusYears(startDate.getYear() - endDate.getYear());
                    }
                    // A weekday end such as 周一 resolves within the current week. If it falls
                    // before the start, whole weeks are added. For example, "周五到周一" ends on the
                    // Monday after that Friday.
                    if (endDate.isBefore(startDate)) {
                        boolean weekBased = false;
                        for (Object prefix : nextWeekPrefixes) {
                            if (rightRaw.startsWith((String) prefix)) {
                                weekBased = true;
                                break;
                            }
                        }
                        if (!weekBased) {
                            for (Object prefix : thisWeekPrefixes) {
                                if (rightRaw.startsWith((String) prefix)) {
                                    weekBased = true;
                                    break;
                                }
                            }
                        }
                        if (!weekBased) {
                            for (Object pair : weekdays) {
                                if (rightRaw.startsWith((String) ((KeyValuePair) pair).key)) {
                                    weekBased = true;
                                    break;
                                }
                            }
                        }
                        // Only week-based end words are moved by weeks. Other reversed ranges are
                        // swapped just below.
                        if (weekBased) {
                            while (endDate.isBefore(startDate)) {
                                endDate = endDate.plusDays(7L);
                            }
                        }
                    }
                    // The range is always stored in order: if the start is still after the end,
                    // the two dates are swapped.
                    if (startDate.isAfter(endDate)) {
                        LocalDate swap = endDate;
                        endDate = startDate;
                        startDate = swap;
                    }
                    // The date field holds the range end, and startDate holds its beginning.
                    st.startDate = startDate;
                    st.setDate(endDate, this.today);
                    return strRest;
                }
            }
        }
        return null;
    }

    /**
     * Removes one leading before/after/around word and any whitespace after it, keeping the rest
     * as text. Only the first matching word is removed.
     */
    public final String stripRelativeWords(String s) {
        for (String p : (List<String>) this.beforeAfterWords) {
            if (s.startsWith(p)) {
                return StringUtils.trimStart(s.substring(p.length())).toString();
            }
        }
        return s;
    }
}
