/*
 * Shows a map either to pick a location to send back or to view a target and hand it to a
 * navigation app, chosen by EXTRA_ACTION with location as the default. The map view gets the
 * intent extras, saved state and the activity lifecycle. Each location change rebuilds the options
 * menu, so the send item appears once a fix exists. Location mode returns latitude, longitude and
 * address through setResult. Navigate mode opens a geo: URI.
 */
package com.drarezo.session.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog

import com.drarezo.util.AppUtils
import com.drarezo.util.GPSUtils
import com.mobile.boe.R
import com.branoro.activity.McBaseActivity
import com.branoro.utils.ChinaMapShift
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.android.synthetic.main.p_session_activity_map.*

import kotlin.jvm.JvmStatic

@NBSInstrumented
class MapActivity : McBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_map)
        // bindLifecycle ties the map view to this activity's lifecycle, and onSaveInstanceState
        // below writes its state back for recreation.
        map.onCreate(intent.extras, savedInstanceState)
        map.bindLifecycle(lifecycle)
        // Rebuilding the menu re-runs onCreateOptionsMenu, which shows action_delivery only when
        // lastKnownLocation is non-null.
        map.setOnLocationChangeListener {
            invalidateOptionsMenu()
        }
        // A tap on the map calls navigate on the map view with the tapped coordinates and the
        // current-location label.
        map.setOnMapClickListener { lat, lng ->
            map.navigate(getString(R.string.mc_title_location_now), lat, lng)
        }
        // With GPS off, a dialog offers the system location settings; cancel only closes it and
        // the map stays usable.
        if (!GPSUtils.isGpsAvailable(this)) {
            val appName = AppUtils.getAppName(context)
            AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
                    .setMessage(getString(R.string.p_session_gps_unavailable, appName))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.go_setting) { _, _ ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(intent)
                    }.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A missing EXTRA_ACTION counts as ACTION_LOCATION, so that case gets the delivery menu
        // and ACTION_NAVIGATE gets the navigation menu.
        if (intent.getIntExtra(EXTRA_ACTION, ACTION_LOCATION) == ACTION_LOCATION) {
            menuInflater.inflate(R.menu.delivery, menu)
        } else {
           menuInflater.inflate(R.menu.navigation, menu)
        }
        // The safe call covers a menu without action_delivery.
        menu.findItem(R.id.action_delivery)?.apply {
            isVisible = map.lastKnownLocation != null
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delivery) {
            clickDelivery()
            return true
        }else if (item.itemId == R.id.action_navigation) {
            clickNavigator()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Prefers the marker shown in the info window over the last known location. If both are null,
     * nothing is returned and the screen stays open.
     */
    private fun clickDelivery() {
        val position = map.showInWindowMarkerLocation ?: map.lastKnownLocation
        position?.apply {
            val intent = Intent()
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("address", address)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
    /**
     * Reads the coordinates stored by navigate(). It first tries any app that handles a geo: URI.
     * On ActivityNotFoundException it converts the point with ChinaMapShift.bd_encrypt and opens
     * the Baidu web marker page, whose location parameter puts longitude before latitude.
     */
    private fun clickNavigator() {
        val lat = intent.getDoubleExtra("lat", Double.NaN)
        val lng = intent.getDoubleExtra("lng", Double.NaN)
        try {
            val uri = Uri.parse("geo:$lat,$lng")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }catch ( e : ActivityNotFoundException) {
            val location = ChinaMapShift.bd_encrypt(ChinaMapShift.Location(lat, lng))
            val uri = Uri.parse("http://api.map.baidu.com/marker?location=${location.lng},${location.lat}&title=position&content=MyPosition&output=html&src=demoapp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Map state is added after the base class saves, and onCreate hands it back to the map view.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }

    override fun getActionBarTitle(): Int {
        return R.string.position
    }

    companion object {

        const val EXTRA_ACTION = "action"

        const val ACTION_LOCATION = 1
        const val ACTION_NAVIGATE = 2

        @JvmStatic
        fun location(context: Context) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_LOCATION)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun navigate(context: Context, lat: Double, lng: Double) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_NAVIGATE)
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
