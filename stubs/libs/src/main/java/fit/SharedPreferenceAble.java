// Stand-in for Fit (com.github.2tu.fit:fit), which is not served: saves objects to SharedPreferences through the generated *_Preference classes.
package fit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SharedPreferenceAble {
}
