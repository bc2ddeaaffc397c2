package app.yekan.presentation.categories

class SubcategoryItemsKey : (Int) -> Any? {
    // تابع کلید تعیین نشده است
    override fun invoke(index: Int): Any? = throw NullPointerException()
}
