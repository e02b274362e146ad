// Stand-in for Fit (com.github.2tu.fit:fit), which is not served: saves objects to SharedPreferences through the generated *_Preference classes.
package fit.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class Utils {
    private Utils() {
    }

    public static SharedPreferences.Editor getSharedPreferenceEditor(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    public static boolean checkNonNull(Object obj) {
        return obj != null;
    }
}
