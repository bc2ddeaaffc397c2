/*
 * Holds the arguments of one composable call so Compose can run it again when its scope is
 * recomposed. A constructor stores up to three untyped argument slots, one function argument, the
 * caller's changed flags and a kind number. invoke(composer, changed) then switches on kind, casts
 * the slots back to the parameter types of the matching composable and calls it with the same
 * composer. Constructors for kinds 1, 2, 6, 9, 11 and 12 fix kind and name their parameters, while
 * the general ones take kind from the caller. The slot each case reads must therefore match the
 * slot its constructor filled.
 */
package app.yekan.notifications;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.local.entities.ObligationSettlementEntity;
import app.yekan.data.models.Account;
import app.yekan.data.models.AccountWithRole;
import app.yekan.data.models.Currency;
import app.yekan.data.preferences.AddTransactionTab;
import app.yekan.presentation.accounts.AccountsScreenKt;
import app.yekan.presentation.analytics.CategoryAnalytics;
import app.yekan.presentation.analytics.WidgetCategoryInsightKt;
import app.yekan.presentation.blog.BlogWebViewScreenKt;
import app.yekan.presentation.blog.WidgetBlogKt;
import app.yekan.presentation.blog.WidgetBlogViewModel;
import app.yekan.presentation.calendar.FinancialCalendarViewModel;
import app.yekan.presentation.categories.AddEditCategoryViewKt;
import app.yekan.presentation.filter.FilterScreenKt;
import app.yekan.presentation.importexport.ImportExportScreenKt;
import app.yekan.presentation.importexport.ImportExportState;
import app.yekan.presentation.main.HomeScreenKt;
import app.yekan.presentation.obligations.ObligationsScreenKt;
import app.yekan.presentation.obligations.ObligationsViewModel;
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;
import app.yekan.presentation.savings.SavingsGoalsViewModel;
import app.yekan.presentation.settings.SettingScreenKt;
import app.yekan.presentation.transactionpage.MonthTab;
import app.yekan.presentation.transactionpage.ReportsUiState;
import app.yekan.presentation.transactionpage.TransactionsScreenKt;
import app.yekan.presentation.transactions.AddTransactionScreenKt;
import app.yekan.presentation.wallets.AddEditWalletViewKt;
import app.yekan.ui.components.CategorySelectionBottomSheetKt;
import app.yekan.ui.components.PersonSelectionBottomSheetKt;
import app.yekan.ui.components.TagSelectionBottomSheetKt;
import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback shared by several composables; {@code kind} selects which one is
 * re-invoked with the captured arguments.
 */
public final class ComposeScreenLambda implements Function2 {
  /**
   * Chooses the branch of invoke. Values 0 to 19 each map to one composable, and any other value
   * falls through to the tag selection sheet.
   */
  public final int kind;
  /**
   * Argument slot whose type depends on kind, e.g. an AccountWithRole for kind 1 but a
   * SavingsGoalsViewModel for kind 12.
   */
  public final Object second;
  /**
   * The lambda argument of the target composable. It is a Function0 or a Function1 depending on
   * kind, so invoke casts it separately in each case.
   */
  public final Function function;
  /**
   * Argument slot holding a label, state, list or callback depending on kind. Kind 2 stores a
   * String here and passes it as the composable's second argument.
   */
  public final Object first;
  /**
   * Argument slot holding a Modifier, callback, view model or list depending on kind. Kinds 3, 4,
   * 7 and 14 cast it to Modifier, and kind 1 casts it to Modifier.Companion.
   */
  public final Object third;
  /**
   * Changed flags captured from the original call; invoke derives its flags from this value, not
   * from the one it receives.
   */
  public final int changed;

  /**
   * Kind 1 (account item): the account goes to second, the label to first and the modifier
   * companion to third, the same slots case 1 reads.
   */
  public ComposeScreenLambda(AccountWithRole account, Function0 function, String label, Modifier.Companion modifier, int changed) {
    kind = 1;
    this.second = account;
    this.function = function;
    this.first = label;
    this.third = modifier;
    this.changed = changed;
  }

  /**
   * Re-runs the composable picked by kind, and every case follows the same steps. It casts the
   * first argument to Composer, casts the second to Integer and ignores its value, derives fresh
   * flags from the stored ones, calls the composable and returns Unit.INSTANCE. A second argument
   * that is not an Integer fails the cast with ClassCastException.
   */
  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Unit unit = Unit.INSTANCE;
    Object second = this.second;
    Function function = this.function;
    Object third = this.third;
    Object first = this.first;
    int changed = this.changed;
    // Cases differ only in which slot feeds which parameter and in the casts. A slot holding the
    // wrong type for its kind surfaces here as a ClassCastException.
    switch (this.kind) {
      case 0:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          // Setting bit 0 marks the call as forced, so the composable re-executes instead of
          // skipping. For example, stored flags 6 become 7 before updateChangedFlags adjusts them
          // for the restart; every case repeats this step.
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          // Reminder content takes two strings and two Function0 callbacks; third holds the second
          // callback here, not a Modifier.
          FinancialReminderAlarmActivityKt.ReminderAlarmContent((String) first, (String) second, (Function0) function, (Function0) third, composer,
              updateChangedFlags);
          return unit;
        }
      case 1:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          String label = (String) first;
          Modifier.Companion companion = (Modifier.Companion) third;
          AccountsScreenKt.AccountItem((AccountWithRole) second, (Function0) function, label, companion, composer, updateChangedFlags);
          return unit;
        }
      case 2:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          // The analytics object is read from third but passed first, then first and second are
          // passed as the two strings in that order.
          WidgetCategoryInsightKt.CategoryInsightCard((CategoryAnalytics) third, (String) first, (String) second, (Function0) function, composer,
              updateChangedFlags);
          return unit;
        }
      case 3:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          Function1 callback = (Function1) function;
          Modifier modifier = (Modifier) third;
          // The trailing 0 is the default-parameter mask: every parameter is supplied and none
          // falls back to its default.
          BlogWebViewScreenKt.BlogWebView((String) first, (Function1) second, callback, modifier, composer, updateChangedFlags, 0);
          return unit;
        }
      case 4:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          Function0 callback = (Function0) function;
          Modifier modifier = (Modifier) third;
          WidgetBlogKt.WidgetBlog((WidgetBlogViewModel) first, (Function1) second, callback, modifier, composer,
              updateChangedFlags);
          return unit;
        }
      case 5:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          AddEditCategoryViewKt.OptionSelectionSheet((List) second, (String) first, (Function1) third, (Function0) function, composer,
              updateChangedFlags);
          return unit;
        }
      case 6:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          // All four slots hold Function0 callbacks, passed in the order function, third, first,
          // second, which is how the kind 6 constructor names them.
          FilterScreenKt.FilterActions((Function0) function, (Function0) third, (Function0) first, (Function0) second, composer,
              updateChangedFlags);
          return unit;
        }
      case 7:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          Function1 callback = (Function1) function;
          Modifier modifier = (Modifier) third;
          FilterScreenKt.FilterChipGroup((List) second, (String) first, callback, modifier, composer, updateChangedFlags);
          return unit;
        }
      case 8:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          ImportExportScreenKt.ImportExportContent((ImportExportState) first, (Function1) second, (Function1) third, (Function0) function, composer,
              updateChangedFlags);
          return unit;
        }
      case 9:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          YekanBottomSheetManager manager = (YekanBottomSheetManager) second;
          FinancialCalendarViewModel model = (FinancialCalendarViewModel) third;
          // The home screen gets function and first as its callbacks, then the sheet manager from
          // second and the calendar view model from third.
          HomeScreenKt.HomeScreen((Function0) function, (Function1) first, manager, model, composer, updateChangedFlags);
          return unit;
        }
      case 10:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          // The settlement item reads the entity from first, the currency from second and a list
          // from third.
          ObligationsScreenKt.SettlementItem((ObligationSettlementEntity) first, (Currency) second, (List) third, (Function0) function,
              composer, updateChangedFlags);
          return unit;
        }
      case 11:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          String label = (String) first;
          ObligationsViewModel model = (ObligationsViewModel) second;
          ActiveAccountCapabilitiesViewModel capabilitiesModel = (ActiveAccountCapabilitiesViewModel) third;
          // The obligations screen takes the label first, then the callback, then both view models
          // from second and third.
          ObligationsScreenKt.ObligationsScreen(label, (Function0) function, model, capabilitiesModel, composer, updateChangedFlags);
          return unit;
        }
      case 12:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          Function0 callback = (Function0) third;
          SavingsGoalsViewModel model = (SavingsGoalsViewModel) second;
          // The savings screen takes function, first and third as callbacks before the view model
          // in second; the trailing 0 again means no defaults are used.
          SavingsGoalsScreenKt.SavingsGoalsScreen((Function0) function, (Function1) first, callback, model, composer, updateChangedFlags, 0);
          return unit;
        }
      case 13:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          // The settings sheet is the only case that casts a slot to Function2.
          SettingScreenKt.SettingsOptionsSheet((List) first, (Function2) second, (Function1) third, (Function0) function, composer,
              updateChangedFlags);
          return unit;
        }
      case 14:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          Function0 callback = (Function0) function;
          Modifier modifier = (Modifier) third;
          SettingScreenKt.AccountRow((Account) second, (String) first, callback, modifier, composer, updateChangedFlags);
          return unit;
        }
      case 15:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          TransactionsScreenKt.ReportsContent((ReportsUiState) first, (MonthTab) second, (Function1) function, (Function1) third, composer,
              updateChangedFlags);
          return unit;
        }
      case 16:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          Function1 callback = (Function1) function;
          AddTransactionTab tab = (AddTransactionTab) third;
          // The tabs take three Function1 callbacks from first, second and function, then the
          // selected tab from third.
          AddTransactionScreenKt.AddTransactionTabs((Function1) first, (Function1) second, callback, tab, composer, updateChangedFlags);
          return unit;
        }
      case 17:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          Function1 onSelect = (Function1) third;
          Function0 onDismiss = (Function0) function;
          AddEditWalletViewKt.CurrencySelectionSheet((Currency) first, (List) second, onSelect, onDismiss, composer, updateChangedFlags);
          return unit;
        }
      case 18:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          // For this kind, second must hold an ArrayList, or the cast fails.
          ArrayList list = (ArrayList) second;
          Function1 onSelect = (Function1) third;
          Function0 onDismiss = (Function0) function;
          CategorySelectionBottomSheetKt.CategorySelectionBottomSheet(list, (String) first, onSelect, onDismiss, composer,
              updateChangedFlags);
          return unit;
        }
      case 19:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          // The person sheet reads the list from first and the selection Set from second, the
          // reverse of the category sheet's slot use.
          PersonSelectionBottomSheetKt.PersonSelectionBottomSheet((List) first, (Set) second, (Function1) third, (Function0) function, composer,
              updateChangedFlags);
          return unit;
        }
      // Reached for kind 20 and any other value outside 0 to 19. The tag sheet takes its items as
      // an ArrayList from first and the selected Set from second.
      default:
        {
          Composer composer = (Composer) composerArg;
          ((Integer) changedArg).getClass();
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
          ArrayList list = (ArrayList) first;
          Function1 onSelect = (Function1) third;
          Function0 onDismiss = (Function0) function;
          TagSelectionBottomSheetKt.TagSelectionBottomSheet(list, (Set) second, onSelect, onDismiss, composer, updateChangedFlags);
          return unit;
        }
    }
  }

  /**
   * Kind 2: the analytics object goes in third, so first and second stay free for the two strings.
   */
  public ComposeScreenLambda(CategoryAnalytics analytics, String first, String second, Function0 function, int changed) {
    kind = 2;
    this.third = analytics;
    this.first = first;
    this.second = second;
    this.function = function;
    this.changed = changed;
  }

  /**
   * General constructor for composables whose lambda is a Function0, with kind chosen by the
   * caller. Kind 0, for example, reads first and second as strings and third as a second callback.
   */
  public ComposeScreenLambda(Object first, Object second, Object third, Function0 function, int changed, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.function = function;
    this.changed = changed;
  }

  /**
   * General constructor that accepts a lambda of any arity, for kinds whose function slot holds a
   * Function1 or a Function0.
   */
  public ComposeScreenLambda(Object first, Object second, Function function, Object third, int changed, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.function = function;
    this.third = third;
    this.changed = changed;
  }

  /**
   * General constructor that puts a String in first and a Modifier in third, the layout read by
   * cases such as 7 and 14.
   */
  public ComposeScreenLambda(Object second, String first, Function function, Modifier modifier, int changed, int kind) {
    this.kind = kind;
    this.second = second;
    this.first = first;
    this.function = function;
    this.third = modifier;
    this.changed = changed;
  }

  /**
   * Kind 11: the label goes in first, the obligations view model in second and the capabilities
   * view model in third.
   */
  public ComposeScreenLambda(String label, Function0 function, ObligationsViewModel viewModel, ActiveAccountCapabilitiesViewModel capabilitiesViewModel, int changed) {
    kind = 11;
    this.first = label;
    this.function = function;
    this.second = viewModel;
    this.third = capabilitiesViewModel;
    this.changed = changed;
  }

  /**
   * List-plus-label constructor with a caller-chosen kind. The list lands in second and the label
   * in first, the layout cases 5 and 18 read.
   */
  public ComposeScreenLambda(List list, String label, Function1 onSelect, Function0 function, int changed, int kind) {
    this.kind = kind;
    this.second = list;
    this.first = label;
    this.third = onSelect;
    this.function = function;
    this.changed = changed;
  }

  /**
   * Kind 6: four Function0 callbacks, each stored in the slot its parameter name gives.
   */
  public ComposeScreenLambda(Function0 function, Function0 third, Function0 first, Function0 second, int changed) {
    kind = 6;
    this.function = function;
    this.third = third;
    this.first = first;
    this.second = second;
    this.changed = changed;
  }

  /**
   * Kind 9: callbacks go in function and first, the sheet manager in second and the calendar view
   * model in third.
   */
  public ComposeScreenLambda(Function0 function, Function1 first, YekanBottomSheetManager manager, FinancialCalendarViewModel viewModel, int changed) {
    kind = 9;
    this.function = function;
    this.first = first;
    this.second = manager;
    this.third = viewModel;
    this.changed = changed;
  }

  /**
   * Kind 12: callbacks go in function, first and third, with the view model in second.
   */
  public ComposeScreenLambda(Function0 function, Function1 first, Function0 third, SavingsGoalsViewModel viewModel, int changed) {
    kind = 12;
    this.function = function;
    this.first = first;
    this.third = third;
    this.second = viewModel;
    this.changed = changed;
  }
}
