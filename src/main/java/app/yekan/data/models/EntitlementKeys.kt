/*
 * Entitlement key constants: the text before the dot names an area, such as wallets, and the text
 * after names a limit or feature.
 */
package app.yekan.data.models

object EntitlementKeys {
    const val AI_MONTHLY_CREDITS = "ai.monthly_credits"
    const val WALLETS_MAX_ACTIVE = "wallets.max_active"
    const val ACCOUNTS_MAX_OWNED = "accounts.max_owned"
    const val COLLABORATION_MAX_COLLABORATORS = "collaboration.max_collaborators"
    const val ATTACHMENTS_STORAGE_BYTES = "attachments.storage_bytes"
    const val ATTACHMENTS_MAX_FILES = "attachments.max_files"
    const val REPORTS_ADVANCED = "reports.advanced"
}
