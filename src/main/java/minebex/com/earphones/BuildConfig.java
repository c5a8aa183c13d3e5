package minebex.com.earphones;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "minebex.com.earphones";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 25;
  public final static String VERSION_NAME = "2.11";
}
