/*
 * Defers one of two composable calls until Compose supplies a Composer: the main screen's bottom
 * navigation bar with a floating button, or a person detail content view. Each constructor fixes
 * classId and stores its arguments in shared fields, and invoke() casts them back to the types
 * that constructor took.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import app.yekan.data.models.Person;
import app.yekan.presentation.persons.PersonDetailScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationContentLambda implements Function2 {
    public final int classId;
    public final int selectedIndex;
    public final Object currentRoute;
    public final boolean isReselect;
    public final Object navController;
    public final Object onAction;
    public final int changed;

    /**
     * In variant 0 the NavController is kept in navController and the Modifier in currentRoute.
     */
    public NavigationContentLambda(NavController navController, Function0 onAction, int selectedIndex, boolean isReselect, Modifier currentRoute, int changed) {
        this.classId = 0;
        this.navController = navController;
        this.onAction = onAction;
        this.selectedIndex = selectedIndex;
        this.isReselect = isReselect;
        this.currentRoute = currentRoute;
        this.changed = changed;
    }

    /**
     * Variant 1 reuses the fields: the Person goes in navController, the list in onAction, the
     * Long in currentRoute and the boolean in isReselect.
     */
    public NavigationContentLambda(Person person, List userPhone, int selectedIndex, Long currentUser, boolean transactions, int changed) {
        this.classId = 1;
        this.navController = person;
        this.onAction = userPhone;
        this.selectedIndex = selectedIndex;
        this.currentRoute = currentUser;
        this.isReselect = transactions;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        // Computed once for both branches with bit 0 of changed set; a changed of 2 becomes 3
        // before updateChangedFlags.
        int min = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.classId) {
            case 0:
                ((Integer) obj2).intValue();
                // The trailing 0 fills this call's final int parameter; the person detail call
                // takes no such extra argument.
                MainScreenKt.BottomNavigationBarWithFab((NavController) this.navController, (Function0) this.onAction, this.selectedIndex, this.isReselect, (Modifier) this.currentRoute, composer, min, 0);
                break;
            default:
                ((Integer) obj2).intValue();
                PersonDetailScreenKt.PersonDetailContent((Person) this.navController, (List) this.onAction, this.selectedIndex, (Long) this.currentRoute, this.isReselect, composer, min);
                break;
        }
        return unit;
    }
}
