package com.cn.pelveno.until;

/**
 * Declares no fields or methods: TheMain_Activity only creates one and keeps it.
 */
public class GetDriverHandImage {
}
