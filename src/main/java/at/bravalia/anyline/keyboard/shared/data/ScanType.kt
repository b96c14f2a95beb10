/*
 * Integer scan-type ids, numbered separately for each region. The same number names a different
 * scanner in each region, for example 3 is DriverLicense in US, UtilityMeters in International and
 * MRZ in EU.
 */
package at.bravalia.anyline.keyboard.shared.data

object ScanType {
    /**
     * Both top-level values lie outside every region's range of 0 to 8.
     */
    const val Camera = -1
    const val AnylineIcon = 99

    object US {
        const val UniversalId = 0
        const val SerialNumber = 1
        const val MRZ = 2
        const val DriverLicense = 3
        const val License = 4
        const val Barcode = 6
        const val Voucher = 5
    }

    object International {
        const val UniversalId = 0
        const val SerialNumber = 1
        const val MRZ = 2
        const val UtilityMeters = 3
        const val Voucher = 4
        const val Barcode = 5
    }

    object EU {
        const val UniversalId = 0
        const val SerialNumber = 1
        const val IBAN = 2
        const val MRZ = 3
        const val DriverLicense = 4
        const val UtilityMeters = 5
        const val Voucher = 6
        const val License = 7
        const val Barcode = 8
    }
}
