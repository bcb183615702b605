/*
 * Bridges the platform AccessibilityNodeProvider to a NodeProviderDelegate. Platform node infos
 * are wrapped in NodeInfoWrapper on the way in, and wrappers returned by the delegate are
 * unwrapped to their info field on the way out. Virtual view ids, actions and bundles pass through
 * unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {

    public final NodeProviderDelegate delegate;

    public AccessibilityNodeProviderAdapter(NodeProviderDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        NodeInfoWrapper wrapped = new NodeInfoWrapper(info);
        delegate.addExtraData(virtualViewId, wrapped, extraDataKey, arguments);
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper result = delegate.createNodeInfo(virtualViewId);
        // A null wrapper from the delegate is passed on as null rather than dereferenced.
        return result == null ? null : result.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Text search is not forwarded; this always returns null, whatever the text or id.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper result = delegate.findFocusedNode(focus);
        return result == null ? null : result.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return delegate.performNodeAction(virtualViewId, action, arguments);
    }
}
