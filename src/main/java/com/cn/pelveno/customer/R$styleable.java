package com.cn.pelveno.customer;

public final class R$styleable {
    /**
     * The arrays are filled in the static block below. Each index constant is a position in its
     * array and in any TypedArray read with it.
     */
    public static final int[] PercentLayout_Layout;
    public static final int PercentLayout_Layout_layout_heightPercent = 1;
    public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
    public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
    public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
    public static final int PercentLayout_Layout_layout_marginPercent = 2;
    public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
    public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
    public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
    public static final int PercentLayout_Layout_layout_textSizePercent = 9;
    public static final int PercentLayout_Layout_layout_widthPercent = 0;
    public static final int[] SlidingMenu;
    public static final int SlidingMenu_rightPadding = 0;

    static {
        // Order matters: entry i must be the attribute whose index constant is i. For example,
        // layout_widthPercent = 0 reads percentLayoutAttrs[0] = 2130771969. All ten values rise by
        // one, and SlidingMenu_rightPadding = 0 indexes the one-element SlidingMenu array.
        int[] slidingMenuAttrs = new int[1];
        slidingMenuAttrs[0] = 2130771968;
        SlidingMenu = slidingMenuAttrs;
        int[] percentLayoutAttrs = new int[10];
        percentLayoutAttrs[0] = 2130771969;
        percentLayoutAttrs[1] = 2130771970;
        percentLayoutAttrs[2] = 2130771971;
        percentLayoutAttrs[3] = 2130771972;
        percentLayoutAttrs[4] = 2130771973;
        percentLayoutAttrs[5] = 2130771974;
        percentLayoutAttrs[6] = 2130771975;
        percentLayoutAttrs[7] = 2130771976;
        percentLayoutAttrs[8] = 2130771977;
        percentLayoutAttrs[9] = 2130771978;
        PercentLayout_Layout = percentLayoutAttrs;
    }
}
