/*
 * Callback taking three arguments and returning an Object result.
 */
package unnamed;

public interface TriFunction extends Invokable {
   Object invoke(Object first, Object second, Object third);
}
