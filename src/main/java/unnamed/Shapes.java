/*
 * Holds a theme's set of corner shapes. Five sizes come from the caller, or from ShapeDefaults
 * through the no-argument constructor, while the three larger variants always come from
 * ShapeDefaults. Instances are immutable value objects whose equals, hashCode and toString cover
 * all eight fields.
 */
package unnamed;

public final class Shapes {
    public final CornerBasedShape extraSmall;
    public final CornerBasedShape small;
    public final CornerBasedShape medium;
    public final CornerBasedShape large;
    public final CornerBasedShape extraLarge;
    public final CornerBasedShape largeIncreased;
    public final CornerBasedShape extraLargeIncreased;
    public final CornerBasedShape extraExtraLarge;

    public Shapes(
            CornerBasedShape extraSmall,
            CornerBasedShape small,
            CornerBasedShape medium,
            CornerBasedShape large,
            CornerBasedShape extraLarge
    ) {
        // These three are fixed to the defaults regardless of the arguments, so two Shapes built
        // from the same five shapes are always equal in these fields too.
        CornerBasedShape largeIncreased = ShapeDefaults.largeIncreased;
        CornerBasedShape extraLargeIncreased = ShapeDefaults.extraLargeIncreased;
        CornerBasedShape extraExtraLarge = ShapeDefaults.extraExtraLarge;
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
        this.largeIncreased = largeIncreased;
        this.extraLargeIncreased = extraLargeIncreased;
        this.extraExtraLarge = extraExtraLarge;
    }

    // Default constructor
    public Shapes() {
        this(ShapeDefaults.extraSmall, ShapeDefaults.small, ShapeDefaults.medium, ShapeDefaults.large,
                ShapeDefaults.extraLarge);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Shapes)) return false;

        Shapes o = (Shapes) other;

        // Fields are compared with areEqual in declaration order, and the first mismatch returns
        // false.
        if (!CommonComposables.areEqual(this.extraSmall, o.extraSmall)) return false;
        if (!CommonComposables.areEqual(this.small, o.small)) return false;
        if (!CommonComposables.areEqual(this.medium, o.medium)) return false;
        if (!CommonComposables.areEqual(this.large, o.large)) return false;
        if (!CommonComposables.areEqual(this.extraLarge, o.extraLarge)) return false;
        if (!CommonComposables.areEqual(this.largeIncreased, o.largeIncreased)) return false;
        if (!CommonComposables.areEqual(this.extraLargeIncreased, o.extraLargeIncreased))
            return false;
        if (!CommonComposables.areEqual(this.extraExtraLarge, o.extraExtraLarge)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order as h * 31 + next, starting from
        // extraSmall. For example, hashes 1 for extraSmall and 2 for small give 1 * 31 + 2 = 33
        // before medium is added. Every field must be non-null, or this throws
        // NullPointerException.
        return extraExtraLarge.hashCode() +
                ((extraLargeIncreased.hashCode() +
                        ((largeIncreased.hashCode() +
                                ((extraLarge.hashCode() +
                                        ((large.hashCode() +
                                                ((medium.hashCode() +
                                                        ((small.hashCode() +
                                                                (extraSmall.hashCode() * 31))
                                                                * 31)) * 31))
                                                * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // largeIncreased is printed before extraLarge, so the printed order differs from the field
        // order.
        return "Shapes(extraSmall=" + extraSmall + ", small=" + small + ", medium=" + medium +
                ", large=" + large + ", largeIncreased=" + largeIncreased +
                ", extraLarge=" + extraLarge + ", extralargeIncreased=" + extraLargeIncreased +
                ", extraExtraLarge=" + extraExtraLarge + ")";
    }
}
