/*
 * Declares an empty class: no fields, no methods, only the default constructor.
 */
package com.xh.caifupeixun.vo.search;

public class Search_item {
}
