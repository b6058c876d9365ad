/*
 * Parameter annotation kept at runtime for reflective lookup. Its single encoded flag is false
 * unless a use site sets it.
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
public @interface s_2 {
    boolean encoded() default false;
}
