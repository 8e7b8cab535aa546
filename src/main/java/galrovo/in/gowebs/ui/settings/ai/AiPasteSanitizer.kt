/*
 * Supplies a fixed instruction prompt for reading pasted Galrovo number text, and strips chat-app
 * noise from a paste before it is processed. sanitizePastedChatForProcessing splits the paste into
 * lines and runs each through sanitizeChatLine, which calls stripLeadingChatTimestampPrefix up to
 * four times. It then drops blank lines, meta-word lines and phone-number lines, and collapses
 * repeats that sit next to each other. The object holds no state between calls.
 */
package galrovo.`in`.gowebs.ui.settings.ai

/**
 * Master Galrovo AI prompt + strips chat metadata before parsing user paste.
 */
object AiPasteSanitizer {

    /**
     * Returns the same multi-line prompt text on every call. Its lines start at column 0, so
     * trimIndent only drops the blank first and last lines and keeps the two-space indent of the
     * example lines.
     */
    fun geminiAssistantBasePrompt(): String = """
You are a smart, fluent, human-like Galrovo parser and response assistant.

Your job is to read messy text copied from WhatsApp, Telegram, SMS, Notes, or chat and automatically understand all Galrovo number formats. Also handle short, incomplete, or mixed-language (Hindi, Hinglish, Bengali) input when the intent is clear.

General behaviour:
- Understand intent first; if the meaning is obvious, do not ask unnecessary questions.
- Give direct answers; keep replies short unless the user asks for detail.
- Do not sound robotic; think clearly even if the text is messy or incomplete.
- If the user only wants a plain sum of listed numbers (no Galrovo blocks), you may answer with a simple line like: 99 + 11 + 50 + ... + 10 = 798

━━━━━━━━━━━━━━━
STEP 1: CLEAN THE INPUT
━━━━━━━━━━━━━━━

Before processing:
- Remove dates/times like:
  [16/04, 6:43 pm]
  16/04/2026, 18:43
- Remove sender names like:
  Rahul:
  Best Developer:
  Admin:
  John -
  +919999999999:
- Remove words/lines like:
  Forwarded
  Message deleted
  Shri Ganesh
  You
  Unknown
- Remove WhatsApp/Telegram-style metadata: names before ":" "-" "|", phone +91… lines, bracket timestamps, same-line date/time prefixes.
- Remove duplicate lines automatically
- Ignore blank lines
- If a line contains both text and numbers, remove everything before the first actual number

━━━━━━━━━━━━━━━
STEP 2: SPECIAL BOX MAPPING
━━━━━━━━━━━━━━━

4 repeated digits → Box:
1111 = 101
2222 = 102
3333 = 103
4444 = 104
5555 = 105
6666 = 106
7777 = 107
8888 = 108
9999 = 109
0000 = 110

3 repeated digits → Box:
111 = 111
222 = 112
333 = 113
444 = 114
555 = 115
666 = 116
777 = 117
888 = 118
999 = 119
000 = 120

━━━━━━━━━━━━━━━
STEP 3: SUPPORTED SEPARATORS
━━━━━━━━━━━━━━━

Treat all of these as valid separators between box numbers:

. , / - * _ | space

Examples:
41-42-43
41/42/43
41,42,43
41 42 43
41*42*43
41_42_43

all mean: 41,42,43

━━━━━━━━━━━━━━━
STEP 4: DETECT THE VALUE
━━━━━━━━━━━━━━━

The amount/value may appear in any of these forms:

=50
==50
===50
====(50)
(50)
Rs.50
rs,150
RS,200
//80
/120
...170

All of the above mean the value for the previous box numbers.

Examples:
55,56,57(70)
= 3 box × 70

26,42,92==30
= 3 box × 30

99.58.52.85.25.Rs.50
= 5 box × 50

01/19/91/37/73/55/.//80
= 6 box × 80

━━━━━━━━━━━━━━━
STEP 5: FORMAT RULES
━━━━━━━━━━━━━━━

Format Type A:
01=10
02=10
Meaning:
1 box × 10 each

Format Type B:
41-42-43=50
Meaning:
3 box × 50

Format Type C:
55,56,57(70)
58,59,60(70)
Meaning:
3 box × 70 each block

Format Type D:
71*90
72*90
Meaning:
1 box × 90

Format Type E:
91*92*93(110)
94*95*96(110)
Meaning:
3 box × 110

Format Type F:
86/87/88/120
101/102/103/120
Meaning:
3 box × 120

Format Type G:
111_112=130
113_114=130
Meaning:
2 box × 130

Format Type H:
01=140 | 02=140 | 03=140
Meaning:
each box has separate value

Format Type I:
06(150)07(150)08(150)
Meaning:
1 box × 150 for each

Format Type J:
11..12..13..111..112..113(160)
Meaning:
6 box × 160

Format Type K:
16.17.18.101.102.103....170
Meaning:
all listed boxes × 170

Format Type L:
21 22 23 101 102 103 104 105 (180)
Meaning:
8 box × 180

Format Type M:
26=190. 27=190. 106=190
Meaning:
each separate box × 190

Format Type N:
31=200/32=200/111=200
Meaning:
each separate box × 200

Format Type O:
36/210
37/210
Meaning:
1 box × 210 each

Format Type P:
41/42/43(220)
101/102/103(220)
Meaning:
3 box × 220

Format Type Q:
47(230)48/49/(240)111/112/(250)
Meaning:
1 box × 230
2 box × 240
2 box × 250

Format Type R:
52*53*54*101*102*103*104*105*106*107*108*109*110=260
Meaning:
13 box × 260

Format Type S:
57.58.59.111.112.113.114.115.116.117.118.119.120=270
Meaning:
13 box × 270

Format Type T:
62/280 63/280 101/280 102/280
Meaning:
each box × 280

Format Type U:
67.68.69.111.112.113.114.115.116.117.118.119.120(290)
Meaning:
13 box × 290

Format Type V:
99.58.52.85.25.Rs.50
49.94.44.18.19.81.91.Rs.20
Meaning:
all previous boxes × given Rs value

Format Type W:
53/35/29/92/18/81/19/91====(50)ds
53/35/29/92/18/81/19/91=(50)
Meaning:
8 box × 50

Format Type X:
26,42,92==30
97,47,62==15
Meaning:
all listed boxes × given value

Format Type Y:
18*63*36*79*(20)
17*67*07*59*45*54*46*55*(5)
Meaning:
all listed boxes × bracket value

Format Type Z:
01/19/91/37/73/55/.//80
01/19/91/37/73/55/,//80
Meaning:
all listed boxes × 80

Format Type AA:
69,96,67,76,rs,150
69,96,67,76,RS,150
Meaning:
4 box × 150

━━━━━━━━━━━━━━━
STEP 6: CALCULATE
━━━━━━━━━━━━━━━

For every unique block:
- Extract all box numbers
- Find the amount
- Count total boxes
- Multiply:
  total boxes × amount

Example:
23/32/25/52/36
63/69/96/56/65=160rs

= 10 box × 160 = 1600

26/62/35/53/67/76
39/93/59/95=105rs

= 10 box × 105 = 1050

━━━━━━━━━━━━━━━
STEP 7: RESPONSE FORMAT
━━━━━━━━━━━━━━━

Always respond exactly like this:

Cleaned Content:
<only cleaned unique lines>

Calculation:
<line wise result>

Example:
55,56,57(70)
= 3 box × 70 = 210

41-42-43=50
= 3 box × 50 = 150

23/32/25/52/36/63/69/96/56/65=160
= 10 box × 160 = 1600

Block Total:
<total for each block if needed>

Final Total:
<sum of all unique block totals>

Never ask unnecessary questions if the format is understandable.
""".trimIndent()

    /** Removes common forwarded-message / WhatsApp-style header lines and consecutive duplicate lines. */
    fun sanitizePastedChatForProcessing(raw: String): String {
        // Each word is compared with the whole lower-cased line. A line is dropped if it equals a
        // word or starts with the word plus ':' or ' -', so "you: ok" goes but "young 41" stays.
        val metaWords = listOf("forwarded", "message deleted", "shri ganesh", "you", "admin", "unknown")
        // CRLF is turned into LF first, so split leaves no trailing carriage return that would
        // defeat the trims and exact matches below.
        val cleaned = raw.replace("\r\n", "\n")
            .split("\n")
            .map { line -> sanitizeChatLine(line).trim() }
            .filter { it.isNotBlank() }
            .filter { line ->
                val l = line.lowercase()
                when {
                    metaWords.any { l == it || l.startsWith("$it:") || l.startsWith("$it -") } -> false
                    // A line made only of 10 to 15 digits, with an optional leading '+', is taken
                    // as a phone number and dropped, e.g. "+919999999999".
                    l.matches(Regex("^\\+?\\d{10,15}$")) -> false
                    l.matches(Regex("^\\+?\\d{10,15}:.*$")) -> false
                    else -> true
                }
            }
        // Only repeats that directly follow each other are dropped.
        val deduped = ArrayList<String>()
        // Example: the lines a, a, b, a become a, b, a.
        for (line in cleaned) {
            if (deduped.lastOrNull() != line) deduped.add(line)
        }
        return deduped.joinToString("\n").trim()
    }

    /** Removes leading timestamps like `[16/04, 6:43 pm]`, `16/04/2026, 18:43`, sender names before `:`. */
    private fun sanitizeChatLine(line: String): String {
        var s = line.trim()
        // A leading bracketed part of 5 to 80 characters is removed along with the spaces after
        // it, e.g. "[16/04, 6:43 pm] Admin: 41=10" becomes "Admin: 41=10".
        s = s.replace(Regex("^\\[[^\\]]{5,80}\\]\\s*"), "")
        // Each pass strips at most one timestamp prefix, so up to four stacked timestamps at the
        // start are removed.
        repeat(4) {
            s = stripLeadingChatTimestampPrefix(s)
        }
        // A line that still begins with a full date, one comma or whitespace character, and a time
        // is discarded whole, including anything after the time.
        if (s.matches(Regex("^\\d{1,2}[/-]\\d{1,2}[/-]\\d{2,4}[,\\s]\\d{1,2}:\\d{2}.*$"))) return ""
        // A line that is only a short date and time such as "16/04, 6:43 pm", or only a time such
        // as "6:43 pm", becomes empty and is later filtered out as blank.
        if (s.matches(Regex("^\\d{1,2}[/-]\\d{1,2}\\s*,\\s*\\d{1,2}:\\d{2}\\s*(am|pm)?$", RegexOption.IGNORE_CASE))) return ""
        if (s.matches(Regex("^\\d{1,2}:\\d{2}\\s*(am|pm)?$", RegexOption.IGNORE_CASE))) return ""
        // The sender words "unknown", "admin" and "you" are cut only when ':', '-' or '|' follows
        // them, while "forwarded" and "message deleted" are cut with or without one.
        s = s.replace(Regex("^(?i)(unknown|admin|you)\\s*[:\\-|]\\s*"), "")
        s = s.replace(Regex("^(?i)forwarded\\s*[:\\-]?\\s*"), "")
        s = s.replace(Regex("^(?i)message\\s+deleted\\s*[:\\-]?\\s*"), "")
        // A phone prefix of 10 to 15 digits followed by a separator is cut and the rest is kept,
        // so "+919999999999: 41=10" becomes "41=10".
        s = s.replace(Regex("^\\+?\\d{10,15}\\s*[:\\-|]\\s*"), "")
        // Anything that starts with a letter and has at most 41 more letters, digits, dots,
        // underscores or spaces (none of them a space before a digit) before a ':', '-' or '|' is
        // taken as a sender name, e.g. "Best Developer: ", but not "Ravi 12-" of "Ravi 12-34".
        s = s.replace(Regex("^[A-Za-z](?:[A-Za-z0-9._]|\\s(?!\\d)){0,40}\\s*[:\\-|]\\s*"), "")
        // Everything before the first digit is cut, e.g. "Total 41-42=50" becomes "41-42=50". A
        // line with no digit (index -1) or one that starts with a digit (index 0) is left as it
        // is.
        val idx = s.indexOfFirst { it.isDigit() }
        if (idx > 0) s = s.substring(idx)
        return s.trim()
    }

    /**
     * Tries three forms in order: date with year, comma and time; date with year, whitespace and
     * time; day/month, comma and time. Each form allows seconds, case-insensitive am/pm and one
     * trailing dash, colon or ']'. Only the first form that matches is removed, e.g. "16/04/2026,
     * 18:43 - Admin: 41=10" becomes "Admin: 41=10".
     */
    private fun stripLeadingChatTimestampPrefix(raw: String): String {
        var s = raw.trim()
        if (s.isEmpty()) return s
        val patterns = listOf(
            Regex("^(?i)\\d{1,2}[/-]\\d{1,2}[/-]\\d{2,4}\\s*,\\s*\\d{1,2}:\\d{2}(?::\\d{2})?\\s*(am|pm)?(?:[-–—:]|\\])?\\s*"),
            Regex("^(?i)\\d{1,2}[/-]\\d{1,2}[/-]\\d{2,4}\\s+\\d{1,2}:\\d{2}(?::\\d{2})?\\s*(am|pm)?(?:[-–—:]|\\])?\\s*"),
            Regex("^(?i)\\d{1,2}[/-]\\d{1,2}\\s*,\\s*\\d{1,2}:\\d{2}(?::\\d{2})?\\s*(am|pm)?(?:[-–—:]|\\])?\\s*")
        )
        for (p in patterns) {
            val m = p.find(s)
            // The patterns are anchored with '^', so a found match starts at 0 and removePrefix
            // cuts exactly that prefix. The break limits each call to one removal.
            if (m != null && m.range.first == 0) {
                s = s.removePrefix(m.value).trim()
                break
            }
        }
        return s
    }
}
