package galrovo.`17`

import galrovo.`8`.GeminiClient
import galrovo.`8`.GeminiResult

/**
 * Suspends until the Gemini call returns, passing key and model straight through.
 */
private suspend fun runAiTransform(
        chosenKey: String,
        chosenModel: String,
        prompt: String,
    ): GeminiResult =
        GeminiClient.generateContent(chosenKey, chosenModel, prompt)
