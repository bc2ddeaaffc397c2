/*
 * Function object that hands a chosen CategoryChartType to the view model's selectCategoryType.
 */
package app.yekan.presentation.analytics

internal class SelectCategoryTypeReference(
    private val function: WidgetCategoryInsightViewModel
) : Function1<CategoryChartType, Unit> {
    override fun invoke(categoryChartType: CategoryChartType) {
        function.selectCategoryType(categoryChartType)
    }

}
