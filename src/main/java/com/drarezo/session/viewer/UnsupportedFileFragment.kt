/*
 * Shows a placeholder page for a file that this viewer cannot render: the file name, an icon
 * picked from its extension, and a button that can hand the file to another screen. The name,
 * extension and a flag allowing that hand-off travel in the fragment arguments set by newInstance
 * and read back in onCreate. The view is inflated with the button disabled, and only open(File)
 * fills in the icon, wires the click and decides whether the button is enabled. Every other open
 * overload ends in open(File), and passwords are ignored.
 */
package com.drarezo.session.viewer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarezo.util.FileUtils
import com.drarezo.viewer.DocumentFragment
import com.drarezo.widget.McButton
import com.branoro.utils.FileUtil
import com.mobile.boe.R

import java.io.File

/**
 * Fields are filled from arguments in onCreate; open may overwrite ext later.
 */
class UnsupportedFileFragment : DocumentFragment() {
    var name: String? = null
    var ext: String? = null




    companion object {
        const val ARG_NAME = "name"
        const val ARG_EXT = "ext"
        const val ARG_ENABLE_FOREIGN="enableForeign"
        /**
         * Packs the values into arguments so they survive recreation; a null ext is stored as null
         * and resolved from the file in open.
         */
        @JvmStatic
        fun newInstance(name: String, ext: String?, enableForeign:Boolean): UnsupportedFileFragment {
            val fragment = UnsupportedFileFragment()
            val bundle = Bundle()
            bundle.putString(ARG_NAME, name)
            bundle.putString(ARG_EXT, ext)
            bundle.putBoolean(ARG_ENABLE_FOREIGN, enableForeign)
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        name = arguments?.getString(ARG_NAME)
        ext = arguments?.getString(ARG_EXT)
    }

    override fun onCreatedDocumentView(viewGroup: ViewGroup): View {
        val view: View = layoutInflater.inflate(R.layout.p_session_fragment_unsupported_file, viewGroup, false)
        val name = view.findViewById<TextView>(com.branoro.connect.R.id.name)
        name.text = this.name
        val button = view.findViewById<McButton>(com.branoro.connect.R.id.button)
        // Kept disabled until open(File) checks the enableForeign argument.
        button.isEnabled=false
        return view
    }

    override fun open(file: File) {
        // The load listener is told the document loaded, with 0, before any views are updated.
        mDocumentLoadListener?.onDocumentLoaded(0)
        // A null or empty ext falls back to the extension taken from the file itself.
        if (ext.isNullOrEmpty()) {
            ext = FileUtils.getFileExtension(file)
        }
        view?.findViewById<ImageView>(com.branoro.connect.R.id.icon)?.setImageResource(FileUtil.getFileIcon(ext))
        view?.findViewById<TextView>(com.branoro.connect.R.id.name)?.text = this.name
        // The action string is the app's package name plus ".FileEntryActivity", with the path,
        // the name and useForeign=true as extras.
        view?.findViewById<McButton>(com.branoro.connect.R.id.button)?.setOnClickListener { v ->
            val s = v.context.packageName + ".FileEntryActivity"
            val intent = Intent(s)
            intent.putExtra("path", file.path)
            intent.putExtra("name", name)
            intent.putExtra("useForeign", true)
            startActivity(intent)
        }
       var arguments= getArguments()
        // Without arguments, or with enableForeign false, the button stays disabled and its label
        // is replaced with the unsupported-document text.
        if(arguments!=null&&arguments.getBoolean(ARG_ENABLE_FOREIGN)){
            view?.findViewById<McButton>(com.branoro.connect.R.id.button)?.isEnabled=true
        }else{
            view?.findViewById<McButton>(com.branoro.connect.R.id.button)?.isEnabled=false
            view?.findViewById<McButton>(com.branoro.connect.R.id.button)?.setText(R.string.p_session_unsupported_document)
        }
    }

    override fun open(path: String) {
        open(File(path))
    }

    override fun open(file: File, password: String?) {
        open(file)
    }

    override fun open(path: String, password: String?) {
        open(path)
    }

    /**
     * Sets ext first, so a non-empty value here takes precedence over the file's own extension in
     * open(File).
     */
    override fun open(file: File, password: String?, ext: String?) {
        this.ext = ext
        open(file)
    }

    override fun open(path: String, password: String?, ext: String?) {
        this.ext = ext
        open(path)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getExtIntent(): Intent? {
        return null
    }
}
