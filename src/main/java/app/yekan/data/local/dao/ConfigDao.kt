/*
 * Room access to the configs table, where each entry is looked up by key within a platform.
 * Inserts replace on key conflict, and reads and deletes can cover every platform or just one.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.yekan.data.local.entities.ConfigEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConfig(config: ConfigEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConfigs(configs: List<ConfigEntity>)

    @Query("DELETE FROM configs")
    suspend fun deleteAllConfigs()

    @Query("DELETE FROM configs WHERE platform = :platform")
    suspend fun deleteConfigsByPlatform(platform: String)

    @Query("SELECT COUNT(*) FROM configs")
    suspend fun getConfigsCount(): Int

    @Query("SELECT COUNT(*) FROM configs WHERE platform = :platform")
    suspend fun getConfigsCountByPlatform(platform: String): Int

    /**
     * platform defaults to "all", so a lookup without one reads only rows stored under that value,
     * not every platform; LIMIT 1 returns a single row if several share the key and platform.
     */
    @Query("SELECT * FROM configs WHERE key = :key AND platform = :platform LIMIT 1")
    suspend fun getConfigByKey(key: String, platform: String = "all"): ConfigEntity?

    @Query("SELECT * FROM configs WHERE id = :id")
    suspend fun getConfigById(id: Long): ConfigEntity?

    @Query("SELECT * FROM configs ORDER BY platform ASC, key ASC")
    fun getAllConfigs(): Flow<List<ConfigEntity>>

    /**
     * Ordered by key alone, since the platform is fixed.
     */
    @Query("SELECT * FROM configs WHERE platform = :platform ORDER BY key ASC")
    fun getConfigsByPlatform(platform: String): Flow<List<ConfigEntity>>

}
