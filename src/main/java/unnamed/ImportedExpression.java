/*
 * Annotation with no allowed targets that stores an expression string and the imports it needs; it
 * is kept in class files and documented.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
@unnamed.Retention(AnnotationRetention.BINARY)
@unnamed.Target(
   allowedTargets = {}
)
@MustBeDocumented
public @interface ImportedExpression {
   String expression();

   String[] imports();
}
