/*
 * Creates a new fragment for each home tab position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means
 * only the visible page reaches the resumed state.
 */
package galrovo.`in`.gowebs.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import galrovo.`in`.gowebs.ui.accounts.AccountFragment
import galrovo.`in`.gowebs.ui.client.ClientFragment
import galrovo.`in`.gowebs.ui.otherApps.OtherAppsFragment
import galrovo.`in`.gowebs.ui.sheet.SheetsFragment

/**
 * The home pages in tab order: Sheets, Clients, Accounts, Other apps. numOfTabs comes from
 * HomeActivity's tabTitles.
 */
class PagerAdapter(private val numOfTabs: Int, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> SheetsFragment()
            1 -> ClientFragment()
            // Every position from 3 up gives an Other apps page, so a numOfTabs above 4 shows that
            // page more than once.
            2 -> AccountFragment()
            else -> OtherAppsFragment()
        }
    }

    /**
     * Pages at or beyond this count are never requested.
     */
    override fun getCount(): Int = numOfTabs
}
