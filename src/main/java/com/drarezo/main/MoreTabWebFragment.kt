/*
 * Inflates the web variant of the more-tab layout through view binding and returns its root as the
 * fragment's view.
 */
package com.drarezo.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branoro.connect.databinding.FragmentWebTabMoreBinding
import com.branoro.fragment.McBaseFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class MoreTabWebFragment:McBaseFragment() {

    lateinit var binding: FragmentWebTabMoreBinding
    private var moreTabFragment: Fragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false keeps inflate from attaching the root, because the fragment framework adds
        // it to the container itself.
        binding = FragmentWebTabMoreBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * This does nothing and does not call super, so no base onViewCreated work runs for this
     * fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

}
