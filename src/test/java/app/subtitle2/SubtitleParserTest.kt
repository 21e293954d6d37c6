/*
 * Feeds SRT text to SubtitleParser.parse as a byte stream and checks cue ids, times in
 * milliseconds, tag stripping, joined lines, and that a last cue with no trailing blank line is
 * still kept.
 */
package app.subtitle2

import org.junit.Assert.assertEquals
import org.junit.Test

/** The SRT parser's rules (what "view" shows of a downloaded subtitle). */
class SubtitleParserTest {
    /**
     * The cast throws if the parser returns some other type.
     */
    private fun parse(text: String): List<Subtitle> =
        SubtitleParser.parse(text.byteInputStream()).map { it as Subtitle }

    @Test
    fun tagsAreStrippedAndLinesOfACueJoined() {
        val cues = parse("1\n00:00:01,000 --> 00:00:02,500\n<i>Hello</i>,\n<font color=\"red\">Walter</font>.\n\n")
        assertEquals(1, cues.size)
        assertEquals("Hello, Walter.", cues[0].text)
        // 00:00:01,000 is 1000 ms and 00:00:02,500 is 2500 ms.
        assertEquals(1000L, cues[0].timeIn)
        assertEquals(2500L, cues[0].timeOut)
    }

    @Test
    fun theLastCueAtTheEndOfTheFileIsKept() {
        val cues = parse("1\n00:00:01,000 --> 00:00:02,000\nFirst\n\n2\n01:02:03,004 --> 01:02:04,000\nLast line")
        assertEquals(listOf("First", "Last line"), cues.map { it.text })
        assertEquals(listOf(1, 2), cues.map { it.id })
        // 01:02:03,004 is 3 600 000 + 120 000 + 3 000 + 4 = 3 723 004 ms.
        assertEquals(3723004L, cues[1].timeIn)
    }
}
