/*
 * Annotation with no allowed targets that stores an expression string and the imports it needs; it
 * is kept in class files and documented.
 */
package unnamed;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
   allowedTargets = {}
)
@MustBeDocumented
public @interface ImportedExpression {
   String expression();

   String[] imports();
}
