/*
 * Looks up app string resources by name through a static context, which must be set before the
 * first get.
 */
package rs.lib.locale;

import android.content.Context;

public class Localization {
    private static Context context;

    public static void setContext(Context value) {
        context = value;
    }

    /**
     * @return the app's string resource with this name, or the key itself when there is none
     */
    public static String get(String key) {
        // getIdentifier gives 0 when no string of that name exists, which selects the fallback;
        // for example a missing "no_such" returns "no_such".
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id == 0) return key;
        return context.getString(id);
    }
}
