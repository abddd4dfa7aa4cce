package com.rentelio.as;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
