package app.yekan.data.repository

import app.yekan.data.local.dao.UserDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the DAO for user data; no operations are defined yet.
 */
@Singleton
class UserRepository @Inject constructor(
    private val userDao: UserDao
)
