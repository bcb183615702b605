package unnamed;

public final class QueryTask implements ActionFunction {
    public final int kind;
    public final StoreHolder database;
    public final String query;

    public QueryTask(StoreHolder db, String sql, int kind) {
        this.kind = kind;
        database = db;
        query = sql;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                SupportQuery simpleSQLiteQuery = database.query(query);
                ResourceResolver.execute(simpleSQLiteQuery, "PRAGMA query_only = 1");
                return simpleSQLiteQuery;
            }
            default:
                return database.query(query);
        }
    }
}
