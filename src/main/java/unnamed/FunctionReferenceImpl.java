/*
 * Function reference that carries an arity and compares by name, signature, receiver and owner.
 * Without Kotlin reflection it describes itself by name, and it reports its arity as the item
 * count.
 */
package unnamed;

public class FunctionReferenceImpl extends CallableReference implements SpanCountProvider, KFunction, FunctionBase {
    public final int arity;

    public FunctionReferenceImpl(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        // Only bit 0 of flags is passed on to the superclass as a flag; the other bits are ignored.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }

    @Override
    public final int getItemCount() {
        return this.arity;
    }

    @Override
    public final KFunction getReflected() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        KFunction self = this;
        if (obj != this) {
            if (obj instanceof FunctionReferenceImpl) {
                CallableReference other = (FunctionReferenceImpl) obj;
                // Two references are equal when name, signature, bound receiver and owner all
                // match. Owner equality goes through getOwner on both sides.
                if (name.equals(other.name) && signature.equals(other.signature)
                        && CommonComposables.areEqual(receiver, other.receiver) && getOwner().equals(other.getOwner())) {
                    return true;
                }
            } else if (obj instanceof FunctionReferenceImpl) {
                KFunction cached = this.reflected;
                if (cached == null) {
                    getReflected();
                    this.reflected = this;
                } else {
                    self = cached;
                }
                return obj.equals(self);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        getOwner();
        // Mixes the owner hash and the name with multiplier 31, then adds the signature hash.
        // These are the fields equals checks apart from the receiver, so equal references hash
        // alike.
        int hash = LambdaUtils.hash(getOwner().hashCode() * 31, 31, name);
        return signature.hashCode() + hash;
    }

    @Override
    public final String toString() {
        KFunction cached = this.reflected;
        // Caches this as the reflected form on first use, so the text below names the function. A
        // constructor, named <init>, gets its own wording.
        if (cached == null) {
            getReflected();
            this.reflected = this;
            cached = this;
        }
        if (cached != this) {
            return cached.toString();
        }
        String name = this.name;
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return LambdaUtils.concat("function ", name, " (Kotlin reflection is not available)");
    }

    public FunctionReferenceImpl(int arity, Class owner, String name, String signature, int flags) {
        // Constructor for unbound references: the receiver is NoReceiver.INSTANCE and the flags
        // argument moves to the second position.
        this(arity, flags, owner, NoReceiver.INSTANCE, name, signature);
    }
}
