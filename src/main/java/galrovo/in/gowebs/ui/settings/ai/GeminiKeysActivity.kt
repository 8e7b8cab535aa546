/*
 * Lets the user keep a list of key strings: add, edit, copy, and delete them, with delete by icon
 * tap or left swipe. The list is stored as one JSON array under the preference "GEMINI_KEYS". The
 * activity's `keys` list is the source of truth, and the adapter only reports user actions back
 * through its three callbacks. Each change first saves the whole list, then submits a fresh copy
 * to the adapter, so the stored and shown lists stay the same. Keys are loaded once, in onCreate.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityGeminiKeysBinding

class GeminiKeysActivity : BaseActivity() {

    private lateinit var binding: ActivityGeminiKeysBinding

    /**
     * Newly added keys go in at index 0, so this list is held newest first.
     */
    private val keys = mutableListOf<GeminiKeyItem>()

    /**
     * This field is built before onCreate runs. The lambdas only touch `binding` on user input, by
     * which time it is set.
     */
    private val adapter = GeminiKeysAdapter(
        onCopy = { item ->
            GeneralFunctions.copyToClipboard(item.key, this)
        },
        onDelete = { item -> deleteItem(item) },
        onEdit = { item -> showEditKeyDialog(item) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityGeminiKeysBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            )
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }

        // Setup header
        binding.title.startIconClick { finish() }

        // Setup RecyclerView
        binding.rvGeminiKeys.adapter = adapter
        binding.rvGeminiKeys.setHasFixedSize(true)

        // Load data
        keys.clear()
        keys.addAll(loadKeys())
        // `toList()` hands the adapter a copy. ListAdapter ignores a submit of the same list
        // instance, so passing `keys` itself and later mutating it would never refresh the rows.
        adapter.submitList(keys.toList())

        // Setup add button
        binding.btnAddKey.setOnClickListener {
            showAddKeyDialog()
        }

        // Setup swipe-to-delete
        attachSwipeToDelete()
    }

    private fun showAddKeyDialog() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_gemini_key_input, null, false)
        val etKey = view.findViewById<EditText>(R.id.et_key)
        etKey.hint = getString(R.string.gemini_key_hint_new)

        MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_GalroVo_GeminiKeyDialog)
            .setTitle(R.string.gemini_key_dialog_add_title)
            .setMessage(R.string.gemini_key_dialog_add_message)
            .setView(view)
            .setPositiveButton(R.string.add) { _, _ ->
                val key = etKey.text?.toString().orEmpty().trim()
                // Whitespace-only input trims to "" and closes the dialog with no change.
                if (key.isBlank()) {
                    return@setPositiveButton
                }

                // No duplicate check is made, so adding an existing key gives two rows with the
                // same key string.
                keys.add(0, GeminiKeyItem(key))
                saveKeys(keys)
                adapter.submitList(keys.toList())
                binding.rvGeminiKeys.scrollToPosition(0)
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private fun deleteItem(item: GeminiKeyItem) {
        // Items are matched by key string, not by reference, so the copies the adapter holds still
        // match. With duplicate keys, only the first match is removed.
        val idx = keys.indexOfFirst { it.key == item.key }
        // A result of -1 means the key is already gone, for example after a second delete of the
        // same row. Nothing is changed then.
        if (idx == -1) return

        keys.removeAt(idx)
        saveKeys(keys)
        adapter.submitList(keys.toList())
    }

    private fun showEditKeyDialog(item: GeminiKeyItem) {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_gemini_key_input, null, false)
        val etKey = view.findViewById<EditText>(R.id.et_key)
        etKey.hint = getString(R.string.gemini_key_hint_edit)
        etKey.setText(item.key)

        MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_GalroVo_GeminiKeyDialog)
            .setTitle(R.string.gemini_key_dialog_edit_title)
            .setView(view)
            .setPositiveButton(R.string.gemini_key_save) { _, _ ->
                val newKey = etKey.text?.toString().orEmpty().trim()
                if (newKey.isBlank()) {
                    return@setPositiveButton
                }

                // The key is looked up again at save time because the list may have changed while
                // the dialog was open. If the old key was removed meanwhile, the edit is dropped.
                val idx = keys.indexOfFirst { it.key == item.key }
                if (idx == -1) {
                    return@setPositiveButton
                }

                // The edited key keeps its position. Saving, then submitting a copy, follows the
                // same order as add and delete.
                keys[idx] = GeminiKeyItem(newKey)
                saveKeys(keys)
                adapter.submitList(keys.toList())
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private fun attachSwipeToDelete() {
        // The drag flags are 0 and the only swipe flag is LEFT, so rows can't be reordered and
        // only a left swipe deletes.
        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT
            ) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // If the position maps to no current item, notifyItemChanged redraws the row
                    // so the swiped view comes back instead of staying off screen.
                    val position = viewHolder.adapterPosition
                    val item = adapter.currentList.getOrNull(position) ?: run {
                        adapter.notifyItemChanged(position)
                        return
                    }
                    // deleteItem submits the shorter list, and that submit is what removes the
                    // swiped row.
                    deleteItem(item)
                }
            }
        )
        itemTouchHelper.attachToRecyclerView(binding.rvGeminiKeys)
    }

    /**
     * A missing preference, a blank string, malformed JSON, or JSON that Gson reads as null all
     * give an empty list.
     */
    private fun loadKeys(): List<GeminiKeyItem> {
        val json = pref.getString("GEMINI_KEYS") ?: return emptyList()
        if (json.isBlank()) return emptyList()

        return runCatching {
            val type = object : TypeToken<List<GeminiKeyItem>>() {}.type
            Gson().fromJson<List<GeminiKeyItem>>(json, type) ?: emptyList()
        }.getOrElse { emptyList() }
    }

    private fun saveKeys(list: List<GeminiKeyItem>) {
        // The whole list is rewritten on every change, and the JSON order is the display order.
        pref.saveString("GEMINI_KEYS", Gson().toJson(list))
    }
}
