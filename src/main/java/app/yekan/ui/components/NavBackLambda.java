/*
 * Back-navigation callback that pops the navigation back stack and calls onExit when there was
 * nothing to pop. Variants 0 through 7, and every other value, run this same sequence, so variant
 * separates instances but never changes behaviour.
 */
package app.yekan.ui.components;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavBackLambda implements Function0 {
    public final NavHostController navController;
    public final Function0 onExit;
    /**
     * Any int is accepted, because the default branch does exactly what the numbered cases do.
     */
    public final int variant;

    public NavBackLambda(NavHostController navHostController, Function0 function0, int i) {
        this.variant = i;
        this.navController = navHostController;
        this.onExit = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // popBackStack returns false when no entry was removed, so onExit runs only when
                // the stack had nothing left to pop; after a successful pop it is not called.
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Same as the numbered branches: a successful pop returns without touching onExit.
                if (!this.navController.popBackStack()) {
                    this.onExit.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
