/*
 * One click callback class covers nine behaviours chosen by kind, each storing a target and a
 * payload whose types depend on that kind. Kinds 0, 2 and 3 pass a value to a Function1, while 1,
 * 5 and 7 write MutableStates. Kind 4 calls a Function1 that may be null, 6 dismisses a bottom
 * sheet, and any other kind runs a toolbar action and then reports false.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableState;

import app.yekan.data.models.Attachment;
import app.yekan.data.models.UserSession;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ClickActionHandler implements Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickActionHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * This overload takes the payload first and the Function1 target second, the reverse of the
     * other constructor. Mixing the two up swaps the fields, and the casts in invoke then throw.
     */
    public ClickActionHandler(Object obj, Function1 function1, int i) {
        this.kind = i;
        this.payload = obj;
        this.target = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke((String) this.payload);
                return Unit.INSTANCE;
            // Clears both states to the empty string, the target first and then the payload.
            case 1:
                ((MutableState) this.target).setValue("");
                ((MutableState) this.payload).setValue("");
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.target).invoke((Attachment) this.payload);
                return Unit.INSTANCE;
            // Reads the payload state's String at click time and passes it on trimmed. For
            // example, "  42 " is delivered as "42".
            case 3:
                ((Function1) this.target).invoke(StringsKt.trim((CharSequence) (String) ((MutableState) this.payload).getValue()).toString());
                return Unit.INSTANCE;
            case 4:
                // The target may be null, in which case the click does nothing. Otherwise the
                // first element of the payload Pair is passed to it.
                Function1 function1 = (Function1) this.target;
                if (function1 != null) {
                    function1.invoke(((Pair) this.payload).getFirst());
                }
                return Unit.INSTANCE;
            // Stores the target, cast to UserSession, into the payload state.
            case 5:
                ((MutableState) this.payload).setValue((UserSession) this.target);
                return Unit.INSTANCE;
            case 6:
                // If onDismiss exists and returns true, the sheet is kept, and both the
                // dismissFlow callback and hide are skipped. Otherwise any dismissFlow callback
                // runs first and hide follows it.
                YekanBottomSheetManager yekanBottomSheetManager = (YekanBottomSheetManager) this.payload;
                Function0 function0 = yekanBottomSheetManager.onDismiss;
                if (function0 == null || !((Boolean) function0.invoke()).booleanValue()) {
                    Function0 function02 = (Function0) yekanBottomSheetManager.dismissFlow.getValue();
                    if (function02 != null) {
                        function02.invoke();
                    }
                    yekanBottomSheetManager.hide();
                }
                // This check runs after the hide attempt, so the target is told false only when
                // the sheet is not visible at that point.
                if (!((Boolean) yekanBottomSheetManager.visible.getValue()).booleanValue()) {
                    ((Function1) this.target).invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            // The flag is set to true before the callback runs, so the callback already sees it as
            // true.
            case 7:
                ((MutableState) this.payload).setValue(Boolean.TRUE);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            // Runs the toolbar action's onClick first, then passes false to the target.
            default:
                ((YekanToolbarAction) this.payload).onClick.invoke();
                ((Function1) this.target).invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
