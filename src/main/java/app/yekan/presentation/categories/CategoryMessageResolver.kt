package app.yekan.presentation.categories

/** The categories screens' fixed messages. */
object CategoryMessageResolver {
    const val messageCategoryCannotBeDeletedContainsAssociatedItems = "این دسته‌بندی عملیات دارد و قابل حذف نیست"
}
