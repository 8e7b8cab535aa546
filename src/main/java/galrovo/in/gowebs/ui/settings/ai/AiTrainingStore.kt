/*
 * Loads and saves training examples through the database helper and formats them as a few-shot
 * prompt.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import galrovo.`in`.gowebs.database.DBHelper

object AiTrainingStore {
    fun load(db: DBHelper, limit: Int = 200): MutableList<AiTrainingExample> {
        return db.aiGetTrainingExamples(limit).map { 
            // Each database row is copied field by field into the UI model.
            AiTrainingExample(it.input, it.aiOutput, it.finalOutput, it.model, it.createdAtMs, it.sessionId) 
        }.toMutableList()
    }

    fun add(db: DBHelper, example: AiTrainingExample) {
        db.aiInsertTrainingExample(
            example.sessionId,
            example.input,
            example.aiOutput,
            example.finalOutput,
            example.model
        )
    }

    /**
     * Uses only the first maxExamples entries; with 10 examples and the default of 8, the text
     * runs from Example 1 to Example 8, and an empty list yields an empty string.
     */
    fun toFewShotPrompt(examples: List<AiTrainingExample>, maxExamples: Int = 8): String {
        if (examples.isEmpty()) return ""
        val sample = examples.take(maxExamples)
        return buildString {
            appendLine("Training examples (Input -> Correct Output):")
            sample.forEachIndexed { idx, ex ->
                appendLine("Example ${idx + 1}:")
                appendLine("Input:")
                appendLine(ex.input.trim())
                appendLine("Correct Output:")
                appendLine(ex.finalOutput.trim())
                appendLine("---")
            }
        }.trim()
    }
}
