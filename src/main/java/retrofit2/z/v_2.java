/*
 * Marker annotation for method parameters. It is kept at runtime so reflection can read it, and it
 * carries no values.
 */
package retrofit2.z;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface v_2 {
}
