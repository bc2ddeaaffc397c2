/*
 * Packs the arguments of seven different composables into one Function2 shape, with $variant
 * recording which one to render. Each constructor sets its own fixed variant number and stores its
 * arguments in the shared fields. A field's real type therefore depends on the variant:
 * $collaborator may hold an AccountCollaborator, a String, a Bank, an Integer or a
 * SavingsGoalRecord. invoke switches on the variant and calls one private helper. That helper
 * casts each field back to the type its constructor stored and passes the captured change flags,
 * with bit 0 set, to the target composable. The casts only hold while the variant and the field
 * contents come from the same constructor.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.data.models.AccountCollaborator;
import app.yekan.data.models.Bank;
import app.yekan.data.preferences.ConfigManager;
import app.yekan.data.repository.savings.SavingsGoalRecord;
import app.yekan.presentation.auth.OtpVerificationScreenKt;
import app.yekan.presentation.filter.FilterSelectionBottomSheetKt;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;
import app.yekan.presentation.wallets.AddEditWalletViewKt;
import app.yekan.presentation.wallets.WalletTypeSelectorKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function9;

public final class CollaboratorScreenContent implements Function2<Composer, Integer, Unit> {
    // Selects which composable is rendered; the Object fields hold that variant's arguments
    public final int $variant;
    /**
     * Typed Object because its content depends on the variant; each constructor shows what it puts
     * here.
     */
    public final Object $collaborator;
    public final Object $permissions;
    /**
     * Boolean slot shared by all variants: owner flag, selection state, visibility, loading state
     * or enabled state, depending on the constructor.
     */
    public final boolean $isOwner;
    /**
     * Holds a callback, an icon or a Modifier depending on the variant, so it is always cast
     * before use.
     */
    public final Object $onEditCollaborator;
    public final Object $onRemoveCollaborator;
    public final int $$changed;

    /**
     * Variant 0, a collaborator row: the only constructor whose arguments match the field names.
     */
    public CollaboratorScreenContent(final AccountCollaborator collaborator, final List permissions, final boolean isOwner, final Function1 onEditCollaborator, final Function0 onRemoveCollaborator, final int changed) {
        this.$variant = 0;
        this.$collaborator = collaborator;
        this.$permissions = permissions;
        this.$isOwner = isOwner;
        this.$onEditCollaborator = onEditCollaborator;
        this.$onRemoveCollaborator = onRemoveCollaborator;
        this.$$changed = changed;
    }

    /**
     * Variant 5, a bank row: the bank goes in $collaborator, the ConfigManager in $permissions,
     * onClick in $onRemoveCollaborator and the Modifier in $onEditCollaborator. showBankItemRow
     * reads them back in that layout.
     */
    public CollaboratorScreenContent(final Bank bank, final boolean selected, final ConfigManager configManager, final Function0 onClick, final Modifier modifier, final int changed) {
        this.$variant = 5;
        this.$collaborator = bank;
        this.$isOwner = selected;
        this.$permissions = configManager;
        this.$onRemoveCollaborator = onClick;
        this.$onEditCollaborator = modifier;
        this.$$changed = changed;
    }

    /**
     * Variant 2, a filter selection item: the icon is stored in $onEditCollaborator and the click
     * callback in $onRemoveCollaborator.
     */
    public CollaboratorScreenContent(final String title, final String subtitle, final ImageVector icon, final Function0 onClick, final boolean selected, final int changed) {
        this.$variant = 2;
        this.$collaborator = title;
        this.$permissions = subtitle;
        this.$onEditCollaborator = icon;
        this.$onRemoveCollaborator = onClick;
        this.$isOwner = selected;
        this.$$changed = changed;
    }

    /**
     * Variant 3, a delete savings sheet: onDismiss goes to $onRemoveCollaborator and onConfirm to
     * $onEditCollaborator. DeleteSavingsBottomSheet takes them in that order, dismiss first.
     */
    public CollaboratorScreenContent(final String title, final String message, final boolean visible, final Function0 onDismiss, final Function0 onConfirm, final int changed) {
        this.$variant = 3;
        this.$collaborator = title;
        this.$permissions = message;
        this.$isOwner = visible;
        this.$onRemoveCollaborator = onDismiss;
        this.$onEditCollaborator = onConfirm;
        this.$$changed = changed;
    }

    /**
     * Variant 1, the OTP input section: the code change callback goes in $onEditCollaborator,
     * submit in $onRemoveCollaborator and the Modifier in $permissions.
     */
    public CollaboratorScreenContent(final String code, final Function1 onCodeChange, final Function0 onSubmit, final boolean loading, final Modifier modifier, final int changed) {
        this.$variant = 1;
        this.$collaborator = code;
        this.$onEditCollaborator = onCodeChange;
        this.$onRemoveCollaborator = onSubmit;
        this.$isOwner = loading;
        this.$permissions = modifier;
        this.$$changed = changed;
    }

    /**
     * Variant 6, the wallet type selector: the selected type is kept boxed in $collaborator and
     * cast back to Integer, so it is never unboxed here.
     */
    public CollaboratorScreenContent(final List types, final Integer selectedType, final Function1 onTypeSelected, final Modifier modifier, final boolean enabled, final int changed) {
        this.$variant = 6;
        this.$permissions = types;
        this.$collaborator = selectedType;
        this.$onEditCollaborator = onTypeSelected;
        this.$onRemoveCollaborator = modifier;
        this.$isOwner = enabled;
        this.$$changed = changed;
    }

    /**
     * Variant 4, the goal form sheet: the list goes in $permissions, the goal in $collaborator and
     * the nine-argument save callback in $onEditCollaborator.
     */
    public CollaboratorScreenContent(final List items, final boolean visible, final SavingsGoalRecord goal, final Function0 onDismiss, final Function9 onSave, final int changed) {
        this.$variant = 4;
        this.$permissions = items;
        this.$isOwner = visible;
        this.$collaborator = goal;
        this.$onRemoveCollaborator = onDismiss;
        this.$onEditCollaborator = onSave;
        this.$$changed = changed;
    }

    /**
     * The int parameter of each helper is not read; every helper builds its flags from $$changed
     * instead.
     */
    private final void showCollaboratorItem(Composer composer, int changed) {
        AccountDetailScreenKt.collaboratorItem((AccountCollaborator) this.$collaborator, (List) this.$permissions, this.$isOwner, (Function1) this.$onEditCollaborator, (Function0) this.$onRemoveCollaborator, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showOtpInputSection(Composer composer, int changed) {
        OtpVerificationScreenKt.OtpInputSection((String) this.$collaborator, (Function1) this.$onEditCollaborator, (Function0) this.$onRemoveCollaborator, this.$isOwner, (Modifier) this.$permissions, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showFilterSelectionItem(Composer composer, int changed) {
        FilterSelectionBottomSheetKt.filterSelectionItem((String) this.$collaborator, (String) this.$permissions, (ImageVector) this.$onEditCollaborator, (Function0) this.$onRemoveCollaborator, this.$isOwner, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showDeleteSavingsBottomSheet(Composer composer, int changed) {
        SavingsGoalsScreenKt.DeleteSavingsBottomSheet((String) this.$collaborator, (String) this.$permissions, this.$isOwner, (Function0) this.$onRemoveCollaborator, (Function0) this.$onEditCollaborator, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showGoalFormBottomSheet(Composer composer, int changed) {
        // The Function9 cast needs $onEditCollaborator to hold the onSave argument of the variant
        // 4 constructor.
        SavingsGoalsScreenKt.GoalFormBottomSheet((List) this.$permissions, this.$isOwner, (SavingsGoalRecord) this.$collaborator, (Function0) this.$onRemoveCollaborator, (Function9) this.$onEditCollaborator, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showBankItemRow(Composer composer, int changed) {
        // Here $onEditCollaborator is cast to Modifier, not a callback, which matches the variant
        // 5 constructor.
        AddEditWalletViewKt.bankItemRow((Bank) this.$collaborator, this.$isOwner, (ConfigManager) this.$permissions, (Function0) this.$onRemoveCollaborator, (Modifier) this.$onEditCollaborator, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showWalletTypeSelector(Composer composer, int changed) {
        // Here $onRemoveCollaborator carries the Modifier, the reverse of the bank row layout.
        WalletTypeSelectorKt.WalletTypeSelector((List) this.$permissions, (Integer) this.$collaborator, (Function1) this.$onEditCollaborator, (Modifier) this.$onRemoveCollaborator, this.$isOwner, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        switch (this.$variant) {
            case 0:
                showCollaboratorItem(composer, num.intValue());
                break;
            case 1:
                showOtpInputSection(composer, num.intValue());
                break;
            case 2:
                showFilterSelectionItem(composer, num.intValue());
                break;
            case 3:
                showDeleteSavingsBottomSheet(composer, num.intValue());
                break;
            case 4:
                showGoalFormBottomSheet(composer, num.intValue());
                break;
            case 5:
                showBankItemRow(composer, num.intValue());
                break;
            // The default branch serves variant 6; no constructor sets a value above 6.
            default:
                showWalletTypeSelector(composer, num.intValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
