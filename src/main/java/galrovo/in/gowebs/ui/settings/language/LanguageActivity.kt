/*
 * Lists the languages as radio rows built in code and preselects the saved one. Apply appears only
 * when the checked row differs from the saved language. Apply passes the chosen code to
 * GeneralFunctions.setLocale. The map from label to code links row text, language code and start
 * icon; the checked and end-icon logic finds a row's code again by reading its text back through
 * that map. Each check change updates Apply's visibility and redraws every row's end icon.
 */
package galrovo.`in`.gowebs.ui.settings.language

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityLanguageBinding

class LanguageActivity : BaseActivity() {

    private lateinit var binding: ActivityLanguageBinding
    /**
     * Becomes true only from the checked-change listener. The initial check() runs before that
     * listener is attached, so Apply shows the toast until the user changes the selection at least
     * once.
     */
    private var isRadioButtonSelected = false
    private val HINDI = "hi"
    private val ENGLISH = "en"
    private val PUNJABI = "pu"
    private val GUJARATI = "gu"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // pref is read just below for the saved language, so it must be assigned before that read.
        pref = SharedPreferenceManager(this)

        binding.title.startIconClick { finish() }

        // mutableMapOf keeps insertion order, so the row built for the i-th key is child i of the
        // radio group. That is why the index of a code in values can pick the matching row.
        val languageMap = mutableMapOf(
            "English" to ENGLISH,
            "Hindi" to HINDI,
        )

        val startIconMap = hashMapOf(
            HINDI to R.drawable.hindi_icon,
            ENGLISH to R.drawable.english_icon,
        )
        val rowGap = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._10sdp)
        val radioTextColor = ContextCompat.getColor(this, R.color.et_input_text)
        // Rows are built from the labels; a row's text is the map key used later to look up its
        // language code.
        for ((index, language) in languageMap.keys.withIndex()) {
            val radioButton = RadioButton(this)
            radioButton.setTextColor(radioTextColor)
            radioButton.background =
                ContextCompat.getDrawable(this, R.drawable.custom_radio_button)
            radioButton.setButtonDrawable(R.drawable.custom_radio_button)
            // The start icon is looked up by language code, and 0 means no icon. Every row starts
            // with the chevron at the end; refreshLanguageRowEndIcons swaps in the check mark.
            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                startIconMap[languageMap.get(language)] ?: 0, 0,
                R.drawable.ic_settings_row_chevron_end, 0
            );
            radioButton.compoundDrawablePadding =
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._10sdp)
            val lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the first row has no top margin, so the gap appears between rows and not above
            // the list.
            lp.topMargin = if (index == 0) 0 else rowGap
            radioButton.layoutParams = lp
            radioButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(com.intuit.ssp.R.dimen._15ssp).toFloat()
            )
            ResourcesCompat.getFont(this, R.font.heebo_semibold)?.let {
                radioButton.typeface = it
            }
            radioButton.text = language
            binding.radioGroup.addView(radioButton)
        }
        // If nothing is stored, English is treated as the saved language and its row is checked.
        val current = pref.getString(Constants.SELECTED_LANGUAGE, ENGLISH)
        val indexToCheck = languageMap.values.indexOf(current)
        val radioIdToCheck = binding.radioGroup.getChildAt(indexToCheck).id
        binding.radioGroup.check(radioIdToCheck)

        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            isRadioButtonSelected = true

            // Compares the saved language's index with the index of the checked row's code. For
            // example, if "en" is saved (index 0) and the user taps Hindi (code "hi", index 1),
            // the values differ and Apply becomes visible; tapping English again hides it.
            if (indexToCheck == languageMap.values.indexOf(
                    languageMap.get(
                        findViewById<RadioButton>(
                            binding.radioGroup.checkedRadioButtonId
                        ).text.toString()
                    )
                )
            ) {
                binding.applyBtn.visibility = View.GONE
            } else {
                binding.applyBtn.visibility = View.VISIBLE
            }
            // Called on every change so only the newly checked row shows the check icon.
            refreshLanguageRowEndIcons(languageMap, startIconMap)
        }

        if (indexToCheck == languageMap.values.indexOf(current)) {
            binding.applyBtn.visibility = View.GONE
        } else {
            binding.applyBtn.visibility = View.VISIBLE
        }
        // Runs once at startup so the preselected row shows the check icon before any tap.
        refreshLanguageRowEndIcons(languageMap, startIconMap)
        binding.applyBtn.setOnClickListener {
            if (isRadioButtonSelected) {
                // The code comes from the checked row's label, for example "Hindi" gives "hi".
                // Apply is hidden before setLocale runs.
                val languageCode = languageMap.get(
                    findViewById<RadioButton>(
                        binding.radioGroup.checkedRadioButtonId
                    ).text.toString()
                )
                binding.applyBtn.visibility = View.GONE
                if (languageCode != null) {
                    GeneralFunctions.setLocale(this, languageCode, pref)
                }
            } else {
                Toast.makeText(this, "Please select an option", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Redraws each row's compound drawables from its text. It keeps the language start icon and
     * puts the check icon on the checked row and the chevron on all others.
     */
    private fun refreshLanguageRowEndIcons(
        languageMap: Map<String, String>,
        startIconMap: Map<String, Int>
    ) {
        for (i in 0 until binding.radioGroup.childCount) {
            val rb = binding.radioGroup.getChildAt(i) as RadioButton
            val lang = rb.text.toString()
            val code = languageMap.get(lang)
            val startRes = startIconMap[code] ?: 0
            rb.setCompoundDrawablesRelativeWithIntrinsicBounds(
                startRes,
                0,
                if (rb.isChecked) R.drawable.ic_check else R.drawable.ic_settings_row_chevron_end,
                0
            )
        }
    }
}
