package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import java.io.Closeable;

public final class MultiTaskRunnable extends BoundFunctionRef implements ActionFunction {
    public final int mode;

    public MultiTaskRunnable(int arity, Object receiver, Class clazz, String methodName, String methodSignature, int modifiers, int mode) {
        super(arity, modifiers, clazz, receiver, methodName, methodSignature);
        this.mode = mode;
    }

    @Override
    public final Object run() {
        try {
            int index = this.mode;
            UnitValue unit = UnitValue.INSTANCE;
            switch (index) {
                case 0: {
                    View view = (View) this.receiver;
                    int sdk = Build.VERSION.SDK_INT;
                    // Marking the view important needs API 30, while fetching its capture session
                    // needs API 29, so on API 29 only the session lookup runs.
                    if (sdk >= 30) {
                        ContentCaptureCompat.markImportant(view);
                    }

                    if (sdk >= 29) {
                        ContentCaptureSession session = ForegroundCompat.getSession(view);
                        if (session != null) {
                            ContentCaptureWrapper value = new ContentCaptureWrapper();
                            value.session = session;
                            value.view = view;

                            return value;
                        }
                    }
                    // Null is returned below API 29 or when the view has no capture session.
                    return null;
                }
                case 1: {
                    DispatchTarget dispatcher = (DispatchTarget) this.receiver;
                    return dispatcher.dispatch();
                }
                case 2: {
                    FocusInvalidation holder = (FocusInvalidation) this.receiver;

                    HashSetTable targetNodes = holder.targetNodes;
                    HashSetTable eventNodes = holder.eventNodes;

                    FocusOwnerState owner = holder.owner;
                    FocusableNode focusNode = owner.activeTarget();

                    FocusPhase newState = FocusPhase.Inactive;
                    // With no active focus target, every listener still pending in eventNodes is
                    // told it is Inactive.
                    if (focusNode == null) {
                        Object[] elements = eventNodes.elements;
                        long[] metadata = eventNodes.metadata;
                        int limit = metadata.length - 2;
                        if (limit >= 0) {
                            int groupIndex = 0;
                            while (true) {
                                long group = metadata[groupIndex];
                                // Skip groups without any occupied slot.
                                if (((~group) << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                    // The result is 8 for every group but the last, which scans 7;
                                    // the same group walk is used again below.
                                    int slots = 8 - (~(groupIndex - limit) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        if ((group & 0xFF) < 128L) {
                                            ((FocusEventListener) elements[(groupIndex << 3) + slot]).onFocusEvent(newState);
                                        }
                                        group >>= 8;
                                    }
                                    if (slots != 8) break;
                                }
                                if (groupIndex == limit) break;
                                groupIndex++;
                            }
                        }
                    } else if (focusNode.attached) {
                        // Only an attached target is processed. If it is detached, neither
                        // notification walk runs, but the sets are still cleared below. A target
                        // listed in targetNodes is invalidated before its state is read.
                        if (targetNodes.contains(focusNode)) {
                            focusNode.invalidateFocus();
                        }

                        FocusPhase currentState = focusNode.focusState();
                        if (!focusNode.node.attached) {
                            Checks.illegalState("visitAncestors called on an unattached node");
                        }

                        ChainNode node = focusNode.node;
                        LayoutTreeNode ancestor = NodeUtils.requireLayoutNode(focusNode);

                        // count tracks how many nodes carrying kind bit 0x400 have been passed on
                        // the way up. Listeners met while count is at most 1 get the real state,
                        // and those met after a second such node get ActiveParent.
                        int count = 0;
                        while (ancestor != null) {
                            // A layout node whose chain has none of the 0x1400 kinds is skipped
                            // without walking its nodes.
                            if ((ancestor.nodes.head.childKindSet & 0x1400) != 0) {
                                for (; node != null; node = node.parent) {
                                    int kindSet = node.kindSet;
                                    if ((kindSet & 0x1400) != 0) {
                                        if ((kindSet & 0x400) != 0) {
                                            count++;
                                        }

                                        if (node instanceof FocusEventListener && eventNodes.contains(node)) {
                                            if (count <= 1) {
                                                ((FocusEventListener) node).onFocusEvent(currentState);
                                            } else {
                                                ((FocusEventListener) node).onFocusEvent(FocusPhase.ActiveParent);
                                            }
                                            // Removing a notified listener keeps it out of the
                                            // Inactive sweep that follows, so it is not notified
                                            // twice.
                                            eventNodes.remove(node);
                                        }
                                    }
                                }
                            }

                            // Moving up, the walk resumes at the tail of the parent's chain. With
                            // no parent or no chain, node becomes null, and the loop ends once
                            // ancestor is null.
                            ancestor = ancestor.parentNode();
                            if (ancestor != null) {
                                ChainEnds nodes = ancestor.nodes;
                                if (nodes != null) {
                                    node = nodes.tail;
                                    continue;
                                }
                            }
                            node = null;
                        }

                        // Whatever remains in eventNodes was not on the focused path and is told
                        // it is Inactive.
                        Object[] elements = eventNodes.elements;
                        long[] metadata = eventNodes.metadata;
                        int limit = metadata.length - 2;
                        if (limit >= 0) {
                            int groupIndex = 0;
                            while (true) {
                                long group = metadata[groupIndex];
                                // Skip groups without any occupied slot.
                                if (((~group) << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                    int slots = 8 - (~(groupIndex - limit) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        if ((group & 0xFF) < 128L) {
                                            ((FocusEventListener) elements[(groupIndex << 3) + slot]).onFocusEvent(newState);
                                        }
                                        group >>= 8;
                                    }
                                    if (slots != 8) break;
                                }
                                if (groupIndex == limit) break;
                                groupIndex++;
                            }
                        }
                    }

                    // Focus is reset when no target is active after notification or when the
                    // root's state is Inactive.
                    if (owner.activeTarget() == null || owner.rootTarget.focusState() == newState) {
                        owner.resetFocus();
                    }
                    // Both sets are emptied and scheduled is cleared, so the next invalidation
                    // starts from nothing.
                    targetNodes.clear();
                    eventNodes.clear();
                    holder.scheduled = false;
                    return unit;
                }
                case 3: {
                    SessionViewModel session = (SessionViewModel) this.receiver;

                    session.longSessionPrompt.setValue(null);
                    return unit;
                }
                case 4: {
                    SessionViewModel session = (SessionViewModel) this.receiver;

                    long now = System.currentTimeMillis();
                    Context context = session.context;

                    int duration = ((Number) session.durationMinutes.getValue()).intValue();
                    boolean isCountUp = (Boolean) session.countUp.getValue();

                    // A countdown stores its length in seconds, so 25 minutes gives 1500; a
                    // count-up session starts from 0.
                    int target = isCountUp ? 0 : duration * 60;

                    // The single now value is passed to FocusState, publishSession and the alarm
                    // time, so all of them agree on one instant.
                    FocusState storedState = new FocusState(target, 0L, now, false, now, StringUtils.trimmed("").toString(), isCountUp);
                    AppDimens.saveSession(context, storedState);

                    // last_minutes is kept only for a positive duration, so a zero duration leaves
                    // the previous value in place; last_count_up is always written.
                    if (duration > 0) {
                        SharedPreferences preferences = context.getSharedPreferences("oneline_focus", 0);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("last_minutes", duration);
                        editor.apply();
                    }

                    SharedPreferences lastCountUp = context.getSharedPreferences("oneline_focus", 0);

                    SharedPreferences.Editor editor = lastCountUp.edit();
                    editor.putBoolean("last_count_up", isCountUp);
                    editor.apply();

                    ResourceResolver.publishSession(context, storedState, now);

                    // Only a countdown schedules an alarm, set at now plus the session's duration
                    // in milliseconds.
                    if (!isCountUp) {
                        DispatcherProvider.scheduleAlarm(context, storedState.durationMillis() + now);
                    }

                    // In-memory state is applied only after the session has been saved and
                    // published.
                    session.applySession(storedState);
                    session.markStarted(now);
                    return unit;
                }
                case 5: {
                    SessionViewModel session = (SessionViewModel) this.receiver;
                    FocusState currentSession = (FocusState) session.currentSession.getValue();
                    if (currentSession != null) {
                        long now = System.currentTimeMillis();
                        // For example, 30 focused seconds shows the short prompt, and 120 seconds
                        // within the first hour finishes the session with true. 120 seconds more
                        // than an hour after start shows the long prompt, and 0 seconds finishes
                        // with false.
                        int focusedSeconds = TimerUtils.elapsedSeconds(currentSession, now);
                        long timeSinceStart = now - currentSession.startedAt;
                        // A start time later than now is clamped to zero elapsed time.
                        if (timeSinceStart < 0L) timeSinceStart = 0L;
                        int sinceStartSeconds = (int) (timeSinceStart / 1000);

                        int longBreakThreshold = 60;
                        int longBreakLimit = 3600;
                        int shortCueThreshold = 1;

                        // The long prompt appears only when at least 60 seconds were focused and
                        // more than 3600 seconds have passed since start.
                        if (focusedSeconds < longBreakThreshold || sinceStartSeconds <= longBreakLimit) {
                            if (focusedSeconds >= longBreakThreshold) {
                                NodeUtils.launchTask(ViewModelScopes.scopeOf(session), null, null, new FinishSessionTask(session, now, true, null, null), 3);
                            } else if (shortCueThreshold <= focusedSeconds && focusedSeconds < longBreakThreshold) {
                                Integer shortCueValue = focusedSeconds;
                                session.shortSessionPrompt.setValue(shortCueValue);
                            } else {
                                NodeUtils.launchTask(ViewModelScopes.scopeOf(session), null, null, new FinishSessionTask(session, now, false, null, null), 3);
                            }
                        } else {
                            Integer longBreakValue = focusedSeconds;
                            session.longSessionPrompt.setValue(longBreakValue);
                        }
                    }

                    return unit;
                }
                case 6: {
                    FocusRequestNode requester = (FocusRequestNode) this.receiver;
                    return FocusableNode.requestFocus(requester.target);
                }
                default: {
                    TodoDao dao = (TodoDao) this.receiver;

                    ReminderScope scope = dao.scope;
                    // An unset scope or connection manager throws before anything is closed; the
                    // scope is cancelled before onClosing runs.
                    if (scope == null) {
                        NullChecks.throwUninitialized("coroutineScope");
                        throw null;
                    }
                    FlowHelper.cancelScope(scope, null);
                    dao.onClosing();

                    ConnectionManager connections = dao.connections;
                    if (connections == null) {
                        NullChecks.throwUninitialized("connectionManager");
                        throw null;
                    }

                    ((ConnectionPool) connections.primary).close();

                    // The primary pool has already been closed; the secondary helper is optional
                    // and is closed only when present.
                    Closeable helper = (SqliteOpenHelper) connections.secondary;
                    if (helper != null) helper.close();
                }
            }
            return unit;
        } catch (Throwable thrown) {
            // Any throwable, including a checked IOException from close, is rethrown as is rather
            // than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown unchanged and the
     * declared RuntimeException is never returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
