/*
 * Turns free-form text into a count of entries and a summed value by running a fixed sequence of
 * pattern passes, each adding to the shared `count` and `total`, where an entry group contributes
 * its size times its amount. Line passes walk the unchanged `source`, while block passes walk `t`,
 * from which consumed text is blanked so later block passes do not see it again; `fallback` is
 * blanked by some line passes and feeds only the last resort. Once every counting pass has run, a
 * positive count yields the main summary. Otherwise dash pairs in `source` are tried, then plain
 * digit groups in `fallback` (two or more needed), and an empty string means nothing was
 * recognised.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import java.util.regex.Pattern

/**
 * Estimates note counts and value totals from common shorthand patterns.
 */
object MultiTextTotals {

    /**
     * `summary` reads group 1 of this pattern as a digit run, group 2 as the separator (compared
     * with "=") and group 3 as the amount.
     */
    private val digitRunSlashHashEqualsWholeLine = Regex("")

    private val dotAmountWholeLine = Regex("")

    private val dotListMultiDotTrailingAmount = Regex("")

    private val boxSlashAmountLine = Regex("")

    private val asteriskListTrailingEquals = Regex("")

    private val underscorePairEqualsAmount = Regex("")

    private val doubleEqualsBlock = Regex("")
    private val singleEqualsPair = Regex("")

    private val parenValueBlock = Regex("")

    private val starPair = Regex("")
    private val dashPair = Regex("")

    /**
     * Amounts that do not parse as Long skip their match, so a malformed amount adds neither to
     * the count nor to the total.
     */
    fun summary(raw: String): String {
        var t = FormatHandler.normalizeMultiTextSeparators(FormatHandler.checkIsDateTime(raw)).trim()
        val source = t
        // Blank or whitespace-only input returns "" before any pass runs.
        if (t.isEmpty()) return ""

        // Text for the plain digit-group fallback; the block removals further down only touch `t`.
        var fallback = t

        var count = 0
        var total = 0L

        val lines = source.split(Regex("""\r?\n""")).map { it.trim() }.filter { it.isNotEmpty() }
        // Marks lines taken by the box-slash pass so the digit-run pass below ignores them.
        val skip = BooleanArray(lines.size)

        for (li in lines.indices) {
            val L = lines[li]
            if (!boxSlashAmountLine.matches(L)) continue
            val parts = L.split("/")
            if (parts.size != 2) continue
            val left = parts[0].trim()
            // Left sides of even length above 2 are left for other passes, e.g. "1234/10" is
            // skipped while "12/10" or "123/10" counts.
            if (left.length % 2 == 0 && left.length > 2) continue
            val amt = parts[1].trim().toLongOrNull() ?: continue
            // Each accepted line is one entry of its amount, whatever the left side holds.
            total += amt
            skip[li] = true
            // `replace` blanks every occurrence of this line's text, not just the first.
            t = t.replace(L, " ", ignoreCase = false)
            fallback = fallback.replace(L, " ", ignoreCase = false)
            count += 1
        }

        for (li in lines.indices) {
            if (skip[li]) continue
            val L = lines[li]
            val m = digitRunSlashHashEqualsWholeLine.matchEntire(L) ?: continue
            val digitRun = m.groupValues[1]
            val sep = m.groupValues[2]
            val amt = m.groupValues[3].toLongOrNull() ?: continue
            val even = digitRun.length % 2 == 0
            if (!even) continue
            if (sep == "=" && digitRun.length < 4) continue
            // Every two digits are one entry, e.g. run "1234" with amount 50 gives count += 2 and
            // total += 100; with "=" a two-digit run is skipped.
            val u = digitRun.length / 2
            if (u > 0) {
                count += u
                total += u.toLong() * amt
                t = t.replace(L, " ", ignoreCase = false)
            }
        }

        for (line in source.lineSequence()) {
            val L = line.trim()
            if (L.isEmpty()) continue
            val m = dotAmountWholeLine.matchEntire(L) ?: continue
            val digits = m.groupValues[1]
            val amt = m.groupValues[2].toLongOrNull() ?: continue
            var units = 0
            var i = 0
            // A run of four equal marks counts once; otherwise every two marks count once.
            while (i < digits.length) {
                // Trace for "111123": "1111" is equal, so units 1 and i 4; then no room for four,
                // so i 6 and units 2. For "123" only one unit counts, as the odd last mark is
                // dropped by the break.
                val end4 = i + 4
                if (end4 <= digits.length && digits.substring(i, end4).all { it == digits[i] }) {
                    units++
                    i += 4
                } else {
                    i += 2
                    if (i > digits.length) break
                    units++
                }
            }
            if (units > 0) {
                count += units
                total += units.toLong() * amt
            }
        }

        val singleDotMarkOnly = Regex("")
        for (line in source.lineSequence()) {
            val L = line.trim()
            if (L.isEmpty() || !dotListMultiDotTrailingAmount.matches(L)) continue
            // Group 1 of the tail match is the amount applied to every mark on the line.
            val tail = Regex("").find(L) ?: continue
            val grandTotal = tail.groupValues[1].toLongOrNull() ?: continue
            val head = L.substring(0, tail.range.first).trimEnd(*charArrayOf())
            val tokens = head.split(*charArrayOf()).map { it.trim() }.filter { it.isNotEmpty() }
            // At least two tokens are needed, and all must match `singleDotMarkOnly`; e.g. three
            // tokens with amount 20 add count 3 and total 60.
            if (tokens.size < 2) continue
            if (!tokens.all { singleDotMarkOnly.matches(it) }) continue
            val g = tokens.size
            count += g
            total += g.toLong() * grandTotal
            // The untrimmed line is blanked, unlike the box-slash pass, which blanks the trimmed
            // text.
            fallback = fallback.replace(line, " ")
            t = t.replace(line, " ")
        }

        val singleDotMarkOnRhsTail = Regex("")
        for (line in source.lineSequence()) {
            val L = line.trim()
            if (L.isEmpty() || !singleDotMarkOnRhsTail.matches(L)) continue
            val parts = L.split(*charArrayOf()).filter { it.isNotEmpty() }
            // The last part is the amount and every earlier part is one group, e.g. three parts
            // ending in 10 add count 2 and total 20.
            if (parts.size < 3) continue
            val groups = parts.size - 1
            // Checking here lets the `toLong` below run without throwing.
            parts.last().toLongOrNull() ?: continue
            count += groups
            total += groups.toLong() * parts.last().toLong()
            fallback = fallback.replace(line, " ")
            t = t.replace(line, " ")
        }

        for (line in source.lineSequence()) {
            val L = line.trim()
            if (L.isEmpty() || !asteriskListTrailingEquals.matches(L)) continue
            val lastEq = L.lastIndexOf('=')
            // Skips lines with no '=' or with '=' in first position; the amount is taken after the
            // last '='.
            if (lastEq <= 0) continue
            val lhs = L.substring(0, lastEq).trim()
            val tail = L.substring(lastEq + 1)
            val amt = tail.trim().toLongOrNull() ?: continue
            val parts = lhs.split(*charArrayOf()).map { it.trim() }.filter { it.isNotEmpty() }
            if (parts.size < 2) continue
            count += parts.size
            // Each part left of the '=' is one entry, e.g. four parts with amount 5 add 20.
            total += parts.size.toLong() * amt
            fallback = fallback.replace(L, " ")
            t = t.replace(L, " ")
        }

        // `findAll` keeps the string `t` held when the loop began, so blanking inside the loop
        // only changes what later passes see.
        for (m in doubleEqualsBlock.findAll(t)) {
            val left = m.groupValues[1].trim()
            val amtStr = m.groupValues[2]
            val amt = amtStr.toLongOrNull() ?: continue
            val boxes = countBoxTokens(left)
            // A match with no box tokens is still blanked, adding nothing.
            if (boxes > 0) {
                total += boxes.toLong() * amt
                count += boxes
            }
            t = t.replace(m.value, " ")
        }

        // Each match counts as two entries of the amount.
        for (m in underscorePairEqualsAmount.findAll(t)) {
            val amt = m.groupValues[3].toLongOrNull() ?: continue
            total += amt * 2L
            count += 2
            t = t.replace(m.value, " ")
        }

        for (m in parenValueBlock.findAll(t)) {
            val before = m.groupValues[1].trim()
            val amt = m.groupValues[2].toLongOrNull() ?: continue
            val boxes = countBoxesBeforeParenAmount(before)
            if (boxes > 0) {
                count += boxes
                total += boxes.toLong() * amt
            }
            t = t.replace(m.value, " ")
        }

        // Star matches stay in `t`; `withoutStar` removes them so the single-equals pass does not
        // count them again.
        for (m in starPair.findAll(t)) {
            val amt = m.groupValues[2].toLongOrNull() ?: continue
            total += amt
            count++
        }

        val withoutStar = starPair.replace(t, " ")
        for (m in singleEqualsPair.findAll(withoutStar)) {
            val amt = m.groupValues[2].toLongOrNull() ?: continue
            total += amt
            count++
        }

        if (count > 0) {
            return "Numbers: $count | Value total: $total"
        }

        // Reached only when every earlier pass counted nothing; matches without a numeric group 2
        // are dropped.
        val dashAmounts = dashPair.findAll(source).mapNotNull { it.groupValues.getOrNull(2)?.toLongOrNull() }.toList()
        if (dashAmounts.isNotEmpty()) {
            return "Numbers: ${dashAmounts.size} | Value total: ${dashAmounts.sum()}"
        }

        val groups = mutableListOf<Long>()
        val slashPat = Pattern.compile("")
        val m = slashPat.matcher(fallback)
        while (m.find()) {
            m.group()?.toLongOrNull()?.let { groups.add(it) }
        }

        // A single digit group is not enough to report a sum.
        if (groups.size >= 2) {
            return "Digits groups: ${groups.size} | Sum: ${groups.sum()}"
        }

        return ""
    }

    /**
     * Digit-only fragments follow fixed length rules: "105" or "222" gives 1, "345" gives 0,
     * "1212" gives 2, "7777" gives 1, "123456" gives 3, and longer odd lengths give 0. Fragments
     * with any non-digit go to `countBoxTokens`.
     */
    private fun countBoxesBeforeParenAmount(fragment: String): Int {
        val f = fragment.trim().replace(Regex(""), " ")
        if (f.isEmpty()) return 0
        if (f.any { !it.isDigit() }) return countBoxTokens(f)
        if (f.length <= 4) return when (f.length) {
            1 -> 1
            2 -> 1
            3 -> {
                val n = f.toIntOrNull()
                if (n == 100 || n in 101..120 || f.all { it == f[0] }) 1 else 0
            }
            4 -> if (f.any { it != f[0] }) 2 else 1
            else -> 0
        }
        if (f.length % 2 == 0) return f.length / 2
        return 0
    }

    /**
     * Splits the cleaned text into words, then each word into pieces, and counts the non-empty
     * pieces. If there are none, it returns 1 when the whole cleaned text matches the last
     * pattern, else 0.
     */
    private fun countBoxTokens(fragment: String): Int {
        if (fragment.isBlank()) return 0
        val cleaned = fragment.replace(Regex(""), " ").trim()
        val words = cleaned.split(Regex(""))
        val total = words.flatMap { w -> w.split(Regex("")).map { it.trim() }.filter { it.isNotEmpty() } }
            .filter { it.isNotEmpty() }
        return if (total.isNotEmpty()) total.size else if (cleaned.matches(Regex(""))) 1 else 0
    }
}
