/*
 * Builds a three-tab pass card history screen. A tab strip and a ViewPager each hold one
 * PassCardHistoryFragment per history type. Tapping a tab sets the pager's current item, and
 * ViewPagerHelper makes the indicator follow swipes. The back image closes the activity.
 */
package com.teltavik.manga.kotlin.ui.mine

import android.view.View
import app.databinding.AppBinding
import app.passcard.adapter.PassCardPagerAdapter
import app.passcard.adapter.PassCardTabAdapter
import com.blankj.utilcode.util.Utils
import com.teltavik.manga.R
import com.teltavik.manga.kotlin.BaseBindingActivity
import com.teltavik.manga.kotlin.ui.mine.fragment.PassCardHistoryFragment
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryType
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class PassCardHistoryActivity : BaseBindingActivity<AppBinding>() {

    override fun init() {
        binding.imageView.setOnClickListener {
            onBackClick(it)
        }
        // The titles and fragments are matched by index: tab 0 "usable" shows RECEIVED, tab 1
        // shows CONSUMPTION and tab 2 shows EXPIRED. Reordering one list without the other puts
        // the wrong label on a page.
        val titleList = listOf(R.string.usable, R.string.consumption, R.string.expired)
        val fragmentList = listOf(
            PassCardHistoryFragment.newInstance(PassCardHistoryType.RECEIVED),
            PassCardHistoryFragment.newInstance(PassCardHistoryType.CONSUMPTION),
            PassCardHistoryFragment.newInstance(PassCardHistoryType.EXPIRE)
        )
        val navigator = CommonNavigator(Utils.getApp())
        // Adjust mode makes the tabs share the navigator's width instead of scrolling.
        navigator.isAdjustMode = true
        navigator.adapter = PassCardTabAdapter(titleList) { _, index ->
            binding.viewPager.currentItem = index
        }
        binding.magicIndicator.navigator = navigator
        binding.viewPager.adapter = PassCardPagerAdapter(supportFragmentManager, fragmentList)
        // The limit equals the page count, so all three fragments stay alive when tabs change and
        // each keeps its loaded list and paging offset.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        // This binding runs after both the navigator and the pager adapter are set, so indicator
        // and pager work from the same three pages.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun initData() {
    }

    override fun setLayoutRes() = R.layout.activity_pass_card

    private fun onBackClick(view: View) {
        finish()
    }
}
