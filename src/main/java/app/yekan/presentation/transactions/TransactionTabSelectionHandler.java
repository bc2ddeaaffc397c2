/*
 * A handler for a tab index that maps it to an AddTransactionTab and updates the screen's form
 * state. It sets the AI, obligation and savings-goal flags, each true only when not editing and
 * that tab is chosen. When none of the three is set, it derives a TransactionType from the tab. If
 * that type differs from the current one, it clears the category where needed and stores the new
 * type.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableState;

import app.yekan.data.models.Transaction;
import app.yekan.data.models.TransactionType;
import app.yekan.data.preferences.AddTransactionTab;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TransactionTabSelectionHandler implements Function1 {
    public final List tabs;
    public final boolean isEditing;
    public final Transaction transaction;
    public final MutableState isTabAi;
    public final MutableState isTabObligation;
    public final MutableState isTabSavingsGoal;
    public final MutableState transactionTypeState;
    public final MutableState categoryState;

    public TransactionTabSelectionHandler(List tabs, boolean isEditing, Transaction transaction, MutableState isTabAi,
            MutableState isTabObligation, MutableState isTabSavingsGoal, MutableState transactionTypeState,
            MutableState categoryState) {
        this.tabs = tabs;
        this.isEditing = isEditing;
        this.transaction = transaction;
        this.isTabAi = isTabAi;
        this.isTabObligation = isTabObligation;
        this.isTabSavingsGoal = isTabSavingsGoal;
        this.transactionTypeState = transactionTypeState;
        this.categoryState = categoryState;
    }

    @Override
    public final Object invoke(Object p0) {
        // getOrNull returns null for an index outside the list, so an out-of-range index sets all
        // three flags false and ends in the expense type.
        AddTransactionTab tab = (AddTransactionTab) CollectionsKt.getOrNull(this.tabs, (Integer) p0);
        boolean isEditing = this.isEditing;
        // While editing, all three special flags are forced false, so every tab is handled as a
        // plain transaction tab.
        boolean isAi = !isEditing && tab == AddTransactionTab.AI;
        MutableState isTabAi = this.isTabAi;
        Set sharedSet = AddTransactionScreenKt.sharedSet;
        isTabAi.setValue(isAi);
        boolean isObligation = !isEditing && tab == AddTransactionTab.OBLIGATION;
        MutableState isTabObligation = this.isTabObligation;
        isTabObligation.setValue(isObligation);
        boolean isSavingsGoal = !isEditing && tab == AddTransactionTab.SAVINGS_GOAL;
        MutableState isTabSavingsGoal = this.isTabSavingsGoal;
        isTabSavingsGoal.setValue(isSavingsGoal);
        // only the plain transaction tabs change the transaction type
        if (!(Boolean) isTabAi.getValue() && !(Boolean) isTabObligation.getValue() && !(Boolean) isTabSavingsGoal.getValue()) {
            int mapping;
            if (tab == null) {
                mapping = -1;
            } else {
                // The mapping table gives a number for the tab's ordinal. 3 selects INCOME and 4
                // selects TRANSFER. Every other value, including -1 for a missing tab, selects
                // EXPENSE.
                mapping = AddTransactionScreenKt$AddTransactionScreen$20.WhenMappings.$SwitchMap$app$yekan$data$preferences$AddTransactionTab[tab.ordinal()];
            }
            TransactionType type;
            if (mapping != 3) {
                if (mapping != 4) {
                    type = TransactionType.EXPENSE;
                } else {
                    type = TransactionType.TRANSFER;
                }
            } else {
                type = TransactionType.INCOME;
            }
            MutableState transactionTypeState = this.transactionTypeState;
            // Nothing changes when the type already matches, so reselecting a tab keeps the chosen
            // category.
            if ((TransactionType) transactionTypeState.getValue() != type) {
                // keep the category when switching back to the edited transaction's own type
                if (isEditing) {
                    Transaction transaction = this.transaction;
                    // Example: when editing an income transaction, switching to an expense tab
                    // clears the category, while switching back to income keeps whatever category
                    // is then set. With a null transaction the types never match here, so the
                    // category is always cleared.
                    if ((transaction != null ? transaction.getType() : null) != type) {
                        this.categoryState.setValue(null);
                    }
                } else {
                    this.categoryState.setValue(null);
                }
                transactionTypeState.setValue(type);
            }
        }
        return Unit.INSTANCE;
    }
}
