/*
 * Base for nodes that each belong to at most one group, which tracks them in its set and hands
 * control to a dispatcher; detaching a node or changing its selection makes that dispatcher
 * refresh.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class TrackedNode {
    public TodoAlarmScheduler group;
    public NodeAnchor anchor;
    public boolean selected;

    // Abstract event methods
    public abstract void onBind(BindingSlot binding);
    public abstract void onUnbind(BindingSlot binding);
    public abstract void onStateChanged();
    public abstract void onActivate();

    public final void detach() {
        TodoAlarmScheduler group = this.group;
        if (group != null) {
            // Cleanup runs only if the node really was in the group's set, so a second detach does
            // nothing.
            boolean wasRemoved = ((LinkedHashSet) group.cache).remove(this);
            if (wasRemoved) {
                HandlerDispatcher manager = (HandlerDispatcher) group.dao;
                if (this.equals(manager.current)) {
                    // A node holding priority -1 gets onActivate before the current slot is
                    // cleared.
                    if (manager.currentPriority == -1) {
                        this.onActivate();
                    }
                    manager.current = null;
                    manager.currentPriority = 0;
                    manager.currentHandler = null;
                }
                manager.pending.remove(this);
                manager.bound.remove(this);
                this.group = null;
                manager.refresh();
            }
        }
    }

    public final void setSelected(boolean value) {
        // An unchanged value skips the refresh; a detached node only stores the new value.
        if (this.selected != value) {
            this.selected = value;
            TodoAlarmScheduler group = this.group;
            if (group != null) {
                ((HandlerDispatcher) group.dao).refresh();
            }
        }
    }
}
