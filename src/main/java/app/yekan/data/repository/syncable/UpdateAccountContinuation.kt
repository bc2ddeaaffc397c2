@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of updateAccount and re-enters it on resumption.
internal class UpdateAccountContinuation(
    @JvmField val repository: AccountRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit flags a resumption for updateAccount, while the lower bits keep the saved
        // state index intact.
        this.label = this.label or Int.MIN_VALUE
        // Both arguments are null because re-entry continues from the state held in this
        // continuation rather than from fresh input.
        val outcome = this.repository.updateAccount(null, null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
