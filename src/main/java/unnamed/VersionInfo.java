/*
 * Singleton holder whose getVersion builds a new KotlinVersion object on every call, always with
 * the same fixed numbers.
 */
package unnamed;

import kotlin.KotlinVersion;
import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;

public final class VersionInfo {
   @NotNull
   public static final VersionInfo INSTANCE;

   @JvmStatic
   @NotNull
   public static final KotlinVersion getVersion() {
      return new KotlinVersion(1, 6, 21);
   }

   static {
      VersionInfo instance = new VersionInfo();
      INSTANCE = instance;
   }
}
