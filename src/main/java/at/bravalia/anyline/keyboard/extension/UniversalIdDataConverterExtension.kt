/*
 * Turns a scan result map into one display string with one "label : value" line per non-blank
 * field. Keys that match the fixed list, ignoring case, get localized labels and come first, in
 * list order. Other keys are split from camelCase into words and follow after them. Date fields in
 * dd.MM.yyyy form are shown in the device's date format, and any unexpected exception yields an
 * empty string.
 */
package at.bravalia.anyline.keyboard.extension

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import at.bravalia.anyline.keyboard.R
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Position i pairs with replacementKeys[i] in convertData, so both arrays must keep the same order
 * and length.
 */
val keysOrig = arrayOf(
        "SURNAME",
        "GIVENNAMES",
        "DATEOFBIRTH",
        "DOCUMENTNUMBER",
        "DOCUMENTTYPE",
        "NATIONALITY",
        "NATIONALITYCOUNTRYCODE",
        "PLACEOFBIRTH",
        "DATEOFISSUE",
        "DATEOFEXPIRY",
        "ADDRESS",
        "AUTHORITY",
        "CATEGORIES",
        "VIZADDRESS",
        "HEIGHT",
        "WEIGHT",
        "EYES",
        "RESTRICTIONS",
        "ENDORSEMENTS",
        "SEX",
        "HAIR")

fun convertData(context: Context, resultMap: HashMap<String, String>): String {

    val replacementKeys = arrayOf(
            context.resources.getString(R.string.scan_result_mrz_surname),
            context.resources.getString(R.string.scan_result_mrz_given_names),
            context.resources.getString(R.string.scan_result_mrz_dob),
            context.resources.getString(R.string.scan_result_mrz_document_no),
            context.resources.getString(R.string.scan_universal_id_document_type),
            context.resources.getString(R.string.scan_result_mrz_nationality),
            context.resources.getString(R.string.scan_universal_id_nationality_country_code),
            context.resources.getString(R.string.scan_universal_id_place_of_birth),
            context.resources.getString(R.string.scan_universal_id_issue_date),
            context.resources.getString(R.string.scan_result_mrz_expiry),
            context.resources.getString(R.string.scan_universal_id_address),
            context.resources.getString(R.string.scan_universal_id_authority),
            context.resources.getString(R.string.scan_universal_id_categories),
            context.resources.getString(R.string.scan_universal_id_address),
            context.resources.getString(R.string.scan_universal_id_height),
            context.resources.getString(R.string.scan_universal_id_weight),
            context.resources.getString(R.string.scan_universal_id_eyes),
            context.resources.getString(R.string.scan_universal_id_restrictions),
            context.resources.getString(R.string.scan_universal_id_endorsements),
            context.resources.getString(R.string.scan_result_mrz_sex),
            context.resources.getString(R.string.scan_universal_id_hair))
    return try {

        // Removals happen on this copy, so the caller's map is left untouched and only the unknown
        // keys remain in it.
        val resultCopy = resultMap.toMutableMap()
        // An empty string marks a known field that was absent, and such fields are skipped when
        // the output is built.
        val tempKeys = Array<String>(keysOrig.size) { "" }
        val iter = resultCopy.iterator()

        // Pull out the known keys; everything left over is shown under its own name
        while (iter.hasNext()) {
            val entry = iter.next()


            (keysOrig.indices).forEach { i ->
                if (entry.key.toUpperCase() == keysOrig[i]) {
                    tempKeys[i] = entry.value
                    // Entries in keysOrig are distinct, so each entry matches and is removed at
                    // most once.
                    iter.remove()
                }
            }

        }

        // Turn camelCase keys into capitalized, space separated words
        val mapCamelCase: MutableMap<String, String> = LinkedHashMap()
        for (e in resultCopy.entries) {
            var prettyTransformed = ""
            val value = e.key
            for (i in value.indices) {
                if (Character.isUpperCase(value[i])) {
                    prettyTransformed = "$prettyTransformed "
                }
                prettyTransformed += value[i]
            }
            // For example, formattedDateOfBirth becomes "formatted Date Of Birth" and then
            // "Formatted Date Of Birth". An empty key makes substring throw, and the outer catch
            // then returns an empty string.
            prettyTransformed = prettyTransformed.substring(0, 1).toUpperCase() + prettyTransformed.substring(1)
            mapCamelCase[prettyTransformed] = e.value
        }

        val mapReplacement: MutableMap<String, String> = LinkedHashMap()
        for (i in keysOrig.indices) {
            val resultValue = tempKeys[i]
            if (resultValue.isNotEmpty()) {
                // ADDRESS and VIZADDRESS share one label, so when both are present the VIZADDRESS
                // value overwrites the ADDRESS value.
                mapReplacement[replacementKeys[i]] = resultValue
            }
        }
        // Leftover fields are appended after the known ones, and a leftover whose label equals a
        // localized label replaces that value in its place.
        mapReplacement.putAll(mapCamelCase)
        var resultString = ""

        for (entry in mapReplacement.entries) {
            if (entry.value.isBlank()) continue
            var resultEntry = entry.value
            // Only these exact labels are reformatted, so a localized label matches only if its
            // text equals one of them.
            when (entry.key) {
                "Formatted Date Of Birth", "Formatted Date Of Issue", "Formatted Date Of Expiry", "Date Of Birth", "Date Of Issue", "Date Of Expiry" -> {
                    try {
                        val inputFormat = SimpleDateFormat("dd.MM.yyyy")
                        val date = inputFormat.parse(entry.value)
                        // For example, 05.03.1990 is shown in the device's short date format, and
                        // on ParseException the raw value is kept.
                        resultEntry = DateFormat.getDateFormat(context).format(date)
                    } catch (e: ParseException) {
                        Log.e("Universal ID Converter", e.localizedMessage)
                    }
                }
            }
            resultString += "${entry.key} : $resultEntry\n"
        }

        resultString

    } catch (e: Exception) {
        Log.e("UniversalIdConverter", e.localizedMessage, e)
        ""
    }


}
