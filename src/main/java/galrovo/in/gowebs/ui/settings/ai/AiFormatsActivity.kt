/*
 * Lists the stored AI sessions, creates a session from a typed name, opens the chat screen for a
 * session and deletes a session on a left swipe. Every change goes through DBHelper first.
 * refreshSessions then re-reads all rows into sessions and hands a copy to the adapter, so the
 * list always shows what the database holds. It runs on create, on each resume, after a create and
 * after a delete. A header popup menu opens the Gemini key screen. db must be set in onCreate
 * before the first refresh or any click, since every database call relies on it.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityAiFormatsBinding

class AiFormatsActivity : BaseActivity() {

    private lateinit var binding: ActivityAiFormatsBinding
    private lateinit var db: DBHelper
    private lateinit var popupMenu: PopupMenu

    /**
     * The row-click callback opens the chat for the tapped session; it only runs on a click, after
     * onCreate has set db.
     */
    private val adapter = AiSessionsAdapter { session ->
        openSession(session.id, session.name)
    }

    /**
     * Working copy of the database rows; cleared and refilled on every refresh, never edited item
     * by item.
     */
    private val sessions = mutableListOf<DBHelper.AiSessionRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAiFormatsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by both system bars and the keyboard, so the name field and list stay
        // above the IME; returning insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(sb.left, sb.top, sb.right, sb.bottom)
            insets
        }

        binding.title.startIconClick { finish() }
        // Must come before attachSwipeToDelete and refreshSessions, which read this lateinit
        // field.
        db = DBHelper.getInstance(this, pref)

        // The overlay style applies only to the popup, not to the whole activity.
        val wrapper = ContextThemeWrapper(
            this,
            R.style.ThemeOverlay_GalroVo_AiSettingsOverflow
        )
        popupMenu = PopupMenu(
            wrapper,
            binding.ivAiSettings,
            Gravity.END
        )
        popupMenu.inflate(R.menu.ai_header_menu)
        popupMenu.setForceShowIcon(true)
        binding.ivAiSettings.setOnClickListener {
            popupMenu.show()
        }
        // Returns true only for the Gemini key item; any other id returns false and is left
        // unhandled.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menuGeminiKey -> {
                    startActivity(Intent(this, GeminiKeysActivity::class.java))
                    true
                }
                else -> false
            }
        }

        binding.rvFormats.adapter = adapter
        binding.rvFormats.setHasFixedSize(true)

        attachSwipeToDelete()
        refreshSessions()

        binding.btnAdd.setOnClickListener { createSessionFromName() }
        // Any editor action, such as the keyboard's done key, creates a session; returning true
        // consumes it.
        binding.etFormat.setOnEditorActionListener { _, _, _ ->
            createSessionFromName()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the database so changes made while another screen was in front appear; on first
        // start this runs right after the refresh in onCreate.
        refreshSessions()
    }

    private fun refreshSessions() {
        sessions.clear()
        sessions.addAll(db.aiGetSessions())
        // Passes a fresh copy, because ListAdapter ignores a submit of the same list instance and
        // would not diff in-place changes.
        adapter.submitList(sessions.toList())
    }

    private fun createSessionFromName() {
        val name = binding.etFormat.text?.toString()?.trim().orEmpty()
        // A name of only spaces trims to "" and creates nothing.
        if (name.isBlank()) return
        // The returned id lets the new session open straight away without searching the reloaded
        // list.
        val id = db.aiCreateSession(name)
        binding.etFormat.setText("")
        refreshSessions()
        openSession(id, name)
        // Hides the keyboard only after a session was actually created.
        ContextCompat.getSystemService(this, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(binding.etFormat.windowToken, 0)
    }

    /**
     * Both extras go under the chat screen's own keys, which it reads them back by.
     */
    private fun openSession(sessionId: Long, name: String) {
        startActivity(
            Intent(this, AiTrainChatActivity::class.java)
                .putExtra(AiTrainChatActivity.EXTRA_SESSION_ID, sessionId)
                .putExtra(AiTrainChatActivity.EXTRA_SESSION_NAME, name)
        )
    }

    private fun attachSwipeToDelete() {
        val deleteColor = Paint().apply { color = ContextCompat.getColor(this@AiFormatsActivity, R.color.red) }
        val deleteIcon = ContextCompat.getDrawable(this@AiFormatsActivity, R.drawable.ic_delete)

        // Drag is disabled (no drag directions, onMove false); only a left swipe is handled.
        val callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, t: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val pos = viewHolder.adapterPosition
                // getOrNull gives null for a position outside the current list, so a stale
                // position cannot delete the wrong row.
                val item = adapter.currentList.getOrNull(pos)
                if (item != null) {
                    db.aiDeleteSession(item.id)
                    GeneralFunctions.showToast(this@AiFormatsActivity, "Deleted")
                    // The reload drops the deleted row through the diff rather than by a manual
                    // notifyItemRemoved.
                    refreshSessions()
                } else {
                    // Rebinds the row so a swiped view that matched no item slides back instead of
                    // staying hidden.
                    adapter.notifyItemChanged(pos)
                }
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Red background with a delete icon while swiping left
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
                    val itemView = viewHolder.itemView
                    // The rect grows with the swipe: on a row with right 1080, dX -120 fills x
                    // from 960 to 1080.
                    c.drawRect(
                        itemView.right + dX, itemView.top.toFloat(),
                        itemView.right.toFloat(), itemView.bottom.toFloat(),
                        deleteColor
                    )
                    deleteIcon?.let { icon ->
                        val margin = (itemView.height - icon.intrinsicHeight) / 2
                        val iconLeft = itemView.right - margin - icon.intrinsicWidth
                        val iconTop = itemView.top + margin
                        icon.setBounds(iconLeft, iconTop, itemView.right - margin, iconTop + icon.intrinsicHeight)
                        icon.setTint(ContextCompat.getColor(this@AiFormatsActivity, R.color.white))
                        icon.draw(c)
                    }
                }
                // The background is drawn on the list canvas first; super then moves the row by dX
                // over it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(binding.rvFormats)
    }
}
