/*
 * Reads the device address book into Contact values. getAllContacts runs on the IO dispatcher and
 * returns an empty list without READ_CONTACTS. Otherwise it walks every phone row sorted by
 * display name and normalizes each number with normalizePhone. A row is kept only the first time
 * its normalized number appears, and its email is looked up through getEmail. One contact with
 * several distinct numbers therefore yields several entries that share one id.
 */
package app.yekan.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import app.yekan.data.models.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContactManager {
    
    /**
     * Returns the first email row for the contact id, or null when the query gives no cursor or no
     * rows; use closes the cursor on both paths, including the early return.
     */
    fun getEmail(context: Context, contactId: String): String? {
        val emailCursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Email.DATA),
            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
            arrayOf(contactId),
            null
        )
        
        emailCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                )
            }
        }
        return null
    }

    /**
     * Strips spaces, dashes and parentheses, then turns +98 into 0 before any remaining plus sign
     * is dropped; e.g. "+98 912-345 6789" becomes "09123456789". Null input gives an empty string,
     * which getAllContacts treats as blank and skips.
     */
    fun normalizePhone(phone: String?): String {
        return phone
            ?.replace(" ", "")
            ?.replace("-", "")
            ?.replace("(", "")
            ?.replace(")", "")
            ?.replace("+98", "0")
            ?.replace("+", "")
            ?.trim() ?: ""
    }

    suspend fun getAllContacts(context: Context): List<Contact> = withContext(Dispatchers.IO) {
        val hasReadContactsPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasReadContactsPermission) {
            return@withContext emptyList()
        }

        val contacts = mutableListOf<Contact>()
        // Holds normalized numbers already emitted; because rows arrive in ascending name order,
        // the alphabetically first contact keeps a shared number.
        val seenPhones = mutableSetOf<String>()

        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
            ),
            null,
            null,
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"
        )

        cursor?.use {
            val idIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val photoIdx = it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

            while (it.moveToNext()) {
                val id = it.getString(idIdx)
                val name = it.getString(nameIdx)?.trim()
                val number = normalizePhone(it.getString(numberIdx)?.trim())
                val photo = it.getString(photoIdx)

                // Rows with a blank name or a number that normalizes to empty are skipped before
                // the duplicate check, so they never reserve a number.
                if (name.isNullOrBlank() || number.isBlank()) continue
                if (seenPhones.contains(number)) continue

                val email = getEmail(context, id)

                contacts.add(
                    Contact(
                        id = id,
                        displayName = name,
                        phone_number = number,
                        email = email,
                        photoUri = photo
                    )
                )

                seenPhones.add(number)
            }
        }

        contacts
    }
}
