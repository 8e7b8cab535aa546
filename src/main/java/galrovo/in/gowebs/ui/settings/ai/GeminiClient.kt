/*
 * Sends one prompt as a single user content block to the named model and turns the reply into a
 * GeminiResult. The call runs on the IO dispatcher through one shared client with a 60-second read
 * timeout. A non-success status, an unparsable body and an empty answer all end as Error, so
 * callers only need to branch on the result type.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Calls the Gemini REST API (models/{model}:generateContent) with one user prompt and returns the
 * joined text of the first candidate, or the error the server or the network gave.
 */
object GeminiClient {

    // The system property "jantri.gemini_url" (ending in "/") points runs and tests at another server.
    private fun baseUrl(): String = System.getProperty("jantri.gemini_url") ?: "https://generativelanguage.googleapis.com/v1beta/"

    private val client = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    private data class GeminiRequest(val contents: List<GeminiContent>)
    private data class GeminiResponse(val candidates: List<GeminiCandidate>?)

    suspend fun generateContent(apiKey: String, model: String, prompt: String): GeminiResult =
        withContext(Dispatchers.IO) {
            // Gson serializes the nested data classes by field name, giving one contents entry
            // with the prompt as its only part.
            val body = Gson().toJson(GeminiRequest(listOf(GeminiContent(listOf(GeminiPart(prompt)), "user"))))
            val request = Request.Builder()
                .url(baseUrl() + "models/$model:generateContent")
                .header("x-goog-api-key", apiKey)
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
            try {
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    if (!response.isSuccessful) {
                        // If error.message cannot be read, for example because the body is not
                        // JSON, the message falls back to the status code, as in "Gemini error
                        // 429".
                        val message = runCatching { JSONObject(text).getJSONObject("error").getString("message") }
                            .getOrDefault("Gemini error ${response.code}")
                        return@withContext GeminiResult.Error(message)
                    }
                    val parsed = runCatching { Gson().fromJson(text, GeminiResponse::class.java) }.getOrNull()
                    val answer = parsed?.candidates?.firstOrNull()?.content?.parts
                        ?.mapNotNull { it.text }?.joinToString("")?.trim().orEmpty()
                    if (answer.isBlank()) GeminiResult.Error("Gemini returned no answer") else GeminiResult.Success(answer)
                }
            } catch (e: java.io.IOException) {
                // Only I/O failures such as timeouts are caught here. An exception without a
                // message falls back to "Network error".
                GeminiResult.Error(e.message ?: "Network error")
            }
        }
}
