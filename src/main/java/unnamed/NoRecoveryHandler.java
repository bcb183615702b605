/*
 * A job whose handlesException always returns false, so it never claims a thrown exception.
 */
package unnamed;

public final class NoRecoveryHandler extends JobBase {
    @Override
    public final boolean handlesException(Throwable input) {
        return false;
    }

    public NoRecoveryHandler(ParentJob boundary) {
        super(boundary);
    }
}
