/*
 * Holds a preference file name and small int flag values as mutable public statics.
 */
package app.stat;

public class StatConstants {


    public static String PREFERENCE_NAME = "FeeyunPrefere";

    public static int FLAG_ENABLED = 1;
    public static int FLAG_DISABLED = 0;
    public static int FLAG_ACTIVE = 1;
    public static int FLAG_LIMIT = 2;


}
