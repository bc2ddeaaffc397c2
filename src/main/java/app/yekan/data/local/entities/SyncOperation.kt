/*
 * The kinds of change a sync event records, from plain edits to account sharing.
 */
package app.yekan.data.local.entities

enum class SyncOperation {
    CREATE,
    UPDATE,
    DELETE,
    INITIAL_SYNC_COMPLETE,
    SEND_SHARE_ACCOUNT,
    RECEIVE_SHARE_ACCOUNT,
    SEND_UNSHARE_ACCOUNT,
    RECEIVE_UNSHARE_ACCOUNT
}
