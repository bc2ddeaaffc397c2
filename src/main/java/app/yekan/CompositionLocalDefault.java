package app.yekan;

import kotlin.jvm.functions.Function0;

/**
 * Default value factories for composition locals of {@code MainActivityKt};
 * {@code caseIndex} selects which default is produced.
 */
public final class CompositionLocalDefault implements Function0<Object> {
    public final int caseIndex;

    public CompositionLocalDefault(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Every case returns a new NavigationBuilderAction(0), a callback that does nothing.
     */
    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return new NavigationBuilderAction(0);
            case 1:
                return new NavigationBuilderAction(0);
            default:
                return new NavigationBuilderAction(0);
        }
    }
}
