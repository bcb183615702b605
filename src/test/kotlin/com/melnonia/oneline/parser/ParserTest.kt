package com.melnonia.oneline.parser

import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ParserTest {
    private val today = LocalDate.of(2026, 3, 10)
    private val parser = Parser(fixedToday = today, fixedNow = LocalTime.of(10, 0))

    @Test
    fun dateTimeAndTitle() {
        val p = parser.parse("明天下午3点 交报告")
        assertEquals("交报告", p.cleanTitle)
        assertEquals(today.plusDays(1), p.dueDate)
        assertEquals(LocalTime.of(15, 0), p.dueTime)
        assertTrue(p.hasExactTime)
        assertFalse(p.dateError || p.timeError)
    }

    @Test
    fun repeatAndPastDate() {
        assertEquals(1, parser.parse("每天8点 跑步").repeatDays)
        // 1 March is before the fixed today, so dateError is set; 9:00 today is before the fixed
        // 10:00, so timeError is set.
        assertTrue(parser.parse("2026年3月1日 交房租").dateError)
        assertTrue(parser.parse("今天9点 开会").timeError)
    }

    @Test
    fun twoDatesSplitIntoTwoTodos() {
        val all = parser.parseAll("明天 后天 复习")
        assertEquals(listOf(today.plusDays(1), today.plusDays(2)), all.map { it.dueDate })
        assertTrue(all.all { it.cleanTitle == "复习" })
    }

    @Test
    fun periodWordsAndTimesInsideTheTitle() {
        assertEquals(LocalTime.of(2, 0), parser.parse("明天半夜2点 赶飞机").dueTime)
        assertEquals(LocalTime.of(13, 30), parser.parse("明天中午1点半 吃饭").dueTime)
        assertEquals(LocalTime.of(11, 0), parser.parse("明天中午11点 开会").dueTime)
        assertEquals(LocalTime.of(21, 30), parser.parse("今晚9:30 看电影").dueTime)
        val midnight = parser.parse("今晚12点 睡觉")
        // 12点 in the evening means midnight, which falls on the next day.
        assertEquals(today.plusDays(1) to LocalTime.MIDNIGHT, midnight.dueDate to midnight.dueTime)
        val embedded = parser.parse("明天交报告晚上12点")
        // A time written after the title still parses: 晚上12点 tomorrow rolls to the midnight that
        // starts the following day, today + 2.
        assertEquals(today.plusDays(2) to LocalTime.MIDNIGHT, embedded.dueDate to embedded.dueTime)
        val phrase = parser.parse("明天多吃一点水果")
        // 一点 inside a phrase stays in the title and sets no time.
        assertEquals("多吃一点水果" to null, phrase.cleanTitle to phrase.dueTime)
    }
}
