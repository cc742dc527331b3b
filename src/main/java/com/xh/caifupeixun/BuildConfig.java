package com.xh.caifupeixun;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
