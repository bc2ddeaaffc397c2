/*
 * Turns the view model into a one-argument callback that forwards each chosen period to
 * selectPeriod.
 */
package app.yekan.presentation.analytics

internal class WidgetCategoryInsightPeriodSelector(val viewModel: WidgetCategoryInsightViewModel) :
    Function1<AnalyticsDataClasses, Unit> {
    override operator fun invoke(selectedPeriodState: AnalyticsDataClasses) {
        viewModel.selectPeriod(selectedPeriodState)
    }
}
