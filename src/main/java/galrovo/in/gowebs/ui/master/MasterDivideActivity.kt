/*
 * Shows a master map of string keys to values split into two to four parts, each drawn as its own
 * grid section with a total, a copy button and a share button. The divisor, the map as JSON and an
 * optional caption arrive as intent extras. onCreate passes the map to MasterDivideHelper, then
 * inflates one section per returned part and fills its grid through buildGridInto. Sharing goes
 * through checkSharePermission. When permission is already in place it captures the section at
 * once; otherwise pendingShareSection carries the section to the permission callback, which
 * finishes the share. While the screenshot is taken, the section's buttons are hidden and its
 * branding and caption are shown, and all of these are restored afterwards.
 */
package galrovo.`in`.gowebs.ui.master

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions

import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityMasterDivideBinding

import java.util.HashMap
import java.util.Locale

class MasterDivideActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMasterDivideBinding
    private val gson = Gson()
    /**
     * Reused across shares and cleared before each one, so it only ever holds the single image
     * being shared.
     */
    private val imageUriArray = ArrayList<Uri>()
    /**
     * Holds the section whose share button was tapped while the permission request is open; the
     * permission callback or the direct share path sets it back to null.
     */
    private var pendingShareSection: View? = null
    /** Trimmed caption from the intent; shown only in shared screenshots. */
    private var divideCaption: String = ""

    /**
     * Reads and clears the pending section first, so a second result cannot share the same section
     * again; a null section means there is nothing to resume.
     */
    private val requestMultiplePermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            val section = pendingShareSection
            pendingShareSection = null
            if (section == null) return@registerForActivityResult
            // Below API 30 both storage permissions are required. On a denial the user is sent to
            // this app's settings page instead of sharing. From API 30 up, checkSharePermission
            // never launches this request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                (it[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true ||
                    it[Manifest.permission.READ_EXTERNAL_STORAGE] != true)
            ) {
                GeneralFunctions.showToast(
                    this,
                    getString(R.string.master_divide_permission_required),
                )
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    }
                startActivity(intent)
                return@registerForActivityResult
            }
            // Reached on any API level once the denial branch is skipped, which below API 30 means
            // both permissions were granted.
            shareDivideSectionScreenshot(section)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMasterDivideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootMasterDivide) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom,
            )
            insets
        }

        // A missing extra gives 2 and out-of-range values are clamped, so 5 becomes 4 and 1
        // becomes 2; the divisor is then always 2, 3 or 4.
        val divisor = intent.getIntExtra(EXTRA_DIVISOR, 2).coerceIn(2, 4)
        val mapJson = intent.getStringExtra(EXTRA_MAP_JSON).orEmpty()
        divideCaption = intent.getStringExtra(EXTRA_DIVIDE_CAPTION).orEmpty().trim()
        val mapType = object : TypeToken<HashMap<String, String>>() {}.type
        // A missing extra becomes an empty string, for which Gson returns null, so the elvis falls
        // back to an empty map and the grid shows no values.
        val masterMap: HashMap<String, String> = gson.fromJson(mapJson, mapType) ?: HashMap()

        // The border and value color of every cell depends on the divisor, so each split size gets
        // its own accent.
        val accent = ContextCompat.getColor(this, MasterDivideHelper.accentColorResForDivisor(divisor))
        val headerText = ContextCompat.getColor(this, R.color.master_header_text)
        val primaryText = ContextCompat.getColor(this, R.color.multi_text_enter_text)
        val cellFill = ContextCompat.getColor(this, R.color.master_grid_cell_fill)
        val baIndexLabel = ContextCompat.getColor(this, R.color.master_box_special)
        val normalIndexLabel = ContextCompat.getColor(this, R.color.master_grid_label_text)

        binding.tvDivideTitle.text = getString(R.string.master_divide_title, divisor)
        binding.tvDivideTitle.setTextColor(headerText)
        binding.tvDivideClose.setTextColor(primaryText)
        binding.tvDivideClose.setOnClickListener { finish() }

        // Each returned map is one part, and the loop below turns each part into one section in
        // the same order.
        val parts: List<HashMap<String, String>> = MasterDivideHelper.splitMasterMap(masterMap, divisor)
        val inflater = LayoutInflater.from(this)

        for (part in parts) {
            // Inflated without attaching so its views can be wired first; it is added to the
            // container explicitly at the end of the loop.
            val section: View = inflater.inflate(
                R.layout.layout_master_divide_section,
                binding.llDivideSections,
                false,
            )
            val tvCaption = section.findViewById<TextView>(R.id.tv_section_caption)
            // Caption stays hidden on screen; it is shown only while taking the share screenshot
            tvCaption.text = if (divideCaption.isEmpty()) "" else divideCaption
            tvCaption.setTextColor(primaryText)
            tvCaption.visibility = View.GONE
            val llDivideGrid = section.findViewById<LinearLayout>(R.id.ll_divide_grid)
            buildGridInto(llDivideGrid, inflater, part, accent, cellFill, baIndexLabel, normalIndexLabel)
            val total = MasterDivideHelper.totalForMap(part)
            val tvTotal = section.findViewById<TextView>(R.id.tv_section_total)
            tvTotal.text = getString(R.string.master_divide_total_format, total)
            tvTotal.setTextColor(primaryText)
            val tvBranding = section.findViewById<TextView>(R.id.tv_section_branding)
            tvBranding.text = Constants.WEBSITE_URL
            tvBranding.setTextColor(primaryText)
            val share: MaterialButton = section.findViewById(R.id.btn_section_share)
            val copy: MaterialButton = section.findViewById(R.id.btn_section_copy)
            // Built once per part and captured by the copy listener, so copying always yields the
            // text for this section's part, total and caption.
            val copyText = MasterDivideHelper.formatPartText(part, total, divideCaption)
            share.setOnClickListener {
                // Set before the permission check so the permission callback can find this section
                // if a request gets launched.
                pendingShareSection = section
                if (checkSharePermission()) {
                    shareDivideSectionScreenshot(section)
                    pendingShareSection = null
                }
            }
            copy.setOnClickListener {
                GeneralFunctions.copyToClipboard(copyText, this)
            }
            binding.llDivideSections.addView(section)
        }
    }

    private fun buildGridInto(
        llGrid: LinearLayout,
        inflater: LayoutInflater,
        map: HashMap<String, String>,
        accentColor: Int,
        cellFillColor: Int,
        baRowLabelColor: Int,
        normalIndexLabelColor: Int,
    ) {
        // Clearing first means a repeated call rebuilds the grid rather than appending a second
        // copy.
        llGrid.removeAllViews()
        val density = resources.displayMetrics.density
        // One density-independent pixel converted to pixels and never below 1; density 0.75
        // truncates to 0 and becomes 1, and density 2.625 gives 2.
        val strokePx = (1f * density).toInt().coerceAtLeast(1)
        // Rows beyond the tenth are built only when some key from 101 to 120 holds a non-blank
        // value; otherwise exactly 10 rows are drawn.
        val rows = if (mapHasNonBlankInKeyRange(map, 101, 120)) MasterDivideHelper.ROWS else 10
        for (row in 0 until rows) {
            val rowLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
            }
            for (col in 1..MasterDivideHelper.COLS) {
                // Cells are numbered row-major starting at 1, so row 0, column 1 is number 1, and
                // every later row continues from where the previous one ended.
                val num = row * MasterDivideHelper.COLS + col
                // Zero-padding to two digits matches the map keys, so 7 becomes "07" while 100 and
                // 101 stay three digits; mapHasNonBlankInKeyRange builds keys the same way.
                val key = String.format(Locale.US, "%02d", num)
                val cell = inflater.inflate(R.layout.item_master_divide_cell, rowLayout, false)
                // Zero width with weight 1 makes all cells in a row share its width equally,
                // whatever their content.
                cell.layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f,
                )
                // A new drawable per cell, because which border edges get drawn depends on the
                // cell's row and column.
                val background = DivideCellBackgroundDrawable(
                    row = row,
                    col = col,
                    strokePx = strokePx,
                    borderColor = accentColor,
                    fillColor = cellFillColor,
                )
                cell.background = background

                val tvIndex = cell.findViewById<TextView>(R.id.tv_index)
                when {
                    // Numbers 101 to 110 and 111 to 120 get their own label formats, a second line
                    // and the special label color; every other number shows just its key.
                    num in 101..110 -> {
                        tvIndex.text = getString(R.string.master_divide_cell_index_b, key)
                        tvIndex.maxLines = 2
                        tvIndex.setTextColor(baRowLabelColor)
                    }

                    num in 111..120 -> {
                        tvIndex.text = getString(R.string.master_divide_cell_index_a, key)
                        tvIndex.maxLines = 2
                        tvIndex.setTextColor(baRowLabelColor)
                    }

                    else -> {
                        tvIndex.text = key
                        tvIndex.maxLines = 1
                        tvIndex.setTextColor(normalIndexLabelColor)
                    }
                }

                // Missing and blank values both show as an empty cell.
                val value = map[key]?.takeIf { it.isNotBlank() } ?: ""
                val tvValue = cell.findViewById<TextView>(R.id.tv_value)
                tvValue.text = value
                tvValue.setTextColor(accentColor)
                rowLayout.addView(cell)
            }
            llGrid.addView(rowLayout)
        }
    }

    /**
     * The view changes are made first and the capture is posted, so it runs after those changes
     * are applied. The finally block restores the on-screen state on success, on either early
     * return and on an exception.
     */
    private fun shareDivideSectionScreenshot(sectionView: View) {
        val llShareCopy = sectionView.findViewById<LinearLayout>(R.id.ll_section_share_copy)
        val tvBranding = sectionView.findViewById<TextView>(R.id.tv_section_branding)
        val tvCaption = sectionView.findViewById<TextView>(R.id.tv_section_caption)
        val hasDivCaption = divideCaption.isNotEmpty()
        llShareCopy.visibility = View.GONE
        tvBranding.visibility = View.VISIBLE
        if (hasDivCaption) {
            tvCaption.visibility = View.VISIBLE
        }
        sectionView.post {
            try {
                val bitmap = bitmapFromView(sectionView)
                if (bitmap == null) {
                    Toast.makeText(this, R.string.master_divide_share_screenshot_failed, Toast.LENGTH_SHORT).show()
                    return@post
                }
                // A null Uri here or a null bitmap above both end in the same failure toast and
                // skip the share.
                val uri = MasterSheetUseCase.convertingImageToUri(bitmap, applicationContext)
                if (uri == null) {
                    Toast.makeText(this, R.string.master_divide_share_screenshot_failed, Toast.LENGTH_SHORT).show()
                    return@post
                }
                imageUriArray.clear()
                imageUriArray.add(uri)
                MasterSheetUseCase.shareImage(imageUriArray, this)
            } finally {
                llShareCopy.visibility = View.VISIBLE
                tvBranding.visibility = View.GONE
                if (hasDivCaption) {
                    tvCaption.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns true when sharing may proceed at once; returns false after launching the request, in
     * which case the share continues in requestMultiplePermission's callback.
     */
    private fun checkSharePermission(): Boolean {
        // From API 30 up (where write storage is never granted to this app), no storage
        // permission is requested and sharing proceeds directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true
        }
        val write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        return if (write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            requestMultiplePermission.launch(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            )
            false
        }
    }

    /**
     * Uses the current size when the view has been laid out; otherwise it measures with no
     * constraints and lays the view out at the origin. It returns null when the size is still zero
     * or any step throws.
     */
    private fun bitmapFromView(view: View): Bitmap? {
        return try {
            var w = view.width
            var h = view.height
            if (w <= 0 || h <= 0) {
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                w = view.measuredWidth
                h = view.measuredHeight
                if (w <= 0 || h <= 0) {
                    return null
                }
                // Needed because drawing an unlaid view would use the stale zero bounds instead of
                // the measured size.
                view.layout(0, 0, w, h)
            }
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Fills the bitmap with the screen background first, so transparent parts of the
            // section do not come out transparent in the shared image.
            canvas.drawColor(ContextCompat.getColor(view.context, R.color.master_screen_background))
            view.draw(canvas)
            bitmap
        } catch (e: Exception) {
            Log.e("MasterDivide", "bitmapFromView", e)
            null
        }
    }

    /**
     * Builds keys with the same padding as the grid. Whitespace-only values count as empty, which
     * agrees with the isNotBlank check used for cell text.
     */
    private fun mapHasNonBlankInKeyRange(map: HashMap<String, String>, from: Int, to: Int): Boolean {
        for (n in from..to) {
            val k = String.format(Locale.US, "%02d", n)
            val v = map[k]?.trim().orEmpty()
            if (v.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Fills the cell, then draws only the edges that no neighbour draws. Every cell draws its
     * right and bottom edges, only row 0 adds a top edge, and only column 1 adds a left edge, so
     * shared borders are drawn once.
     */
    private class DivideCellBackgroundDrawable(
        private val row: Int,
        private val col: Int,
        private val strokePx: Int,
        private val borderColor: Int,
        fillColor: Int,
    ) : Drawable() {
        private val fillPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = fillColor
            }
        private val strokePaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = borderColor
                strokeWidth = strokePx.toFloat()
            }

        override fun draw(canvas: Canvas) {
            val b = bounds
            // An empty bounds rectangle means nothing to draw, which skips both the fill and the
            // lines.
            if (b.isEmpty) return
            canvas.drawRect(b, fillPaint)
            // Keep strokes inside bounds
            val inset = strokePx * 0.5f
            val left = b.left + inset
            val top = b.top + inset
            val right = b.right - inset
            val bottom = b.bottom - inset
            if (row == 0) {
                canvas.drawLine(left, top, right, top, strokePaint)
            }
            if (col == 1) {
                canvas.drawLine(left, top, left, bottom, strokePaint)
            }
            canvas.drawLine(right, top, right, bottom, strokePaint)
            canvas.drawLine(left, bottom, right, bottom, strokePaint)
        }

        /**
         * Alpha and color filter go to both paints so fill and border always change together.
         */
        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            strokePaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            strokePaint.colorFilter = colorFilter
        }

        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /**
     * Intent extra keys read in onCreate; callers must use these exact strings.
     */
    companion object {
        const val EXTRA_DIVISOR = "extra_master_divide_divisor"
        const val EXTRA_MAP_JSON = "extra_master_divide_map_json"
        /** Optional caption shown above each part in shared screenshots. */
        const val EXTRA_DIVIDE_CAPTION = "extra_master_divide_caption"
    }
}
