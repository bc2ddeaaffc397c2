/*
 * Runs a no-argument action on the stored target, chosen by the kind fixed at construction, so one
 * class can stand in for many zero-argument lambdas. Kinds 0 to 5 hand a task wrapping the same
 * controller to an executor reached through that controller. Kinds 6 to 9 deal with saved state,
 * navigation and lifecycle, and 10 to 15 cover a cursor read, a click callback, a permission
 * request, ID generation, array iteration and identity. Kinds 16 and up build serial descriptors;
 * the target is cast without checks, so a wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.credentials.playservices.controllers.identityauth.beginsignin

import android.Manifest
import android.database.Cursor
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.ripple.ControllerTask
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.ControllerRunnable
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import app.yekan.persiancalendar.utils.cursorToValue
import com.google.firebase.sessions.UuidGenerator
import kotlin.reflect.KType
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextAwareKt
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt

/**
 * No-argument callbacks over [target], selected by [kind].
 */
@Suppress("deprecation")
class BeginSignInTask(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? =
        when (kind) {
            // The task wraps the same controller with its own kind number, so the work runs
            // through that executor rather than inline here.
            0 -> (target as CredentialProviderBeginSignInController).g().execute(ControllerTask(target, 5))
            1 -> (target as CredentialProviderCreatePublicKeyCredentialController).g.execute(ControllerRunnable(target, 0))
            2 -> (target as CredentialProviderGetSignInIntentController).h().execute(ControllerTask(target, 6))
            3 -> (target as CreateDigitalCredentialController).f().execute(ControllerTask(target, 7))
            4 -> (target as CreatePasswordCredentialController).f.execute(ControllerTask(target, 8))
            5 ->
                (target as CreatePublicKeyCredentialController).f.execute(ControllerTask(target, 9))
            6 -> (target as ViewModelStoreOwner).savedStateHandlesVM
            7 ->
                (target as NavBackStackEntry).savedStateHandle
            8 -> NavDeepLink.Builder().setUriPattern(target as String).build()
            9 -> {
                // Attaches a Recreator for the owner as an observer of its lifecycle; the result
                // is Unit.
                val owner = target as SavedStateRegistryOwner
                owner.lifecycle
                    .addObserver(
                        Recreator(
                        owner,
                        ),
                    )
            }
            10 -> (target as Cursor).cursorToValue()
            11 -> {
                // Calls the click callback with a null argument and returns Unit whatever the
                // callback returns.
                val onClick = target as Function1<Any?, Any?>
                onClick.invoke(null)
                Unit
            }
            12 -> {
                // RECEIVE_SMS is always requested. POST_NOTIFICATIONS exists as a runtime
                // permission only from API 33, so on API 32 the launcher gets one permission and
                // on API 33 or later it gets two.
                val permissions = buildList<String> {
                    add(Manifest.permission.RECEIVE_SMS)
                    if (Build.VERSION.SDK_INT >= 33) {
                        add(
                            Manifest.permission.POST_NOTIFICATIONS,
                        )
                    }
                }
                val launcher = target as ManagedActivityResultLauncher<Array<String>, *>
                launcher.launch(permissions.toTypedArray())
            }
            // Produces the next UUID from the generator as a string.
            13 -> (target as UuidGenerator).next().toString()
            14 ->
                (target as kotlin.Array<*>).iterator()
            // Identity: the target is returned unchanged.
            15 -> target
            16 -> {
                // Builds a descriptor named kotlinx.serialization.Polymorphic with open
                // polymorphic kind and an empty descriptor array, configured by a builder over
                // this serializer. It is then passed, with the serializer's a, to
                // ContextAwareKt.b, whose result is returned.
                val polymorphicSerializer = target as PolymorphicSerializer<*>
                ContextAwareKt.b(
                    SerialDescriptorsKt
                        .c(
                                "kotlinx.serialization.Polymorphic",
                                PolymorphicKind.OPEN,
                            emptyArray<SerialDescriptor>(),
                            SerialDescriptorBuilder(
                        polymorphicSerializer,
                        26,
                            ),
                        ),
                    polymorphicSerializer.a,
                )
            }
            // Reads the first entry of the list; an empty list throws IndexOutOfBoundsException.
            17 -> ((target as java.util.ArrayList<*>)[0] as KType).c()
            18 -> {
                // The bare cast smart-casts target, so target.j can be read on the next line.
                target as SerialDescriptorImpl
                PluginGeneratedSerialDescriptorKt.a(target, target.j)
            }
            else -> {
                // For every other kind, the target must be an ObjectSerializer; it builds a
                // kotlin.Unit descriptor of object kind with an empty descriptor array.
                SerialDescriptorsKt
                        .c(
                                "kotlin.Unit",
                                StructureKind.OBJECT,
                            emptyArray<SerialDescriptor>(),
                            SerialDescriptorBuilder(
                        target as ObjectSerializer<*>,
                        28,
                            ),
                        )
            }
        }
}
