// Stand-in for Fit (com.github.2tu.fit:fit), which is not served: saves objects to SharedPreferences through the generated *_Preference classes.
package fit;

import android.content.Context;
import android.content.SharedPreferences;

/** Implemented by each generated *_Preference class. */
public interface MM<T> {
    SharedPreferences.Editor save(Context ctx, String spName, T obj);

    T get(Context ctx, String spName);
}
