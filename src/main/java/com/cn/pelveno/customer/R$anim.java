package com.cn.pelveno.customer;

/**
 * Animation IDs use type byte 0x04, with entries 0x0000 to 0x0010 running without gaps, one per
 * field. Callers inline these constants, so a changed value needs those callers rebuilt.
 */
public final class R$anim {
	public static final int business_buttom_anim = 0x7f040000;
	public static final int business_buttom_anim_on = 0x7f040001;
	public static final int business_dialog_anim_enter = 0x7f040002;
	public static final int business_dialog_anim_exit = 0x7f040003;
	public static final int dialog_enter = 0x7f040004;
	public static final int dialog_exit = 0x7f040005;
	public static final int mapicon_enter = 0x7f040006;
	public static final int mapview_image_list = 0x7f040007;
	public static final int progress_round = 0x7f040008;
	public static final int rotaterepeat = 0x7f040009;
	public static final int rotaterepeat_nei = 0x7f04000a;
	public static final int rotaterepeat_wai = 0x7f04000b;
	public static final int shake = 0x7f04000c;
	public static final int view_enter = 0x7f04000d;
	public static final int view_exit = 0x7f04000e;
	public static final int welcome_alpha_in = 0x7f04000f;
	public static final int welcome_alpha_out = 0x7f040010;
}
