package unnamed;

import com.melnonia.oneline.data.model.FocusSession;
import com.melnonia.oneline.data.model.Todo;

public final class ValueSetterAction implements Function0 {

    public final int mode;
    public final Object value;
    public final Object target;

    public ValueSetterAction(int mode, Object value, Object target) {
        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object value = this.value;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ((MutableState) target).setValue((FocusSession) value);
                break;
            case 1:
                ((Function1) value).invoke(((Todo) target).getId());
                break;
            default:
                ((MutableState) target).setValue((Todo) value);
                break;
        }
        return unit;
    }
}
