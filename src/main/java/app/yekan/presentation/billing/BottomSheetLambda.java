/*
 * Holds the arguments of one composable call so Compose can run that call again when its scope
 * restarts. The kind field is fixed at construction and picks one of ten row or sheet composables;
 * invoke unboxes the changed argument and hands off to the matching private method. The four
 * Object-typed fields carry a different type per kind, and each method casts them back before the
 * call. An instance therefore only works if its fields were filled with the types its kind
 * expects. Every path ends by returning Unit.INSTANCE.
 */
package app.yekan.presentation.billing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.CategoryIcon;
import app.yekan.data.models.CategoryType;
import app.yekan.data.models.Contact;
import app.yekan.data.models.UserSession;
import app.yekan.data.repository.savings.SavingsGoalRecord;
import app.yekan.presentation.categories.AddEditCategoryViewKt;
import app.yekan.presentation.developer.BankIconDiagnosticsScreenKt;
import app.yekan.presentation.developer.BankIconTestResult;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;
import app.yekan.ui.components.ColorThemeBottomSheetKt;
import app.yekan.ui.components.ContactImportBottomSheetKt;
import app.yekan.ui.components.CurrencySelectionBottomSheetKt;
import app.yekan.ui.components.SelectionBottomSheetKt;
import app.yekan.ui.components.SelectionItem;
import app.yekan.ui.components.SessionsBottomSheetKt;
import app.yekan.ui.theme.AppColorTheme;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda shared by several composables; kind selects which one is recomposed.
public final class BottomSheetLambda implements Function2 {
    /**
     * First argument of the call: a String for kinds 0 and 7, otherwise the row's model object
     * (icon, type, test result, goal, theme, contact, selection item or session).
     */
    public final Object content;
    /**
     * Boolean argument, passed second or third depending on the callee; what it means differs per
     * kind.
     */
    public final boolean enabled;
    /**
     * Fourth argument: a List for kind 0, a Function0 for kinds 3, 4 and 7, and a Modifier for
     * every other kind.
     */
    public final Object extra;
    /**
     * Holds a Long for kind 0 and a String for kind 7; every other kind stores a Function0
     * callback here.
     */
    public final Object onAction;
    /**
     * Changed bits captured from the original call; each restart sends them again with bit 0 set.
     */
    public final int changedFlags;
    /**
     * Values 0 to 8 each have their own case; any other value falls through to the session row.
     */
    public final int kind;

    /**
     * Constructor for kinds whose onAction is a callback; it differs from the other one only in
     * argument order and in typing onAction as Function0.
     */
    public BottomSheetLambda(Object content, boolean enabled, Function0 onAction, Object extra, int changedFlags, int kind) {
        this.kind = kind;
        this.content = content;
        this.enabled = enabled;
        this.onAction = onAction;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    /**
     * Constructor with an untyped onAction, which lets it store the Long of kind 0 or the String
     * of kind 7.
     */
    public BottomSheetLambda(Object content, Object onAction, boolean enabled, Object extra, int changedFlags, int kind) {
        this.kind = kind;
        this.content = content;
        this.onAction = onAction;
        this.enabled = enabled;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                return invokePlanSummary((Composer) composerObject, ((Integer) changedObject).intValue());
            case 1:
                return invokeCategoryIcon((Composer) composerObject, ((Integer) changedObject).intValue());
            case 2:
                return invokeCategoryType((Composer) composerObject, ((Integer) changedObject).intValue());
            case 3:
                return invokeBankIconResult((Composer) composerObject, ((Integer) changedObject).intValue());
            case 4:
                return invokeSavingsGoal((Composer) composerObject, ((Integer) changedObject).intValue());
            case 5:
                return invokeColorTheme((Composer) composerObject, ((Integer) changedObject).intValue());
            case 6:
                return invokeContact((Composer) composerObject, ((Integer) changedObject).intValue());
            case 7:
                return invokeCurrency((Composer) composerObject, ((Integer) changedObject).intValue());
            case 8:
                return invokeSelectionItem((Composer) composerObject, ((Integer) changedObject).intValue());
            default:
                // Any kind not matched above, for example 9, lands here.
                return invokeSession((Composer) composerObject, ((Integer) changedObject).intValue());
        }
    }

    private Unit invokePlanSummary(Composer composer, int changed) {
        // Setting bit 0 marks the re-run as forced before updateChangedFlags adjusts the bits;
        // saved flags of 6, for example, become 7 at this step.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Argument order here is content, onAction, enabled, extra, unlike the rows where enabled
        // comes second.
        PlanCardsKt.currentPlanCard((String) this.content, (Long) this.onAction, this.enabled, (List) this.extra, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeCategoryIcon(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CategoryIcon icon = (CategoryIcon) this.content;
        Function0 action = (Function0) this.onAction;
        Modifier modifier = (Modifier) this.extra;
        AddEditCategoryViewKt.CategoryIconOption(icon, this.enabled, action, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeCategoryType(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 action = (Function0) this.onAction;
        Modifier modifier = (Modifier) this.extra;
        AddEditCategoryViewKt.CategoryTypeOption((CategoryType) this.content, this.enabled, action, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeBankIconResult(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Here both onAction and extra are callbacks, passed third and fourth.
        BankIconDiagnosticsScreenKt.BankIconResultRow((BankIconTestResult) this.content, this.enabled, (Function0) this.onAction, (Function0) this.extra, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeSavingsGoal(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SavingsGoalsScreenKt.PauseSavingsBottomSheet((SavingsGoalRecord) this.content, this.enabled, (Function0) this.onAction, (Function0) this.extra, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeColorTheme(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AppColorTheme theme = (AppColorTheme) this.content;
        Function0 action = (Function0) this.onAction;
        Modifier modifier = (Modifier) this.extra;
        // The trailing 0 fills one more int parameter that ColorThemeItem takes after the changed
        // flags; SessionItem gets the same.
        ColorThemeBottomSheetKt.ColorThemeItem(theme, this.enabled, action, modifier, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }

    private Unit invokeContact(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Contact contact = (Contact) this.content;
        Function0 action = (Function0) this.onAction;
        Modifier modifier = (Modifier) this.extra;
        ContactImportBottomSheetKt.ContactItem(contact, this.enabled, action, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeCurrency(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Two strings come first (content, then onAction), followed by enabled and the Function0
        // held in extra.
        CurrencySelectionBottomSheetKt.CurrencySelectionRow((String) this.content, (String) this.onAction, this.enabled, (Function0) this.extra, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeSelectionItem(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SelectionItem item = (SelectionItem) this.content;
        Function0 action = (Function0) this.onAction;
        Modifier modifier = (Modifier) this.extra;
        SelectionBottomSheetKt.SelectionBottomSheetItem(item, this.enabled, action, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    private Unit invokeSession(Composer composer, int changed) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        boolean isEnabled = this.enabled;
        Modifier modifier = (Modifier) this.extra;
        // onAction goes before enabled here, the reverse of the icon, type, contact and selection
        // rows.
        SessionsBottomSheetKt.SessionItem((UserSession) this.content, (Function0) this.onAction, isEnabled, modifier, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
