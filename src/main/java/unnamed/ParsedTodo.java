/*
 * Immutable record of a parsed to-do: a title, due and start dates, due and end times, a
 * repeatDays count, two error flags, detail text and a tag. Two construction paths feed the
 * ten-argument constructor. One takes a bit mask that forces chosen optional arguments to their
 * defaults, and copy takes a mask that picks each field from an existing instance instead of from
 * the arguments. equals and hashCode cover all ten fields in the same order, which keeps the two
 * consistent.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalTime;

public final class ParsedTodo {
    public final String title;
    public final LocalDate dueDate;     // nullable
    public final LocalTime dueTime;     // nullable
    public final int repeatDays;
    public final boolean timeError;
    public final boolean dateError;
    public final String detail;         // nullable
    public final LocalDate startDate;   // nullable
    public final LocalTime endTime;     // nullable
    public final String tag;            // nullable

    /** Bits 0x10..0x200 of {@code defaults} select the default for the matching optional argument. */
    public ParsedTodo(String title, LocalDate dueDate, LocalTime dueTime, int repeatDays,
                      boolean timeError, boolean dateError, String detail,
                      LocalDate startDate, LocalTime endTime, String tag, int defaults) {
        // Bits below 0x10 are not read, and title, dueDate, dueTime and repeatDays always pass
        // through. Example: defaults 0x50 sets 0x10 and 0x40, so timeError becomes false and
        // detail null while the rest keep their arguments.
        this(title, dueDate, dueTime, repeatDays,
                (defaults & 0x10) != 0 ? false : timeError,
                (defaults & 0x20) != 0 ? false : dateError,
                (defaults & 0x40) != 0 ? null : detail,
                (defaults & 0x80) != 0 ? null : startDate,
                (defaults & 0x100) != 0 ? null : endTime,
                (defaults & 0x200) != 0 ? null : tag);
    }

    public ParsedTodo(String title, LocalDate dueDate, LocalTime dueTime, int repeatDays,
                      boolean timeError, boolean dateError, String detail,
                      LocalDate startDate, LocalTime endTime, String tag) {
        this.title = title;
        this.dueDate = dueDate;
        this.dueTime = dueTime;
        this.repeatDays = repeatDays;
        this.timeError = timeError;
        this.dateError = dateError;
        this.detail = detail;
        this.startDate = startDate;
        this.endTime = endTime;
        this.tag = tag;
    }

    /** Copies {@code source}; a set bit in {@code keep} keeps the source's value, bit 8 keeps repeatDays (else 0). */
    public static ParsedTodo copy(ParsedTodo source, String title, LocalDate dueDate, LocalTime dueTime,
                                  boolean timeError, boolean dateError, String detail,
                                  LocalDate startDate, LocalTime endTime, String tag, int keep) {
        // Each field takes the value of source when its bit is set and the argument otherwise.
        // Example: keep 0x9 sets bits 1 and 8, so title and repeatDays come from source and every
        // other field comes from the arguments.
        String newTitle = (keep & 1) != 0 ? source.title : title;
        LocalDate newDueDate = (keep & 2) != 0 ? source.dueDate : dueDate;
        LocalTime newDueTime = (keep & 4) != 0 ? source.dueTime : dueTime;
        int newRepeatDays = (keep & 8) != 0 ? source.repeatDays : 0;
        boolean newTimeError = (keep & 0x10) != 0 ? source.timeError : timeError;
        boolean newDateError = (keep & 0x20) != 0 ? source.dateError : dateError;
        String newDetail = (keep & 0x40) != 0 ? source.detail : detail;
        LocalDate newStartDate = (keep & 0x80) != 0 ? source.startDate : startDate;
        LocalTime newEndTime = (keep & 0x100) != 0 ? source.endTime : endTime;
        String newTag = (keep & 0x200) != 0 ? source.tag : tag;
        return new ParsedTodo(newTitle, newDueDate, newDueTime, newRepeatDays, newTimeError, newDateError,
                newDetail, newStartDate, newEndTime, newTag);
    }

    /** The title with its whitespace collapsed. */
    public final String titleText() {
        // toString turns whatever collapseWhitespace returns into a String.
        return StringUtils.collapseWhitespace(title).toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParsedTodo)) {
            return false;
        }
        ParsedTodo other = (ParsedTodo) o;
        // Reference fields go through CommonComposables.same, while repeatDays and the two flags
        // compare with !=. The first mismatch returns false.
        if (!CommonComposables.same(title, other.title)) {
            return false;
        }
        if (!CommonComposables.same(dueDate, other.dueDate)) {
            return false;
        }
        if (!CommonComposables.same(dueTime, other.dueTime)) {
            return false;
        }
        if (repeatDays != other.repeatDays) {
            return false;
        }
        if (timeError != other.timeError) {
            return false;
        }
        if (dateError != other.dateError) {
            return false;
        }
        if (!CommonComposables.same(detail, other.detail)) {
            return false;
        }
        if (!CommonComposables.same(startDate, other.startDate)) {
            return false;
        }
        if (!CommonComposables.same(endTime, other.endTime)) {
            return false;
        }
        if (!CommonComposables.same(tag, other.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // title is dereferenced directly, so hashCode requires it to be non-null, whereas every
        // other reference field contributes 0 when null.
        int result = title.hashCode() * 31;
        result = (result + (dueDate == null ? 0 : dueDate.hashCode())) * 31;
        result = (result + (dueTime == null ? 0 : dueTime.hashCode())) * 31;
        // Folds repeatDays, timeError and dateError in that order through the HashCodes helpers
        // with multiplier 31, matching the field order that equals checks.
        result = HashCodes.mixBoolean(HashCodes.mixBoolean(HashCodes.mixInt(repeatDays, result, 31), 31, timeError), 31, dateError);
        result = (result + (detail == null ? 0 : detail.hashCode())) * 31;
        result = (result + (startDate == null ? 0 : startDate.hashCode())) * 31;
        result = (result + (endTime == null ? 0 : endTime.hashCode())) * 31;
        // tag is added without a trailing multiply, ending the chain.
        return result + (tag == null ? 0 : tag.hashCode());
    }

    @Override
    public final String toString() {
        // Null fields print as "null" through string concatenation.
        return "ParsedTodo(title=" + title + ", dueDate=" + dueDate + ", dueTime=" + dueTime + ", repeatDays=" + repeatDays
                + ", timeError=" + timeError + ", dateError=" + dateError + ", detail=" + detail + ", startDate=" + startDate
                + ", endTime=" + endTime + ", tag=" + tag + ")";
    }
}
