/*
 * Shaped as a coroutine body over a CoroutineScope and continuation; its create, invoke and
 * invokeSuspend methods each throw NullPointerException on any call.
 */
package app.yekan.presentation.accounts

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class LoadPermissionsLambda : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = throw NullPointerException()
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = throw NullPointerException()
    fun invokeSuspend(result: Result<Any?>): Any? = throw NullPointerException()
}
