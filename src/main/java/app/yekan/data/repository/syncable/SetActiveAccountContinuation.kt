@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of setActiveAccount and re-enters it on resumption.
internal class SetActiveAccountContinuation(
    @JvmField val repository: AccountRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * These fields carry the repository and account id across a suspension, so re-entry can pass
     * null instead of the original arguments.
     */
    @JvmField var savedRepository: AccountRepositoryImpl? = null
    @JvmField var savedAccountId: String? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks this call as a resumption, while the low bits still hold the state
        // index that setActiveAccount resumes from.
        this.label = this.label or Int.MIN_VALUE
        val outcome = this.repository.setActiveAccount(null, this)
        // A repeated suspension is passed up unchanged, and this object stays the live state.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
