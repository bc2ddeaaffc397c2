package app.yekan.presentation.settings;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    /**
     * Either a Function0 or a ManagedActivityResultLauncher. A mismatch with mode fails with
     * ClassCastException only when invoke runs.
     */
    public final Object target;
    public final int mode;

    public DelegatingAction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 1:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 2:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 3:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 4:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 5:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            // Every mode above 5, and any negative mode, lands here.
            default:
                ((ManagedActivityResultLauncher) this.target).launch("image/*");
                return Unit.INSTANCE;
        }
    }
}
