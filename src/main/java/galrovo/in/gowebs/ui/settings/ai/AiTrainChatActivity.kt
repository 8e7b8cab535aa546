/*
 * Runs a chat screen where each typed question goes to Gemini with a base prompt plus few-shot
 * examples built from saved training, and the reply is shown as an answer bubble. Messages live in
 * an in-memory list that is copied into the adapter after each change, and are also written to the
 * database only when a session id came with the intent. Tapping an answer opens an edit dialog
 * whose saved text updates the message and becomes a new training example used by later prompts.
 * Swiping left deletes a message, and when the Gemini call fails a local sum of the numbers in the
 * question may answer instead.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityAiTrainChatBinding
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiTrainChatActivity : BaseActivity() {
    private lateinit var binding: ActivityAiTrainChatBinding
    private lateinit var db: DBHelper
    /**
     * -1 means no stored session: no database writes happen and message ids come from the clock
     * instead.
     */
    private var sessionId: Long = -1L
    private val messages = mutableListOf<AiChatMessage>()
    private val adapter = AiTrainChatAdapter(
        { msg -> editAnswer(msg) },
        { msg -> GeneralFunctions.copyToClipboard(msg.text, this) }
    )
    /**
     * Training examples kept in memory; send() turns them into the few-shot part of every prompt,
     * so an edit saved here affects the next question without reloading.
     */
    private val training = mutableListOf<AiTrainingExample>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAiTrainChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = DBHelper.getInstance(this, pref)

        // A missing id leaves sessionId at -1, and a missing name shows "AI Train" as the title.
        sessionId = intent.getLongExtra(EXTRA_SESSION_ID, -1L)
        val name = intent.getStringExtra(EXTRA_SESSION_NAME) ?: "AI Train"
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.title.text = name
        binding.title.startIconClick {
            finish()
        }
        binding.rvChat.adapter = adapter
        binding.rvChat.setHasFixedSize(true)
        attachSwipeToDelete()
        loadFromDb()
        // Shows whatever loadFromDb() put in the list, which is empty when there is no session.
        adapter.submitList(messages.toList())

        binding.btnSend.setOnClickListener { send() }
        binding.etMessage.setOnEditorActionListener { _, _, _ ->
            send()
            true
        }
    }

    private fun send() {
        val raw = binding.etMessage.text?.toString()?.trim().orEmpty()
        if (raw.isEmpty()) return
        binding.etMessage.setText("")

        // The question is stored and shown before any key check, so it stays in the chat even when
        // no request is sent.
        val questionMsgId = if (sessionId != -1L) db.aiInsertMessage(sessionId, true, raw) else System.currentTimeMillis()
        val questionMsg = AiChatMessage(questionMsgId, raw, true)
        messages.add(questionMsg)
        // A fresh copy is submitted each time so the adapter never holds the list this activity
        // keeps mutating.
        adapter.submitList(messages.toList())
        binding.rvChat.scrollToPosition(messages.lastIndex)

        val clean = AiPasteSanitizer.sanitizePastedChatForProcessing(raw)
        val keysJson = pref.getString("GEMINI_KEYS").orEmpty()
        if (keysJson.isBlank()) {
            GeneralFunctions.showToast(this, "Gemini key add kijiye (AI > Settings > Gemini Key)")
            return
        }

        // Malformed or null key JSON becomes an empty list, which the check below reports like a
        // missing key.
        val items = runCatching {
            Gson().fromJson<List<GeminiKeyItem>>(keysJson, object : TypeToken<List<GeminiKeyItem>>() {}.type)
                ?: emptyList()
        }.getOrDefault(emptyList())

        if (items.isEmpty()) {
            GeneralFunctions.showToast(this, "Gemini key add kijiye")
            return
        }

        // A key and a model are picked at random on every send.
        val apiKey: String = items.random().key
        val model = if (Random.nextBoolean()) "gemini-2.5-flash" else "gemini-2.5-flash-lite"

        val fewShot = AiTrainingStore.toFewShotPrompt(training)
        // The prompt is the base prompt, a blank line, the few-shot block only when it has text,
        // then "User:" and the sanitized question.
        val prompt = buildString {
            appendLine(AiPasteSanitizer.geminiAssistantBasePrompt())
            appendLine()
            if (fewShot.isNotBlank()) {
                appendLine(fewShot)
                appendLine()
            }
            appendLine("User:")
            appendLine(clean)
        }

        // The request runs on the IO dispatcher and the result is handled back on the main thread;
        // the keyboard is hidden at once, before the reply arrives.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                fetchGeminiResult(apiKey, model, prompt)
            }

            when (result) {
                is GeminiResult.Success -> {
                    val answer = result.text
                    val answerMsgId = if (sessionId != -1L) {
                        db.aiInsertMessage(sessionId, false, answer, answer)
                    } else {
                        // Adding 1 keeps this clock id from matching one taken in the same
                        // millisecond.
                        System.currentTimeMillis() + 1L
                    }
                    // The reply is also kept as originalAiText so a later edit can record what the
                    // model first said.
                    val answerMsg = AiChatMessage(answerMsgId, answer, false, originalAiText = answer)
                    messages.add(answerMsg)
                    adapter.submitList(messages.toList())
                    binding.rvChat.scrollToPosition(messages.lastIndex)
                }
                is GeminiResult.Error -> {
                    // Fallback local math for total questions
                    val local = computeLocalTotalIfPossible(clean)
                    if (local != null) {
                        val answerMsgId = if (sessionId != -1L) {
                            db.aiInsertMessage(sessionId, false, local, local)
                        } else {
                            System.currentTimeMillis() + 1L
                        }
                        val answerMsg = AiChatMessage(answerMsgId, local, false, originalAiText = local)
                        messages.add(answerMsg)
                        adapter.submitList(messages.toList())
                        binding.rvChat.scrollToPosition(messages.lastIndex)
                    } else {
                        GeneralFunctions.showToast(this@AiTrainChatActivity, result.message)
                    }
                }
            }
        }

        val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(binding.etMessage.windowToken, 0)
    }

    private fun editAnswer(answerMsg: AiChatMessage) {
        // The training example pairs the edited answer with the last question before it; with
        // no question, no dialog opens.
        val question = messages.take(messages.indexOfFirst { it.id == answerMsg.id }.coerceAtLeast(0))
            .lastOrNull { it.isQuestion }?.text.orEmpty()
        if (question.isBlank()) return

        val input = EditText(this).apply {
            setText(answerMsg.text)
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 5
        }

        AlertDialog.Builder(this)
            .setTitle("Edit Answer")
            .setMessage("Answer edit karke Save kijiye. Ye training me add ho jayega.")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val newText = input.text?.toString()?.trim().orEmpty()
                if (newText.isBlank()) return@setPositiveButton

                // Update UI
                val idx = messages.indexOfFirst { it.id == answerMsg.id }
                if (idx != -1) {
                    // copy() keeps originalAiText, so repeated edits still point back to the
                    // model's first answer.
                    messages[idx] = answerMsg.copy(text = newText)
                    adapter.submitList(messages.toList())
                }

                // Update DB message
                if (sessionId != -1L) {
                    db.aiUpdateMessageText(answerMsg.id, newText)
                }

                // Save training
                val model = if (Random.nextBoolean()) "gemini-2.5-flash" else "gemini-2.5-flash-lite"
                val example = AiTrainingExample(
                    question,
                    answerMsg.originalAiText ?: answerMsg.text,
                    newText,
                    model,
                    System.currentTimeMillis(),
                    if (sessionId == -1L) null else sessionId
                )
                AiTrainingStore.add(db, example)
                // Put at the front of the in-memory list so the next prompt includes it.
                training.add(0, example)
                GeneralFunctions.showToast(this, "Training saved")
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun attachSwipeToDelete() {
        // No drag directions and only left swipes are handled.
        val callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val pos = viewHolder.adapterPosition
                // The position may not match a row any more; in that case the swiped row is
                // redrawn instead of removed.
                val item = adapter.currentList.getOrNull(pos)
                if (item == null) {
                    adapter.notifyItemChanged(pos)
                    return
                }

                // Delete from DB if available
                if (sessionId != -1L) {
                    db.aiDeleteMessage(item.id)
                }
                // Delete from in-memory list
                val idx = messages.indexOfFirst { it.id == item.id }
                if (idx != -1) messages.removeAt(idx)
                adapter.submitList(messages.toList())
                GeneralFunctions.showToast(this@AiTrainChatActivity, "Deleted")
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(binding.rvChat)
    }

    private fun loadFromDb() {
        messages.clear()
        if (sessionId != -1L) {
            // The stored aiText becomes originalAiText, so edits made in earlier visits still
            // record the first answer.
            db.aiGetMessages(sessionId).forEach { m ->
                messages.add(
                    AiChatMessage(
                        id = m.id,
                        text = m.text,
                        isQuestion = m.isQuestion,
                        originalAiText = m.aiText
                    )
                )
            }
        }
        training.clear()
        // Training is loaded even with no session, so examples from all sessions shape the
        // prompts.
        training.addAll(AiTrainingStore.load(db))
    }

    private suspend fun fetchGeminiResult(key: String, model: String, prompt: String): GeminiResult =
        GeminiClient.generateContent(key, model, prompt)

    private fun computeLocalTotalIfPossible(input: String): String? {
        // Very simple: if it mentions total/kitna/sum, extract all numbers and sum them.
        val lower = input.lowercase()
        // Plain substring tests, so words such as "summary" also count as asking for a total.
        val hasTotal = lower.contains("total") || lower.contains("kitna") || lower.contains("sum")
        if (!hasTotal) return null
        // Digit runs only: "total 12 aur 30" gives ["12", "30"] and returns "12 + 30 = 42"; a
        // single number returns null.
        val nums = Regex("\\d+").findAll(input).map { it.value }.toList()
        if (nums.size < 2) return null
        // A digit run too long for Long adds 0 to the sum but is still listed on the left side.
        val sum = nums.sumOf { it.toLongOrNull() ?: 0L }
        return "${nums.joinToString(" + ")} = $sum"
    }

    companion object {
        /**
         * Intent extra keys read in onCreate for the session id and the title.
         */
        const val EXTRA_SESSION_ID = "extra_session_id"
        const val EXTRA_SESSION_NAME = "extra_session_name"
    }
}
