/*
 * Declares a callback that gets a source and an event on each call.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleEventObserver extends LifecycleObserver {
    void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event);
}
