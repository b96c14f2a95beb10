/*
 * Turns an MRZ scan result into labelled text lines. Each getter is paired with a string resource
 * label, and dates are formatted as day.month.year.
 */
package at.bravalia.anyline.keyboard.extension

import android.content.Context
import at.bravalia.anyline.keyboard.R
import io.anyline.plugin.id.MrzIdentification
import java.text.SimpleDateFormat
import java.util.Date

val dateFormat = SimpleDateFormat("dd.MM.yyyy")
/**
 * The order of the entries sets the order of the output lines, because mapOf keeps insertion
 * order.
 */
val map = mapOf(
    MrzIdentification::getGivenNames to R.string.scan_result_mrz_given_names,
    MrzIdentification::getSurname to R.string.scan_result_mrz_surname,
    MrzIdentification::getSex to R.string.scan_result_mrz_sex,
    MrzIdentification::getDateOfBirthObject to R.string.scan_result_mrz_dob,
    MrzIdentification::getDocumentNumber to R.string.scan_result_mrz_document_no,
    MrzIdentification::getDateOfExpiryObject to R.string.scan_result_mrz_expiry,
    MrzIdentification::getNationalityCountryCode to R.string.scan_result_mrz_nationality,
    MrzIdentification::getPersonalNumber to R.string.scan_result_mrz_personal_no
)

/**
 * Values that are null or blank after trimming are dropped, so missing fields leave no label-only
 * lines.
 */
fun MrzIdentification.format(c: Context): String {
    return map.entries.map { (kProp, label) ->
        c.getString(label) to (kProp.invoke(this)?.asString()?.trim() ?: "")
    }.filter { it.second.isNotEmpty() }
        .map { (l, v) -> "$l : $v" }
        .joinToString(separator = "\n")
}

/**
 * Date values use the shared dd.MM.yyyy format, and other types fall back to toString.
 */
private fun Any.asString(): String = when (this) {
    is String -> this
    is Date -> dateFormat.format(this)
    else -> this.toString()
}
