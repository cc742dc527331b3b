/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.xh.caifupeixun;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.xh.caifupeixun.permission.JPUSH_MESSAGE";
  }
}
