/*
 * Turns a map of three-letter element codes into a fixed-order, multi-line text summary. Each
 * output line is a label and the value under one code. Codes missing from the map print as n/a,
 * and codes not listed are ignored.
 */
package at.bravalia.anyline.keyboard.ui.ocr

/**
 * The map is only read, never changed, so formatting the same object twice gives the same text.
 */
class DriverLicense(val data: HashMap<String, String>) {

    /***
     * Formats the driver license into a human readable format.
     */
    fun format(): String {
        // The result always has 19 lines joined by newline characters, with no trailing newline.
        // For example, a map holding only DAQ gives one real value followed by 18 lines ending in
        // n/a.
        val format = StringBuilder()

        // Only a missing key falls back to n/a; a key present with an empty string prints an empty
        // value.
        val idNumber = data["DAQ"] ?: "n/a"
        format.append("ID Number: $idNumber")

        val familyName = data["DCS"] ?: "n/a"
        format.append("\nFamily Name: $familyName")

        val firstName = data["DAC"] ?: "n/a"
        format.append("\nFirst Name: $firstName")

        val middleName = data["DAD"] ?: "n/a"
        format.append("\nMiddle Name: $middleName")

        // Dates are copied exactly as stored, with no parsing or reformatting.
        val issueDate = data["DBD"] ?: "n/a"
        format.append("\nIssue Date: $issueDate")

        val expirationDate = data["DBA"] ?: "n/a"
        format.append("\nExpiration Date: $expirationDate")

        val birthDate = data["DBB"] ?: "n/a"
        format.append("\nDate of Birth: $birthDate")

        val height = data["DAU"] ?: "n/a"
        format.append("\nHeight: $height")

        val sex = data["DBC"] ?: "n/a"
        format.append("\nSex: $sex")

        val eyes = data["DAY"] ?: "n/a"
        format.append("\nEyes: $eyes")

        val address = data["DAG"] ?: "n/a"
        format.append("\nAddress: $address")

        val city = data["DAI"] ?: "n/a"
        format.append("\nCity: $city")

        val state = data["DAJ"] ?: "n/a"
        format.append("\nState: $state")

        val zip = data["DAK"] ?: "n/a"
        format.append("\nZip: $zip")

        val documentDiscriminator = data["DCF"] ?: "n/a"
        format.append("\nDocument Discriminator: $documentDiscriminator")

        val countryTerritoryIsoCode = data["DCG"] ?: "n/a"
        format.append("\nCountry territory of issuance: $countryTerritoryIsoCode")

        val specificClass = data["DCA"] ?: "n/a"
        format.append("\nSpecific Class: $specificClass")

        val specificRestrictions = data["DCB"] ?: "n/a"
        format.append("\nSpecific Restrictions: $specificRestrictions")

        val specificEndorsements = data["DCD"] ?: "n/a"
        format.append("\nSpecific Endorsements: $specificEndorsements")

        return format.toString()
    }
}
