package app.yekan.presentation.categories

import android.app.Application
import app.yekan.FinanceFixture
import app.yekan.data.models.CategoryType
import app.yekan.data.repository.syncable.CategoryRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A parent category and a subcategory under it are created, the subcategory is made a root; deleting it leaves the parent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HierarchicalCategoriesTest {
    @get:Rule val f = FinanceFixture()

    @Test fun parentAndSubcategoryThenDelete() {
        val vm = CategoryViewModel(CategoryRepositoryImpl(f.db.categoryDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard), f.accounts, f.context)
        f.await { vm.uiState.value.activeAccount != null }
        vm.createCategory("Food", CategoryType.EXPENSE, null, "food")
        f.await { vm.uiState.value.categories.isNotEmpty() }
        val food = vm.uiState.value.categories.single()
        vm.createCategory("Bread", CategoryType.EXPENSE, food.id, null)
        f.await { vm.uiState.value.categories.single().children?.size == 1 }
        val bread = vm.uiState.value.categories.single().children!!.single()
        assertEquals(food.id, bread.parentId)
        // Edited with no parent, the subcategory becomes a root category.
        vm.updateCategory(bread.copy(parentId = null))
        f.await { vm.uiState.value.categories.size == 2 }
        vm.deleteCategory(bread.id)
        f.await { vm.uiState.value.categories.map { it.name } == listOf("Food") }
        assertEquals(true, vm.uiState.value.categories.single().children.isNullOrEmpty())
    }

    /** A subcategory whose parent was deleted shows as a root, and one added under it shows beneath it. */
    @Test fun subcategoryOfAnOrphanShows() {
        val vm = CategoryViewModel(CategoryRepositoryImpl(f.db.categoryDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard), f.accounts, f.context)
        f.await { vm.uiState.value.activeAccount != null }
        vm.createCategory("Food", CategoryType.EXPENSE, null, null)
        f.await { vm.uiState.value.categories.isNotEmpty() }
        vm.createCategory("Snacks", CategoryType.EXPENSE, vm.uiState.value.categories.single().id, null)
        f.await { vm.uiState.value.categories.single().children?.size == 1 }
        val snacks = vm.uiState.value.categories.single().children!!.single()
        vm.deleteCategory(snacks.parentId!!)
        f.await { vm.uiState.value.categories.map { it.name } == listOf("Snacks") }
        // The list comes newest first, so the new subcategory comes before its parent.
        Thread.sleep(5)
        vm.createCategory("Chips", CategoryType.EXPENSE, snacks.id, null)
        f.await { vm.uiState.value.categories.single().children?.map { it.name } == listOf("Chips") }
    }
}
