/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.xh.caifupeixun.vo;

public class Saveinfo {
}
