/*
 * Holds one shared o60, built once at class load from SpecParams with argument 9.
 */
package unnamed;

public abstract class FocusRingDefaults {
   public static final o60 defaultSpec;

   static {
      SpecParams factory = new SpecParams(9);
      defaultSpec = new o60(0, factory);
   }
}
