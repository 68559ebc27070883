// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerTitleView (the library is not served).
// A tab title: told when it becomes selected/deselected and how far it is entered/left while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
