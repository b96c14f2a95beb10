package at.bravalia.anyline.keyboard.ui.ocr

import android.text.TextUtils

class ScanResultParser {
    companion object {

        //PDF417
        const val IdNumber = "DAQ"
        const val FamilyName = "DCS"
        const val FullName = "DAA"
        const val FirstName = "DAC"
        const val MiddleName = "DAD"
        const val IssueDate = "DBD"
        const val ExpirationDate = "DBA"
        const val DateOfBirth = "DBB"
        const val Height = "DAU"
        const val Sex = "DBC"
        const val EyeColor = "DAY"
        const val Address = "DAG"
        const val City = "DAI"
        const val State = "DAJ"
        const val Zip = "DAK"
        const val Document_Discriminator = "DCF"
        const val CountryIdentification = "DCG"
        const val Class = "DCA"
        const val SpecificRestrictions = "DCB"
        const val SpecificEndorsements = "DCD"

        const val Under18Until = "ZWD"
        const val RevisionDate = "ZWF"
        const val Under21Until = "ZWE"
        const val TransactionTypes = "ZWC"

        const val StreetAddress_2 = "DAH"
        const val GivenName = "DCT"
        const val NameSuffix = "DCU"
        const val StreetAddress1Optional = "DAL"
        const val StreetAddress2Optional = "DAM"
        const val VehicleCode = "DCH"
        const val ControlNumber = "ZWA"
        const val Weight = "DCE"
        const val WA_SPECIFIC_ENDORSMENT = "ZWB"

        /**
         * Returns element id to value, with dates rewritten as MM/DD/YYYY and sex as a word.
         */
        fun parsePDF417(barcodeResult: String): HashMap<String, String> {
            val map: HashMap<String, String> = createPDF417Map(barcodeResult)
            //todo:: Handle all the cases like if date format is wrong, names or full names are null, if they have stored multiple names in one element
            if (map.containsKey(FamilyName)) {
                map[FamilyName] = map[FamilyName]!!.trim { it <= ' ' }
            }
            if (map.containsKey(GivenName)) {
                try {
                    // Splits on single spaces, so "JOHN ALLEN" gives FirstName "JOHN" and
                    // MiddleName "A".
                    val separateNames: Array<String> =
                        map[GivenName]!!.split(" ".toRegex())
                            .toTypedArray()
                    map[FirstName] = separateNames[0].trim { it <= ' ' }

                    // we create the MI key by splitting off the first character
                    val mi = separateNames[1].substring(
                        0,
                        1
                    ).trim { it <= ' ' }
                    // For a one-word name, separateNames[1] throws first and the catch leaves
                    // MiddleName unset, while FirstName is already stored.
                    map[MiddleName] = mi
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //AAMVA has the street address in the DAG, for some reason, bad AAMVA
            var addressString = ""
            if (map.containsKey(Address)) {
                addressString = map[Address]!!.trim { it <= ' ' }
            }
            // The street fallbacks are tried only when DAG is absent or blank after trimming.
            if (TextUtils.isEmpty(addressString)) {
                if (map.containsKey(StreetAddress_2)) {
                    addressString = map[StreetAddress_2]!!.trim { it <= ' ' }
                }
                if (TextUtils.isEmpty(addressString)) if (map.containsKey(
                        StreetAddress1Optional
                    )
                ) {
                    addressString = map[StreetAddress1Optional]!!.trim { it <= ' ' }
                }
                if (TextUtils.isEmpty(addressString)) if (map.containsKey(
                        StreetAddress2Optional
                    )
                ) {
                    addressString = map[StreetAddress2Optional]!!.trim { it <= ' ' }
                }
            }
            if (!TextUtils.isEmpty(addressString)) {
                map[Address] = addressString
            }

            if (map.containsKey(City)) {
                map[City] = map[City]!!.trim { it <= ' ' }
            }
            if (map.containsKey(State)) {
                map[State] = map[State]!!.trim { it <= ' ' }
            }
            if (map.containsKey(Zip)) {
                // Keeps the first five characters, so a nine-digit zip gives its five-digit form.
                map[Zip] = map[Zip]!!.take(5).trim { it <= ' ' }
            }
            if (map.containsKey(DateOfBirth)) {
                map[DateOfBirth] = formatToDate(map[DateOfBirth])
            }
            if (map.containsKey(IssueDate)) {
                map[IssueDate] = formatToDate(map[IssueDate])
            }
            if (map.containsKey(Sex)) {
                val gender = map[Sex].toString().trim { it <= ' ' }
                map[Sex] = getSex(gender)
            }
            if (map.containsKey(FullName)) {
                val name = map[FullName]
                // The indexes differ only when there are two or more commas, so "DOE,JOHN,A" is
                // split on commas. A name with one comma or none is split on spaces.
                if (name!!.indexOf(",") != name.lastIndexOf(",")) {
                    val names: List<String>? = map[FullName]?.split(",")
                }
                // just separated by last name and then a space and then first name?
                else {
                    val names: List<String>? = map[FullName]?.split(" ")
                }
            }
            if (map.containsKey(FirstName)) {
                val firstName = map[FirstName]?.trim { it <= ' ' }
            }
            if (map.containsKey(MiddleName)) {
                val middleName = map[MiddleName]?.substring(
                    0,
                    1
                )?.trim { it <= ' ' }
            }

            if (map.containsKey(IdNumber)) {
                val licenseNo = map[IdNumber]?.trim { it <= ' ' }
            }
            if (map.containsKey(ExpirationDate)) {
                map[ExpirationDate] = formatToDate(map[ExpirationDate])
            }

            return map
        }

        private fun createPDF417Map(barcodeResult: String): HashMap<String, String> {
            val elementIds: MutableList<String> = ArrayList<String>()
            elementIds.add("DAQ") //license number
            elementIds.add("DCS") //last name
            elementIds.add("DAC") //first name
            elementIds.add("DAD") //middle name
            elementIds.add("DBD") //date of issue
            elementIds.add("DBA") //date of expiry
            elementIds.add("DBB") //date of birth
            elementIds.add("DAU") //height
            elementIds.add("DBC") //gender
            elementIds.add("DAY") //eyes
            elementIds.add("DAG") //addy
            elementIds.add("DAI") //city
            elementIds.add("DAJ") //state
            elementIds.add("DAK") //zip code
            elementIds.add("DCF") //dd
            elementIds.add("DCG") //iso country code, 3 char long
            elementIds.add("DCA") //jurisdiction class
            elementIds.add("DCB") //jursidiction restriction classification codes
            elementIds.add("DCD") //jurisdiction rectriction endorsement codes
            elementIds.add("DCT") //given names
            elementIds.add("DAH") //street 2
            elementIds.add("DAL") //street 1 optional
            elementIds.add("DAM") //street 2 optional

            val map = HashMap<String, String>()
            val split: List<String> =
                barcodeResult.split("\\r?\\n".toRegex())
            for (str in split) {
                var str2 = str
                if (str.contains("ANSI")) {
                    // A header line holding "ANSI" also carries the first element after the
                    // subfile designator, so the text after the last "DL" (or "ID" on an ID card)
                    // is kept. For example, "ANSI 636...DL00410278ZW...DLDAQ123" leaves "DAQ123".
                    val subfile = if (str.contains("DL")) "DL" else "ID"
                    str2 = str.substring(str.indexOf(subfile))
                    val split2: List<String> =
                        str2.split(subfile.toRegex())
                    if (split2.size > 1) {
                        str2 = split2[split2.size - 1]
                    }
                }
                // Needs more than the three-letter element id, so a bare "DAQ" with no data is
                // skipped.
                if (str2.length > 3) {
                    val elementId = str2.substring(0, 3)
                    val data = str2.substring(3)
                    // Only ids in elementIds are kept, and values of "None" in any case are
                    // dropped. A later line with the same id overwrites an earlier one.
                    if (elementIds.contains(elementId) && !data.equals("None", ignoreCase = true)) {
                        map[elementId] = data
                    }
                }
            }
            return map
        }

        /**
         * Expects MMDDYYYY, so "01151990" becomes "01/15/1990". Input shorter than four characters
         * throws.
         */
        private fun formatToDate(date: String?): String {
            val month = date?.substring(0, 2)
            val day = date?.substring(2, 4)
            val year = date?.substring(4)
            return "$month/$day/$year"
        }

        /**
         * Only "1" and "2" are mapped; any other code, such as "9", gives "Other".
         */
        private fun getSex(index: String?): String {
            return when (index) {
                "1" -> "MALE"
                "2" -> "FEMALE"
                else -> "Other"
            }
        }
    }
}
