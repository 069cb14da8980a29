package com.cn.pelveno.customer;

/**
 * Attribute IDs use type byte 0x01. Entries 0x0000 to 0x000a each appear once, e.g.
 * layout_widthPercent is entry 1.
 */
public final class R$attr {
	public static final int layout_heightPercent=0x7f010002;
	public static final int layout_marginBottomPercent=0x7f010007;
	public static final int layout_marginEndPercent=0x7f010009;
	public static final int layout_marginLeftPercent=0x7f010004;
	public static final int layout_marginPercent=0x7f010003;
	public static final int layout_marginRightPercent=0x7f010006;
	public static final int layout_marginStartPercent=0x7f010008;
	public static final int layout_marginTopPercent=0x7f010005;
	public static final int layout_textSizePercent=0x7f01000a;
	public static final int layout_widthPercent=0x7f010001;
	public static final int rightPadding=0x7f010000;
}
