/*
 * Drives YekanFirebaseMessagingService under Robolectric with a hand-built Hilt component, so the
 * service can be created without its real dependencies. It then feeds the service one data-only
 * message. Afterwards it reads back what the service left behind: the notification on the
 * "account_shares" channel, the Intent that notification opens, and the unique "push_sync" work
 * queued in WorkManager. The stub component is assigned before the service is built and created.
 */
package app.yekan.fcm

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.yekan.ComponentApp
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An "account shared" data message becomes a notification that opens MainActivity with the account, and enqueues a sync. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class YekanFirebaseMessagingServiceTest {
    /**
     * Joins the service's generated injector with ServiceComponent, so the one object returned
     * from build() serves as both the component and the injector.
     */
    private interface Injector : YekanFirebaseMessagingService_GeneratedInjector, ServiceComponent

    @Test fun accountSharedMessageHandsOnTheAccount() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Fake application component offering the entry point ServiceComponentManager asks for.
        // Its builder returns itself from service(). It builds an Injector whose inject method is
        // empty, so no field of the service is set by injection.
        ComponentApp.component = object : ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build(): ServiceComponent = object : Injector {
                    override fun injectYekanFirebaseMessagingService(yekanFirebaseMessagingService: YekanFirebaseMessagingService) {}
                }
            }
        }
        // create() runs the service's onCreate, which is why it comes after the component
        // assignment above.
        val service = Robolectric.buildService(YekanFirebaseMessagingService::class.java).create().get()
        // The message has data entries only and no notification payload, so its content reaches
        // the service through onMessageReceived.
        service.onMessageReceived(
            RemoteMessage.Builder("server@fcm.googleapis.com")
                .addData("type", "account_shared").addData("account_id", "acc-7").addData("account_name", "Home")
                .build()
        )
        // single() fails on zero or on several matches, so this also asserts that exactly one
        // notification went to that channel.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single { it.channelId == "account_shares" }
        // savedIntent is the Intent the PendingIntent was built from, which exposes its target
        // class and extras.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("app.yekan.MainActivity", opened.component?.className)
        assertEquals("acc-7", opened.getStringExtra("shared_account_id"))
        assertEquals("Home", opened.getStringExtra("shared_account_name"))
        // Every data message also asks for a background sync.
        assertEquals("app.yekan.data.sync.SyncWorker", WorkManager.getInstance(context).getWorkInfosForUniqueWork("push_sync").get().single().tags.single())
    }
}
