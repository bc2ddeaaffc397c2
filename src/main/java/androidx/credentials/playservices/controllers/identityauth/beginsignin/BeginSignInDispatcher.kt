/*
 * Routes one two-argument call to one of several unrelated operations picked by the kind fixed at
 * construction, so a single class can stand in for many lambdas. Kinds 0 to 6 and every kind
 * outside 0 to 18 forward a cancellation signal and a callback to CredentialProviderController.
 * Kinds 7 and 8 compare two values, kinds 11 to 16 are fold steps over coroutine context elements,
 * and 17 and 18 look up parametrized serializers. Arguments are cast without checks, so a pair of
 * the wrong types for the kind throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.credentials.playservices.controllers.identityauth.beginsignin

import android.os.CancellationSignal
import androidx.credentials.playservices.controllers.CredentialProviderController
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.persiancalendar.utils.comparePairs
import app.yekan.presentation.transactionpage.MonthTab
import app.yekan.utils.YekanLogger
import kotlin.collections.TypeListFunction
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Two-argument callbacks selected by [kind]. Kinds 0 to 6 and any unknown kind hand a
 * cancellation signal and a result callback to [CredentialProviderController].
 */
@Suppress("deprecation")
class BeginSignInDispatcher(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            // Kinds 0 to 6 and the else branch make the same call: the signal may be null, the
            // callback must take no arguments, and Unit is returned in place of the call's result.
            0 -> {
                CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
                Unit
            }
            1 -> {
                CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
                Unit
            }
            2 -> {
                CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
                Unit
            }
            3 -> {
                CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
                Unit
            }
            4 -> {
                CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
                Unit
            }
            5 -> {
                CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
                Unit
            }
            6 -> {
                CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
                Unit
            }
            // Both arguments must be Pair<Int, Int>; the result is whatever comparePairs returns
            // for them.
            7 -> comparePairs(p1 as Pair<Int, Int>, p2 as Pair<Int, Int>)
            // Comparator that puts income categories before expense ones, so INCOME against
            // EXPENSE gives -1. Any other pairing of types compares names ignoring case, so "food"
            // against "Bills" is positive because f sorts after b.
            8 -> {
                val a = p1 as Category
                val b = p2 as Category
                when {
                    a.type == CategoryType.INCOME && b.type == CategoryType.EXPENSE -> -1
                    a.type == CategoryType.EXPENSE && b.type == CategoryType.INCOME -> 1
                    else -> a.name.compareTo(b.name, ignoreCase = true)
                }
            }
            // Progress callback that logs the count as current/total, for example 3/10, and
            // returns Unit.
            9 -> {
                val current = p1 as Int
                val total = p2 as Int
                YekanLogger.logInfo("MainVM: 📎 Uploading attachment files: $current/$total")
                Unit
            }
            // The Int argument is cast only to check its type and is otherwise ignored; the tab's
            // id is the result.
            10 -> {
                p1 as Int
                val tab = p2 as MonthTab
                tab.id
            }
    // Fold step that joins element texts with ", ". An empty accumulator adds no leading
    // separator, so folding A and then B gives "A, B".
    11 -> {
        val acc = p1 as String
        val element = p2 as CoroutineContext.Element
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    }

    // Merge fold step. Removing the element's key from the accumulator makes the new element
    // replace an old one with the same key. Any interceptor is moved to the outer end of the
    // chain: for acc [Job, Dispatcher] and element Name, the result is ((Job, Name), Dispatcher).
    12 -> {
        val acc = p1 as CoroutineContext
        val element = p2 as CoroutineContext.Element
        var result: CoroutineContext = element
        val mergedWithoutElement = acc.minusKey(element.key)
        // If nothing is left after the removal, the element alone is the result.
        if (mergedWithoutElement != EmptyCoroutineContext) {
            val interceptor = mergedWithoutElement[ContinuationInterceptor]
            if (interceptor == null) {
                result = CombinedContext(mergedWithoutElement, element)
            } else {
                val leftWithoutInterceptor = mergedWithoutElement.minusKey(ContinuationInterceptor)
                // If only the interceptor was left, the result is the element followed by the
                // interceptor.
                result = if (leftWithoutInterceptor == EmptyCoroutineContext) {
                    CombinedContext(element, interceptor)
                } else {
                    CombinedContext(CombinedContext(leftWithoutInterceptor, element), interceptor)
                }
            }
        }
        result
    }

    // Fold step for an any-match: once a CopyableThreadContextElement has been seen, the flag
    // stays true.
    13 -> {
        val hasCopyableElement = p1 as Boolean
        val element = p2 as CoroutineContext.Element
        hasCopyableElement || element is CopyableThreadContextElement<*>
    }

    14 -> {
        val acc = p1 as CoroutineContext
        val element = p2 as CoroutineContext.Element
        // Copyable elements are copied for a child context. The plus then replaces any element in
        // acc with the same key.
        val newElement = if (element is CopyableThreadContextElement<*>) {
            element.copyForChild()
        } else {
            element
        }
        acc + newElement
    }

    // Equality through equals, so two null arguments count as equal.
    15 -> p1 == p2
    // Counting fold step: the element is only type-checked, so folding three elements from 0 gives
    // 3.
    16 -> {
        val count = p1 as Int
        (p2 as CoroutineContext.Element)
        count + 1
    }

    17 -> {
        val kClass = p1 as KClass<*>
        val typeArguments = p2 as List<KType>
        // Serializers for the type arguments come from an empty module; the !! throws
        // NullPointerException if no list comes back.
        val serializers = EmptySerializersModule.serializersForParameters(typeArguments, true)!!
        (kClass as KClass<Any>).parametrizedSerializerOrNull(
            serializers,
            TypeListFunction(typeArguments, 1),
        )
    }

    18 -> {
        val kClass = p1 as KClass<*>
        val typeArguments = p2 as List<KType>
        val serializers = EmptySerializersModule.serializersForParameters(typeArguments, true)!!
        val serializer = (kClass as KClass<Any>).parametrizedSerializerOrNull(
            serializers,
            TypeListFunction(typeArguments, 2),
        )
        // Same lookup as kind 17, but a found serializer is wrapped to accept null; a missing one
        // stays null.
        serializer?.let { it.nullable }
    }
    else -> {
        CredentialProviderController.cancelOrCallbackExceptionOrResult(p1 as CancellationSignal?, p2 as Function0<Unit>)
        Unit
    }
        }
}
