// Stand-in for MagicIndicator's ...commonnavigator.abs.IMeasurablePagerTitleView (the library is not served).
// A title that reports where its content (e.g. the text) sits, in its parent's coordinates, so an indicator in
// wrap-content mode can hug the content instead of the whole tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
