/*
 * Stand-in, written for this project, for the RxPermissions-style result type used next to the
 * outside library "XXPermissions": the single answer PermissionRequester emits for a whole
 * request. name holds the requested names joined with ", "; granted is true only when all of them
 * were granted.
 */
package unnamed;

public final class PermissionResult {
   public final String name;
   public final boolean granted;

   public PermissionResult(String name, boolean granted) {
      this.name = name;
      this.granted = granted;
   }

   @Override
   public String toString() {
      return "PermissionResult{name=" + name + ", granted=" + granted + "}";
   }
}
