package app.yekan.data.local.database

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Behind each DAO proxy of UserDatabaseManager.getDao: every call goes to the same DAO of the
 * database current at call time, so an injected DAO follows the active user.
 */
class DaoInvocationHandler(
    daoInterface: Class<*>,
    private val delegate: (AppDatabase) -> Any?,
    private val manager: UserDatabaseManager
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? =
        try {
            method.invoke(delegate(manager.currentDatabase()), *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
}
