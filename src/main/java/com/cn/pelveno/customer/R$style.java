package com.cn.pelveno.customer;

/**
 * Style IDs. Like the string IDs, they are inlined constants that must match the compiled resource
 * table.
 */
public final class R$style {
    public static final int AppBaseTheme = 0x7f080000;
    public static final int AppTheme = 0x7f080001;
    public static final int CustomDialog = 0x7f08000b;
    public static final int CustomProgressDialog = 0x7f08000c;
    public static final int MyBigRatingBar = 0x7f080007;
    public static final int MyRatingBar = 0x7f080002;
    public static final int business_dialog = 0x7f080006;
    public static final int downloaddialog = 0x7f080004;
    public static final int mdialog = 0x7f080008;
    public static final int mystyle = 0x7f080005;
    public static final int ndialog = 0x7f08000a;
    public static final int pjRatingBar = 0x7f080003;
    public static final int publicdialog = 0x7f080009;
}
