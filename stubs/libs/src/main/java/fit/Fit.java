// Stand-in for Fit (com.github.2tu.fit:fit), which is not served: saves objects to SharedPreferences through the generated *_Preference classes.
package fit;

import android.content.Context;

public final class Fit {
    private Fit() {
    }

    public static <T> void save(Context context, String name, T obj) {
        if (obj == null) return;
        MM<T> mm = findMM(obj.getClass());
        mm.save(context, name, obj).apply();
    }

    public static <T> T get(Context context, String name, Class<T> clazz) {
        MM<T> mm = findMM(clazz);
        return mm.get(context, name);
    }

    public static void clear(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @SuppressWarnings("unchecked")
    private static <T> MM<T> findMM(Class<?> clazz) {
        try {
            return (MM<T>) Class.forName(clazz.getName() + "_Preference").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No generated preference class for " + clazz.getName(), e);
        }
    }
}
