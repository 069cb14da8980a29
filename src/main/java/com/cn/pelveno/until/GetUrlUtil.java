package com.cn.pelveno.until;

/**
 * Declares no fields or methods, so an instance carries no state.
 */
public class GetUrlUtil {
}
