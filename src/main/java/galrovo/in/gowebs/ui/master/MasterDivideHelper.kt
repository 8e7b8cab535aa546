/*
 * Reads cells keyed "01" to "120", splits each positive value into near-equal integer shares with
 * splitValue and gathers the shares into one map per part; formatPartText prints a part as rows of
 * key=value tokens.
 */
package galrovo.`in`.gowebs.ui.master

import `in`.galrovo.jantri.R
import java.util.Locale

/**
 * Splits master sheet values into two to four parts and formats each part as text.
 */
object MasterDivideHelper {

    const val ROWS = 12
    const val COLS = 10
    const val MAX_KEYS = ROWS * COLS

    /**
     * Example: value 10 over 3 parts is 3 each with remainder 1, so part 0 gets 4 and parts 1 and
     * 2 get 3; an invalid count or index gives 0.
     */
    fun splitValue(value: Int, parts: Int, partIndex: Int): Int {
        if (parts > 0 && partIndex >= 0 && partIndex < parts) {
            // The remainder is spread one by one over the first parts
            return value / parts + if (partIndex < (value % parts)) 1 else 0
        }
        return 0
    }

    fun splitMasterMap(source: HashMap<String, String>, divisor: Int): List<HashMap<String, String>> {
        // Any other divisor throws IllegalArgumentException.
        require(divisor in 2..4)
        val out = ArrayList<HashMap<String, String>>(divisor)
        repeat(divisor) { out.add(HashMap()) }
        for (k in 1..MAX_KEYS) {
            val key = String.format(Locale.US, "%02d", k)
            // Missing, blank or non-numeric cells count as 0 and are skipped; negative values
            // yield no positive share and are dropped.
            val n = source[key]?.trim()?.toIntOrNull() ?: 0
            if (n == 0) continue
            for (p in 0 until divisor) {
                val q = splitValue(n, divisor, p)
                // Zero shares are omitted, so 2 split four ways fills only parts 0 and 1.
                if (q > 0) {
                    out[p][key] = q.toString()
                }
            }
        }
        return out
    }

    fun totalForMap(map: Map<String, String>): Int =
        map.values.sumOf { it.toIntOrNull() ?: 0 }

    fun accentColorResForDivisor(divisor: Int): Int = when (divisor.coerceIn(2, 4)) {
        2 -> R.color.master_divide_purple
        3 -> R.color.master_divide_green
        else -> R.color.master_divide_orange
    }

    fun formatPartText(
        map: Map<String, String>,
        total: Int,
        caption: String? = null
    ): String = buildString {
        if (!caption.isNullOrBlank()) {
            appendLine(caption.trim())
        }
        for (row in 0 until ROWS) {
            val tokens = ArrayList<String?>(COLS)
            for (c in 1..COLS) {
                val k = String.format(Locale.US, "%02d", c + row * COLS)
                val raw = map[k]?.takeIf { it.isNotBlank() } ?: ""
                tokens.add(if (raw.isEmpty()) null else "$k=$raw")
            }
            val line = tokens.filterNotNull()
            if (line.isNotEmpty()) {
                appendLine(line.joinToString(" "))
            }
        }
        // The total is printed as passed in, not recomputed from the map.
        appendLine("Total = $total")
    }
}
