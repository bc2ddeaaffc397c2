package app.yekan.presentation.tags

import android.app.Application
import app.yekan.FinanceFixture
import app.yekan.data.repository.syncable.TagRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tag is created, a rename onto another tag's name is refused, a rename and a delete go through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagJobsTest {
    @get:Rule val f = FinanceFixture()

    @Test fun createRenameDelete() {
        val tags = TagRepositoryImpl(f.db.tagDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard)
        val vm = TagViewModel(tags, f.accounts, f.context)
        f.await { vm.uiState.value.activeAccount != null }
        vm.createTag("Trip", null)
        f.await { vm.uiState.value.tags.size == 1 }
        vm.createTag("Work", null)
        f.await { vm.uiState.value.tags.size == 2 }
        val trip = vm.uiState.value.tags.single { it.name == "Trip" }
        vm.updateTag(trip.id, " work ", null)
        assertNotNull(vm.uiState.value.error)
        vm.updateTag(trip.id, "Holiday", null)
        f.await { vm.uiState.value.tags.any { it.name == "Holiday" } }
        // The rename as a pull from the server brings it (with no creation time) keeps the tag's creation time, and so its place.
        val createdAt = runBlocking { f.db.tagDao.getTagById(trip.id) }!!.createdAt
        runBlocking { tags.saveEntityLocally(tags.updateEntityWithServerId(vm.uiState.value.tags.single { it.name == "Holiday" }, null)) }
        assertEquals(createdAt, runBlocking { f.db.tagDao.getTagById(trip.id) }!!.createdAt)
        vm.deleteTag(trip.id)
        f.await { vm.uiState.value.tags.size == 1 }
        assertEquals(listOf("Work"), vm.uiState.value.tags.map { it.name })
    }
}
