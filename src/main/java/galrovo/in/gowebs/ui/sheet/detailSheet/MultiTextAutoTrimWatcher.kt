/*
 * Keeps the multi-text field of DetailsSheetActivity formatted while the user types. Every edit
 * first refreshes the activity's summary with the raw text. The text then goes through
 * FormatHandler's separator normalisation and date-time check. If that changes it,
 * activity.binding.dialogMultiText.etMultiText is rewritten. The isUpdating flag stops the
 * watcher's own rewrite from re-entering this pipeline.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import android.text.Editable
import android.text.TextWatcher

class MultiTextAutoTrimWatcher(
    private val activity: DetailsSheetActivity,
): TextWatcher {
    private var isUpdating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Ignores the callback fired by its own setText below, preventing recursion.
        if (isUpdating) return
        val raw = s?.toString().orEmpty()
        // Runs before the empty check, so clearing the field also updates the summary.
        activity.updateMultiTextSummary(raw)
        if (raw.isEmpty()) return

        val reformatted = FormatHandler.normalizeMultiTextSeparators(raw)
        val setText = FormatHandler.checkIsDateTime(reformatted)
        // Rewrites only when formatting changed the text, avoiding endless updates.
        if (setText == raw) return

        isUpdating = true
        activity.binding.dialogMultiText.etMultiText.setText(setText)
        // Puts the cursor after the last character, so typing continues at the end of the
        // rewritten text.
        activity.binding.dialogMultiText.etMultiText.setSelection(setText.length)
        isUpdating = false
    }
}
