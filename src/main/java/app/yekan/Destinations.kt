/*
 * Closed set of screen markers with no fields, so a when over Destinations can be exhaustive. They
 * are plain classes without equals, so two instances of one screen compare unequal.
 */
package app.yekan

sealed class Destinations {

    companion object;

    class Intro : Destinations()

    class Auth : Destinations()

    class Main : Destinations()

    class Settings : Destinations()

    class Filter : Destinations()

    class EditTransaction : Destinations()

    class Developer : Destinations()

    class DeveloperDatabase : Destinations()

    class HttpLogs : Destinations()

    class SyncProgress : Destinations()

    class PendingSyncEvents : Destinations()

    class AddUser : Destinations()

    class AppLock : Destinations()

    class BankIconDiagnostics : Destinations()

    class EntitlementDiagnostics : Destinations()
}
