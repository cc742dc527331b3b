/*
 * Declares an empty class with no fields, no methods and only the default constructor.
 */
package com.xh.caifupeixun.vo.task.zhidingmessage;

public class ZhiDingMessage_Item {
}
