package app.yekan.data.repository.savings

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps goal cover images under files/savings_goal_covers/<accountId>, the folder
 * UserDatabaseManager.purgeAccountData removes with the account.
 */
@Singleton
class SavingsGoalImageStorage @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Copies the picked image into app storage and returns the copy's path. */
    fun saveImage(uri: Uri, accountId: String): String {
        val dir = File(context.filesDir, "savings_goal_covers/$accountId").apply { mkdirs() }
        val file = File(dir, "${UUID.randomUUID()}.jpg")
        val input = context.contentResolver.openInputStream(uri) ?: error("Cannot read image")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }

    /** A null path is a no-op. */
    fun deleteImage(path: String?) {
        if (path != null) File(path).delete()
    }
}
