/*
 * Routes a family of two-argument callbacks through one class: the constructor fixes kind and
 * target, and invoke switches on kind to cast target and both arguments to the types that branch
 * expects. Many branches share one composer shape: run the body only when composer.O allows it,
 * otherwise call the fallback. Inside, values are read with L and written back with g0 when new or
 * when composer.h reports a changed input. Other branches merge change sets under a lock, scan
 * open-addressed sets stored as a long array plus an object array, and check a flow's emitting
 * job. Large branches are moved into private helpers that read the same target.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.view.textclassifier.TextClassification;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.LazyGridSlots;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.StateObjectImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.lifecycle.LifecycleOwner;

import com.melnonia.oneline.MainActivity;
import com.melnonia.oneline.R;
import com.melnonia.oneline.data.model.FocusSession;
import com.melnonia.oneline.data.model.Todo;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** 按 kind 分发的多个双参数 lambda 的合并实现 */
public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Chooses the branch in invoke; it is only set by a constructor and never changes afterwards.
     */
    public final int kind;
    /**
     * Holds the captured value for the chosen branch, cast to a different type in each case; its
     * type must match kind.
     */
    public final Object target;

    /**
     * The cells argument is never stored, and kind is fixed at 15, so this instance always runs
     * the grid column computation with arrangement as its target.
     */
    public ComposeLambdaDispatcher(GridCells cells, Arrangement.Horizontal arrangement) {
        this.kind = 15;
        this.target = arrangement;
    }

    /**
     * Returns Unit.INSTANCE for side-effect branches and a computed value (Boolean, String, Integer,
     * LazyGridSlots, Pair or null) for the others, so callers must know which kind they built.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                r71 state = (r71) target;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // The second argument is true unless the low two bits of changed are exactly 2;
                // for example, changed = 6 gives 6 & 3 = 2 and passes false, while changed = 7
                // passes true as its second argument.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // The modifier is built from state.d and q71.a, then wrapped by iv1.b with
                    // false and a fresh is1(13) on every run of this body.
                    Modifier modifier = iv1.b(wx1.b(xo2.S(wx1.a, state.d), 0.0F, q71.a, 1), false, new is1(13));
                    float spacing = q71.b;
                    af arrangement = new af(spacing, new we(0));
                    ii alignment = lm1.p;
                    rq content = state.e;
                    // Combines arrangement and alignment through uq1.a with the flag value 54; the
                    // result becomes the measure policy written into the node below.
                    vq1 measurePolicy = uq1.a(arrangement, alignment, composer, 54);
                    // Folds the composer's long T into an int, which is written under pr.g a few
                    // steps below.
                    int compositeKey = Long.hashCode(composer.T);
                    CompositionLocalMap locals = composer.l();
                    Modifier materialized = xo2.L(composer, modifier);
                    ks factory = pr.b;
                    // The steps from a0 through p(true) form a fixed sequence also used in cases 8
                    // and 9; composer.S selects k(factory) or j0, and the four n0 calls plus h0
                    // must come after that choice and before content runs.
                    composer.a0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    h20.n0(pr.f, composer, measurePolicy);
                    h20.n0(pr.e, composer, locals);
                    h20.n0(pr.g, composer, Integer.valueOf(compositeKey));
                    h20.h0(composer, pr.h);
                    h20.n0(pr.d, composer, materialized);
                    // Children are emitted through content.e with xq1.a and flag 6, and only after
                    // the measure policy, locals, key and modifier have been set.
                    content.e(xq1.a, composer, 6);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UpdateState state = (UpdateState) target;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // Picks one of two fixed message strings by testing whether state is an
                    // UpToDate; any other UpdateState gets the second text. The style comes from
                    // composer.j(s21.b).
                    j62.a(state instanceof UpToDate ? "当前已是最新版本" : "从 GitHub Releases 获取最新版本", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((p21) composer.j(s21.b)).b.l, composer, 0, 0, 65534);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ja2 state = (ja2) target;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // Hands the whole ja2 state to ha2.j, using nulls and zeros for the remaining
                    // parameters.
                    ha2.j(state, null, null, 0, composer, 0);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                qu1 matcher = (qu1) target;
                // Both rectangles are converted through p90.Z before comparison, so the test runs
                // on Rect values, not on RectF directly.
                Rect first = p90.Z((RectF) p1);
                Rect second = p90.Z((RectF) p2);
                // Only matcher.e == 6 calls first.g(second); every other value of e calls
                // second.a(first.b()), so the argument order is reversed between the two paths.
                boolean matches = switch (matcher.e) {
                    case 6 -> first.g(second);
                    default -> second.a(first.b());
                };
                return matches;
            }
            case 4: {
                eo owner = (eo) target;
                // Passes owner.I0(), a new ao wrapping owner and the la1 from p2, and the flag 3
                // to oq2.b0; p1 is not used in this branch.
                oq2.b0(owner.I0(), null, null, new ao(owner, (la1) p2, null, 0), 3);
                return Unit.INSTANCE;
            }
            case 5: {
                vn1 tracker = (vn1) target;
                ((Integer) p1).getClass();
                // The three instanceof tests are independent, so one p2 that is several of these
                // types gets every matching treatment, in this order.
                if (p2 instanceof fr) {
                    fr item = (fr) p2;
                    l61 items = tracker.h;
                    // tracker.h is created the first time an fr arrives and then reused, so it
                    // stays null until such an item is seen.
                    if (items == null) {
                        items = new l61();
                        tracker.h = items;
                    }
                    items.k(item);
                    tracker.f.b(item);
                }
                if (p2 instanceof ii0) {
                    tracker.e((ii0) p2);
                }
                if (p2 instanceof sm1) {
                    ((sm1) p2).c();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                m72 content = (m72) target;
                ((Integer) p2).getClass();
                oq2.L(content, (Composer) p1, w80.N(1));
                return Unit.INSTANCE;
            }
            case 7: {
                // Ignores both arguments and returns the captured na0 as the result.
                return (na0) target;
            }
            case 8: {
                w5 dialog = (w5) target;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    String description = f90.u(R.string.m3c_dialog, composer);
                    Modifier baseModifier = (Modifier) dialog.f;
                    // Gives baseModifier the bounds 280 and 560 through wx1.m with flag 10; the 0
                    // argument sits between them.
                    Modifier sized = wx1.m(baseModifier, 280.0F, 0.0F, 560.0F, 10);
                    Modifier emptyModifier = Modifier.Companion;
                    // The semantics callback is rebuilt only when description changed or the slot
                    // still holds wr.a; otherwise the stored sh instance is reused.
                    boolean descriptionChanged = composer.f(description);
                    Object semantics = composer.L();
                    if (descriptionChanged || semantics == wr.a) {
                        semantics = new sh(description, 6);
                        composer.g0(semantics);
                    }
                    // Appends the semantics modifier, built from Modifier.Companion, after the sized modifier,
                    // so the size limits apply first in the chain.
                    Modifier modifier = sized.c(iv1.b(emptyModifier, false, (Function1) semantics));
                    a31 measurePolicy = jj.c(lm1.f, true);
                    int compositeKey = Long.hashCode(composer.T);
                    CompositionLocalMap locals = composer.l();
                    Modifier materialized = xo2.L(composer, modifier);
                    ks factory = pr.b;
                    composer.a0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    h20.n0(pr.f, composer, measurePolicy);
                    h20.n0(pr.e, composer, locals);
                    h20.n0(pr.g, composer, Integer.valueOf(compositeKey));
                    h20.h0(composer, pr.h);
                    h20.n0(pr.d, composer, materialized);
                    // The dialog content comes from dialog.h and is emitted through yc1.r with
                    // true, which also closes the node. That is why no separate p(true) follows
                    // here, unlike cases 0 and 9.
                    yc1.r(0, (rq) dialog.h, composer, true);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                rx1 state = (rx1) target;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // Same node sequence as case 0, but with the fixed cf.b arrangement and the
                    // plain Modifier.Companion modifier instead of a modifier built from state.
                    xe arrangement = cf.b;
                    ii alignment = lm1.p;
                    rq content = state.f;
                    Modifier modifier = Modifier.Companion;
                    vq1 measurePolicy = uq1.a(arrangement, alignment, composer, 54);
                    int compositeKey = Long.hashCode(composer.T);
                    CompositionLocalMap locals = composer.l();
                    Modifier materialized = xo2.L(composer, modifier);
                    ks factory = pr.b;
                    composer.a0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    h20.n0(pr.f, composer, measurePolicy);
                    h20.n0(pr.e, composer, locals);
                    h20.n0(pr.g, composer, Integer.valueOf(compositeKey));
                    h20.h0(composer, pr.h);
                    h20.n0(pr.d, composer, materialized);
                    content.e(xq1.a, composer, 6);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                u52 holder = (u52) target;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Reads holder.b between the X group start and the p(false) group end and returns
                // that string unchanged.
                composer.X(666084174);
                String text = holder.b;
                composer.p(false);
                return text;
            }
            case 11: {
                kn1 holder = (kn1) target;
                cj1 scope = (cj1) p1;
                float value = (Float) p2;
                // scope.a() runs before the store, and p2 must be a non-null Float or the unboxing
                // above throws.
                scope.a();
                holder.e = value;
                return Unit.INSTANCE;
            }
            case 12: {
                FocusSession session = (FocusSession) target;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    String label = session.getLabel();
                    // A label for which z02.j0 returns true is replaced by the fixed fallback
                    // text; any other label is shown as is.
                    String s = z02.j0(label) ? "专注" : label;
                    String duration = FocusTimer.formatDuration(session.getActualSeconds());
                    // Builds the text as label, a separator, the formatted actual duration, then a
                    // fixed warning that deleting updates the statistics and cannot be undone. For
                    // example, label "Read" with FocusTimer's text for the seconds yields "Read ·
                    // <duration>。…".
                    f82.b(s + " · " + duration + "。删除后统计会一起更新，无法撤销。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    throw null;
                }
                composer.R();
                return Unit.INSTANCE;
            }
            case 14: {
                // Checks p2 for null, then calls action.a with the fixed w80.N(1) and the
                // composer, in that argument order.
                jn0 action = (jn0) target;
                ((Integer) p2).getClass();
                action.a(w80.N(1), (Composer) p1);
                return Unit.INSTANCE;
            }
            case 15: {
                Arrangement.Horizontal arrangement = (Arrangement.Horizontal) target;
                Density density = (Density) p1;
                Constraints constraints = (Constraints) p2;
                // An unbounded width of Integer.MAX_VALUE is reported through qn0.a with the
                // message before any column arithmetic, since splitting that value into columns
                // would give no useful sizes.
                if (Constraints.h(constraints.a) == Integer.MAX_VALUE) {
                    qn0.a("LazyVerticalGrid's width should be bound by parent.");
                }
                int maxWidth = Constraints.h(constraints.a);
                // Padding is counted twice, once per side, after density.W converts
                // arrangement.a() to an int.
                int horizontalPadding = density.W(arrangement.a()) * 2;
                int width = maxWidth - horizontalPadding;
                int columnCount = 3;
                // The width is split into three columns, and any remainder goes one pixel each to
                // the leftmost columns. For example, a bound of 1080 with a converted padding of
                // 16 gives 1080 - 32 = 1048, then 1048 / 3 = 349 with remainder 1, so the widths
                // are [350, 349, 349].
                int columnWidth = width / columnCount;
                int extraWidth = width % columnCount;
                ArrayList widthList = new ArrayList(columnCount);
                // 余下的像素依次分给前几列
                for (int index = 0; index < columnCount; ++index) {
                    widthList.add(Integer.valueOf((index < extraWidth ? 1 : 0) + columnWidth));
                }
                int[] columnWidths = lo.e0(widthList);
                // positions starts zeroed with one slot per column and is filled by arrangement.c.
                // That call receives the full constraint width, not the padded width, and a fixed
                // left-to-right direction.
                int[] positions = new int[columnWidths.length];
                arrangement.c(density, maxWidth, columnWidths, LayoutDirection.Ltr, positions);
                // Returns the column widths together with the positions that arrangement.c wrote.
                return new LazyGridSlots(columnWidths, positions);
            }
            case 16: {
                g62 holder = (g62) target;
                // Only the la1 value's field a from p2 is forwarded to holder.e; p1 is not read.
                holder.e(((la1) p2).a);
                return Unit.INSTANCE;
            }
            case 17: {
                MainActivity activity = (MainActivity) target;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // These three locals are aliases used throughout the branch: e80.e for an empty
                // hidden-board or bucket set, Unit.INSTANCE as the unit key and return value, and wr.a as
                // the value L returns for a slot not yet filled.
                e80 emptySet = e80.e;
                Unit unit = Unit.INSTANCE;
                jb empty = wr.a;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    Context applicationContext = activity.getApplicationContext();
                    Object counterValue = composer.L();
                    if (counterValue == empty) {
                        // The counter is created once and never rebuilt, because its slot is only
                        // refilled when it still holds the empty marker.
                        counterValue = new ye1(0);
                        composer.g0(counterValue);
                    }
                    ye1 counter = (ye1) counterValue;
                    Object counterEffect = composer.L();
                    if (counterEffect == empty) {
                        counterEffect = new zn(counter, null, 10);
                        composer.g0(counterEffect);
                    }
                    // Each oq2.x call gets a stored Function2 and a key. The first three use unit, so
                    // their inputs only change through the composer.h checks that rebuild the
                    // stored object.
                    oq2.x((Function2) counterEffect, composer, unit);
                    Object holderValue = composer.L();
                    if (holderValue == empty) {
                        holderValue = h20.a0(null);
                        composer.g0(holderValue);
                    }
                    MutableState holderState = (MutableState) holderValue;
                    // composer.h(activity) is evaluated before L, so the change check and the slot
                    // read stay paired for each stored effect.
                    boolean activityChanged = composer.h(activity);
                    Object activityEffect = composer.L();
                    if (activityChanged || activityEffect == empty) {
                        activityEffect = new e0(activity, holderState, null, 23);
                        composer.g0(activityEffect);
                    }
                    oq2.x((Function2) activityEffect, composer, unit);
                    // Uses | rather than || so that composer.h runs for both activity and
                    // applicationContext on every pass, even when the first already reports a
                    // change.
                    boolean contextsChanged = composer.h(activity) | composer.h(applicationContext);
                    Object contextsEffect = composer.L();
                    if (contextsChanged || contextsEffect == empty) {
                        contextsEffect = new wg(activity, applicationContext, null);
                        composer.g0(contextsEffect);
                    }
                    oq2.x((Function2) contextsEffect, composer, unit);
                    boolean appContextChanged = composer.h(applicationContext);
                    Object appContextEffect = composer.L();
                    if (appContextChanged || appContextEffect == empty) {
                        appContextEffect = new r11(applicationContext, null, 0);
                        composer.g0(appContextEffect);
                    }
                    oq2.x((Function2) appContextEffect, composer, unit);
                    LifecycleOwner owner = (LifecycleOwner) composer.j(xz0.a);
                    Object ownerCounterValue = composer.L();
                    if (ownerCounterValue == empty) {
                        ownerCounterValue = new ye1(0);
                        composer.g0(ownerCounterValue);
                    }
                    ye1 ownerCounter = (ye1) ownerCounterValue;
                    boolean ownerChanged = composer.h(owner);
                    Object ownerObserver = composer.L();
                    if (ownerChanged || ownerObserver == empty) {
                        ownerObserver = new o11(owner, ownerCounter, 0);
                        composer.g0(ownerObserver);
                    }
                    // Registers the o11 observer on owner through oq2.j; it is rebuilt only when
                    // composer.h(owner) reports a different owner.
                    oq2.j(owner, (Function1) ownerObserver, composer);
                    Integer ownerCount = ownerCounter.g();
                    boolean appContextChanged2 = composer.h(applicationContext);
                    Object ownerCountEffect = composer.L();
                    if (appContextChanged2 || ownerCountEffect == empty) {
                        ownerCountEffect = new e0(ownerCounter, applicationContext, null, 24);
                        composer.g0(ownerCountEffect);
                    }
                    // The effect is keyed by the current ownerCounter value, so every new count
                    // hands oq2.x a different key than the one before.
                    oq2.x((Function2) ownerCountEffect, composer, ownerCount);
                    // The group opened here with counter.g() as its key is closed by the p(false)
                    // at the end of the branch, after the theme call.
                    composer.V(1534525299, counter.g());
                    Object themeModeValue = composer.L();
                    if (themeModeValue == empty) {
                        // Each preference is read only when its slot is first filled; later
                        // changes to the stored file are not re-read here and reach the UI only
                        // through the state objects and their setters. Defaults: theme_mode 0,
                        // palette_id 0, dark_card_style 2, remind_due true, remind_advance true,
                        // overdue_nag true, overdue_interval_hours 24.
                        themeModeValue = h20.a0(activity.getSharedPreferences("oneline_settings", 0).getInt("theme_mode", 0));
                        composer.g0(themeModeValue);
                    }
                    MutableState themeModeState = (MutableState) themeModeValue;
                    boolean themeActivityChanged = composer.h(activity);
                    Object themeModeSetter = composer.L();
                    if (themeActivityChanged || themeModeSetter == empty) {
                        // The three l11 setters share one class and differ only by the code 4, 5
                        // or 6, paired with the theme mode, palette and card style state.
                        themeModeSetter = new l11(activity, themeModeState, 4);
                        composer.g0(themeModeSetter);
                    }
                    Function1 onThemeMode = (Function1) themeModeSetter;
                    Object paletteValue = composer.L();
                    if (paletteValue == empty) {
                        paletteValue = h20.a0(activity.getSharedPreferences("oneline_settings", 0).getInt("palette_id", 0));
                        composer.g0(paletteValue);
                    }
                    MutableState paletteState = (MutableState) paletteValue;
                    boolean paletteActivityChanged = composer.h(activity);
                    Object paletteSetter = composer.L();
                    if (paletteActivityChanged || paletteSetter == empty) {
                        paletteSetter = new l11(activity, paletteState, 5);
                        composer.g0(paletteSetter);
                    }
                    Function1 onPalette = (Function1) paletteSetter;
                    Object cardStyleValue = composer.L();
                    if (cardStyleValue == empty) {
                        cardStyleValue = h20.a0(activity.getSharedPreferences("oneline_settings", 0).getInt("dark_card_style", 2));
                        composer.g0(cardStyleValue);
                    }
                    MutableState cardStyleState = (MutableState) cardStyleValue;
                    boolean cardStyleActivityChanged = composer.h(activity);
                    Object cardStyleSetter = composer.L();
                    if (cardStyleActivityChanged || cardStyleSetter == empty) {
                        cardStyleSetter = new l11(activity, cardStyleState, 6);
                        composer.g0(cardStyleSetter);
                    }
                    Function1 onCardStyle = (Function1) cardStyleSetter;
                    Object settingValue = composer.L();
                    if (settingValue == empty) {
                        settingValue = h20.a0(SettingsPrefs.loadSetting(activity));
                        composer.g0(settingValue);
                    }
                    MutableState settingState = (MutableState) settingValue;
                    Object remindDueValue = composer.L();
                    if (remindDueValue == empty) {
                        remindDueValue = h20.a0(activity.getSharedPreferences("oneline_settings", 0).getBoolean("remind_due", true));
                        composer.g0(remindDueValue);
                    }
                    MutableState remindDueState = (MutableState) remindDueValue;
                    Object remindAdvanceValue = composer.L();
                    if (remindAdvanceValue == empty) {
                        remindAdvanceValue = h20.a0(activity.getSharedPreferences("oneline_settings", 0)
                                .getBoolean("remind_advance", true));
                        composer.g0(remindAdvanceValue);
                    }
                    MutableState remindAdvanceState = (MutableState) remindAdvanceValue;
                    Object overdueNagValue = composer.L();
                    if (overdueNagValue == empty) {
                        overdueNagValue = h20.a0(activity.getSharedPreferences("oneline_settings", 0).getBoolean("overdue_nag", true));
                        composer.g0(overdueNagValue);
                    }
                    MutableState overdueNagState = (MutableState) overdueNagValue;
                    Object overdueIntervalValue = composer.L();
                    if (overdueIntervalValue == empty) {
                        overdueIntervalValue = h20.a0(activity.getSharedPreferences("oneline_settings", 0)
                                .getInt("overdue_interval_hours", 24));
                        composer.g0(overdueIntervalValue);
                    }
                    MutableState overdueIntervalState = (MutableState) overdueIntervalValue;
                    Object boardOrderValue = composer.L();
                    if (boardOrderValue == empty) {
                        // A missing home_board_order key yields HomeBoard.defaultOrder unchanged;
                        // only a stored string goes through parsing.
                        String string = activity.getSharedPreferences("oneline_settings", 0)
                                .getString("home_board_order", null);
                        List order;
                        if (string == null) {
                            order = HomeBoard.defaultOrder;
                        } else {
                            Iterable parts = z02.s0(string, new String[]{","});
                            ArrayList parsed = new ArrayList<>();
                            for (String part : (Iterable<String>) parts) {
                                // Each comma piece passes through z02.w0 and is then looked up
                                // with jb.f; pieces for which jb.f returns null are dropped
                                // without error.
                                HomeBoard board = jb.f(z02.w0(part).toString());
                                if (board != null) {
                                    parsed.add(board);
                                }
                            }
                            // The LinkedHashSet removes repeated boards but keeps first-occurrence
                            // order. For example, pieces B, A, A, X, where X maps to null, give
                            // [B, A].
                            List saved = lo.f0(new LinkedHashSet<>(parsed));
                            Iterable defaults = HomeBoard.defaultOrder;
                            ArrayList missing = new ArrayList<>();
                            // 补上保存的顺序里缺少的看板
                            for (Object board : defaults) {
                                if (!saved.contains((HomeBoard) board)) {
                                    missing.add(board);
                                }
                            }
                            order = lo.Y(saved, missing);
                        }
                        boardOrderValue = h20.a0(order);
                        composer.g0(boardOrderValue);
                    }
                    MutableState boardOrderState = (MutableState) boardOrderValue;
                    Object boardHiddenValue = composer.L();
                    if (boardHiddenValue == empty) {
                        String string = activity.getSharedPreferences("oneline_settings", 0)
                                .getString("home_board_hidden", null);
                        Set hidden;
                        // A null value or one for which z02.j0 is true gives the shared empty set,
                        // so no board is hidden.
                        if (string == null || z02.j0(string)) {
                            hidden = emptySet;
                        } else {
                            Iterable parts = z02.s0(string, new String[]{","});
                            ArrayList parsed = new ArrayList<>();
                            for (String part : (Iterable<String>) parts) {
                                HomeBoard board = jb.f(z02.w0(part).toString());
                                if (board != null) {
                                    parsed.add(board);
                                }
                            }
                            hidden = lo.h0(parsed);
                        }
                        boardHiddenValue = h20.a0(hidden);
                        composer.g0(boardHiddenValue);
                    }
                    MutableState boardHiddenState = (MutableState) boardHiddenValue;
                    Object bucketsValue = composer.L();
                    if (bucketsValue == empty) {
                        String saved = "";
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("oneline_settings", 0);
                        Set buckets;
                        // An absent home_buckets key selects HomeBucket.defaultBuckets, while a
                        // key that is present but holds a blank string gives an empty set. These
                        // two outcomes are not interchangeable.
                        if (!sharedPreferences.contains("home_buckets")) {
                            buckets = HomeBucket.defaultBuckets;
                        } else {
                            String string = sharedPreferences.getString("home_buckets", "");
                            // getString with a non-null default can still return null here by
                            // type, so saved keeps "" in that case.
                            if (string != null) {
                                saved = string;
                            }
                            if (z02.j0(saved)) {
                                buckets = emptySet;
                            } else {
                                Iterable parts = z02.s0(saved, new String[]{","});
                                ArrayList parsed = new ArrayList<>();
                                for (String part : (Iterable<String>) parts) {
                                    String key = z02.w0(part).toString();
                                    Iterator iterator = HomeBucket.entries.iterator();
                                    Object candidate;
                                    // Linear search over HomeBucket.entries comparing key with
                                    // equals; if no entry matches, candidate is null and the piece
                                    // is skipped.
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                    } while (!((HomeBucket) candidate).key.equals(key));
                                    HomeBucket bucket = (HomeBucket) candidate;
                                    if (bucket != null) {
                                        parsed.add(bucket);
                                    }
                                }
                                // Unmatched pieces are dropped before lo.h0 is applied, so an
                                // entirely unknown stored string gives a result from an empty
                                // list, not the defaults.
                                buckets = lo.h0(parsed);
                            }
                        }
                        bucketsValue = h20.a0(buckets);
                        composer.g0(bucketsValue);
                    }
                    MutableState bucketsState = (MutableState) bucketsValue;
                    Object extraSettingValue = composer.L();
                    if (extraSettingValue == empty) {
                        extraSettingValue = h20.a0(SettingsPrefs.loadExtraSetting(activity));
                        composer.g0(extraSettingValue);
                    }
                    MutableState extraSettingState = (MutableState) extraSettingValue;
                    Object lastSettingValue = composer.L();
                    if (lastSettingValue == empty) {
                        lastSettingValue = h20.a0(SettingsPrefs.loadLastSetting(activity));
                        composer.g0(lastSettingValue);
                    }
                    MutableState lastSettingState = (MutableState) lastSettingValue;
                    boolean callbackActivityChanged = composer.h(activity);
                    Object callbackValue = composer.L();
                    if (callbackActivityChanged || callbackValue == empty) {
                        callbackValue = new cq(activity, 8);
                        composer.g0(callbackValue);
                    }
                    Function0 activityCallback = (Function0) callbackValue;
                    boolean darkTheme;
                    // Theme mode 1 forces light and 2 forces dark; any other stored value,
                    // including the default 0, follows the system setting. Each branch opens and
                    // closes its own X group with a distinct key.
                    switch (((Number) themeModeState.getValue()).intValue()) {
                        case 1 -> {
                            composer.X(327788032);
                            composer.p(false);
                            darkTheme = false;
                        }
                        case 2 -> {
                            composer.X(327741371);
                            composer.p(false);
                            darkTheme = true;
                        }
                        default -> {
                            composer.X(1534596421);
                            // Masks the uiMode night bits with 0x30 and compares to 32, the
                            // platform's night-yes value. For example, uiMode 0x21 gives 0x20 and
                            // so dark, while 0x11 gives 0x10 and so light.
                            darkTheme = (((Configuration) composer.j(n7.a)).uiMode & 0x30) == 32;
                            composer.p(false);
                        }
                    }
                    int paletteId = ((Number) paletteState.getValue()).intValue();
                    int cardStyle = ((Number) cardStyleState.getValue()).intValue();
                    // All stored states and setters are passed into a single p11, and the card
                    // style is converted with jb.e before the call. The p11 is wrapped by sp0.x
                    // with a fixed key and forwarded with flag 3072.
                    ThemeHost.appTheme(darkTheme, paletteId, jb.e(cardStyle),
                            sp0.x(2033063420,
                            new p11(activity, onThemeMode, onPalette, onCardStyle, activityCallback, themeModeState,
                            paletteState, cardStyleState, settingState, remindDueState, remindAdvanceState,
                            overdueNagState, overdueIntervalState, boardOrderState, boardHiddenState, bucketsState,
                            extraSettingState, lastSettingState, holderState), composer), composer, 3072);
                    composer.p(false);
                } else {
                    composer.R();
                }
                return unit;
            }
            case 18: {
                m51 controller = (m51) target;
                Set changedSet = (Set) p1;
                // Everything up to the clear of controller.d runs while holding controller.a,
                // including the executor calls and the dw1 notifications.
                synchronized (controller.a) {
                    k61 pending = controller.b;
                    i51 executor = new i51(0, changedSet, controller);
                    hh2.k(1, executor);
                    Object[] values = pending.b;
                    long[] metadata = pending.a;
                    // The metadata array holds one long per group of eight slots, and the scan
                    // stops at index length minus 2. A negative last means no groups, so the loop
                    // is skipped.
                    int last = metadata.length - 2;
                    // 扫描哈希集合的控制字节，只处理已占用的槽位
                    if (last >= 0) {
                        for (int slot = 0; ; slot++) {
                            long group = metadata[slot];
                            // A group is skipped only when all eight bytes fail the occupancy test
                            // together; otherwise each of its bytes is checked one at a time.
                            if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                // Evaluates to 8 for every group before the last and to the count
                                // the expression gives for slot == last. A value other than 8 ends
                                // the scan after that group.
                                int slotCount = 8 - ((~(slot - last)) >>> 31);
                                for (int offset = 0; offset < slotCount; offset++) {
                                    // A byte below 0x80 marks an occupied slot. Its element sits
                                    // at slot * 8 + offset, which is the index (slot << 3) +
                                    // offset.
                                    if ((group & 0xffL) < 0x80) {
                                        executor.j(values[(slot << 3) + offset]);
                                    }
                                    // Shifts to the next byte of the group, so the low byte always
                                    // belongs to the current offset.
                                    group >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (slot == last) {
                                break;
                            }
                        }
                    }
                    // The same slot scan is repeated over controller.d, resuming every waiting dw1
                    // with Unit.INSTANCE.
                    l61 removed = controller.d;
                    values = removed.b;
                    metadata = removed.a;
                    last = metadata.length - 2;
                    if (last >= 0) {
                        for (int slot = 0; ; slot++) {
                            long group = metadata[slot];
                            if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                int slotCount = 8 - ((~(slot - last)) >>> 31);
                                for (int offset = 0; offset < slotCount; offset++) {
                                    if ((group & 0xffL) < 0x80) {
                                        ((dw1) values[(slot << 3) + offset]).c(Unit.INSTANCE);
                                    }
                                    group >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (slot == last) {
                                break;
                            }
                        }
                    }
                    // controller.d is emptied after all its entries were resumed, so each waiter
                    // in it is resumed once per call of this branch.
                    controller.d.b();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Recomposer session = (Recomposer) target;
                Set changeset = (Set) p1;
                Object continuation = null;
                synchronized (session.c) {
                    // Changes are recorded only when the session state is Idle or later in
                    // Recomposer.State order; otherwise the whole change set is ignored and
                    // nothing is resumed.
                    if (((Recomposer.State) session.u.getValue()).compareTo(Recomposer.State.Idle) >= 0) {
                        l61 pendingChanges = session.h;
                        // A vs1 is scanned through its backing l61 slots directly, not through its
                        // iterator. Both paths apply the same StateObjectImpl filter.
                        if (changeset instanceof vs1) {
                            l61 elementsSet = ((vs1) changeset).e;
                            Object[] elements = elementsSet.b;
                            long[] states = elementsSet.a;
                            int i = states.length - 2;
                            if (i >= 0) {
                                for (int j = 0; ; ++j) {
                                    long v = states[j];
                                    if ((~v << 7 & v & 0x8080808080808080L) != 0x8080808080808080L) {
                                        int slotCount = 8 - ((~(j - i)) >>> 31);
                                        for (int k = 0; k < slotCount; ++k) {
                                            if ((v & 0xFFL) < 0x80L) {
                                                Object element = elements[(j << 3) + k];
                                                // A StateObjectImpl element is kept only when
                                                // e(1) returns true; any element that is not a
                                                // StateObjectImpl is always added.
                                                if (!(element instanceof StateObjectImpl) || ((StateObjectImpl) element).e(1)) {
                                                    pendingChanges.a(element);
                                                }
                                            }
                                            v >>= 8;
                                        }
                                        if (slotCount != 8) break;
                                    }
                                    if (j == i) break;
                                }
                            }
                        } else {
                            for (Object element : changeset) {
                                if (element instanceof StateObjectImpl && !((StateObjectImpl) element).e(1)) {
                                    continue;
                                }
                                pendingChanges.a(element);
                            }
                        }
                        // session.y() is called inside the lock, and its result is resumed after
                        // the lock is released, so resumeWith never runs while session.c is held.
                        continuation = session.y();
                    }
                }
                if (continuation != null) {
                    ((CancellableContinuation) continuation).resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                SafeCollector collector = (SafeCollector) target;
                // p1 is the running count and p2 the next context element; the branch returns the
                // new count.
                int count = (Integer) p1;
                CoroutineContext.Element element = (CoroutineContext.Element) p2;
                pv key = element.getKey();
                // Looks up the element with the same key in collector.i for comparison.
                CoroutineContext.Element current = collector.i.o(key);
                // For the job key lm1.X, the emitting job must be expected or have expected as an
                // ancestor. The walk stops at the first job equal to expected or not a
                // ScopeCoroutine.
                if (key == lm1.X) {
                    Job expected = (Job) current;
                    Job job = (Job) element;
                    Job found = null;
                    // 沿父 Job 向上查找，直到遇到期望的 Job 或非 ScopeCoroutine 的 Job
                    while (job != null) {
                        if (job == expected || !(job instanceof ScopeCoroutine)) {
                            found = job;
                            break;
                        }
                        // The parent handle is read with a volatile field load at offset rq0.e. A
                        // null handle ends the walk with found left null.
                        ChildHandle parentHandle = (ChildHandle) of.a.getObjectVolatile((ScopeCoroutine) job, rq0.e);
                        if (parentHandle != null) {
                            job = parentHandle.getParent();
                            continue;
                        }
                        job = null;
                    }
                    // If expected is null, a job chain that ends with no match still passes,
                    // because found stays null and equals expected.
                    if (found != expected) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + found + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    if (expected != null) {
                        count++;
                    }
                } else if (element != current) {
                    // Any other element that differs from the one in collector.i sets the count to
                    // Integer.MIN_VALUE instead of incrementing it.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
            }
            case 21: {
                xt1 state = (xt1) target;
                float first = (Float) p1;
                float second = (Float) p2;
                // Hands state.I0() and a new wt1 with both floats to oq2.b0, then returns TRUE
                // whatever that work later does.
                oq2.b0(state.I0(), null, null, new wt1(state, first, second, null), 3);
                return Boolean.TRUE;
            }
            case 22: {
                mn1 holder = (mn1) target;
                cj1 scope = (cj1) p1;
                la1 offset = (la1) p2;
                scope.a();
                // Stores only field a of the la1 offset, after scope.a() has run.
                holder.e = offset.a;
                return Unit.INSTANCE;
            }
            case 23: {
                return findSubscriber(p1, p2);
            }
            case 24: {
                mz1 holder = (mz1) target;
                Set changedSet = (Set) p1;
                AtomicReference current = holder.b;
                // Lock-free update of holder.b: a null old value becomes the new set itself, a Set
                // old value is combined with the new one through t21.y, and a List old value gets
                // t21.x(changedSet) added through lo.Y.
                retry: while (true) {
                    Object oldState = current.get();
                    Collection newState;
                    if (oldState == null) {
                        newState = (Collection) changedSet;
                    } else if (oldState instanceof Set) {
                        newState = t21.y(new Set[]{(Set) oldState, changedSet});
                    } else {
                        if (!(oldState instanceof List)) {
                            yr.b("Unexpected notification");
                            we.f();
                            return null;
                        }
                        newState = lo.Y((Collection) oldState, t21.x(changedSet));
                    }
                    // Retries compareAndSet while holder.b still holds oldState, and restarts from
                    // a fresh read once another thread has replaced it, so the newState built from
                    // a stale value is never stored.
                    while (!current.compareAndSet(oldState, newState)) {
                        if (current.get() != oldState) {
                            continue retry;
                        }
                    }
                    // Runs only after the new value is stored; when holder.b() is true, a ga(28,
                    // holder) is passed to holder.a.j.
                    if (holder.b()) {
                        holder.a.j(new ga(28, holder));
                    }
                    return Unit.INSTANCE;
                }
            }
            case 25: {
                return indexOfChars(p1, p2);
            }
            case 26: {
                return getLabelText(p1, p2);
            }
            case 27: {
                return getTitleText(p1, p2);
            }
            case 28: {
                return confirmDeleteTodo(p1, p2);
            }
            default: {
                // Any kind of 29 or above ends here. After the null check on p2, the fixed
                // w80.N(1) is passed to tp0.n.
                Context context = (Context) target;
                ((Integer) p2).getClass();
                tp0.n(context, (Composer) p1, w80.N(1));
                return Unit.INSTANCE;
            }
        }
    }

    private final Object confirmDeleteTodo(Object p1, Object p2) {
        Todo todo = (Todo) target;
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (composer.O(changed & 1, (changed & 3) != 2)) {
            // The message joins the title between the two quote marks with a fixed text saying the
            // to-do will be deleted permanently. yc1.m combines the three parts, and the style
            // argument is left null.
            j62.a(yc1.m("「", todo.getTitle(), "」将被永久删除，无法恢复。"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }

    private final Object getTitleText(Object p1, Object p2) {
        RemoteAction current = (RemoteAction) target;
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The title is read between the X group start and p(false). p2 is unboxed only to force a
        // null check.
        composer.X(-1376593684);
        String title = current.getTitle().toString();
        composer.p(false);
        return title;
    }

    private final Object getLabelText(Object p1, Object p2) {
        TextClassification current = (TextClassification) target;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        composer.X(950061013);
        // String.valueOf turns a null label into the text "null" rather than throwing.
        String s = String.valueOf(current.getLabel());
        composer.p(false);
        return s;
    }

    private final Object indexOfChars(Object p1, Object p2) {
        char[] chars = (char[]) target;
        CharSequence text = (CharSequence) p1;
        int startIndex = (Integer) p2;
        // Searches text for any of the captured chars starting at startIndex and returns null when
        // the returned index is negative.
        int index = z02.i0(text, chars, startIndex, false);
        if (index < 0) {
            return null;
        }
        // A match is reported as the index paired with length 1, since every target is a single
        // char. For example, chars {',', ';'} in "a;b" from 0 gives index 1, length 1.
        return new Pair(Integer.valueOf(index), Integer.valueOf(1));
    }

    private final Object findSubscriber(Object p1, Object p2) {
        sx1 manager = (sx1) target;
        Set otherSet = (Set) p1;
        dw1 subscriber;
        // The lookup runs under manager.a, but subscriber.c is called after the lock is released.
        synchronized (manager.a) {
            l61 buffer = manager.d;
            search: {
                // Without a buffer, the decision uses lo.N over otherSet and manager.b; with a
                // buffer, its occupied slots are scanned for any element that otherSet contains.
                if (buffer == null) {
                    if (lo.N((Iterable) otherSet, manager.b)) {
                        subscriber = manager.f;
                    } else {
                        subscriber = null;
                    }
                } else {
                    Object[] elements = buffer.b;
                    long[] metadata = buffer.a;
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        for (int groupIndex = 0; ; groupIndex++) {
                            long group = metadata[groupIndex];
                            if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                int slotCount = 8 - ((~(groupIndex - last)) >>> 31);
                                for (int index = 0; index < slotCount; index++) {
                                    // The first occupied element found in otherSet leaves the
                                    // whole search block, so manager.f is chosen at most once,
                                    // however many elements match.
                                    if ((group & 0xFFL) < 128L && otherSet.contains(elements[(groupIndex << 3) + index])) {
                                        subscriber = manager.f;
                                        break search;
                                    }
                                    group >>= 8;
                                }
                                if (slotCount != 8) break;
                            }
                            if (groupIndex == last) break;
                        }
                        // Reached when the scan finishes without a match; an empty metadata array
                        // also gives null in the else branch below.
                        subscriber = null;
                    } else {
                        subscriber = null;
                    }
                }
            }
        }
        if (subscriber != null) {
            subscriber.c(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    /**
     * The general form: kind picks the branch of h, and target must have the type that branch
     * casts it to.
     */
    public ComposeLambdaDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * arity is accepted but not stored or used; the result is the same as with the two-argument
     * constructor.
     */
    public ComposeLambdaDispatcher(int arity, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
