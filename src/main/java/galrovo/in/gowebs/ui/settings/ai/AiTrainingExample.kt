/*
 * Holds one training pair: input, model output, corrected final output, model name and creation
 * time.
 */
package galrovo.`in`.gowebs.ui.settings.ai

data class AiTrainingExample(
    val input: String,
    val aiOutput: String,
    val finalOutput: String,
    val model: String,
    val createdAtMs: Long,
    val sessionId: Long? = null
)
