/*
 * Holds the main screen's state: the scan view config names picked by the stored region, a live
 * scan mode value, and a check that reconciles the local remaining-scan count with a copy in
 * Firebase Realtime Database. The check reads the node counters/<hashed device id> once, then
 * either writes a lower local count back through updateScansCountRemote or lowers the stored
 * preference to the remote number. Reads and writes use the same getAndroidId key, so they address
 * one node.
 */
package at.bravalia.anyline.keyboard.ui

import android.app.Application
import android.provider.Settings
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import at.bravalia.anyline.keyboard.data.ScanCounter
import at.bravalia.anyline.keyboard.data.ScanPreferences
import at.bravalia.anyline.keyboard.shared.data.AppPreferences
import at.bravalia.anyline.keyboard.shared.data.Region
import at.bravalia.anyline.keyboard.shared.util.HashUtil

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class MainViewModel(
    application: Application,
    private val appPreferences: AppPreferences,
    private val scanPreferences: ScanPreferences
) : AndroidViewModel(application) {
    /**
     * Computed once from appPreferences.region during construction; a later region change is not
     * reflected unless the field is reassigned.
     */
    @JvmField var jsonConfigs: Array<String> = getJsonConfigsForRegion()
    /**
     * Starts with no value and nothing in this class sets it.
     */
    @JvmField var scanMode = MutableLiveData<Int>()

    /**
     * Reads Settings.Secure.ANDROID_ID and passes it through HashUtil.sha256, so the database key
     * is the hashed value, not the raw id.
     */
    private fun getAndroidId(): String {
        return HashUtil.sha256(
            Settings.Secure.getString(
                getApplication<Application>().contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
    }

    /**
     * Order is fixed: the two generic configs first, the region's configs next in listed order,
     * barcode_view_config last; e.g. Region.Asia yields six entries, Region.EU nine.
     */
    private fun getJsonConfigsForRegion(): Array<String> {
        val configs = ArrayList<String>()

        configs.add("universal_id_view_config_AnyID")
        configs.add("serial_number_view_config")

        when (appPreferences.region) {
            Region.EU -> {
                configs.add("iban_view_config")
                configs.add("mrz_view_config")
                configs.add("universal_id_view_config")
                configs.add("energy_view_config")
                configs.add("serial_number_view_config")
                configs.add("license_plate_view_config")
            }
            Region.NA -> {
                configs.add("mrz_view_config")
                configs.add("universal_id_view_config")
                configs.add("license_plate_view_config")
                configs.add("serial_number_view_config")
            }

            Region.Asia -> {
                configs.add("mrz_view_config")
                configs.add("energy_view_config")
                configs.add("serial_number_view_config")
            }

            Region.International -> {
                configs.add("mrz_view_config")
                configs.add("energy_view_config")
                configs.add("serial_number_view_config")
            }
        }

        configs.add("barcode_view_config")
        return configs.toTypedArray()
    }

    /**
     * Whichever is smaller, the local count or the remote value, ends up on both sides for the
     * chosen mode. With isDefaultMode true and remote defaultMode 8: count 5 writes 5 remotely,
     * count 9 sets local remaining scans to 8, count 8 changes nothing. All of this runs later in
     * the listener.
     */
    fun checkScansCountRemote(count: Int, isDefaultMode: Boolean) {
        val db = FirebaseDatabase.getInstance()

        db.reference.child("counters")
            .child(getAndroidId())
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    var scanCounter: ScanCounter? = null

                    try {
                        scanCounter = dataSnapshot.getValue(ScanCounter::class.java)
                    } catch (e: Exception) {
                        Log.e(MainViewModel::class.java.simpleName, e.localizedMessage, e)
                    }

                    // A snapshot that fails to map is logged and handled like a missing node: both
                    // fall back to a fresh ScanCounter, whose defaults then drive the comparison.
                    scanCounter = scanCounter ?: ScanCounter()

                    // Only the requested mode's field is compared and changed; the other field is
                    // written back unchanged within the same object.
                    if (isDefaultMode) {
                        if (count < scanCounter.defaultMode!!) {
                            scanCounter.defaultMode = count
                            updateScansCountRemote(scanCounter)
                        } else if (count > scanCounter.defaultMode!!) {
                            scanPreferences.setRemainingScans(scanCounter.defaultMode!!)
                        }
                    } else {
                        if (count < scanCounter.privateMode!!) {
                            scanCounter.privateMode = count
                            updateScansCountRemote(scanCounter)
                        } else if (count > scanCounter.privateMode!!) {
                            scanPreferences.setRemainingPrivateScans(scanCounter.privateMode!!)
                        }
                    }
                }

                // A cancelled read only logs; preferences and the remote node stay as they were.
                override fun onCancelled(error: DatabaseError) {
                    Log.e(
                        MainViewModel::class.java.simpleName,
                        error.toException().localizedMessage
                    )
                }
            })
    }

    /**
     * Overwrites the whole counters/<hashed id> node with the given object; checkScansCountRemote
     * ignores the returned Task.
     */
    private fun updateScansCountRemote(scanCounter: ScanCounter): Task<Void> {
        val db = FirebaseDatabase.getInstance()

        return db.reference.child("counters")
            .child(getAndroidId())
            .setValue(scanCounter)
    }
}
