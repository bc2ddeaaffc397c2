/*
 * Adapts a Kotlin Function1 to a Play Services OnSuccessListener, passing each task result to the
 * function.
 */
package app.credentials.callbacks;


import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class TaskSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Function1 function;

    public TaskSuccessListener(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Function1 function1 = this.function;
        // Kind 0 casts the function to ClearStateResultHandler, so any other Function1 there
        // throws ClassCastException; other kinds call it directly.
        switch (this.kind) {
            case 0:
                ((ClearStateResultHandler) function1).invoke(obj);
                return;
            default:
                function1.invoke(obj);
                return;
        }
    }
}
