/*
 * Reads typed answers from a snapshot's raw entitlement map, answering false or null for a null
 * snapshot or missing key.
 */
package app.yekan.data.models

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

object EntitlementValues {
    /**
     * Only a JSON boolean counts; anything else, or no key, gives false.
     */
    fun enabled(snapshot: EntitlementSnapshot?, key: String): Boolean {
        return snapshot?.entitlements?.get(key)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asJsonPrimitive?.takeIf { it.isBoolean }?.asBoolean
            ?: false
    }

    fun evaluation(snapshot: EntitlementSnapshot?, key: String): EntitlementEvaluation? {
        return snapshot?.evaluations.orEmpty()[key]
    }

    fun hasValue(snapshot: EntitlementSnapshot?, key: String): Boolean {
        return snapshot?.entitlements?.containsKey(key) == true
    }

    /**
     * A present key whose value is JSON null means unlimited; a missing key does not.
     */
    fun isUnlimited(snapshot: EntitlementSnapshot?, key: String): Boolean {
        val hasKey = snapshot?.entitlements?.containsKey(key) == true
        val value = snapshot?.entitlements?.get(key)
        return hasKey && (value == null || value.isJsonNull)
    }

    /**
     * Non-numbers, JSON null and missing keys give null, as does any exception from asLong.
     */
    fun limit(snapshot: EntitlementSnapshot?, key: String): Long? {
        return snapshot
            ?.entitlements
            ?.get(key)
            ?.takeIf { !it.isJsonNull && it.isJsonPrimitive }
            ?.asJsonPrimitive
            ?.takeIf { it.isNumber }
            ?.let { number -> runCatching { number.asLong }.getOrNull() }
    }
}
