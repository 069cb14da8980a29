package com.cn.pelveno.customer;

/**
 * Colour IDs use type byte 0x09; transparent holds entry 0x0000.
 */
public final class R$color {
	public static final int tb_munion_item_force=0x7f090001;
	public static final int transparent=0x7f090000;
}
