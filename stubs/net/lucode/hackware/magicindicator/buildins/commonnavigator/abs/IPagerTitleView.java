// Stand-in for MagicIndicator (not served): a tab title that can be selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(boolean selected);
}
