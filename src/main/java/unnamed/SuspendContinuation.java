package unnamed;

public final class SuspendContinuation extends BaseContinuation {

    public int labelState;
    public Object result;
    public Long keyA;
    public Long keyB;
    public long resumeKey;
    public OptionEntry stateSnapshot;
    public final TodoAlarmScheduler delegate;


    public SuspendContinuation(TodoAlarmScheduler scheduler, BaseContinuation contextSource) {
        super(contextSource);
        this.delegate = scheduler;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption.
        this.labelState |= -2147483648;
        return this.delegate.scheduleFromRange(0L, null, this);
    }

}
