package at.bravalia.anyline.keyboard.data

/**
 * The remote record of a device's remaining scans per mode, stored at counters/<device key>. A new
 * one holds the full counts.
 */
class ScanCounter(
    var defaultMode: Int? = ScanPreferences.DEFAULT_SCANS,
    var privateMode: Int? = ScanPreferences.PRIVATE_SCANS
)
