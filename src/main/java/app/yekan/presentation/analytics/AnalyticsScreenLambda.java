/*
 * Stores up to seven captured arguments and a changed-flags mask, and when invoked with a Composer
 * re-calls one of thirteen composables with them. Each constructor writes its parameters into the
 * shared Object slots and sets variant, either as a constant or from its last parameter. invoke
 * switches on variant and casts each slot back to the type its branch needs. Slot names are
 * storage labels, not argument positions: each branch reads the slots in its own order, so a
 * constructor and the branch it feeds must agree on which slot holds which argument.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.CategoryType;
import app.yekan.data.models.Currency;
import app.yekan.data.models.Transaction;
import app.yekan.data.models.Wallet;
import app.yekan.data.models.WalletType;
import app.yekan.data.preferences.ConfigManager;
import app.yekan.presentation.categories.AddEditCategoryViewKt;
import app.yekan.presentation.filter.FilterSelectionBottomSheetKt;
import app.yekan.presentation.filter.FilterSelectionComponentsKt;
import app.yekan.presentation.filter.FilterUiState;
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel;
import app.yekan.presentation.persons.PersonDetailScreenKt;
import app.yekan.presentation.persons.PersonDetailViewModel;
import app.yekan.presentation.persons.PersonViewModel;
import app.yekan.presentation.settings.AvatarPickerBottomSheetKt;
import app.yekan.presentation.settings.AvatarPickerUiState;
import app.yekan.presentation.transactionpage.TransactionsScreenKt;
import app.yekan.presentation.transactionpage.TransactionsViewModel;
import app.yekan.presentation.transactions.TempTransactionsScreenKt;
import app.yekan.presentation.transactions.TempTransactionsViewModel;
import app.yekan.presentation.wallets.SetWalletBalanceBottomSheetKt;
import app.yekan.presentation.wallets.SetWalletBalanceViewModel;
import app.yekan.presentation.wallets.WalletSelectionScreenKt;
import app.yekan.ui.components.PersonSelectionBottomSheetKt;
import app.yekan.ui.components.TagSelectionBottomSheetKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function6;

/**
 * Shared recompose callback: re-invokes one of several composables with its captured
 * arguments, selected by {@link #variant}.
 */
public final class AnalyticsScreenLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 11 have their own cases, and any other value falls to the
     * default branch, including the constant 12 set by the constructor taking an ArrayList second
     * and a Modifier seventh.
     */
    public final int variant;
    /**
     * Untyped slots shared by every variant; because branches cast them back, a value of the wrong
     * type for the active variant is not caught at construction and only fails with
     * ClassCastException when invoke runs.
     */
    public final Object seventh;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object sixth;
    public final Object fifth;
    /**
     * Mask captured from the original call; every branch ORs in bit 0 and passes the result
     * through updateChangedFlags before handing it to its composable.
     */
    public final int changedFlags;

    /**
     * Fills the slots for variant 7: the Modifier goes in seventh although that branch passes it
     * as the first argument, and fifth and sixth are swapped relative to their parameter order.
     */
    public AnalyticsScreenLambda(Modifier seventh, TransactionsViewModel first, ActiveAccountCapabilitiesViewModel second,
            Function1 third, Function1 fourth, Function0 sixth, Function0 fifth, int changedFlags) {
        this.variant = 7;
        this.seventh = seventh;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.fifth = fifth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Example: a captured mask of 0b1000 becomes 0b1001 before updateChangedFlags; bit
                // 0 is set on every re-call whatever the captured mask was.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Reads the slots in plain order first to seventh, matching the constructor that
                // takes a String first, a List fifth and an explicit variant.
                WidgetFinancialSummaryKt.WidgetFinancialSummary((String) this.first, (WidgetFinancialSummaryViewModel) this.second, (AnalyticsDataClasses) this.third, (Currency) this.fourth, (List) this.fifth, (Function0) this.sixth, (Modifier) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Passes fifth before third because the constructor for variant 1 stores its third
                // parameter in fifth and its fourth in third, so both lists return to their
                // original argument positions.
                WidgetWalletOverviewKt.WidgetWalletOverview((Wallet) this.first, (WalletType) this.second, (List) this.fifth, (List) this.third, (ConfigManager) this.fourth, (Function0) this.sixth, (Function0) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The constructor feeding this branch accepts Object for most slots, so the
                // String, CategoryType, List and Function4 types are enforced only by these casts.
                AddEditCategoryViewKt.AddEditCategoryView((String) this.first, (CategoryType) this.second, (String) this.third, (String) this.fourth, (List) this.fifth, (List) this.sixth, (Function4) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // sixth comes second here because the constructor with an explicit variant and a
                // Function0 sixth stores its second parameter in sixth; the same constructor shape
                // also feeds variant 6.
                FilterSelectionBottomSheetKt.FilterSelectionBottomSheet((FilterUiState) this.first, (Function0) this.sixth, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, (Function0) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The constructor for variant 4 stores its second parameter in fifth, so fifth is
                // read second and the Set in second is read third.
                FilterSelectionComponentsKt.FilterSelectionSection((ArrayList) this.first, (List) this.fifth, (Set) this.second, (Function1) this.third, (List) this.fourth, (ConfigManager) this.sixth, (List) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Three view models arrive through third, fourth and fifth; sixth is read second
                // and the Modifier in seventh fourth, mirroring the constructor for variant 5.
                PersonDetailScreenKt.PersonDetailScreen((String) this.first, (Function0) this.sixth, (Function1) this.second, (Modifier) this.seventh, (PersonViewModel) this.third, (PersonDetailViewModel) this.fourth, (ActiveAccountCapabilitiesViewModel) this.fifth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Shares the slot layout of variant 3, but casts second and third to Function2 and
                // fifth to Function1 instead of Function0, which the constructor's Function
                // parameter types allow.
                AvatarPickerBottomSheetKt.AvatarPickerBottomSheet((AvatarPickerUiState) this.first, (Function0) this.sixth, (Function2) this.second, (Function2) this.third, (Function0) this.fourth, (Function1) this.fifth, (Function0) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Reads seventh first and sixth before fifth, reversing the reordering done by the
                // variant 7 constructor.
                TransactionsScreenKt.TransactionScreen((Modifier) this.seventh, (TransactionsViewModel) this.first, (ActiveAccountCapabilitiesViewModel) this.second, (Function1) this.third, (Function1) this.fourth, (Function0) this.sixth, (Function0) this.fifth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The Transaction in second and the view model in third come before the String in
                // first, as the variant 8 constructor stores them.
                TempTransactionsScreenKt.TempTransactionItem((Transaction) this.second, (TempTransactionsViewModel) this.third, (String) this.first, (Function0) this.sixth, (Function0) this.fourth, (Function0) this.fifth, (Function0) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // seventh holds the view model here; the constructor that fills this variant takes
                // Object for that slot, so only this cast checks its type.
                SetWalletBalanceViewModel setWalletBalanceViewModel = (SetWalletBalanceViewModel) this.seventh;
                SetWalletBalanceBottomSheetKt.SetWalletBalanceBottomSheet((String) this.first, (List) this.fifth, (List) this.second, (ConfigManager) this.third, (Function0) this.sixth, (Function1) this.fourth, setWalletBalanceViewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // fifth is read first and seventh before sixth, undoing the order in which the
                // variant 10 constructor stores its parameters.
                WalletSelectionScreenKt.WalletSelectionScreen((List) this.fifth, (List) this.first, (ConfigManager) this.second, (List) this.third, (List) this.fourth, (Function1) this.seventh, (Function0) this.sixth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Casts fourth to Function6 and second to Set, although the constructor feeding
                // this branch accepts any Function and any Collection for those slots.
                PersonSelectionBottomSheetKt.PersonSelectionBottomSheet((String) this.first, (List) this.fifth, (Set) this.second, (Function1) this.third, (Function0) this.sixth, (Function6) this.fourth, (Modifier) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // Handles every variant outside 0 to 11; the Function2 in fifth is read sixth,
                // after the Function0 in sixth.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TagSelectionBottomSheetKt.tagSelectionBottomSheet((String) this.first, (ArrayList) this.second, (Set) this.third, (Function1) this.fourth, (Function0) this.sixth, (Function2) this.fifth, (Modifier) this.seventh, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fills the slots for variant 8, storing the Transaction in second and the String in first to
     * match that branch's argument order.
     */
    public AnalyticsScreenLambda(Transaction second, TempTransactionsViewModel third, String first, Function0 sixth,
            Function0 fourth, Function0 fifth, Function0 seventh, int changedFlags) {
        this.variant = 8;
        this.second = second;
        this.third = third;
        this.first = first;
        this.sixth = sixth;
        this.fourth = fourth;
        this.fifth = fifth;
        this.seventh = seventh;
        this.changedFlags = changedFlags;
    }

    /**
     * Fills the slots for variant 1; the first List parameter goes in fifth and the second in
     * third.
     */
    public AnalyticsScreenLambda(Wallet first, WalletType second, List fifth, List third, ConfigManager fourth,
            Function0 sixth, Function0 seventh, int changedFlags) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes variant from its last parameter; its slot types fit branches 3 and 6, and any Function
     * subtype is accepted for second, third and fifth.
     */
    public AnalyticsScreenLambda(Object first, Function0 sixth, Function second, Function third, Function0 fourth,
            Function fifth, Function0 seventh, int changedFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.seventh = seventh;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes variant from its last parameter and stores parameters in plain slot order; it fits
     * branches 0 and 2, whose casts carry the real types.
     */
    public AnalyticsScreenLambda(String first, Object second, Object third, Object fourth, List fifth, Object sixth,
            Object seventh, int changedFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.changedFlags = changedFlags;
    }

    /**
     * Always sets variant 12, which no case matches, so invoke runs the default branch for this
     * instance.
     */
    public AnalyticsScreenLambda(String first, ArrayList second, Set third, Function1 fourth, Function0 sixth,
            Function2 fifth, Modifier seventh, int changedFlags) {
        this.variant = 12;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.fifth = fifth;
        this.seventh = seventh;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes variant from its last parameter; its slot types fit branches 9 and 11, with second
     * accepting any Collection and fourth any Function.
     */
    public AnalyticsScreenLambda(String first, List fifth, Collection second, Object third, Function0 sixth,
            Function fourth, Object seventh, int changedFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.sixth = sixth;
        this.fourth = fourth;
        this.seventh = seventh;
        this.changedFlags = changedFlags;
    }

    /**
     * Fills the slots for variant 5, placing the callbacks in sixth and second and the three view
     * models in third, fourth and fifth.
     */
    public AnalyticsScreenLambda(String first, Function0 sixth, Function1 second, Modifier seventh, PersonViewModel third,
            PersonDetailViewModel fourth, ActiveAccountCapabilitiesViewModel fifth, int changedFlags) {
        this.variant = 5;
        this.first = first;
        this.sixth = sixth;
        this.second = second;
        this.seventh = seventh;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedFlags = changedFlags;
    }

    /**
     * Fills the slots for variant 4; the second parameter, a List, is stored in fifth.
     */
    public AnalyticsScreenLambda(ArrayList first, List fifth, Set second, Function1 third, List fourth,
            ConfigManager sixth, List seventh, int changedFlags) {
        this.variant = 4;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.changedFlags = changedFlags;
    }

    /**
     * Fills the slots for variant 10; the first List goes in fifth and the Function0 in sixth,
     * after the Function1 in seventh.
     */
    public AnalyticsScreenLambda(List fifth, List first, ConfigManager second, List third, List fourth,
            Function1 seventh, Function0 sixth, int changedFlags) {
        this.variant = 10;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.seventh = seventh;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
    }
}
