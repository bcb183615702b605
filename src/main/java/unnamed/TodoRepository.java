package unnamed;

import com.melnonia.oneline.data.model.Todo;

public final class TodoRepository {

    public final TodoDao store;

    public final ComposeHelper loadTasks;

    public final ComposeHelper updateTasks;

    public final ComposeHelper deleteTasks;

    public final FloatMath syncState;

    public TodoRepository(final TodoDao dao) {
        this.store = dao;
        this.loadTasks = new ComposeHelper(6);
        this.updateTasks = new ComposeHelper(7);
        this.deleteTasks = new ComposeHelper(8);
        this.syncState = new FloatMath(0);
    }

    public final Object getTodoById(final long id, final ContinuationImpl continuation) {
        final FetchTodoRequest request = new FetchTodoRequest(5, id);
        return ContextFactory.runInTransaction(continuation, store, true, false, request);
    }

    public final Object saveTodo(final Todo todo, final ContinuationImpl continuation) {
        final SaveTodoRequest request = new SaveTodoRequest(this, todo, 1);
        final Object result = ContextFactory.runInTransaction(continuation, store, false, true, request);
        // Any non-suspended result is replaced by Unit, so callers never receive the transaction's
        // own return value for a save or update.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object updateTodo(final long id, final String title, final String notes, final String category, final Long startTime, final Long endTime, final Long repeatUntil, final boolean flag, final int value, final ContinuationImpl continuation) {
        final UpdateTodoRequest request = new UpdateTodoRequest(title, notes, category, startTime, endTime, repeatUntil, flag, value, id);
        final Object result = ContextFactory.runInTransaction(continuation, store, false, true, request);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
