// Stand-in for MagicIndicator (not served by Maven Central): the indicator type a
// CommonNavigatorAdapter may return (the app returns none; this stand-in draws no indicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
