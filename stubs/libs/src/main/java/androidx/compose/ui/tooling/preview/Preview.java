// Stand-in for Compose tooling preview (androidx.compose.ui:ui-tooling-preview), which is not served: a marker for IDE previews.
package androidx.compose.ui.tooling.preview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface Preview {
    String name() default "";

    int widthDp() default -1;

    int heightDp() default -1;

    boolean showBackground() default false;

    long backgroundColor() default 0;
}
