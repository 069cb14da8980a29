/*
 * Holds five public static arrays of four fixed Chinese label strings each, with no methods. The
 * fields are not final, so callers can reassign or change them.
 */
package com.alvilix.api;

public class RatingOptions {
  public static String[] optionSetOne = new String[] { "不按标准收费", "故意绕路", "服务态度差", "没在要求时间到达" };
  public static String[] optionSetTwo = new String[] { "仪表不整洁", "没佩戴工作牌", "索要小费", "服务态度不够好" };
  public static String[] optionSetThree = new String[] { "服务态度一般", "仪表整洁，不帅", "收费合理", "驾驶技术差" };
  public static String[] optionSetFour = new String[] { "到达速度快", "开车平稳", "收费合理", "仪表整洁" };
  public static String[] optionSetFive = new String[] { "司机到场速度快,服务态度好", "上车打表很规范价格明朗,合理", "师傅开车很稳", "代驾师傅很专业,有工作牌" };
  
}
