/*
 * Annotation with no members, kept in class files but not at runtime, placeable on methods and
 * parameters from Java and on value parameters, functions and properties from Kotlin.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@unnamed.Retention(AnnotationRetention.BINARY)
@unnamed.Target(
   allowedTargets = {AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY}
)
@ApiMarker
@SinceKotlin(
   version = "1.3"
)
public @interface ParamTargetAnnotation {
}
