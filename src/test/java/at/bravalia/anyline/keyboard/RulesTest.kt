/*
 * Checks rules that run without a screen flow. It covers how stored preference strings map back to
 * enums, how scanned ID fields become labelled text, how a supported-IDs row is bound, and how a
 * PDF417 driver licence barcode is parsed and formatted. It also covers how MainViewModel
 * reconciles the local scan quota with the counter kept in the database. Each test builds the
 * class under test directly from the AppTest context and asserts on its output. The counter test
 * reads the database node back with a single-value listener after idle().
 */
package at.bravalia.anyline.keyboard

import android.graphics.Typeface
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import at.bravalia.anyline.keyboard.data.ScanCounter
import at.bravalia.anyline.keyboard.data.ScanPreferences
import at.bravalia.anyline.keyboard.extension.convertData
import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.shared.data.PrivacyLevel
import at.bravalia.anyline.keyboard.shared.data.Region
import at.bravalia.anyline.keyboard.shared.util.HashUtil
import at.bravalia.anyline.keyboard.ui.MainViewModel
import at.bravalia.anyline.keyboard.ui.ocr.DriverLicense
import at.bravalia.anyline.keyboard.ui.ocr.ScanResultParser
import at.bravalia.anyline.keyboard.ui.ocr.SupportedIdsRecyclerViewAdapter
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest : AppTest() {

    @Test
    fun storedRegionAndPrivacyLevelFallBack() {
        // This is the raw "GeneralPreferences" file whose values prefs reads back below, so
        // strings written here bypass the typed setters.
        val raw = app.getSharedPreferences("GeneralPreferences", 0)
        assertEquals(Region.International, prefs.region)
        // Each stored string maps to a Region, and an unknown one such as "mars" falls back to
        // International, the same value an empty store gives.
        for ((stored, region) in listOf("DaCh" to Region.EU, "NA" to Region.NA, "mars" to Region.International)) {
            raw.edit().putString(AppPreferences.region, stored).commit()
            assertEquals(stored, region, prefs.region)
        }
        // An unknown privacy level falls back to Default, and a level set through prefs is read
        // back by a fresh AppPreferences, so it is persisted and not just held in memory.
        raw.edit().putString(AppPreferences.privacyLevel, "Paranoid").commit()
        assertEquals(PrivacyLevel.Default, prefs.privacyLevel)
        prefs.privacyLevel = PrivacyLevel.PrivateMode
        assertEquals(PrivacyLevel.PrivateMode, AppPreferences(app).privacyLevel)
    }

    @Test
    fun convertDataLabelsMergesAddressesAndReformatsDates() {
        // Both address and vizAddress are present, height is blank, and dateOfExpiry is not a
        // date.
        val fields = hashMapOf("surname" to "DOE", "address" to "1 Main St", "vizAddress" to "1 MAIN ST", "dateOfBirth" to "01.02.1990",
            "dateOfExpiry" to "soon", "placeOfIssue" to "Vienna", "height" to " ")
        val birth = DateFormat.getDateFormat(app).format(SimpleDateFormat("dd.MM.yyyy").parse("01.02.1990")!!)
        // Camel-case keys become spaced, capitalised labels, and only vizAddress survives as
        // Address. The birth date is reparsed from dd.MM.yyyy into the device's short date format,
        // "soon" is kept as it is, and the blank height is left out. Every line, the last
        // included, ends with a newline.
        assertEquals("Surname : DOE\nDate Of Birth : $birth\nDate Of Expiry : soon\nAddress : 1 MAIN ST\nPlace Of Issue : Vienna\n",
            convertData(app, fields))
        // The input map still holds all seven entries, so convertData removes neither merged nor
        // blank fields from it.
        assertEquals(7, fields.size)
    }

    @Test
    fun supportedIdsShowQualifiersAndStateIds() {
        val adapter = SupportedIdsRecyclerViewAdapter()
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        val ids = SupportedIdsRecyclerViewAdapter.supportedIds
        // Binding the United States row joins the driver licence and state ID qualifiers into one
        // text, separated by two spaces and a blank line, and sets the name in bold.
        adapter.onBindViewHolder(holder, ids.indexOfFirst { it.first == R.string.country_united_states })
        val s = { id: Int -> app.getString(id) }
        assertEquals("${s(R.string.driver_license)} (${s(R.string.country_united_states_except_states)})  \n\n" +
            "${s(R.string.state_ids)} (${s(R.string.country_united_states_state_ids_supported_states)})", holder.idView.text)
        assertEquals(Typeface.BOLD, holder.nameView.typeface.style)

        // A row with no ID details, such as Oceania, hides the ID view.
        adapter.onBindViewHolder(holder, ids.indexOfFirst { it.first == R.string.region_oceania })
        assertEquals(s(R.string.region_oceania), holder.nameView.text)
        assertEquals(View.GONE, holder.idView.visibility)
    }

    @Test
    fun pdf417DriverLicenseIsParsedAndFormatted() {
        // DCT holds first and middle name together, DCF holds "None", and a bare DAQ with no value
        // ends the text.
        val barcode = "@\n\u001e\rANSI 636014040002DL00410278ZC03190024DLDAQD1234562\nDCSPUBLIC\nDCTJOHN QUINCY\n" +
            "DBD08312013\nDBB01311970\nDBA01312035\nDBC2\nDAYBRO\nDAG123 MAIN STREET\nDCFNone\nDAQ"
        val fields = ScanResultParser.parsePDF417(barcode)
        // The trailing empty DAQ does not overwrite the first one. DCT splits into DAC "JOHN" and
        // DAD "Q", the eight-digit dates gain slashes, sex code 2 reads as FEMALE, and the "None"
        // value drops its key.
        assertEquals("D1234562", fields["DAQ"])
        assertEquals("JOHN", fields["DAC"])
        assertEquals("Q", fields["DAD"])
        assertEquals("08/31/2013", fields["DBD"])
        assertEquals("FEMALE", fields["DBC"])
        assertTrue("DCF" !in fields)
        // The formatted licence has 19 lines, and fields with no value, such as height, print as
        // n/a.
        val text = DriverLicense(fields).format().lines()
        assertEquals(19, text.size)
        assertEquals(listOf("ID Number: D1234562", "Family Name: PUBLIC", "First Name: JOHN", "Middle Name: Q",
            "Issue Date: 08/31/2013", "Expiration Date: 01/31/2035", "Date of Birth: 01/31/1970", "Height: n/a", "Sex: FEMALE"), text.take(9))
        assertEquals("Document Discriminator: n/a", text[14])
        // A header with ID in place of DL is parsed the same way.
        val idCard = ScanResultParser.parsePDF417("@\n\u001e\rANSI 636014040002ID00410278ZC03190024IDDAQI7654321\nDCSROE")
        assertEquals("I7654321", idCard["DAQ"])
    }

    @Test
    fun remoteCounterKeepsTheLowerCountPerMode() {
        val scans = ScanPreferences(app)
        val viewModel = MainViewModel(app, prefs, scans)
        // The node is keyed by the SHA-256 of the device's ANDROID_ID, which is where the view
        // model's writes are read back from.
        val node = FirebaseDatabase.getInstance().reference.child("counters")
            .child(HashUtil.sha256(Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)))
        // Registers a one-shot listener and runs idle() so its callback fires; !! fails the test
        // if nothing is stored at the node.
        fun remote(): ScanCounter {
            var counter: ScanCounter? = null
            node.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) { counter = dataSnapshot.getValue(ScanCounter::class.java) }
                override fun onCancelled(error: DatabaseError) = Unit
            })
            idle()
            return counter!!
        }

        // With nothing stored, the first check writes 999 for default mode and 50 for private
        // mode.
        viewModel.checkScansCountRemote(999, true)
        idle()
        assertEquals(listOf(999, 50), remote().let { listOf(it.defaultMode, it.privateMode) })

        // The remote now holds 500 and 20, so reporting 800 and 30 lowers the local counts to
        // those remote values.
        node.setValue(ScanCounter(500, 20))
        viewModel.checkScansCountRemote(800, true)
        viewModel.checkScansCountRemote(30, false)
        idle()
        assertEquals(500, scans.remainingScans)
        assertEquals(20, scans.remainingPrivateScans)

        // Local 650 against remote 500: reporting 500 leaves local at 650, and reporting 10
        // private scans lowers the remote private count from 20 to 10.
        scans.setRemainingScans(650)
        viewModel.checkScansCountRemote(500, true)
        viewModel.checkScansCountRemote(10, false)
        idle()
        assertEquals(650, scans.remainingScans)
        assertEquals(listOf(500, 10), remote().let { listOf(it.defaultMode, it.privateMode) })
    }
}
