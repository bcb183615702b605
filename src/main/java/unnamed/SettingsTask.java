/*
 * Packs up to four untyped values and a kind code into a no-argument action; run casts the values
 * by kind and performs one of eight tasks. The tasks are: storing a picked date or time under the
 * selected entry, building a DateState, clearing web cookies and reloading a view, restarting a
 * float animation, saving custom quote lines, resetting a list selection, or moving a work item to
 * the foreground. The typed constructors fix the kind and slot order for their case, while the
 * general ones leave both to the caller. Most results reach the UI through the MutableState
 * objects passed in, not through the return value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.work.impl.foreground.SystemForegroundService;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class SettingsTask implements ActionFunction {
    /**
     * Values 0 to 6 select a case; any other value runs the foreground branch.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores third and fourth from the parameters of the same name, which come in the opposite
     * order in the signature, so callers must pass fourth before third.
     */
    public SettingsTask(Object first, Object second, Object fourth, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    public SettingsTask(Object first, MutableState<?> second, TodoInput third, MutableState<?> fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind 6 with the item list, the selection state, the offset and the source list in
     * their slots.
     */
    public SettingsTask(MutableState<?> second, MutableState<?> fourth, ParcelableFloatState first, MutableState<?> third) {
        this.kind = 6;
        this.second = second;
        this.fourth = fourth;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixes kind 5: the context, the input text state, the default quote text and the saved-text
     * state.
     */
    public SettingsTask(Context first, String third, MutableState<?> second, MutableState<?> fourth) {
        this.kind = 5;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * Fixes kind 3: the session, the primary host, the reload URL and the web view state.
     */
    public SettingsTask(WebSession first, String fourth, String third, MutableState<?> second) {
        this.kind = 3;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
        this.second = second;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0: {
                DateState picker = (DateState) this.first;
                MutableState dates = (MutableState) this.second;
                TodoInput input = (TodoInput) this.third;
                MutableState showPicker = (MutableState) this.fourth;
                // Without a picked date nothing is stored, but the picker is still hidden.
                Number selected = picker.selectedMillis();
                if (selected != null) {
                    long millis = selected.longValue();
                    Map current = (Map) dates.getValue();
                    Integer index = input.selectedIndex();
                    LocalDate date = DateClock.toLocalDate(millis);
                    Map updated;
                    // An empty map is replaced by an immutable one-entry map; otherwise a
                    // LinkedHashMap copy keeps the earlier entries in order and overwrites the one
                    // for this index. For example, {0: d1} with index 0 and d2 gives {0: d2}. A
                    // fresh map is always set, so the state sees a new value.
                    if (current.isEmpty()) {
                        updated = Collections.singletonMap(index, date);
                        updated.getClass();
                    } else {
                        Map<Integer, LocalDate> copy = new LinkedHashMap<Integer, LocalDate>(current);
                        copy.put(index, date);
                        updated = copy;
                    }

                    dates.setValue(updated);
                }

                showPicker.setValue(false);
                return Unit.INSTANCE;
            }
            case 1: {
                ViewModelHolder timePicker = (ViewModelHolder) this.first;
                MutableState times = (MutableState) this.second;
                TodoInput input = (TodoInput) this.third;
                MutableState showPicker = (MutableState) this.fourth;
                Map current = (Map) times.getValue();
                Integer index = input.selectedIndex();
                // LocalTime.of throws DateTimeException when the hour is outside 0 to 23 or the
                // minute outside 0 to 59.
                LocalTime time = LocalTime.of(timePicker.hour(), timePicker.minute());
                Map updated;
                // Uses the same copy-and-replace rule as the date case, keyed by the selected
                // index.
                if (current.isEmpty()) {
                    updated = Collections.singletonMap(index, time);
                    updated.getClass();
                } else {
                    Map<Integer, LocalTime> copy = new LinkedHashMap<Integer, LocalTime>(current);
                    copy.put(index, time);
                    updated = copy;
                }

                times.setValue(updated);
                showPicker.setValue(false);
                return Unit.INSTANCE;
            }
            case 2: {
                Long selectedMillis = (Long) this.first;
                Long displayedMillis = (Long) this.second;
                YearSpan years = (YearSpan) this.fourth;
                Locale locale = (Locale) this.third;
                // Returns the new DateState itself; this is the only case whose result is an
                // object other than Unit or null.
                return new DateState(selectedMillis, displayedMillis, years, 0, locale);
            }
            case 3: {
                WebSession session = (WebSession) this.first;
                String host = (String) this.fourth;
                String reloadUrl = (String) this.third;
                State webViewState = (MutableState) this.second;
                CookieManager cookieManager = CookieManager.getInstance();
                session.getClass();
                // The primary host comes first, then the session's extra hosts; the LinkedHashSet
                // drops duplicates and keeps that order.
                ArrayList hosts = ListUtils.plus(StringProvider.listOfOne(host), session.extraHosts);
                Iterator iterator = ListUtils.toList(new LinkedHashSet<>(hosts)).iterator();
                // Expires every cookie currently stored for each host
                while (iterator.hasNext()) {
                    String url = ColumnHelper.join3("https://", (String) iterator.next(), "/");
                    Object cookie;
                    // Any failure from getCookie is caught and the cookie string becomes null, so
                    // the loop goes on to the next host.
                    try {
                        cookie = cookieManager.getCookie(url);
                    } catch (Throwable error) {
                        cookie = new CaughtFailure(error);
                    }

                    if (cookie instanceof CaughtFailure) {
                        cookie = null;
                    }

                    Iterator names = ((Iterable) SessionCookies.parseCookies((String) cookie).keySet()).iterator();
                    while (names.hasNext()) {
                        // Each cookie name is rewritten with an empty value and Max-Age=0 on path
                        // /, which expires it.
                        cookieManager.setCookie(url, (String) names.next() + "=; Max-Age=0; path=/");
                    }
                }

                // flush persists the expired cookies before the page is reloaded.
                cookieManager.flush();
                WebView webView = (WebView) webViewState.getValue();
                // The web view state may be empty; the cookies are then still cleared but nothing
                // reloads.
                if (webView != null) {
                    webView.loadUrl(reloadUrl);
                }

                return Unit.INSTANCE;
            }
            case 4: {
                Float initial = (Float) this.first;
                TransitionEntry entry = (TransitionEntry) this.second;
                Float target = (Float) this.fourth;
                AnimationSpecRef spec = (AnimationSpecRef) this.third;
                // Only a change in either end value rebuilds the animation; equal values leave the
                // running one untouched.
                if (!initial.equals(entry.initialValue) || !target.equals(entry.targetValue)) {
                    entry.initialValue = initial;
                    entry.targetValue = target;
                    entry.animation = new TargetAnimation(spec, FlowHelper.floatConverter, initial, target, null);
                    // Flags the transition for a refresh and marks the entry unfinished, to start
                    // on the next frame.
                    entry.transition.refreshNeeded.setValue(Boolean.TRUE);
                    entry.finished = false;
                    entry.startNextFrame = true;
                }

                return Unit.INSTANCE;
            }
            case 5: {
                Context context = (Context) this.first;
                String defaultQuotes = (String) this.third;
                MutableState input = (MutableState) this.second;
                MutableState saved = (MutableState) this.fourth;
                String text = (String) input.getValue();
                text.getClass();
                // Builds a lazy chain that splits the text into lines, passes them through two
                // dispatching functions and filters them with the predicate; nothing runs until
                // the iterator is drained below.
                LineSequence lines = new LineSequence(2, text);
                DispatchingFunction lineTransform = new DispatchingFunction(16);
                TransformedSequence transformed = new TransformedSequence(lines, lineTransform, 3);
                DispatchingFunction lineCheck = new DispatchingFunction(17);
                TransformedSequence checked = new TransformedSequence(transformed, lineCheck, 1);
                PredicateFunction predicate = new PredicateFunction(4);
                SequenceIterator iterator = new SequenceIterator(new SequenceIterator(checked), predicate);
                List quotes;
                // Collects the chain into a list, using the shared empty list for no items and a
                // one-element list for exactly one item.
                if (!iterator.hasNext()) {
                    quotes = EmptyItems.INSTANCE;
                } else {
                    Object firstQuote = iterator.next();
                    if (!iterator.hasNext()) {
                        quotes = StringProvider.listOfOne(firstQuote);
                    } else {
                        ArrayList collected = new ArrayList<>();
                        collected.add(firstQuote);
                        while (iterator.hasNext()) {
                            collected.add(iterator.next());
                        }
                        quotes = collected;
                    }
                }

                // Each quote is trimmed, blanks are dropped and duplicates removed, keeping the
                // first occurrence; the quotes " a", "a " and " " give ["a"].
                ArrayList trimmed = new ArrayList<>(CollectionSizes.sizeOrDefault(quotes));
                Iterator quoteIterator = quotes.iterator();
                while (quoteIterator.hasNext()) {
                    trimmed.add(StringUtils.trim((String) quoteIterator.next()).toString());
                }

                ArrayList nonEmpty = new ArrayList<>();
                int size = trimmed.size();
                int index = 0;
                while (index < size) {
                    Object quote = trimmed.get(index);
                    index++;
                    if (((String) quote).length() > 0) {
                        nonEmpty.add(quote);
                    }
                }

                List distinct = ListUtils.toList(new LinkedHashSet<>(nonEmpty));
                SharedPreferences.Editor editor = context.getSharedPreferences("oneline_settings", 0).edit();
                // With nothing left the key is removed instead of being saved empty; otherwise the
                // distinct quotes are stored joined by newlines.
                if (distinct.isEmpty()) {
                    editor.remove("custom_quotes");
                } else {
                    editor.putString("custom_quotes", ListUtils.joinToString(distinct, "\n", null, null, null, 62));
                }

                editor.apply();
                // Input and saved state both receive the quotes as collected before trimming,
                // joined by newlines, or the default text when no line came through.
                String shown = defaultQuotes;
                if (!quotes.isEmpty()) {
                    shown = ListUtils.joinToString(quotes, "\n", null, null, null, 62);
                }

                input.setValue(shown);
                saved.setValue(shown);
                // The toast text differs for an empty list; otherwise it includes the count taken
                // from quotes.size().
                Toast.makeText(
                        context,
                        quotes.isEmpty()
                                ? "\u5df2\u6062\u590d\u9ed8\u8ba4\u6587\u6848"
                                : ColumnHelper.wrapNumber(quotes.size(), "\u6587\u6848\u5df2\u4fdd\u5b58\uff08", " \u6761\uff09"),
                        0
                ).show();
                return Unit.INSTANCE;
            }
            case 6: {
                MutableState items = (MutableState) this.second;
                MutableState selected = (MutableState) this.fourth;
                ParcelableFloatState offset = (ParcelableFloatState) this.first;
                State source = (MutableState) this.third;
                // Clears the selection, resets the offset to 0 and reloads the items from the
                // source state.
                selected.setValue(null);
                offset.setFloatValue(0.0F);
                items.setValue((List) source.getValue());
                return Unit.INSTANCE;
            }
            default: {
                ForegroundUpdater updater = (ForegroundUpdater) this.first;
                UUID id = (UUID) this.second;
                ForegroundInfoData info = (ForegroundInfoData) this.fourth;
                Context context = (Context) this.third;
                String workSpecId = id.toString();
                // Only an existing work spec that has not finished may move to the foreground;
                // otherwise fail is called with the setForegroundAsync message.
                WorkSpecRecord spec = updater.specStore.getWorkSpec(workSpecId);
                if (spec != null && !spec.state.isFinished()) {
                    WorkProcessor processor = updater.processor;
                    // Under the processor lock the runner moves from the enqueued map to the
                    // foreground map; a second call for the same id finds no runner and skips this
                    // block.
                    synchronized (processor.lock) {
                        WorkLogger.get().info(WorkProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                        WorkerRunner runner = (WorkerRunner) processor.enqueuedWorkers.remove(workSpecId);
                        if (runner != null) {
                            // The wake lock is created and acquired only when none is held yet.
                            if (processor.wakeLock == null) {
                                (processor.wakeLock = WakeLockFactory.newWakeLock(processor.context)).acquire();
                            }

                            processor.foregroundWorkers.put(workSpecId, runner);
                            Intent intent = ForegroundDispatcher.startForegroundIntent(processor.context, SpecIds.generationalId(runner.spec), info);
                            processor.context.startForegroundService(intent);
                        }
                    }

                    // After the lock is released, a notify intent carrying the notification, its
                    // id, the service type and the generational id goes to
                    // SystemForegroundService, whether or not a runner was moved.
                    GenerationalId generationalId = SpecIds.generationalId(spec);
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", info.notificationId);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.serviceType);
                    intent.putExtra("KEY_NOTIFICATION", info.notification);
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
                    intent.putExtra("KEY_GENERATION", generationalId.generation);
                    context.startService(intent);
                } else {
                    ErrorReporter.fail("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }

                // This branch returns null, not Unit.
                return null;
            }
        }
    }
}
