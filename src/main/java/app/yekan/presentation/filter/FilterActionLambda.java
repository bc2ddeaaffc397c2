/*
 * Packs three small no-argument UI actions into one Function0, chosen by kind. The two untyped
 * slots change meaning with kind.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import app.yekan.persiancalendar.utils.TransactionGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterActionLambda implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public FilterActionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Any kind other than 0 or 1 treats first as a NavHostController. It pops only when a
            // previous back-stack entry exists; otherwise it runs second as the caller's fallback.
            default: {
                final NavController controller = (NavHostController) this.first;
                if (controller.getPreviousBackStackEntry() != null) {
                    controller.popBackStack();
                } else {
                    ((Function0) this.second).invoke();
                }
                return Unit.INSTANCE;
            }
            // Kind 1 forwards the TransactionGroup held in second to the callback held in first.
            case 1: {
                final TransactionGroup group = (TransactionGroup) this.second;
                ((Function1) this.first).invoke(group);
                return Unit.INSTANCE;
            }
            // Kind 0 resets two states in order: first a Boolean flag to false, then a second
            // holder to null.
            case 0: {
                ((MutableState) this.first).setValue(Boolean.FALSE);
                ((MutableState) this.second).setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
