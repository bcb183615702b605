/*
 * Declares a callback that gets a source and an event on each call.
 */
package unnamed;

public interface EventCallback extends tx0 {
    void onEvent(final ux0 source, final mx0 event);
}
