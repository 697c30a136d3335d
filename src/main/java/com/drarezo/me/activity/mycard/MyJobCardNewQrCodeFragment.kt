/*
 * A dialog fragment that inflates its own layout and, once the view exists, places a new
 * WebViewFragment pointed at a QR-code page into its fragment_container through the child fragment
 * manager.
 */
package com.drarezo.me.activity.mycard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.drarezo.app.fragment.WebViewFragment
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class MyJobCardNewQrCodeFragment : DialogFragment() {
    var fragment: WebViewFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_job_card_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new web fragment is built on every onViewCreated, so a recreated view replaces the
        // earlier one instead of reusing it.
        fragment = WebViewFragment.newInstance("",  "https://mobileapps-test.corp.example/h5-e-card/#/qrCode")

        childFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            fragment!!
        ).commit()
    }
}
