/*
 * Two public mutable static flags, both true until changed elsewhere.
 */
package beready.echelon.utils;

public class Constants {
    private Constants() {
    }

    public static boolean isConnected = true;
    public static boolean isPushNotificationEnabled = true;
}
