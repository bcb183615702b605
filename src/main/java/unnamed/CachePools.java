package unnamed;

/**
 * Keeps two static pools and hands out a shared empty CacheList.
 */
public abstract class CachePools {
    public static final CachePool primaryPool = new CachePool(12);
    public static final CachePool secondaryPool = new CachePool(12);

    public static final CacheList obtainEmptyList() {
        // The empty list is created and stored in secondaryPool only when the pool returns null,
        // so later calls return the same instance while the pool holds it.
        CacheList list = (CacheList) CachePools.secondaryPool.get();
        if (list == null) {
            list = new CacheList(new CounterToken[0]);
            CachePools.secondaryPool.set(list);
        }
        return list;
    }

    public static final WrappedFunction wrapFunction(ActionFunction function) {
        return new WrappedFunction(function, null);
    }
}
