package beready.echelon;

/**
 * Automatic configuration class that provides global constants to use in your
 * project.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID =
                  "beready.echelon.gynitaly2023";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gynitaly";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0605-1639v";
  public static final String ONESIGNAL_APP_ID =
                  "YOUR_ONESIGNAL_APP_ID";
  public static final String CODICE_APP = "32";
  public static final Boolean SAVE_INTO_CALENDAR = false;
  public static final Boolean SHOW_ASK_ANON = false;
  public static final Boolean SHOW_SPEAKER_PHOTO = true;
  public static final Boolean SHOW_SUPPORTERS_INSIDE_APP = false;
  public static final Boolean SHOW_SUPPORTER_IMAGE = true;
  public static final Boolean SHOW_SUPPORTER_NAME = true;
  public static final Boolean SHOW_TOPIC_SPINNER = false;
}
