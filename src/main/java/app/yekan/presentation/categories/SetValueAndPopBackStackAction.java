/*
 * Callback that takes a String, stores it in a mutable state and then pops the navigation back
 * stack. All four branches of the $classId switch do exactly the same thing.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetValueAndPopBackStackAction implements Function1 {
    public final int $classId;
    public final NavHostController $navController;
    public final MutableState $currentType$delegate;

    public SetValueAndPopBackStackAction(NavHostController navHostController, MutableState mutableState, int i) {
        this.$classId = i;
        this.$navController = navHostController;
        this.$currentType$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$classId;
        // A non-String argument throws ClassCastException here, before the state is touched; null
        // passes the cast and is stored.
        String it = (String) obj;
        switch (i) {
            case 0:
                // The value is written before popBackStack, so the state already holds it when the
                // back stack is popped.
                this.$currentType$delegate.setValue(it);
                this.$navController.popBackStack();
                // The boolean from popBackStack is ignored; Unit is returned whether or not an
                // entry was popped.
                return Unit.INSTANCE;
            case 1:
                this.$currentType$delegate.setValue(it);
                this.$navController.popBackStack();
                return Unit.INSTANCE;
            case 2:
                this.$currentType$delegate.setValue(it);
                this.$navController.popBackStack();
                return Unit.INSTANCE;
            default:
                this.$currentType$delegate.setValue(it);
                this.$navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
