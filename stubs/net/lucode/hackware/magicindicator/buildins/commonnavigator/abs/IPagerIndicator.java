// Stand-in for MagicIndicator (not served): marks the indicator view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
