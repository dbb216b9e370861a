package zenrero;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dogs.pelvaFen";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 371;
  public static final String VERSION_NAME = "5.8.04";
}
