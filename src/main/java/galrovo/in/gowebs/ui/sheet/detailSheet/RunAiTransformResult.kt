package galrovo.`in`.gowebs.ui.sheet.detailSheet

import galrovo.`in`.gowebs.ui.settings.ai.GeminiClient
import galrovo.`in`.gowebs.ui.settings.ai.GeminiResult

/**
 * Suspends until the Gemini call returns, passing key and model straight through.
 */
internal suspend fun runAiTransform(
        chosenKey: String,
        chosenModel: String,
        prompt: String,
    ): GeminiResult =
        GeminiClient.generateContent(chosenKey, chosenModel, prompt)
