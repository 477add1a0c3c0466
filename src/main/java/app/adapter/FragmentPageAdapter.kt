/*
 * Supplies ViewPager2 pages from a fragment list filled through addFragment. The page count and
 * each page come straight from that list, so fragments should be added before the pager first asks
 * for pages.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.b01t.autophotocompress.activities.SavedAllImageActivity

class FragmentPageAdapter(context: SavedAllImageActivity) : FragmentStateAdapter(context) {

    // fragment list
    private val fragments: MutableList<Fragment> = mutableListOf()

    // create fragment
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    // fragment size
    override fun getItemCount(): Int {
        return fragments.size
    }

    // add fragment
    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

}
