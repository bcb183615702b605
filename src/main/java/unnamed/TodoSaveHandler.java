package unnamed;

public final class TodoSaveHandler implements Function2 {

    public final String title;

    public final boolean completed;

    public final boolean repeating;

    public final int repeatDays;

    public final Function0 startTime;

    public final Function1 onChange;

    public final Function0 onDone;

    public final Function0 onCancel;

    public TodoSaveHandler(final String title, final boolean completed, final boolean repeating, final int repeatDays, final Function0 startTime, final Function1 onChange, final Function0 onDone, final Function0 onCancel, final int changed) {
        this.title = title;
        this.completed = completed;
        this.repeating = repeating;
        this.repeatDays = repeatDays;
        this.startTime = startTime;
        this.onChange = onChange;
        this.onDone = onDone;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedFlags) {
        final Composer composer = (Composer) composerArg;
        ((Integer) changedFlags).getClass();
        final int updatedFlags = ComposerFlags.updateChangedFlags(1794049);
        CommonComposables.TodoEditor(title, completed, repeating, repeatDays, startTime, onChange, onDone, onCancel, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
