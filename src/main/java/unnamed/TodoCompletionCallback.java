package unnamed;

import android.content.Context;

import com.melnonia.oneline.data.model.Todo;

public final class TodoCompletionCallback implements Function1 {

    public final int mode;

    public final TodoEditState repository;

    public final Context context;

    public final MutableState todoState;

    public TodoCompletionCallback(final TodoEditState repository, final Context context, final MutableState todoState, final int mode) {
        this.mode = mode;
        this.repository = repository;
        this.context = context;
        this.todoState = todoState;
    }

    @Override
    public final Object invoke(final Object value) {
        final int mode = this.mode;
        final Unit unit = Unit.INSTANCE;
        final MutableState todoState = this.todoState;
        final Context context = this.context;
        final TodoEditState repository = this.repository;
        final Todo todo = (Todo) value;
        switch (mode) {
            case 0: {
                todo.getClass();
                repository.setCompleted(todo.getId(), true);
                if (todo.getRepeatDays() <= 0 || !AppSettings.isAutoRepeat(context)) {
                    todoState.setValue(todo);
                    break;
                }
                break;
            }
            default: {
                todo.getClass();
                // Every mode other than 0 takes this branch and clears completion.
                repository.setCompleted(todo.getId(), false);
                if (todo.getRepeatDays() <= 0 || !AppSettings.isAutoRepeat(context)) {
                    todoState.setValue(todo);
                    break;
                }
                break;
            }
        }
        return unit;
    }
}
