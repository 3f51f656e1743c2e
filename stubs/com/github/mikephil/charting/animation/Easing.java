// Stand-in for the MPAndroidChart library's easing options (not served here); nothing is animated.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * MPAndroidChart's enum offers many more easing options than this one.
     */
    public enum EasingOption { EaseInOutCubic }
}
