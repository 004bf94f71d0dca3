package net.ralrivel.project.wisdom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.ralrivel.project.wisdom.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HW-ZHXY-SXXXXY-HCJY";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
}
