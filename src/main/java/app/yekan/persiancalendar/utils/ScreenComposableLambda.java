/*
 * Stands for 23 composable restart lambdas whose only data is flags. Invoke casts its arguments to
 * Composer and Integer, then kind picks which screen part to redraw. Kinds 0 and 1 pass flags and
 * the caller's changed value to UtilesKt helpers and return their results. Kinds 2 to 21 and the
 * default each call one composable with only the Composer and a mask built from flags, then return
 * Unit. A new kind needs its own case before default, because any unmatched kind, negatives
 * included, draws the compact transaction detail loading content.
 */
package app.yekan.persiancalendar.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.accounts.AccountsScreenKt;
import app.yekan.presentation.accounts.ShareAccountScreenKt;
import app.yekan.presentation.auth.AuthScreenKt;
import app.yekan.presentation.categories.CategoriesScreenKt;
import app.yekan.presentation.intro.IntroScreenKt;
import app.yekan.presentation.obligations.ObligationsScreenKt;
import app.yekan.presentation.persons.PersonDetailScreenKt;
import app.yekan.presentation.persons.PersonsScreenKt;
import app.yekan.presentation.sync.InitialSyncProgressScreenKt;
import app.yekan.presentation.tags.TagsScreenKt;
import app.yekan.presentation.transactionpage.TransactionsScreenKt;
import app.yekan.presentation.transactions.ai.AiTransactionTabKt;
import app.yekan.ui.components.CompactTransactionDetailBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Holds many composable restart lambdas; kind selects which body runs.
public final class ScreenComposableLambda implements Function2 {
    public final int kind;
    /**
     * The mask the lambda was created with. From kind 2 on, the callee's mask comes from this
     * field alone and the changed argument is ignored.
     */
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0: {
                int changedValue = changed.intValue();
                // Kinds 0 and 1 pass the caller's changed value through unmodified, and the
                // helper's return value becomes invoke's result.
                return UtilesKt.restartIntContent(this.flags, composer, changedValue);
            }
            case 1: {
                int changedValue = changed.intValue();
                return UtilesKt.restartIntLabel(this.flags, composer, changedValue);
            }
            case 2: {
                changed.intValue();
                // This pattern repeats for kinds 2 to 21 and the default. changed is unboxed only
                // to be discarded, then bit 0 is set on flags and the result normalised with
                // updateChangedFlags; flags 2 gives updateChangedFlags(3).
                AccountsScreenKt.LoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                ShareAccountScreenKt.LoadingPermissionsContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                AuthScreenKt.GoogleAuthenticationLoadingDialog(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                changed.intValue();
                // Kinds 5 and 6 both call CategoriesScreenKt. Their LoadingContent is a different
                // function from kind 2's, which comes from AccountsScreenKt under the same name.
                CategoriesScreenKt.CategoryItemSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                changed.intValue();
                CategoriesScreenKt.LoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                changed.intValue();
                IntroScreenKt.NextButtonArrow(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                changed.intValue();
                // Kinds 8 and 9 both draw obligations screen parts: an item skeleton, then the
                // loading content.
                ObligationsScreenKt.ObligationItemSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                changed.intValue();
                ObligationsScreenKt.ObligationsLoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                changed.intValue();
                PersonDetailScreenKt.PersonDetailLoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                changed.intValue();
                PersonsScreenKt.PersonsLoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                changed.intValue();
                // Kinds 12 and 13 both come from the initial sync progress screen: an item
                // skeleton, then the header.
                InitialSyncProgressScreenKt.SystemSyncItemSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                changed.intValue();
                InitialSyncProgressScreenKt.SyncScreenHeader(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                changed.intValue();
                // Kinds 14 and 15 both call TagsScreenKt, for an item skeleton and the loading
                // content.
                TagsScreenKt.tagItemSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                changed.intValue();
                TagsScreenKt.loadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                changed.intValue();
                // Kinds 16 and 17 both call TransactionsScreenKt, for the loading section and the
                // empty state.
                TransactionsScreenKt.LoadingSection(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                changed.intValue();
                TransactionsScreenKt.EmptyTransactionsState(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                changed.intValue();
                // Kinds 18 to 20 all call AiTransactionTabKt, for an item skeleton, loading
                // content and the empty state in that order.
                AiTransactionTabKt.AiTransactionItemSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                changed.intValue();
                AiTransactionTabKt.AiTransactionLoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                changed.intValue();
                AiTransactionTabKt.AiTransactionEmptyState(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                changed.intValue();
                // Kind 21 and the default both draw from the compact transaction detail bottom
                // sheet.
                CompactTransactionDetailBottomSheetKt.CompactTransactionDetailSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            // Catches kind 22 and every value outside 0 to 21.
            default: {
                changed.intValue();
                CompactTransactionDetailBottomSheetKt.CompactTransactionDetailLoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public ScreenComposableLambda(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

}
