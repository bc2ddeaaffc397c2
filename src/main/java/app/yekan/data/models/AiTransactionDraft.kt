/*
 * Holds one transaction suggested by AI, built by Gson from JSON whose snake_case keys map to
 * fields through SerializedName. Every scalar field is nullable, so a partial draft is kept as-is.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * Source and destination wallets can each come as an id or as a reference field. The confidence
 * score and issue codes travel with the draft.
 */
data class AiTransactionDraft(
    val type: String?,
    val amount: Double?,
    @SerializedName("currency_code")
    val currencyCode: String?,
    @SerializedName("wallet_id")
    val walletId: String?,
    @SerializedName("wallet_reference")
    val walletReference: String?,
    @SerializedName("destination_wallet_id")
    val destinationWalletId: String?,
    @SerializedName("destination_wallet_reference")
    val destinationWalletReference: String?,
    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("person_ids")
    val personIds: List<String> = emptyList(),
    @SerializedName("tag_ids")
    val tagIds: List<String> = emptyList(),
    @SerializedName("transaction_date")
    val transactionDate: String?,
    val note: String?,
    val confidence: Double = 0.0,
    @SerializedName("issue_codes")
    val issueCodes: List<String> = emptyList(),
)
