package com.cn.pelveno.customer;

public final class R {
}
