/*
 * Parses box-number text from an EditText into box and amount pairs. Each recognised form adds a
 * PrintModel to the caller's print list, adds its amount to a String map of box totals, and then
 * refreshes the activity adapter. handleMultiText runs a fixed sequence of pattern passes over
 * multi-line text. It removes each applied segment from its working copy so later, broader passes
 * cannot read it again, and ends with the optional reversed-digit addition. handleNormalText runs
 * single-field text through format1, format10 and format8 in turn, then routes what is left to
 * shortcut forms such as doubles, subtraction, steps and repeated digits. Most parsers turn tokens
 * into keys through normalizeBoxId and convertRepeatingNumberToBoxNumber, which pad single digits,
 * map 00 to 100 and map runs of three or four equal digits to 101..120. Both entry points clear
 * the print list before parsing, but neither clears the totals map, so totals keep growing across
 * calls.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import android.widget.EditText
import galrovo.`in`.gowebs.database.SheetData
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.PrintModel
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

/**
 * Holds no mutable state of its own. The pattern fields are read-only, and every parser writes
 * only into the print list and box map it is handed, so all results live in the caller's objects.
 */
object FormatHandler {
    private val format1 = ""
    private val format2 = ""
    private val format3 = ""
    private val format4 = ""
    private val format5131415 = ""
    private val format6 = ""
    private val format7 = ""
    private val format8 = ""
    private val format9 = ""
    private val format10 = ""
    private val format11 = ""
    private val format12 = ""
    private val format13 = ""
    private val format14 = ""
    private val format15 = ""
    private val format16 = ""

    /**
     * Patterns read by the multi-text passes and some parsers. A pass is entered only when its
     * pattern finds something in the remaining text, and its matches are then handed to the paired
     * insert function.
     */
    private val formatDotSeparated = Regex("")
    private val formatDotSeparatedWithAmount = Regex("")
    private val formatSpaceSeparatedWithAmount = Regex("")
    private val formatEqualsWithDotComma = Regex("")
    private val formatEqualsWithSlash = Regex("")
    private val formatSlashNewlineSeparated = Regex("")
    private val formatSlashWithParentheses = Regex("")
    private val formatMixedSlashParentheses = Regex("")
    private val formatAsteriskWithEquals = Regex("")
    private val format23AsteriskListEqualsWholeLine = Regex("")
    private val formatDotSeparatedWithEquals = Regex("")
    private val formatSlashSpaceSeparated = Regex("")
    private val formatDotSeparatedWithSingleParentheses = Regex("")
    /**
     * Read only by insertFormatDataDots, to split the box part that comes before the last `(`.
     */
    private val multiDotSeparator = Regex("")
    /**
     * Tried on each line in the second line-by-line pass of handleMultiText, before
     * digitRunParenthesesLine, so a line that fits both is applied once, in this form.
     */
    private val digitRunSlashHashEqualsLine = Regex("")
    /**
     * The fallback in that same pass. A line counts as applied only if its insert function returns
     * true; otherwise it stays in the text for later passes.
     */
    private val digitRunParenthesesLine = Regex("")

    /**
     * Parses multi-line box text into [printList] and the activity's box map,
     * refreshing the UI after the recognised formats.
     */
    fun handleMultiText(
        context: DetailsSheetActivity,
        text: EditText,
        isClientSelected: Boolean,
        preferenceManager: SharedPreferenceManager?,
        detailSheetViewModel: DetailSheetViewModel?,
        printList: MutableList<PrintModel>,
        palatEnabled: Boolean = false,
        palatValue: String = "0"
    ) {
        // Any exception escaping the passes is caught and printed. Entries that earlier passes
        // already wrote into printList and newMaps stay in place.
        try {
            var input = text.text.toString()
            // Nothing runs unless a client is selected and the box field holds text; in that case
            // printList and newMaps are left exactly as they were.
            if (isClientSelected && input.isNotEmpty()) {
                // checkIsDateTime cleans the raw text first, so every pattern below sees trimmed
                // lines with blank lines removed.
                input = checkIsDateTime(input)

                val fireBaseData = HashMap<String, String>()
                fireBaseData["format"] = input
                fireBaseData["format_type"] = "multi_text"
                fireBaseData["user_session_id"] = preferenceManager?.getString("session_id").toString()

                // Cleared once per call, so after the passes printList holds only this input's
                // entries, which applyPalatPlatAddition later reads. newMaps is not cleared, so
                // amounts keep adding to existing box totals.
                printList.clear()
                // Each recognised segment is removed from `input` once it has been applied.
                var updated = false
                // First pass. Whole lines that match format23AsteriskListEqualsWholeLine are
                // applied as asterisk lists and dropped; the test uses matches on the trimmed
                // line, not find. Every other line is kept with its original spacing.
                run {
                    var applied23 = false
                    val kept = ArrayList<String>()
                    Regex("\r?\n").split(input).forEach { line ->
                        val t = line.trim()
                        if (t.isNotEmpty() && format23AsteriskListEqualsWholeLine.matches(t)) {
                            insertFormatDataAsteriskEquals(t, context.newMaps, printList)
                            applied23 = true
                        } else {
                            kept.add(line)
                        }
                    }
                    // The text is rebuilt only if some line was applied, so unmatched input keeps
                    // its exact form. trimEnd removes the trailing empty lines that dropped lines
                    // leave behind.
                    if (applied23) {
                        input = kept.joinToString("\n").trimEnd()
                        // Adapter errors are caught here so that a display failure does not stop
                        // the remaining passes.
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        updated = true
                    }
                }

                // Second pass, line by line. Each trimmed line is tried as a slash/hash/equals
                // digit run, then as a digit run with parentheses. The && short-circuit skips the
                // second try once the first has applied the line, so no line is applied twice.
                run {
                    var appliedRun = false
                    val kept = ArrayList<String>()
                    Regex("\r?\n").split(input).forEach { line ->
                        val t = line.trim()
                        val fromSlashHash =
                            t.isNotEmpty() && insertFormatDataDigitRunSlashHashEqualsLine(t, context.newMaps, printList)
                        val fromParens =
                            !fromSlashHash && t.isNotEmpty() && insertFormatDataDigitRunParenthesesLine(t, context.newMaps, printList)
                        if (fromSlashHash || fromParens) {
                            appliedRun = true
                        } else {
                            kept.add(line)
                        }
                    }
                    if (appliedRun) {
                        input = kept.joinToString("\n").trimEnd()
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        updated = true
                    }
                }

                // From here on, findAll walks the text as it was when the pass started, while
                // replace removes every copy of a matched segment from input. Two identical
                // segments are therefore both applied, even though the first replace already
                // removed both.
                Regex("").findAll(input).forEach { matchResult ->
                    updated = true
                    val matchedFormat = matchResult.value
                    // Removing the segment keeps later, broader patterns from reading its digits a
                    // second time.
                    input = input.replace(matchedFormat, "")
                    insertFormatDataPipeSeparated(matchedFormat, context.newMaps, printList)
                }

                // This pass does not set updated. Instead it refreshes the adapter itself right
                // after applying its matches.
                if (formatSpaceSeparatedWithAmount.find(input) != null) {
                    formatSpaceSeparatedWithAmount.findAll(input).forEach { matchResult ->
                        val matchedFormat = matchResult.value
                        input = input.replace(matchedFormat, "")
                        insertFormatDataSpaceSeparated(matchedFormat.trim(), context.newMaps, printList)
                    }

                    try {
                        context.updateAdapter(text)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The single-parentheses dot form runs before formatSlashWithParentheses and the
                // later dot passes, so text it consumes is gone before they look.
                if (formatDotSeparatedWithSingleParentheses.find(input) != null) {
                    updated = true
                    formatDotSeparatedWithSingleParentheses.findAll(input).forEach { matchResult ->
                        val matchedFormat = matchResult.value
                        input = input.replace(matchedFormat, "")
                        insertFormatDataDotsSingleParentheses(matchedFormat, context.newMaps, printList)
                    }
                }

                if (formatSlashWithParentheses.find(input) != null) {
                    updated = true
                    formatSlashWithParentheses.findAll(input).forEach { matchResult ->
                        val matchedFormat = matchResult.value
                        input = input.replace(matchedFormat, "")
                        insertFormatDataSlashParentheses(matchedFormat, context.newMaps, printList)
                    }
                }

                // Spaces are removed, two patterns become `=` and a third is dropped. The result
                // is an `=`-joined string whose last token insertFormatData1011 reads as the
                // amount.
                if (Regex("").find(input) != null) {
                    Regex("").findAll(input).forEach { matchResult ->
                        val matchedFormat = matchResult.value
                        input = input.replace(matchedFormat, "")

                        var numericOnly = matchedFormat.replace(" ", "")
                        numericOnly = numericOnly.replace(Regex(""), "=")
                        numericOnly = numericOnly.replace(Regex(""), "=")
                        numericOnly = numericOnly.replace(Regex(""), "")

                        insertFormatData1011(numericOnly, context.newMaps, printList)
                    }
                    try {
                        context.updateAdapter(text)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // This pass and formatMixedSlashParentheses only set updated. Their adapter
                // refresh is the combined one that follows them.
                if (Regex("").find(input) != null) {
                    updated = true
                    Regex("").findAll(input).forEach { matchResult ->
                        val matchedFormat = matchResult.value
                        input = input.replace(matchedFormat, "")
                        insertFormatDataParenthesesConcatenated(matchedFormat, context.newMaps, printList)
                    }
                }

                if (formatMixedSlashParentheses.find(input) != null) {
                    updated = true
                    formatMixedSlashParentheses.findAll(input).forEach { matchResult ->
                        val matchedFormat = matchResult.value
                        input = input.replace(matchedFormat, "")
                        insertFormatDataMixedSlashParentheses(matchedFormat, context.newMaps, printList)
                    }
                }

                // One refresh covers every pass that set updated. That includes the two
                // line-by-line passes, which already refreshed on their own.
                if (updated) {
                    try {
                        context.updateAdapter(text)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Newlines become commas so each line becomes one entry, and spaces are dropped.
                // Every run of characters other than digits, `=` and `,` collapses to one `-`, and
                // repeated `=` collapse to one. Matched text `12 x 34\n56==10` becomes
                // `12-34,56=10`; insertFormatData56789 skips the first entry, which has no `=`,
                // and applies 10 to box 56.
                if (Regex("").find(input) != null) {
                    Regex("").findAll(input).forEach { matchResult ->
                        val matchedFormat = matchResult.value
                        input = input.replace(matchedFormat, "")

                        var numericOnly = matchedFormat.replace("\n", ",").replace(" ", "")
                        numericOnly = numericOnly.replace(Regex("([^0-9=,])+"), "-")
                        numericOnly = numericOnly.replace(Regex("(=)+"), "=")

                        insertFormatData56789(numericOnly.split(","), context.newMaps, printList)
                    }
                    try {
                        context.updateAdapter(text)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Inner guard. An exception in any pass from here on skips all remaining passes,
                // including the palat addition, and the outer handler never sees it.
                try {
                    // The dot forms run in this order: plain dots with `(amount)`, dots with an
                    // amount, the data4 form, then dots with `=amount`. Each sees only the text
                    // the earlier ones left.
                    if (formatDotSeparated.find(input) != null) {
                        formatDotSeparated.findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatDataDots(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Runs after the plain dot form with parentheses, so only text that form left
                    // behind reaches this one.
                    if (formatDotSeparatedWithAmount.find(input) != null) {
                        formatDotSeparatedWithAmount.findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatDataDotsWithAmount(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Each match is split once by a pattern into a box run and an amount;
                    // insertFormatData4 decides how the run is cut into boxes.
                    if (Regex("").find(input) != null) {
                        Regex("").findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatData4(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Dot lists with `=amount` come after the data4 form and before the
                    // `=`-with-comma and `=`-with-slash forms.
                    if (formatDotSeparatedWithEquals.find(input) != null) {
                        formatDotSeparatedWithEquals.findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatDataDotsEquals(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    if (formatEqualsWithDotComma.find(input) != null) {
                        formatEqualsWithDotComma.findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatDataEqualsDotComma(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    if (formatEqualsWithSlash.find(input) != null) {
                        formatEqualsWithSlash.findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatDataEqualsSlash(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Spaces are removed and every run of `/` becomes `=`. So `12/34//10` reaches
                    // insertFormatData1011 as `12=34=10`: boxes 12 and 34, amount 10.
                    if (Regex("").find(input) != null) {
                        Regex("").findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")

                            var numericOnly = matchedFormat.replace(" ", "")
                            numericOnly = numericOnly.replace(Regex("(/)+"), "=")

                            insertFormatData1011(numericOnly, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Asterisk lists that did not take up a whole line in the first pass are
                    // picked up here from inside lines.
                    if (formatAsteriskWithEquals.find(input) != null) {
                        formatAsteriskWithEquals.findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatDataAsteriskEquals(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // format10 is called without an amount, so only its first pattern is applied
                    // here. Its own adapter refresh runs only when one of its two patterns is
                    // found.
                    input = format10(input, context, text, printList)
                    // Entered when any of three patterns is found. Each is then run in turn over
                    // the text left by the previous one, producing comma-separated `box=amount`
                    // groups for insertFormatData.
                    if (Regex("").find(input) != null || Regex("").find(input) != null || Regex("").find(
                            input
                        ) != null
                    ) {
                        Regex("").findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")

                            var numericOnly = matchedFormat.replace("\n", ",").replace("\r", ",")
                            numericOnly = numericOnly.replace(Regex(""), "")
                            // Ignoring the removed pattern, `12-10\r\n34-20` becomes
                            // `12=10,,34=20`: each line break gives a comma, and the dashes become
                            // `=`. insertFormatData then skips the empty group and writes 12 with
                            // 10 and 34 with 20.
                            numericOnly = numericOnly.replace(Regex("[^0-9=,]"), "=")

                            insertFormatData(numericOnly, context.newMaps, printList, ",", "=")
                        }

                        Regex("").findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")

                            var numericOnly = matchedFormat.replace("\n", ",").replace("\r", ",")
                            numericOnly = numericOnly.replace(Regex(""), "")
                            numericOnly = numericOnly.replace(Regex("[^0-9=,]"), "=")

                            insertFormatData(numericOnly, context.newMaps, printList, ",", "=")
                        }

                        Regex("").findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")

                            var numericOnly = matchedFormat.replace("\n", ",").replace("\r", ",")
                            numericOnly = numericOnly.replace(Regex(""), "")
                            numericOnly = numericOnly.replace(Regex("[^0-9=,]"), "=")

                            insertFormatData(numericOnly, context.newMaps, printList, ",", "=")
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // format8 runs after the comma passes, and its return value replaces input so
                    // later passes see only what it left.
                    input = format8(input, context, text, printList)
                    if (Regex("").find(input) != null) {
                        Regex("").findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")

                            // Spaces go, one pattern becomes `=` and another `,`. The string is
                            // then split on commas into `boxes=amount` entries for
                            // insertFormatData56789.
                            var numericOnly = matchedFormat.replace(" ", "")
                            numericOnly = numericOnly.replace(Regex(""), "=")
                            numericOnly = numericOnly.replace(Regex(""), ",")

                            insertFormatData56789(numericOnly.split(","), context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Slash-space segments run before the line-based slash form, so lines they
                    // consume are not read again there.
                    if (formatSlashSpaceSeparated.find(input) != null) {
                        formatSlashSpaceSeparated.findAll(input).forEach { matchResult ->
                            val matchedFormat = matchResult.value
                            input = input.replace(matchedFormat, "")
                            insertFormatDataSlashSpace(matchedFormat, context.newMaps, printList)
                        }
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Unlike the other passes, insertFormatDataSlashNewline is handed the whole
                    // remaining text and picks its own lines. Afterwards, lines matching the line
                    // pattern are filtered out and the rest are rejoined.
                    if (formatSlashNewlineSeparated.find(input) != null) {
                        insertFormatDataSlashNewline(input, context.newMaps, printList)
                        input = Regex("\r?\n").split(input)
                            .filterNot { it.trim().matches(Regex("")) }
                            .joinToString("\n")
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Runs last, so it sees every entry that any pass of this call added to
                    // printList. The adapter is refreshed only when at least one reversed box was
                    // added.
                    if (applyPalatPlatAddition(context.newMaps, printList, palatEnabled, palatValue)) {
                        try {
                            context.updateAdapter(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the amount to each two-digit box in printList with its digits swapped. With palatValue
     * `10`, an entry `23` adds PrintModel(`32`, `10`) and raises newMaps[`32`] by 10. Returns true
     * if anything was added.
     */
    private fun applyPalatPlatAddition(
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>,
        palatEnabled: Boolean,
        palatValueRaw: String
    ): Boolean {
        if (!palatEnabled) return false

        // Only the digits of the value are kept, so `Rs 25` gives `25`. A value with no digits at
        // all turns the addition off.
        val amount = palatValueRaw.trim().replace(Regex("[^0-9]"), "")
        if (amount.isEmpty()) return false

        var updated = false
        // Iterates over a copy because entries are appended to printList inside the loop. The copy
        // also keeps the newly added reversed entries from being reversed again.
        ArrayList(printList).forEach { item ->
            val box = item.box_number?.trim().orEmpty()
            // Only entries of exactly two digits qualify. `100` and the three-digit special boxes
            // are skipped, while `05` is reversed to `50`.
            if (box.length != 2 || !box.all { it.isDigit() }) return@forEach

            val plat = "${box[1]}${box[0]}"
            // Boxes with equal digits, such as `44`, are their own reverse and get nothing.
            if (plat == box) return@forEach

            val key = if (plat == "00") "100" else plat
            // The reversed entry carries the palat amount, not the amount of the entry it came
            // from.
            printList.add(PrintModel(key, amount))

            if (newMaps.containsKey(key)) {
                // toInt on the stored total throws if that total is not numeric. The exception
                // ends up in handleMultiText's inner catch.
                newMaps[key] = (newMaps.getValue(key).toInt() + amount.toInt()).toString()
            } else {
                newMaps[key] = amount
            }
            updated = true
        }
        return updated
    }

    /** Applies every match as comma-separated `box=amount` groups and returns the text that is left. */
    fun format1(
        inputText: String,
        context: DetailsSheetActivity,
        text: EditText,
        printList: MutableList<PrintModel>,
    ): String {
        // Returns the input untouched when it is empty or has no match. Otherwise, in each match
        // `#` becomes `,` and every character other than digits, `=` and `,` becomes `=`. So
        // `12=10#34-20` becomes `12=10,34=20`: box 12 with 10 and box 34 with 20.
        if (inputText.isNotEmpty() && Regex("").find(inputText) != null) {
            var remaining = inputText
            Regex("").findAll(inputText).forEach { matchResult ->
                val matchedFormat = matchResult.value
                // Every copy of the matched text is removed from the returned string, which
                // handleNormalText passes on to format10.
                remaining = remaining.replace(matchedFormat, "")

                var numericOnly = matchedFormat.replace("#", ",")
                numericOnly = numericOnly.replace(Regex("[^0-9=,]"), "=")

                insertFormatData(numericOnly, context.newMaps, printList, ",", "=")
            }
            try {
                context.updateAdapter(text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return remaining
        }
        return inputText
    }

    /** Applies every match as comma-separated `boxes=amount` entries and returns the text that is left. */
    fun format8(
        inputText: String,
        context: DetailsSheetActivity,
        text: EditText,
        printList: MutableList<PrintModel>,
    ): String {
        // Same contract as format1: the input comes back unchanged when nothing matches. Otherwise
        // the result is what remains after removing every match, with one adapter refresh after
        // all matches.
        if (inputText.isNotEmpty() && Regex("").find(inputText) != null) {
            var remaining = inputText
            Regex("").findAll(inputText).forEach { matchResult ->
                val matchedFormat = matchResult.value
                remaining = remaining.replace(matchedFormat, "")

                // Spaces are dropped, and three patterns are rewritten to `-`, `=` and `,` in that
                // order. insertFormatData56789 later strips the `-` from each entry's box part, so
                // a dash only joins digits into one box run.
                var numericOnly = matchedFormat.replace(" ", "")
                numericOnly = numericOnly.replace(Regex(""), "-")
                numericOnly = numericOnly.replace(Regex(""), "=")
                numericOnly = numericOnly.replace(Regex(""), ",")

                insertFormatData56789(numericOnly.split(","), context.newMaps, printList)
            }
            try {
                context.updateAdapter(text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return remaining
        }
        return inputText
    }

    /** Applies every match as `=`-separated boxes with an amount ([amount] if given) and returns the text that is left. */
    fun format10(
        inputText: String,
        context: DetailsSheetActivity,
        text: EditText,
        printList: MutableList<PrintModel>,
        amount: String? = null
    ): String {
        var updatedInput = inputText
        if (inputText.isNotEmpty()) {
            // Returns the original text when neither of its two patterns is found, so no refresh
            // happens in that case.
            if (Regex("").find(inputText) == null && Regex("").find(inputText) == null) {
                return inputText
            }
            // Each match of the first pattern has one pattern turned into `=` and goes to
            // insertFormatData1011. With amount null, the last token of the match is the amount;
            // with amount given, every token is a box and that amount is used.
            Regex("").findAll(updatedInput).forEach { matchResult ->
                val matchedFormat = matchResult.value
                updatedInput = updatedInput.replace(matchedFormat, "")

                var numericOnly = matchedFormat
                numericOnly = numericOnly.replace(Regex(""), "=")

                insertFormatData1011(numericOnly, context.newMaps, printList, amount)
            }
            // The second pattern is applied only when a separate amount is supplied, as
            // handleNormalText does from its amount field.
            if (amount != null) {
                Regex("").findAll(updatedInput).forEach { matchResult ->
                    val matchedFormat = matchResult.value
                    updatedInput = updatedInput.replace(matchedFormat, "")

                    var numericOnly = matchedFormat
                    numericOnly = numericOnly.replace(Regex(""), "=")
                    insertFormatData1011(numericOnly, context.newMaps, printList, amount)
                }
            }
            try {
                context.updateAdapter(text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return updatedInput
        }
        return inputText
    }

    /** Applies the single box-number input using the amount from [etAmount]. */
    fun handleNormalText(
        sheetData: SheetData?,
        context: DetailsSheetActivity,
        etBoxNumber: EditText,
        detailSheetViewModel: DetailSheetViewModel?,
        pref: SharedPreferenceManager?,
        newMaps: HashMap<String, String>,
        etAmount: EditText,
        printList: MutableList<PrintModel>,
        onAction: (Boolean) -> Unit
    ) {
        // A null sheetData, view model or preferences object throws at its `!!`, lands in the
        // catch and is reported as onAction(false).
        try {
            // Status `1` blocks entry: a toast is shown and onAction(false) reports it, without
            // touching printList or newMaps.
            if (sheetData!!.status == "1") {
                GeneralFunctions.showToast(context, "Result already declared")
                onAction(false)
            } else {
                val formatString = etBoxNumber.text.toString()
                if (formatString.isNotEmpty()) {
                    val firebaseData = HashMap<String, String>()
                    firebaseData["format"] = formatString
                    firebaseData["format_type"] = "normal_box"
                    detailSheetViewModel!!.gameFormat(firebaseData, pref!!)
                    firebaseData["user_session_id"] = pref.getString("session_id").toString()

                    // Set before parsing, so the activity sees a value as added even if no pattern
                    // below matches.
                    context.valueAdded = true
                    printList.clear()

                    // The three general parsers run first, each taking the text the previous one
                    // left; format10 gets the amount field so its second pattern can apply.
                    // Whatever survives them is routed by the when below, where the first branch
                    // whose condition holds wins.
                    var text = format1(formatString, context, etBoxNumber, printList)
                    text = format10(text, context, etBoxNumber, printList, etAmount.text.toString())
                    text = format8(text, context, etBoxNumber, printList)

                    // The first four branches hand the remaining text to andarBahar. The separator
                    // passed depends on which whole-text pattern matched.
                    when {
                        text.isNotEmpty() && text.matches(Regex("")) -> {
                            context.andarBahar(",")
                        }

                        text.isNotEmpty() && text.matches(Regex("")) -> {
                            context.andarBahar(".")
                        }

                        text.isNotEmpty() && text.matches(Regex("")) -> {
                            context.andarBahar("#")
                        }

                        text.isNotEmpty() && text.matches(Regex("")) -> {
                            context.andarBahar("+")
                        }

                        text.isNotEmpty() && text.contains("+") && !text.contains(Regex("")) -> {
                            // Applies the amount to the doubles 11..99 and to 100.
                            if (pref.getBoolean("activate", false)) {
                                for (i in 1..10) {
                                    // The tenth double is box 100, not "1010".
                                    val box = if (i == 10) "100" else "$i$i"
                                    // The amount field is parsed with toInt only when the box
                                    // already holds a total. A non-numeric amount therefore throws
                                    // only for existing boxes, and the outer catch handles it.
                                    printList.add(PrintModel(box_number = box, amount = etAmount.text.toString()))
                                    if (newMaps.containsKey(box)) {
                                        if (i == 10) {
                                            newMaps["100"] =  (newMaps.getValue(box).toInt() + etAmount.text.toString().toInt()).toString()
                                        } else {
                                            newMaps["$i$i"] = (newMaps.getValue("$i$i").toInt() + etAmount.text.toString().toInt()).toString()
                                        }
                                    } else {
                                        if (i == 10) {
                                            newMaps["100"] = etAmount.text.toString()
                                        } else {
                                            newMaps["$i$i"] = etAmount.text.toString()
                                        }
                                    }
                                }
                                context.updateAdapter(etBoxNumber)
                            } else {
                                context.showAlertDialogPremium("Only premium users can use this feature. Please purchase your plan to continue")
                            }
                        }

                        text.isNotEmpty() && text.contains("-") && !text.contains(Regex("")) -> {
                            // Subtraction shortcut: the leading `-` is dropped, the digits are cut
                            // into pairs, and the amount is taken off each listed box. For `-1234`
                            // with amount 5, box 12 at 20 becomes 15, and box 34 at 3 would go
                            // negative so it is set to 0. Boxes not yet in the map stay out of it.
                            if (pref.getBoolean("activate", false)) {
                                var result = ""
                                // A `-` is inserted after every second character. `1234` becomes
                                // `12-34-` and `123` becomes `12-3`, which the split and padding
                                // below turn into `12` and `03`.
                                val count = text.removePrefix("-").length
                                for (i in 0 until count) {
                                    result += if (i % 2 != 0) {
                                        text.removePrefix("-")[i] + "-"
                                    } else {
                                        text.removePrefix("-")[i]
                                    }
                                }
                                var resultArray = result.removeSuffix("-").split("-").toTypedArray()
                                // A final single character is zero-padded, so an odd digit count
                                // never yields a one-digit box.
                                if (resultArray.last().length == 1) {
                                    resultArray[resultArray.lastIndex] = "0${resultArray.last()}"
                                }
                                // Clearing here drops any entries that format1, format10 and
                                // format8 added, so printList lists only these boxes.
                                printList.clear()
                                for (box in resultArray) {
                                    printList.add(PrintModel(box_number = box, amount = etAmount.text.toString()))
                                    val sub = resultArray[resultArray.indexOf(box)]
                                        .replace("00", "100")
                                    if (newMaps.containsKey(sub)) {
                                        // The difference is formatted and checked for a minus
                                        // sign. Any total that would go below zero is stored as
                                        // `0` instead.
                                        if (String.format("%s", (newMaps.getValue(sub).toInt() - etAmount.text.toString().toInt())).contains("-")) {
                                            newMaps[sub] = "0"
                                        } else {
                                            newMaps[sub] = (newMaps.getValue(sub).toInt() - etAmount.text.toString().toInt()).toString()
                                        }
                                    }
                                }
                                context.updateAdapter(etBoxNumber)
                            } else {
                                context.showAlertDialogPremium("Only premium users can use this feature. Please purchase your plan to continue")
                            }
                        }

                        text.isNotEmpty() && text.contains("/") && !text.contains(Regex("")) -> {
                            // Target format: /5
                            // Output: split 100 by divisor and apply amount to those numbers
                            val repeat = 100 / text.removePrefix("/").toInt()
                            var hashResult = 0
                            for (i in 1..repeat) {
                                hashResult += text.removePrefix("/").toInt()
                                var result = hashResult.toString()
                                // Single-digit totals are padded, so the first step of `/5` is
                                // `05`; a step that reaches 100 stays `100`.
                                if (result.length == 1) {
                                    result = "0$result"
                                }
                                printList.add(PrintModel(box_number = result, amount = etAmount.text.toString()))
                                if (newMaps.containsKey(result)) {
                                    newMaps[result] = (newMaps.getValue(result).toInt() + etAmount.text.toString().toInt()).toString()
                                } else {
                                    newMaps[result] = etAmount.text.toString()
                                }
                            }
                            context.updateAdapter(etBoxNumber)
                        }

                        text.isNotEmpty() && text.length == 3 && !text.contains(Regex("")) -> {
                            // Target format: 999
                            // Output: compute a special number and apply amount
                            printList.clear()
                            val amount = etAmount.text.toString()
                            // Three equal digits become d + 110, so `999` gives `119`, and `000`
                            // gives `120`. Any other three characters, such as `123`, are used as
                            // the box unchanged, without the range check normalizeBoxId applies.
                            val firstChar = text[0]
                            var allSame = true
                            for (char in text) {
                                if (char != firstChar) allSame = false
                            }
                            var result = if (allSame) {
                                val base = firstChar.toString().toIntOrNull() ?: 0
                                if (base == 0) "120" else (base + 110).toString()
                            } else {
                                text
                            }
                            printList.add(PrintModel(box_number = result, amount = amount))
                            if (newMaps.containsKey(result)) {
                                newMaps[result] = (newMaps.getValue(result).toInt() + amount.toInt()).toString()
                            } else {
                                newMaps[result] = amount
                            }
                            context.updateAdapter(etBoxNumber)
                        }

                        text.isNotEmpty() && !text.contains(Regex("")) -> {
                            // Fallback for any other remaining text the last pattern does not hit.
                            // Four equal digits become d + 100, so `5555` gives `105` and `0000`
                            // gives `110`. Any other four-digit text is cut into pairs and the
                            // amount is added to each, e.g. 55 and 77 for `5577`.
                            if (text.length == 4) {
                                val firstChar = text[0]
                                var allSame = true
                                for (char in text) {
                                    if (char != firstChar) allSame = false
                                }
                                if (allSame) {
                                    val base = firstChar.toString().toIntOrNull() ?: 0
                                    val result1 = if (base == 0) "110" else (base + 100).toString()
                                    val amount = etAmount.text.toString()
                                    printList.clear()
                                    printList.add(PrintModel(box_number = result1, amount = amount))
                                    if (newMaps.containsKey(result1)) {
                                        newMaps[result1] = (newMaps.getValue(result1).toInt() + amount.toInt()).toString()
                                    } else {
                                        newMaps[result1] = amount
                                    }
                                    context.updateAdapter(etBoxNumber)
                                } else {
                                    var result = ""
                                    // Target format: 5577
                                    // Output: split pairs into separate numbers and apply amount
                                    val count = text.length
                                    for (i in 0 until count) {
                                        result += if (i % 2 != 0) {
                                            text[i] + "-"
                                        } else {
                                            text[i]
                                        }
                                    }
                                    var resultArray = result.removeSuffix("-").split("-").toTypedArray()
                                    if (resultArray.last().length == 1) {
                                        resultArray[resultArray.lastIndex] = "0${resultArray.last()}"
                                    }
                                    printList.clear()
                                    for (box in resultArray) {
                                        printList.add(PrintModel(box_number = box, amount = etAmount.text.toString()))
                                        // Every element here is at most two characters, so replace
                                        // turns only a `00` pair into `100`.
                                        val sub = resultArray[resultArray.indexOf(box)]
                                            .replace("00", "100")
                                        if (newMaps.containsKey(sub)) {
                                            newMaps[sub] = (newMaps.getValue(sub).toInt() + etAmount.text.toString().toInt()).toString()
                                        } else {
                                            newMaps[sub] = etAmount.text.toString()
                                        }
                                    }
                                    context.updateAdapter(etBoxNumber)
                                }
                            } else {
                                // Texts of any length other than four use the same pair cut.
                                // `12345` gives 12, 34 and 05, and a lone `7` gives `07`.
                                var result = ""
                                // Target format: 5577
                                // Output: split pairs into separate numbers and apply amount
                                val count = text.length
                                for (i in 0 until count) {
                                    result += if (i % 2 != 0) {
                                        text[i] + "-"
                                    } else {
                                        text[i]
                                    }
                                }
                                var resultArray = result.removeSuffix("-").split("-").toTypedArray()
                                if (resultArray.last().length == 1) {
                                    resultArray[resultArray.lastIndex] = "0${resultArray.last()}"
                                }
                                printList.clear()
                                for (box in resultArray) {
                                    printList.add(PrintModel(box_number = box, amount = etAmount.text.toString()))
                                    val sub = resultArray[resultArray.indexOf(box)]
                                        .replace("00", "100")
                                    if (newMaps.containsKey(sub)) {
                                        newMaps[sub] = (newMaps.getValue(sub).toInt() + etAmount.text.toString().toInt()).toString()
                                    } else {
                                        newMaps[sub] = etAmount.text.toString()
                                    }
                                }
                                context.updateAdapter(etBoxNumber)
                            }
                        }
                    }

                    // Focus returns to the box field, and onAction(true) is reported whenever no
                    // exception occurred, even if no branch matched the remaining text.
                    etBoxNumber.requestFocus()
                    etBoxNumber.showSoftInputOnFocus = true

                    onAction(true)
                } else {
                    onAction(false)
                    GeneralFunctions.showToast(context, "Box numbers can not be empty")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onAction(false)
        }
    }

    // Parses groups like `23,45,65=20` and applies the amount to each number.
    private fun insertFormatData(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>,
        splitter: String,
        delimiter: String
    ) {
        // Only groups that contain the delimiter are used; the text before the first delimiter is
        // the box and the text after it is the amount. `23=20,45=10` gives 23 with 20 and 45 with
        // 10. In `23,45=20`, the group `23` has no delimiter and is skipped.
        val listData = input.split(splitter)

        for (i in listData.indices) {
            if (listData[i].contains(delimiter)) {
                val nTime = listData[i].substringBefore(delimiter)
                val amount = listData[i].substringAfter(delimiter)

                // Four or three equal digits map to their special box first, so `2222` gives
                // `102`. Otherwise normalizeBoxId decides, and a token it rejects, such as `123`
                // or `ab`, is skipped without writing anything.
                val repeated = convertRepeatingNumberToBoxNumber(nTime)
                if (repeated != null) {
                    printList.add(PrintModel(box_number = repeated, amount = amount))
                    if (newMaps.containsKey(repeated)) {
                        newMaps[repeated] = (newMaps.getValue(repeated).toInt() + amount.toInt()).toString()
                    } else {
                        newMaps[repeated] = amount
                    }
                } else {
                    val normalized = normalizeBoxId(nTime) ?: continue
                    if (newMaps.containsKey(normalized)) {
                        newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                    } else {
                        newMaps[normalized] = amount
                    }
                    printList.add(PrintModel(box_number = normalized, amount = amount))
                }
            }
        }
    }

    /**
     * Splits [digitRun] into 2-digit boxes and applies [amountStr] to each.
     * Returns false if either is empty, the amount is not a number or the run length is odd.
     */
    private fun insertUniformTwoDigitChunksFromDigitRun(
        digitRun: String,
        amountStr: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ): Boolean {
        // An amount that does not parse as an integer, or an odd-length run such as `123`, returns
        // false before anything is written, so the caller keeps the line.
        if (digitRun.isEmpty() || amountStr.isEmpty()) return false
        val amount = amountStr.toIntOrNull() ?: return false
        if (digitRun.length % 2 != 0) return false
        // `123400` with amount 10 gives boxes 12, 34 and 100, each raised by 10.
        for (pair in digitRun.chunked(2)) {
            val repeated = convertRepeatingNumberToBoxNumber(pair)
            if (repeated != null) {
                printList.add(PrintModel(box_number = repeated, amount = amountStr))
                if (newMaps.containsKey(repeated)) {
                    newMaps[repeated] = (newMaps.getValue(repeated).toInt() + amount).toString()
                } else {
                    newMaps[repeated] = amountStr
                }
            } else {
                val box = if (pair == "00") "100" else pair
                printList.add(PrintModel(box_number = box, amount = amountStr))
                if (newMaps.containsKey(box)) {
                    newMaps[box] = (newMaps.getValue(box).toInt() + amount).toString()
                } else {
                    newMaps[box] = amountStr
                }
            }
        }
        return true
    }

    /**
     * Applies a whole line matching [digitRunSlashHashEqualsLine]: group 1 is the digit run,
     * group 2 the separator and group 3 the amount. Returns false if nothing was applied.
     */
    private fun insertFormatDataDigitRunSlashHashEqualsLine(
        trimmedLine: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ): Boolean {
        // matchEntire requires the whole trimmed line to fit the pattern; a partial match returns
        // false.
        val m = digitRunSlashHashEqualsLine.matchEntire(trimmedLine) ?: return false
        val inner = m.groupValues[1]
        val slashHashType = m.groupValues[2]
        val amountStr = m.groupValues[3]
        // Odd-length runs and non-integer amounts are rejected here, so the line stays in the text
        // for later passes.
        if (inner.length % 2 != 0 || amountStr.isEmpty() || amountStr.toIntOrNull() == null) return false
        // With `=` as separator at least two pairs are required.
        if (slashHashType == "=" && inner.length < 4) return false
        return insertUniformTwoDigitChunksFromDigitRun(inner, amountStr, newMaps, printList)
    }

    /**
     * Applies a whole line matching [digitRunParenthesesLine]: group 1 is the digit run,
     * group 2 the amount. Returns false if nothing was applied.
     */
    private fun insertFormatDataDigitRunParenthesesLine(
        trimmedLine: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ): Boolean {
        val m = digitRunParenthesesLine.matchEntire(trimmedLine) ?: return false
        val inner = m.groupValues[1]
        val amountStr = m.groupValues[2]

        // A 3- or 4-digit run that is a valid box id is applied as a single box.
        if (inner.length == 3 || inner.length == 4) {
            // `999` becomes `119`, `105` stays `105` and `5555` becomes `105`. `1234` is rejected
            // by normalizeBoxId and falls through to the pair cut as 12 and 34. `123` also falls
            // through, then fails on its odd length.
            val normalizedSpecial = normalizeBoxId(inner)
            if (normalizedSpecial != null) {
                // A non-integer amount returns false here, before anything is written.
                val amount = amountStr.toIntOrNull() ?: return false
                printList.add(PrintModel(box_number = normalizedSpecial, amount = amountStr))
                if (newMaps.containsKey(normalizedSpecial)) {
                    newMaps[normalizedSpecial] = (newMaps.getValue(normalizedSpecial).toInt() + amount).toString()
                } else {
                    newMaps[normalizedSpecial] = amountStr
                }
                return true
            }
        }

        return insertUniformTwoDigitChunksFromDigitRun(inner, amountStr, newMaps, printList)
    }

    /**
     * Splits the match once into a box run and an amount, cuts the run into boxes and adds the
     * amount to each. For `111123` with amount 10, the boxes are `1111`, which becomes `101`, and
     * 23.
     */
    private fun insertFormatData4(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {
        val ntimeAmount = input.split(Regex(""), limit = 2)
        // Without a second part, or with an empty amount, nothing is written.
        if (ntimeAmount.size != 2) return
        val nTime = ntimeAmount[0].trim()
        val amount = ntimeAmount[1].trim()
        if (amount.isEmpty()) return

        // Take 4 equal digits as one chunk where possible, otherwise 2-digit pairs.
        val chunks = mutableListOf<String>()
        var index = 0
        // Four equal digits are taken before a pair, so `2222` gives `102` rather than 22 twice. A
        // trailing single digit is dropped by the final break: `12345` yields only 12 and 34.
        while (index < nTime.length) {
            val fourEnd = index + 4
            if (fourEnd <= nTime.length &&
                nTime.substring(index, fourEnd).all { it == nTime[index] }
            ) {
                chunks.add(nTime.substring(index, fourEnd))
                index = fourEnd
                continue
            }
            val pairEnd = index + 2
            if (pairEnd <= nTime.length) {
                chunks.add(nTime.substring(index, pairEnd))
                index = pairEnd
                continue
            }
            break
        }

        for (chunk in chunks) {
            // Chunks that normalizeBoxId rejects are skipped, and a `00` pair becomes `100`.
            val repeated = normalizeBoxId(chunk) ?: continue
            printList.add(PrintModel(box_number = repeated, amount = amount))
            if (newMaps.containsKey(repeated)) {
                newMaps[repeated] = (newMaps.getValue(repeated).toInt() + amount.toInt()).toString()
            } else {
                newMaps[repeated] = amount
            }
        }
    }

    // Each entry is `boxes=amount`; box runs that are not a plain number are split into pairs.
    private fun insertFormatData56789(
        newInput: List<String>,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {
        for (line in newInput) {
            if (line.contains("=")) {
                // Entries without `=` are skipped. The amount is everything after the first `=`,
                // and the box part is everything before it once all `-` are removed.
                val amount = line.substringAfter("=").trim()
                if (amount.isEmpty()) continue
                var nTime = line.replace("-", "").substringBefore("=").trim()
                if (nTime.isEmpty()) continue

                // The pair cut happens only when the box part does not parse as an Int; for a
                // digit-only part, that means a value beyond Int range. `112233445566=5` gives six
                // pairs, 11 to 66, each with 5.
                if (nTime.toIntOrNull() == null) {
                    val chunks = nTime.chunked(2)
                    for (chunk in chunks) {
                        var repeated = chunk
                        if (repeated.length == 1) {
                            repeated = "0$repeated"
                        }
                        printList.add(PrintModel(box_number = repeated, amount = amount))
                        // The print entry for a `00` pair is added before the key becomes `100`,
                        // so printList shows `00` while newMaps uses `100`.
                        if (repeated == "00") {
                            repeated = "100"
                        }
                        if (newMaps.containsKey(repeated)) {
                            newMaps[repeated] = (newMaps.getValue(repeated).toInt() + amount.toInt()).toString()
                        } else {
                            newMaps[repeated] = amount
                        }
                    }
                } else {
                    // Numeric box parts: `2222` becomes `102`, `555` becomes `115`, `7` becomes
                    // `07` and `00` becomes `100`. Other numbers are stored as written.
                    val repeated = convertRepeatingNumberToBoxNumber(nTime)
                    if (repeated != null) {
                        printList.add(PrintModel(box_number = repeated, amount = amount))
                        if (newMaps.containsKey(repeated)) {
                            newMaps[repeated] = (newMaps.getValue(repeated).toInt() + amount.toInt()).toString()
                        } else {
                            newMaps[repeated] = amount
                        }
                    } else {
                        var normalized = nTime
                        if (normalized.length == 1) {
                            normalized = "0$normalized"
                        } else if (normalized == "00") {
                            normalized = "100"
                        }
                        printList.add(PrintModel(box_number = normalized, amount = amount))
                        if (newMaps.containsKey(normalized)) {
                            newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                        } else {
                            newMaps[normalized] = amount
                        }
                    }
                }
            }
        }
    }

    // Splits on `=`; every token but the last is a box, the last is the amount unless [add] is given.
    private fun insertFormatData1011(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>,
        add: String? = null
    ) {
        // Spaces are removed and empty tokens dropped. `12==34=10` gives tokens 12, 34 and 10:
        // boxes 12 and 34 with amount 10.
        val tokens = input.trim().replace(" ", "")
            .split("=")
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        // Without an add amount, at least one box and one amount are needed; with one, a single
        // token is enough.
        if (add == null && tokens.size < 2) return

        val amount = add ?: tokens.last()
        val numbers = if (add != null) tokens else tokens.dropLast(1)
        // A non-integer amount returns here, before anything is written.
        val amountInt = amount.toIntOrNull() ?: return
        if (numbers.isEmpty()) return

        for (element in numbers) {
            // Digit runs are split first. `1234` becomes 12 and 34, and `1111` becomes 11 and 11
            // rather than the special box 101. `999` stays whole and normalizes to `119`.
            for (normalizedToken in expandLegacyConcatenatedRun(element)) {
                val key = normalizeBoxId(normalizedToken) ?: continue
                printList.add(PrintModel(box_number = key, amount = amount))
                if (newMaps.containsKey(key)) {
                    newMaps[key] = newMaps.getValue(key).toInt().plus(amountInt).toString()
                } else {
                    newMaps[key] = amount
                }
            }
        }
    }

    /**
     * Splits all-digit tokens of even length 4 or more into 2-digit pairs; other tokens stay whole.
     */
    private fun expandLegacyConcatenatedRun(s: String): List<String> {
        // A token with any non-digit is kept whole, and so is a run shorter than four or of odd
        // length. `123` and `12345` pass through unchanged, while `123456` gives 12, 34 and 56.
        if (s.any { !it.isDigit() }) {
            return listOf(s)
        }
        if (s.length >= 4 && s.length % 2 == 0) {
            return s.chunked(2)
        }
        return listOf(s)
    }

    /** `23.45.65(20)` — dot-separated boxes with a single amount in parentheses at end */
    private fun insertFormatDataDotsSingleParentheses(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {
        // The amount is read after the last `(`; a missing `(` or an empty amount writes nothing.
        // Dots with nothing between them give empty items, which are dropped: `7..00(5)` applies 5
        // to 07 and 100.
        val amountLeftIndex = input.lastIndexOf("(")
        if (amountLeftIndex != -1) {
            val afterParenthesis = input.substring(amountLeftIndex + 1)
            val amount = afterParenthesis.removeSuffix(")").trim()
            if (amount.isEmpty()) return

            val nTime = input.substring(0, amountLeftIndex).trim()
                .split(".")
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            for (item in nTime) {
                val box = normalizeBoxId(item) ?: continue
                printList.add(PrintModel(box_number = box, amount = amount))
                if (newMaps.containsKey(box)) {
                    val updated = newMaps.getValue(box).toInt() + amount.toInt()
                    newMaps[box] = updated.toString()
                } else {
                    newMaps[box] = amount
                }
            }
        }
    }

    // Boxes split by [multiDotSeparator], followed by `(amount)`.
    private fun insertFormatDataDots(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // A pattern is stripped first. The amount is then the text after the last `(`, with one
        // trailing `)` removed.
        val data = input.replace(Regex(""), "")

        val amountLeftIndex = data.lastIndexOf("(")
        if (amountLeftIndex != -1) {
            val afterParenthesis = data.substring(amountLeftIndex + 1)
            val amount = afterParenthesis.removeSuffix(")")
            if (amount.isEmpty()) return

            val nTime = data.substring(0, amountLeftIndex)
                .split(multiDotSeparator)
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            for (item in nTime) {
                val normalized = normalizeBoxId(item) ?: continue
                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    val updated = newMaps.getValue(normalized).toInt().plus(amount.toInt())
                    newMaps[normalized] = updated.toString()
                } else {
                    newMaps[normalized] = amount
                }

            }
        }
    }

    // Dot-separated boxes followed by an amount.
    private fun insertFormatDataDotsWithAmount(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // A pattern is stripped and the text lowercased before the amount pattern is searched.
        // Group 1 is the amount, and only the text before the match is split on dots into boxes.
        val data = input.replace(Regex(""), "").lowercase().replace("", "")
        val match = Regex("").find(data)
        if (match != null) {
            val amount = match.groupValues[1]
            if (amount.isEmpty()) return

            val nTime = data.substring(0, match.range.first)
                .split(".")
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            for (item in nTime) {
                var normalized = item
                // Items are sized by length instead of going through normalizeBoxId. Four equal
                // digits map to d + 100, and any other four-character item splits into two boxes,
                // e.g. `0012` gives 100 and 12. Three equal digits map to d + 110, and other
                // three-character items are kept as written. For two characters, `00` maps to
                // `100`; one digit is padded; longer items are skipped.
                when (normalized.length) {
                    4 -> {
                        val baseChar = normalized[0]
                        var allSame = true
                        for (ch in normalized) {
                            if (ch != baseChar) allSame = false
                        }
                        if (allSame) {
                            val base = baseChar.toString().toIntOrNull() ?: 0
                            normalized = if (base == 0) "110" else (base + 100).toString()
                        } else {
                            // Target format: 5577
                            // Output: split into left/right and apply amount
                            val left = normalized.substring(0, 2).replace("00", "100")
                            val right = normalized.substring(2, 4).replace("00", "100")
                            printList.add(PrintModel(box_number = left, amount = amount))
                            if (newMaps.containsKey(left)) {
                                newMaps[left] = (newMaps.getValue(left).toInt() + amount.toInt()).toString()
                            } else {
                                newMaps[left] = amount
                            }
                            printList.add(PrintModel(box_number = right, amount = amount))
                            if (newMaps.containsKey(right)) {
                                newMaps[right] = (newMaps.getValue(right).toInt() + amount.toInt()).toString()
                            } else {
                                newMaps[right] = amount
                            }
                            continue
                        }
                    }

                    3 -> {
                        val baseChar = normalized[0]
                        var allSame = true
                        for (ch in normalized) {
                            if (ch != baseChar) allSame = false
                        }
                        if (allSame) {
                            val base = baseChar.toString().toIntOrNull() ?: 0
                            normalized = if (base == 0) "120" else (base + 110).toString()
                        }
                    }

                    2 -> {
                        normalized = normalized.replace("00", "100")
                    }

                    1 -> {
                        normalized = "0$normalized"
                    }

                    else -> continue
                }

                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                } else {
                    newMaps[normalized] = amount
                }
            }
        }

    }

    /** `a|b|c` segments each with `=amount` (e.g. `11=5|22=20`) */
    private fun insertFormatDataPipeSeparated(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {
        // A segment with no `=`, or with more than one, such as `1=2=3`, is skipped. `7=5|00=20`
        // gives 07 with 5 and 100 with 20.
        input.split("|")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { segment ->
                if (!segment.contains("=")) return@forEach
                val parts = segment.split("=")
                if (parts.size != 2) return@forEach
                val numToken = parts[0].trim()
                val amount = parts[1].trim()
                if (amount.isEmpty()) return@forEach

                val normalized = normalizeBoxId(numToken) ?: return@forEach
                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                } else {
                    newMaps[normalized] = amount
                }
            }
    }

    // Separated boxes followed by `(amount)`.
    private fun insertFormatDataSpaceSeparated(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {
        // The amount comes from after the last `(`, with `)` removed and trimmed. The part before
        // it is split by a pattern into boxes, and tokens normalizeBoxId rejects are skipped.
        val startBracket = input.lastIndexOf("(")
        if (startBracket != -1) {
            val afterParenthesis = input.substring(startBracket + 1)
            val amount = afterParenthesis.removeSuffix(")").trim()
            if (amount.isEmpty()) return

            val nTime = input.substring(0, startBracket).trim().split(Regex(""))
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            for (item in nTime) {
                val normalized = normalizeBoxId(item) ?: continue
                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    val updated = newMaps.getValue(normalized).toInt().plus(amount.toInt())
                    newMaps[normalized] = updated.toString()
                } else {
                    newMaps[normalized] = amount
                }

            }
        }
    }

    /** Segments of `box/amount`. */
    private fun insertFormatDataSlashSpace(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {
        // Each segment must be exactly one box and one amount around a single `/`. `12/10/5` has
        // three parts and is skipped.
        Regex("").split(input)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { segment ->
                if (!segment.contains("/")) return@forEach
                val parts = segment.split("/")
                if (parts.size != 2) return@forEach
                val nTime = parts[0].trim()
                val amount = parts[1].trim()
                if (amount.isEmpty()) return@forEach

                val normalized = normalizeBoxId(nTime) ?: return@forEach
                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                } else {
                    newMaps[normalized] = amount
                }
            }
    }

    // Lines of `box/amount`.
    private fun insertFormatDataSlashNewline(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // Only trimmed lines that fully match the line pattern are read, which is why the whole
        // text can be passed in.
        Regex("\r?\n").split(input)
            .map { it.trim() }
            .filter { it.isNotEmpty() && it.matches(Regex("")) }
            .forEach { line ->
                val parts = line.split("/")
                if (parts.size != 2) return@forEach
                val nTime = parts[0].trim()
                val amount = parts[1].trim()
                if (amount.isEmpty()) return@forEach

                val normalized = normalizeBoxId(nTime) ?: return@forEach
                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                } else {
                    newMaps[normalized] = amount
                }
            }
    }

    // Segments of `box=amount`.
    private fun insertFormatDataEqualsDotComma(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // Segments come from splitting on a pattern. Each must hold exactly one `=`, with the box
        // before it and the amount after.
        input.split(Regex(""))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { segment ->
                if (!segment.contains("=")) return@forEach
                val parts = segment.split("=")
                if (parts.size != 2) return@forEach
                val nTime = parts[0].trim()
                val amount = parts[1].trim()
                if (amount.isEmpty()) return@forEach

                val normalized = normalizeBoxId(nTime) ?: return@forEach
                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                } else {
                    newMaps[normalized] = amount
                }
            }
    }

    // Slash-separated segments of `box=amount`.
    private fun insertFormatDataEqualsSlash(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // `12=10/34=20` gives box 12 with 10 and box 34 with 20; a segment without `=` is skipped.
        input.split("/")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { segment ->
                if (!segment.contains("=")) return@forEach
                val parts = segment.split("=")
                if (parts.size != 2) return@forEach
                val nTime = parts[0].trim()
                val amount = parts[1].trim()
                if (amount.isEmpty()) return@forEach

                val normalized = normalizeBoxId(nTime) ?: return@forEach
                printList.add(PrintModel(box_number = normalized, amount = amount))
                if (newMaps.containsKey(normalized)) {
                    newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                } else {
                    newMaps[normalized] = amount
                }
            }
    }

    // Slash-separated boxes with an amount in parentheses.
    private fun insertFormatDataSlashParentheses(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // For each match, group 1 holds the `/`-separated boxes and group 3 holds the amount, with
        // one leading `(` and one trailing `)` stripped.
        Regex("").findAll(input).forEach { matchResult ->
            val nTime = matchResult.groupValues[1]
            val amount = matchResult.groupValues[3].removePrefix("(").removeSuffix(")")
            if (amount.isEmpty()) return@forEach
            nTime.split("/")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { item ->
                    val normalized = normalizeBoxId(item) ?: return@forEach
                    printList.add(PrintModel(box_number = normalized, amount = amount))
                    if (newMaps.containsKey(normalized)) {
                        newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                    } else {
                        newMaps[normalized] = amount
                    }
                }
        }
    }

    // Single boxes with an amount, then slash-separated box lists with an amount.
    private fun insertFormatDataMixedSlashParentheses(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {

        // Two independent scans over the same input. The first takes single box and amount pairs
        // from groups 1 and 2; the second takes `/` lists from group 1.
        Regex("").findAll(input).forEach { m ->
            val leading = m.groupValues[1]
            val amount = m.groupValues[2]
            val normalized = normalizeBoxId(leading) ?: return@forEach
            printList.add(PrintModel(box_number = normalized, amount = amount))
            if (newMaps.containsKey(normalized)) {
                newMaps[normalized] = newMaps.getValue(normalized).toInt().plus(amount.toInt()).toString()
            } else {
                newMaps[normalized] = amount
            }

        }
        Regex("").findAll(input).forEach { m ->
            val trimmedLead = m.groupValues[1]
            val amount = m.groupValues[2]

            // A lead of `12/34/` loses its trailing `/` and splits into 12 and 34, each given the
            // match's amount.
            trimmedLead.removeSuffix("/")
                .split("/")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { item ->
                    val normalized = normalizeBoxId(item) ?: return@forEach
                    printList.add(PrintModel(box_number = normalized, amount = amount))
                    if (newMaps.containsKey(normalized)) {
                        newMaps[normalized] = newMaps.getValue(normalized).toInt().plus(amount.toInt()).toString()
                    } else {
                        newMaps[normalized] = amount
                    }
                }
        }
    }

    // Dot-separated boxes followed by `=amount`.
    private fun insertFormatDataDotsEquals(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // `12.34.00=10` gives 12, 34 and 100, each with 10. With two `=`, the split has three
        // parts and nothing is written.
        if (input.contains("=")) {
            val dataList = input.split("=")
            if (dataList.size != 2) return
            val nTime = dataList[0].trim()
            val amount = dataList[1].trim()
            if (amount.isEmpty()) return
            nTime.split(".")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { item ->
                    val normalized = normalizeBoxId(item) ?: return@forEach
                    printList.add(PrintModel(box_number = normalized, amount = amount))
                    if (newMaps.containsKey(normalized)) {
                        newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                    } else {
                        newMaps[normalized] = amount
                    }
                }
        }
    }
    // Parses formats like `23*56*78*22*66=20`.

    private fun insertFormatDataAsteriskEquals(input: String, newMaps: HashMap<String, String>, printList: MutableList<PrintModel>) {
        // Same rules as the dot form but split on `*`: `7*88=5` gives 07 and 88 with 5, and more
        // than one `=` writes nothing.
        if (input.contains("=")) {
            val dataList = input.split("=")
            if (dataList.size != 2) return
            val nTime = dataList[0].trim()
            val amount = dataList[1].trim()
            if (amount.isEmpty()) return
            nTime.split("*")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { item ->
                    val normalized = normalizeBoxId(item) ?: return@forEach
                    printList.add(PrintModel(box_number = normalized, amount = amount))
                    if (newMaps.containsKey(normalized)) {
                        newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
                    } else {
                        newMaps[normalized] = amount
                    }
                }
        }
    }
    // Each match gives a box and its amount.

    private fun insertFormatDataParenthesesConcatenated(
        input: String,
        newMaps: HashMap<String, String>,
        printList: MutableList<PrintModel>
    ) {

        // Matches with an empty amount, or with a box normalizeBoxId rejects, are skipped.
        Regex("").findAll(input).forEach { m ->
            val nTime = m.groupValues[1]
            val amount = m.groupValues[2]
            if (amount.isEmpty()) return@forEach
            val normalized = normalizeBoxId(nTime) ?: return@forEach
            printList.add(PrintModel(box_number = normalized, amount = amount))
            if (newMaps.containsKey(normalized)) {
                newMaps[normalized] = (newMaps.getValue(normalized).toInt() + amount.toInt()).toString()
            } else {
                newMaps[normalized] = amount
            }
        }
    }

    /** Splits the box text by [splitWith] and applies the amount given with each group to its boxes. */
    fun setFormatForMulti(
        editTextView: EditText,
        type: String,
        multi: Boolean,
        splitWith: String,
        printList: MutableList<PrintModel>,
        map: HashMap<String, String>,
    ) {

        var boxString = ""
        var list: MutableList<String>
        // When the whole text matches the first pattern, box runs are cut into three-character
        // boxes. Otherwise a pattern is stripped, and the two-character path further down is used.
        if (editTextView.text.toString()
                .matches(Regex(""))
        ) {

            // Each group's boxes are the text before its first `(`, and its amount is everything
            // after that `(`.
            list = editTextView.text.toString().split(splitWith).toMutableList()

            for (i in list.indices) {
                val boxes = list[i].replaceAfter("(", "").removeSuffix("(")
                boxString = ""
                // A `-` goes after every third character: `111222` gives 111 and 222, and `1112`
                // gives 111 and a padded 02.
                for (j in boxes.indices) {
                    if (j % 3 == 2) {
                        boxString += boxes[j] + "-"
                    } else {
                        boxString += boxes[j]
                    }
                }
                var arrayList = boxString.removeSuffix("-").split("-").toTypedArray()
                if (arrayList.last().length == 1) {
                    arrayList[arrayList.lastIndex] = "0${arrayList.last()}"
                }
                // printList is cleared for every group, so after the loop it holds only the last
                // group's boxes, while map keeps every group's totals.
                printList.clear()
                for (box in arrayList) {
                    printList.add(PrintModel(box_number = box, amount = list[i].substringAfter("(")))
                    // Three-character boxes are stored as written, with no `100` mapping.
                    if (map.containsKey(arrayList[arrayList.indexOf(box)])) {
                        map[arrayList[arrayList.indexOf(box)]] = (map.getValue(arrayList[arrayList.indexOf(box)])
                            .toInt() + list[i].substringAfter("(").toInt()).toString()
                    } else {
                        map[arrayList[arrayList.indexOf(box)]] = list[i].substringAfter("(")
                    }
                }
            }
        } else {
            list = editTextView.text.toString().replace(Regex(""), "").split(splitWith).toMutableList()
            for (i in list.indices) {
                // Groups that do not fully match the group pattern are skipped and change nothing.
                if (Regex("").matches(list[i])) {
                    val boxes = list[i].replaceAfter("(", "").removeSuffix("(")
                    boxString = ""
                    // Same pair cut as handleNormalText: for a group `1122(10`, the boxes are 11
                    // and 22, each raised by 10.
                    for (j in boxes.indices) {
                        if (j % 2 != 0) {
                            boxString += boxes[j] + "-"
                        } else {
                            boxString += boxes[j]
                        }
                    }
                    var arrayList = boxString.removeSuffix("-").split("-").toTypedArray()
                    if (arrayList.last().length == 1) {
                        arrayList[arrayList.lastIndex] = "0${arrayList.last()}"
                    }
                    printList.clear()
                    for (item in arrayList) {
                        printList.add(PrintModel(box_number = item, amount = list[i].substringAfter("(")))
                        var box = arrayList[arrayList.indexOf(item)]
                        // Only the map key maps `00` to `100`; the print entry keeps `00`.
                        box = box.replace("00", "100")
                        if (map.containsKey(box)) {
                            map[box] = (map.getValue(box).toInt() + list[i].substringAfter("(").toInt()).toString()
                        } else {
                            map[box] = list[i].substringAfter("(")
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps runs of equal digits to special boxes. Four equal digits d give d + 100 (`1111` gives
     * `101`, `9999` gives `109`, `0000` gives `110`). Three equal digits give d + 110 (`555` gives
     * `115`, `000` gives `120`). Any other length, or digits that differ, gives null.
     */
    private fun convertRepeatingNumberToBoxNumber(numberStr: String): String? {
        if (numberStr.length == 4) {
            val firstDigit = numberStr[0]
            var isRepeating = true
            for (i in numberStr.indices) {
                if (numberStr[i] != firstDigit) {
                    isRepeating = false
                }
            }
            if (!isRepeating) return null
            val digit = firstDigit.toString().toIntOrNull() ?: 0
            return if (digit == 0) "110" else (digit + 100).toString()
        }
        if (numberStr.length == 3) {
            val firstDigit = numberStr[0]
            var isRepeating = true
            for (i in numberStr.indices) {
                if (numberStr[i] != firstDigit) {
                    isRepeating = false
                }
            }
            if (!isRepeating) return null
            val digit = firstDigit.toString().toIntOrNull() ?: 0
            return if (digit == 0) "120" else (digit + 110).toString()
        }
        return null
    }

    /**
     * Normalizes a box token: repeated 3/4 digits map to their special box, `2` → `02`,
     * `00` → `100`, `100`..`120` stay; anything else is null.
     */
    private fun normalizeBoxId(token: String): String? {
        val t = token.trim()
        if (t.isEmpty()) return null
        convertRepeatingNumberToBoxNumber(t)?.let { return it }
        if (!t.all { it.isDigit() }) return null
        // `121` is null because only 100..120 pass as three digits, and a four-digit run of
        // unequal digits such as `1234` is null. Callers skip null tokens.
        return when (t.length) {
            1 -> "0$t"
            2 -> if (t == "00") "100" else t
            3 -> {
                val n = t.toIntOrNull() ?: return null
                when {
                    n == 100 -> t
                    n in 101..120 -> t
                    else -> null
                }
            }
            else -> null
        }
    }

    // Cleans the input line by line and drops empty lines.
    fun checkIsDateTime(input: String): String {
        // A pattern is stripped from the whole text. Then each line is trimmed and nine patterns
        // are removed in order, and lines left empty are dropped. Empty input gives an empty
        // string.
        val cleanedLines = input.replace(Regex(""), "")
            .split("\n")
            .map { line ->
                var cleaned = line.trim()
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned = cleaned.replace(Regex(""), "")
                cleaned.trim()
            }
            .filter { it.isNotEmpty() }

        // After rejoining, one pattern is replaced by a space and the text is split into lines
        // again. Any blank lines that replacement creates are removed by the second trim and
        // filter.
        return cleanedLines.joinToString("\n")
            .replace(Regex(""), " ")
            .split("\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    }

    /**
     * Normalizes every line of a multi-text input, then merges continued lines
     * and carries trailing amounts over to the lines they belong to.
     */
    fun normalizeMultiTextSeparators(input: String): String {
        // Lines are normalized one by one first, then merged across lines. Dot continuations are
        // joined before digit-only runs are folded, and amounts are carried last so they see the
        // merged lines.
        if (input.isEmpty()) return input
        val lines = Regex("\r?\n").split(input)
        val normalized = lines.map(::normalizeMultiTextLine)
        return applyTrailingParenthesesAmountToPreviousLines(
            mergeDigitOnlyLinesWithTrailingDotAmount(
                mergeDotContinuedLines(normalized)
            )
        ).joinToString("\n")
    }

    /**
     * Collects lines matching the digit-only pattern and, on a line matching the amount pattern,
     * merges them into `tok1.tok2.tok3(amt)`.
     */
    private fun mergeDigitOnlyLinesWithTrailingDotAmount(lines: List<String>): List<String> {
        if (lines.isEmpty()) return lines
        val out = ArrayList<String>(lines.size)
        val pending = ArrayList<String>()
        val digitOnlyLine = Regex("")
        val eqAmountLine = Regex("")

        fun flushPending() {
            if (pending.isEmpty()) return
            out.addAll(pending)
            pending.clear()
        }

        for (raw in lines) {
            val line = raw.trim()
            // Blank lines are skipped and do not end a pending run.
            if (line.isEmpty()) continue

            val amountTail = eqAmountLine.matchEntire(line)
            if (amountTail != null) {
                val tok = amountTail.groupValues[1]
                val amount = amountTail.groupValues[2]
                if (pending.isNotEmpty()) {
                    val combinedParts = buildList {
                        pending.forEach { p ->
                            val t = p.trim()
                            if (!digitOnlyLine.matches(t)) return@forEach
                            if (t.length >= 4 && t.length % 2 == 0) addAll(t.chunked(2))
                            else add(t)
                        }
                        add(tok)
                    }
                    out.add(combinedParts.joinToString(".") + "(" + amount + ")")
                    pending.clear()
                } else {
                    // An amount line with nothing pending is kept unchanged.
                    out.add(line)
                }
                continue
            }

            if (digitOnlyLine.matches(line)) {
                pending.add(line)
                continue
            }

            // Any other line ends the pending run.
            flushPending()
            out.add(line)
        }
        // Digit-only lines still pending at the end are kept unchanged.
        flushPending()
        return out
    }

    /**
     * Joins a line onto the previous one when the previous ends with `.` and the next, with
     * leading spaces removed, contains a match of the prefix pattern. `12.34.` followed by a
     * matching `56` becomes `12.34.56`. A joined line that again ends with `.` can absorb the next
     * line, and all lines lose trailing whitespace.
     */
    private fun mergeDotContinuedLines(lines: List<String>): List<String> {
        if (lines.isEmpty()) return lines
        val out = ArrayList<String>(lines.size)
        var pending: String? = null
        val startsWithPrefix1OrO = Regex("")

        fun flush() {
            val p = pending
            if (p != null) out.add(p)
            pending = null
        }

        for (raw in lines) {
            val line = raw.trimEnd()
            // The first line, even a blank one, only becomes pending, so blank lines survive this
            // stage.
            if (pending == null) {
                pending = line
                continue
            }
            val prev = pending!!.trimEnd()
            val trimmedLine = line.trimStart()
            val shouldMerge = prev.endsWith(".") && startsWithPrefix1OrO.containsMatchIn(trimmedLine)
            if (shouldMerge) {
                pending = prev + trimmedLine
            } else {
                flush()
                pending = line
            }
        }
        flush()
        return out
    }

    /**
     * Carries the amount of the last line with parentheses over to the following lines that can
     * take one, then applies the final amount to the lines right before the end of the list.
     */
    private fun applyTrailingParenthesesAmountToPreviousLines(lines: List<String>): List<String> {
        if (lines.isEmpty()) return lines

        val exactBoxListWithParentheses = Regex("")
        val containsParentheses = Regex("")
        val onlyToken = Regex("")
        val dotOnlyLine = Regex("")

        val out = ArrayList<String>(lines.size)
        var activeAmount: String? = null

        // Forward pass. A line that fully matches the exact box-list pattern, or else contains a
        // match of the parentheses pattern, sets the active amount from its group 1 and is kept as
        // is. Later lines that canAutoAttach accepts get `(amount)` appended. Lines before the
        // first amount-bearing line are not changed here.
        for (line in lines) {
            val exact = exactBoxListWithParentheses.matchEntire(line)
            if (exact != null) {
                activeAmount = exact.groupValues[1]
                out.add(line)
                continue
            }

            val closeParen = containsParentheses.find(line)
            if (closeParen != null) {
                activeAmount = closeParen.groupValues[1]
                out.add(line)
                continue
            }

            val amount = activeAmount
            if (amount != null && canAutoAttach(
                    dotOnlyLine = dotOnlyLine,
                    containsParentheses = containsParentheses,
                    onlyToken = onlyToken,
                    line = line
                )
            ) {
                // The line keeps its text and gains `(amount)` after trailing spaces are removed.
                out.add(line.trimEnd() + "(" + amount + ")")
            } else {
                out.add(line)
            }
        }

        // Reverse pass: skip blank lines and stop at the first line that can't take the amount.
        if (activeAmount != null) {
            // Uses the amount of the last amount-bearing line in the list; only lines that
            // canAutoAttach accepts are changed.
            var i = out.size - 1
            while (i >= 0) {
                val line = out[i]
                if (!canAutoAttach(
                        dotOnlyLine = dotOnlyLine,
                        containsParentheses = containsParentheses,
                        onlyToken = onlyToken,
                        line = line
                    )
                ) {
                    if (!line.isBlank()) break
                } else {
                    out[i] = line.trimEnd() + "(" + activeAmount + ")"
                }
                i--
            }
        }

        return out
    }

    /**
     * A line takes an amount only if it is not blank, has no match of the dot-only or parentheses
     * patterns, and fully matches the single-token pattern. A line that already carries a
     * parentheses match is never given a second amount.
     */
    private fun canAutoAttach(
        dotOnlyLine: Regex,
        containsParentheses: Regex,
        onlyToken: Regex,
        line: String
    ): Boolean {
        if (line.isBlank()) return false
        if (dotOnlyLine.containsMatchIn(line)) return false
        if (containsParentheses.containsMatchIn(line)) return false
        return onlyToken.matches(line)
    }

    /**
     * Splits off the trailing whitespace and keeps it. It then splits the line at the first amount
     * match and rewrites only the part before it, so the amount text and spacing come back
     * unchanged.
     */
    private fun normalizeMultiTextLine(rawLine: String): String {
        var trailingWhitespaceIndex = rawLine.length
        while (trailingWhitespaceIndex > 0 && rawLine[trailingWhitespaceIndex - 1].isWhitespace()) {
            trailingWhitespaceIndex--
        }
        val line = rawLine.substring(0, trailingWhitespaceIndex)
        val tail = rawLine.substring(trailingWhitespaceIndex)
        // A line that is empty or only whitespace is returned as given.
        if (line.isEmpty()) return rawLine

        val amountMatch = Regex("").find(line)
        val prefix: String
        val amountSuffix: String
        // A match at index 0 counts as no amount, so the whole line is rewritten.
        if (amountMatch != null && amountMatch.range.first > 0) {
            prefix = line.substring(0, amountMatch.range.first)
            amountSuffix = line.substring(amountMatch.range.first)
        } else {
            prefix = line
            amountSuffix = ""
        }

        return normalizeMultiTextPrefix(prefix) + amountSuffix + tail
    }

    // Rewrites the part of a line before its amount into one of the parser formats.
    private fun normalizeMultiTextPrefix(prefix: String): String {
        // Each rewrite below works on the result of the one before, so reordering them changes
        // which later patterns can match.
        var rewritten = prefix

        val threeParts = Regex("").matchEntire(prefix.trim())
        if (threeParts != null) {
            // A three-part match is rejoined as `a/b/c`, so the slash parsers see a single
            // separator.
            rewritten = threeParts.groupValues[1] + "/" + threeParts.groupValues[2] + "/" + threeParts.groupValues[3]
        }

        // A lead with an amount in the rest becomes `lead(amount)`. Two patterns are tried for the
        // amount, and if neither yields a non-blank value the text stays as it was.
        val withParenthesesAmount = Regex("").matchEntire(rewritten)
        if (withParenthesesAmount != null) {
            val lead = withParenthesesAmount.groupValues[1]
            val rest = withParenthesesAmount.groupValues[2]
            val amount = Regex("").find(rest)?.groupValues?.getOrNull(1)
                ?: Regex("").find(rest)?.groupValues?.getOrNull(1)
            if (!amount.isNullOrBlank()) {
                rewritten = lead + "(" + amount + ")"
            }
        }

        // Same steps as the parentheses form, ending in `lead/amount`.
        val withSlashAmount = Regex("").matchEntire(rewritten)
        if (withSlashAmount != null) {
            val lead = withSlashAmount.groupValues[1]
            val rest = withSlashAmount.groupValues[2]
            val amount = Regex("").find(rest)?.groupValues?.getOrNull(1)
                ?: Regex("").find(rest)?.groupValues?.getOrNull(1)
            if (!amount.isNullOrBlank()) {
                rewritten = lead + "/" + amount
            }
        }

        // These five rewrites remove three patterns, turn one into `=`, and replace one with its
        // group 1 inside parentheses.
        rewritten = Regex("").replace(rewritten, "")
        rewritten = Regex("").replace(rewritten, "")
        rewritten = Regex("").replace(rewritten, "")
        rewritten = Regex("").replace(rewritten, "=")
        rewritten = Regex("").replace(rewritten, "(${'$'}1)")

        // A list of all-digit tokens (4 or more) becomes `a.b.c(last)`.
        if (Regex("").matchEntire(rewritten) != null) {
            // Tokens 12, 34, 56 and 10 become `12.34.56(10)`. With only three tokens, or any
            // non-digit token, the text is left alone.
            val tokens = Regex("").split(rewritten)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
            if (tokens.size >= 4) {
                val amount = tokens.last()
                val boxes = tokens.dropLast(1)
                if (amount.all { it.isDigit() } && boxes.all { box -> box.all { it.isDigit() } }) {
                    rewritten = boxes.joinToString(".") + "(" + amount + ")"
                }
            }
        }

        val dashedList = Regex("").matchEntire(rewritten)
        if (dashedList != null) {
            // Group 1's dashes become dots and group 2 becomes the amount: `12-34` with 10 gives
            // `12.34(10)`.
            rewritten = dashedList.groupValues[1].trim().replace("-", ".") + "(" + dashedList.groupValues[2] + ")"
        }

        // Two more patterns are replaced by their group 1 inside parentheses.
        rewritten = Regex("").replace(rewritten, "(${'$'}1)")
        rewritten = Regex("").replace(rewritten, "(${'$'}1)")

        val listWithAmount = Regex("").matchEntire(rewritten)
        if (listWithAmount != null) {
            val boxes = listWithAmount.groupValues[1]
            val amount = listWithAmount.groupValues[2]
            // Applied only when the box part contains a pattern match or a comma; otherwise the
            // text stays as it is.
            if (Regex("").containsMatchIn(boxes) || boxes.contains(",")) {
                rewritten = boxes.trimEnd() + "(" + amount + ")"
            }
        }

        rewritten = Regex("").replace(rewritten, "=")
        // Each match is rewritten by shiftBoxNumber, which adds 100 to its first group.
        rewritten = Regex("").replace(rewritten) { m ->
            shiftBoxNumber(m)
        }
        // Matches are replaced by `110=` followed by group 1.
        rewritten = Regex("").replace(rewritten, "110=${'$'}1")
        // Text that fully matches the first pattern is left alone; otherwise matches of a second
        // pattern get a `.` after their group 1.
        rewritten = if (Regex("").matches(rewritten.trim())) {
            rewritten
        } else {
            Regex("").replace(rewritten, "${'$'}1.")
        }
        rewritten = rewritten.trimStart(*charArrayOf())
        // One pattern is collapsed to a single `.`, then another is replaced by its first two
        // groups joined together.
        rewritten = Regex("").replace(rewritten, ".")
        rewritten = Regex("").replace(rewritten, "${'$'}1${'$'}2")

        // Only lines without `=` or `|` get their separators turned into dots.
        if (!rewritten.contains('=') && !rewritten.contains('|')) {
            rewritten = Regex("").replace(rewritten, ".")
        }

        return rewritten
    }

    /**
     * Group 1 plus 100, then `=` and group 2: groups `7` and `20` give `107=20`. A group 1 that is
     * not an integer throws NumberFormatException out of normalizeMultiTextPrefix.
     */
    private fun shiftBoxNumber(
        m: MatchResult
    ): CharSequence = "${(m.groupValues[1].toInt() + 100)}=${m.groupValues[2]}"

    // Format detection helpers.
    private fun isFormat1(input: String): Boolean = input.matches(Regex(""))

    /**
     * Each isFormat helper is true only when its pattern matches the whole input, unlike the find
     * checks used in handleMultiText.
     */
    private fun isFormat2(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat3(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat4(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat5(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat6(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat7(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat8(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat9(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat10(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat11(input: String): Boolean  = input.matches(Regex(""))

    private fun isFormat12(input: String): Boolean  = input.matches(Regex(""))

}
