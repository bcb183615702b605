/*
 * Runs one of nine fixed content bodies, chosen by kind, against the Composer passed as the first
 * argument, always forwarding the stored delegate and always returning Unit.INSTANCE. Kinds 0, 2, 6, 7 and
 * 8 first test the Integer second argument through composer.O and call composer.R() instead of any
 * content when that test is false. The other kinds hand the delegate straight to a static helper
 * together with w80.N(7). Kinds 0, 6 and 8 build a node in a fixed order: a0(), then k or j0
 * depending on composer.S, then five property writes keyed by pr entries, and only then the
 * content.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompositionLambda implements Function2 {
    /**
     * Selects the branch in invoke; 0 to 8 have explicit cases, and any other value, negative ones
     * included, falls to the default helper tp0.F.
     */
    public final int kind;
    public final rq delegate;

    public CompositionLambda(rq delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be an Composer or the cast throws ClassCastException; changedArg is unboxed
        // only by the flag-checking kinds, so a null changedArg throws NullPointerException there
        // but is ignored by the other kinds.
        Composer composer = (Composer) composerArg;
        ip innerBoxScope = ip.a;
        ye arrangement = cf.c;
        Modifier modifierInstance = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        rq delegate = this.delegate;

        switch (this.kind) {
            case 0:
                // Example: changedArg = 3 gives O(1, true); changedArg = 2 gives O(0, false)
                // because 2 & 3 equals 2; changedArg = 6 also gives O(0, false), so only bit 0 and
                // whether the low two bits equal 2 affect the call.
                if (composer.O(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    hp cardMeasurePolicy = fp.a(arrangement, lm1.r, composer, 0);
                    // The hash of composer.T is taken before a0() and is later written under pr.g
                    // as a boxed Integer.
                    int cardCompositeKeyHash = Long.hashCode(composer.T);
                    CompositionLocalMap cardCompositionScope = composer.l();
                    Modifier cardModifier = xo2.L(composer, modifierInstance);
                    ks cardNodeFactory = pr.b;
                    // Emit the layout node (reused or newly created), then set its policy, locals, key hash and modifier
                    composer.a0();
                    if (composer.S) {
                        composer.k(cardNodeFactory);
                    } else {
                        composer.j0();
                    }
                    h20.n0(pr.f, composer, cardMeasurePolicy);
                    h20.n0(pr.e, composer, cardCompositionScope);
                    h20.n0(pr.g, composer, Integer.valueOf(cardCompositeKeyHash));
                    h20.h0(composer, pr.h);
                    h20.n0(pr.d, composer, cardModifier);
                    // The content is invoked only after all five property writes, and p(true) only
                    // after the content, so reordering these moves the content outside the
                    // a0()/p(true) pair.
                    delegate.e(innerBoxScope, composer, 6);
                    composer.p(true);
                } else {
                    composer.R();
                }
                break;
            case 1:
                l7.a(delegate, composer, w80.N(7));
                break;
            case 2:
                if (composer.O(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    delegate.e(lc0.a, composer, 6);
                } else {
                    composer.R();
                }
                break;
            case 3:
                oq2.p(delegate, composer, w80.N(7));
                break;
            case 4:
                l90.a(delegate, composer, w80.N(7));
                break;
            case 5:
                gk1.a(delegate, composer, w80.N(7));
                break;
            case 6:
                if (composer.O(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    // Unlike kinds 0 and 8, the value written under pr.f here comes from
                    // jj.c(lm1.f, false) rather than fp.a.
                    a31 columnMeasurePolicy = jj.c(lm1.f, false);
                    int columnCompositeKeyHash = Long.hashCode(composer.T);
                    CompositionLocalMap columnCompositionScope = composer.l();
                    Modifier columnModifier = xo2.L(composer, modifierInstance);
                    ks columnNodeFactory = pr.b;
                    // Emit the layout node (reused or newly created), then set its policy, locals, key hash and modifier
                    composer.a0();
                    if (composer.S) {
                        composer.k(columnNodeFactory);
                    } else {
                        composer.j0();
                    }
                    h20.n0(pr.f, composer, columnMeasurePolicy);
                    h20.n0(pr.e, composer, columnCompositionScope);
                    h20.n0(pr.g, composer, Integer.valueOf(columnCompositeKeyHash));
                    h20.h0(composer, pr.h);
                    h20.n0(pr.d, composer, columnModifier);
                    // yc1.r takes the place of both the delegate.e call and the p(true) call that
                    // kinds 0 and 8 make.
                    yc1.r(0, delegate, composer, true);
                } else {
                    composer.R();
                }
                break;
            case 7:
                if (composer.O(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    delegate.h(composer, 0);
                } else {
                    composer.R();
                }
                break;
            case 8:
                if (composer.O(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    // Kind 8 repeats kind 0 step for step.
                    hp cardMeasurePolicy = fp.a(arrangement, lm1.r, composer, 0);
                    int cardCompositeKeyHash = Long.hashCode(composer.T);
                    CompositionLocalMap cardCompositionScope = composer.l();
                    Modifier cardModifier = xo2.L(composer, modifierInstance);
                    ks cardNodeFactory = pr.b;
                    // Emit the layout node (reused or newly created), then set its policy, locals, key hash and modifier
                    composer.a0();
                    if (composer.S) {
                        composer.k(cardNodeFactory);
                    } else {
                        composer.j0();
                    }
                    h20.n0(pr.f, composer, cardMeasurePolicy);
                    h20.n0(pr.e, composer, cardCompositionScope);
                    h20.n0(pr.g, composer, Integer.valueOf(cardCompositeKeyHash));
                    h20.h0(composer, pr.h);
                    h20.n0(pr.d, composer, cardModifier);
                    delegate.e(innerBoxScope, composer, 6);
                    composer.p(true);
                } else {
                    composer.R();
                }
                break;
            default:
                tp0.F(delegate, composer, w80.N(7));
                break;
        }
        return unit;
    }

    /**
     * Stores kind; arity is not kept.
     */
    public CompositionLambda(rq delegate, int arity, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
