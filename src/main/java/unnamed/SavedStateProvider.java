/*
 * Builds and restores a Bundle for a map of saved-state handles. performRestore runs at most once
 * between saves: it merges any earlier restoredState with the bundle consumed from the registry
 * under the provider's key, then marks the state as restored. saveState starts from that merged
 * bundle, adds each handle's non-empty saved bundle under its key, and clears the restored flag,
 * so the next performRestore consumes from the registry again.
 */
package unnamed;

import android.os.Bundle;

import com.melnonia.oneline.MainActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class SavedStateProvider implements StateProvider {
    public Bundle restoredState;
    public final StoreHolder registry;
    public final LazyHandles handles;
    public boolean restored;

    public SavedStateProvider(StoreHolder registry, final MainActivity mainActivity) {
        registry.getClass();
        this.registry = registry;
        handles = new LazyHandles(new HandlesFactory(mainActivity, 9));
    }

    @Override
    public final Bundle saveState() {
        KeyValuePair[] pairs = new KeyValuePair[0];
        Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(pairs, pairs.length));
        Bundle originalBundle = restoredState;
        if (originalBundle != null) {
            // Earlier restored entries are copied first, so the handle bundles written below
            // replace any entry with the same key.
            bundle.putAll(originalBundle);
        }
        HandleMap handleMap = (HandleMap) handles.getValue();
        Iterator entrySetIterator = handleMap.entries.entrySet().iterator();
        while (entrySetIterator.hasNext()) {
            Map.Entry<String, HandleEntry> entry = (Map.Entry) entrySetIterator.next();
            String key = (String) entry.getKey();
            HandleSaver saver = (HandleSaver) entry.getValue().store.saver;
            Bundle savedBundle = saver.saveState();
            // Only non-empty handle states are written under their key
            if (!savedBundle.isEmpty()) {
                key.getClass();
                bundle.putBundle(key, savedBundle);
            }
        }
        // Clearing the flag lets the next performRestore merge in a fresh registry bundle.
        restored = false;
        return bundle;
    }

    public final void performRestore() {
        if (!restored) {
            Bundle registryBundle = registry.consume("androidx.lifecycle.internal.SavedStateHandlesProvider");
            KeyValuePair[] pairs = new KeyValuePair[0];
            Bundle merged = BundleUtils.bundleOf(Arrays.copyOf(pairs, pairs.length));
            Bundle original = restoredState;
            if (original != null) {
                merged.putAll(original);
            }
            if (registryBundle != null) {
                // Registry values are applied last, so on a key clash they win over the older
                // restoredState.
                merged.putAll(registryBundle);
            }
            restoredState = merged;
            restored = true;
            HandleMap handleMap = (HandleMap) handles.getValue();
        }
    }
}
