/*
 * A one-method callback that takes no arguments and returns nothing.
 */
package com.cn.pelveno.customer;

interface LocationRefresher {
void refresh();
}
