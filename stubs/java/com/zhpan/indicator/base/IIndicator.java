// Stand-in for zhpan viewpagerindicator's com.zhpan.indicator.base.IIndicator (the library is not served).
// What a BannerViewPager drives: it is told the page count and follows page changes. (The real interface takes
// an IndicatorOptions object for the count and styling; this stand-in takes the count directly.)
package com.zhpan.indicator.base;

import androidx.viewpager.widget.ViewPager;

public interface IIndicator extends ViewPager.OnPageChangeListener {
    void setPageSize(int pageSize);

    void notifyDataChanged();
}
