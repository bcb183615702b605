/*
 * Runs one of nine fixed content bodies, chosen by kind, against the ei0 passed as the first
 * argument, always forwarding the stored delegate and always returning ii2.a. Kinds 0, 2, 6, 7 and
 * 8 first test the Integer second argument through $changed.O and call $changed.R() instead of any
 * content when that test is false. The other kinds hand the delegate straight to a static helper
 * together with w80.N(7). Kinds 0, 6 and 8 build a node in a fixed order: a0(), then k or j0
 * depending on $changed.S, then five property writes keyed by pr entries, and only then the
 * content.
 */
package unnamed;

public final class CompositionLambda implements lh0 {
    /**
     * Selects the branch in h; 0 to 8 have explicit cases, and any other value, negative ones
     * included, falls to the default helper tp0.F.
     */
    public final int kind;
    public final rq delegate;

    public CompositionLambda(rq delegate1, int i) {
        this.kind = i;
        this.delegate = delegate1;
    }

    @Override
    public final Object h(Object objA, Object objB) {
        // objA must be an ei0 or the cast throws ClassCastException; objB is unboxed only by the
        // flag-checking kinds, so a null objB throws NullPointerException there but is ignored by
        // the other kinds.
        ei0 $changed = (ei0) objA;
        ip innerBoxScope = ip.a;
        ye flags = cf.c;
        x31 modifierInstance = x31.a;
        ii2 unit = ii2.a;
        rq delegate = this.delegate;

        switch (this.kind) {
            case 0:
                // Example: objB = 3 gives O(1, true); objB = 2 gives O(0, false) because 2 & 3
                // equals 2; objB = 6 also gives O(0, false), so only bit 0 and whether the low two
                // bits equal 2 affect the call.
                if ($changed.O(((Integer) objB).intValue() & 1, (((Integer) objB).intValue() & 3) != 2)) {
                    hp cardAlignment = fp.a(flags, lm1.r, $changed, 0);
                    // The hash of $changed.T is taken before a0() and is later written under pr.g
                    // as a boxed Integer.
                    int cardCompositeKeyHash = Long.hashCode($changed.T);
                    zg1 cardCompositionScope = $changed.l();
                    a41 cardModifier = xo2.L($changed, modifierInstance);
                    ks cardUpdaterKey = pr.b;
                    // Emit the layout node (reused or newly created), then set its policy, locals, key hash and modifier
                    $changed.a0();
                    if ($changed.S) {
                        $changed.k(cardUpdaterKey);
                    } else {
                        $changed.j0();
                    }
                    h20.n0(pr.f, $changed, cardAlignment);
                    h20.n0(pr.e, $changed, cardCompositionScope);
                    h20.n0(pr.g, $changed, Integer.valueOf(cardCompositeKeyHash));
                    h20.h0($changed, pr.h);
                    h20.n0(pr.d, $changed, cardModifier);
                    // The content is invoked only after all five property writes, and p(true) only
                    // after the content, so reordering these moves the content outside the
                    // a0()/p(true) pair.
                    delegate.e(innerBoxScope, $changed, 6);
                    $changed.p(true);
                } else {
                    $changed.R();
                }
                break;
            case 1:
                l7.a(delegate, $changed, w80.N(7));
                break;
            case 2:
                if ($changed.O(((Integer) objB).intValue() & 1, (((Integer) objB).intValue() & 3) != 2)) {
                    delegate.e(lc0.a, $changed, 6);
                } else {
                    $changed.R();
                }
                break;
            case 3:
                oq2.p(delegate, $changed, w80.N(7));
                break;
            case 4:
                l90.a(delegate, $changed, w80.N(7));
                break;
            case 5:
                gk1.a(delegate, $changed, w80.N(7));
                break;
            case 6:
                if ($changed.O(((Integer) objB).intValue() & 1, (((Integer) objB).intValue() & 3) != 2)) {
                    // Unlike kinds 0 and 8, the value written under pr.f here comes from
                    // jj.c(lm1.f, false) rather than fp.a.
                    a31 columnArrangement = jj.c(lm1.f, false);
                    int columnCompositeKeyHash = Long.hashCode($changed.T);
                    zg1 columnCompositionScope = $changed.l();
                    a41 columnModifier = xo2.L($changed, modifierInstance);
                    ks columnUpdaterKey = pr.b;
                    // Emit the layout node (reused or newly created), then set its policy, locals, key hash and modifier
                    $changed.a0();
                    if ($changed.S) {
                        $changed.k(columnUpdaterKey);
                    } else {
                        $changed.j0();
                    }
                    h20.n0(pr.f, $changed, columnArrangement);
                    h20.n0(pr.e, $changed, columnCompositionScope);
                    h20.n0(pr.g, $changed, Integer.valueOf(columnCompositeKeyHash));
                    h20.h0($changed, pr.h);
                    h20.n0(pr.d, $changed, columnModifier);
                    // yc1.r takes the place of both the delegate.e call and the p(true) call that
                    // kinds 0 and 8 make.
                    yc1.r(0, delegate, $changed, true);
                } else {
                    $changed.R();
                }
                break;
            case 7:
                if ($changed.O(((Integer) objB).intValue() & 1, (((Integer) objB).intValue() & 3) != 2)) {
                    delegate.h($changed, 0);
                } else {
                    $changed.R();
                }
                break;
            case 8:
                if ($changed.O(((Integer) objB).intValue() & 1, (((Integer) objB).intValue() & 3) != 2)) {
                    // Kind 8 repeats kind 0 step for step.
                    hp cardAlignment = fp.a(flags, lm1.r, $changed, 0);
                    int cardCompositeKeyHash = Long.hashCode($changed.T);
                    zg1 cardCompositionScope = $changed.l();
                    a41 cardModifier = xo2.L($changed, modifierInstance);
                    ks cardUpdaterKey = pr.b;
                    // Emit the layout node (reused or newly created), then set its policy, locals, key hash and modifier
                    $changed.a0();
                    if ($changed.S) {
                        $changed.k(cardUpdaterKey);
                    } else {
                        $changed.j0();
                    }
                    h20.n0(pr.f, $changed, cardAlignment);
                    h20.n0(pr.e, $changed, cardCompositionScope);
                    h20.n0(pr.g, $changed, Integer.valueOf(cardCompositeKeyHash));
                    h20.h0($changed, pr.h);
                    h20.n0(pr.d, $changed, cardModifier);
                    delegate.e(innerBoxScope, $changed, 6);
                    $changed.p(true);
                } else {
                    $changed.R();
                }
                break;
            default:
                tp0.F(delegate, $changed, w80.N(7));
                break;
        }
        return unit;
    }

    /**
     * Stores i2 as kind; i is not kept.
     */
    public CompositionLambda(rq delegate1, int i, int i2) {
        this.kind = i2;
        this.delegate = delegate1;
    }
}
