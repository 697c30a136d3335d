/*
 * Shows Word, text, spreadsheet and presentation files in a fragment through an external document
 * engine. A caller opens a file by path or File, optionally with a password. The fragment builds a
 * view for the file's extension and adds it to the container from onCreateView. On a later looper
 * pass it checks for encryption and loads the file directly, with the stored password, or after a
 * prompt. Load callbacks move to the UI thread: success reports the page count to the host, and
 * failures finish the activity.
 */
package com.drarezo.viewer

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.lanrobex.sdk.DocumentView
import com.lanrobex.sdk.DocumentViewController
import com.lanrobex.sdk.DocumentViewFactory
import com.lanrobex.sdk.LicenseData
import com.lanrobex.sdk.LoadListener

import app.core.document.DocumentLoadListener
import app.core.document.DocumentViewer

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

/**
 * Office文档显示
 */
@NBSInstrumented
class OfficeDocumentFragment : DocumentFragment(), DocumentViewer {
    val LOG_TAG = "OliveOffice SDK"
    /**
     * Created by initDocument and released in onDestroyView; docViewController is taken from it,
     * so both stay null for extensions that initDocument does not handle.
     */
    var docView: DocumentView? = null
    var docViewController: DocumentViewController? = null
    var progressBar: ProgressBar? = null
    var contentContainer: LinearLayout? = null

    var fileName = ""

    /**
     * Set by the password overloads of open and never cleared, so a later plain open(file) still
     * uses it when the document is encrypted.
     */
    var password: String? = null

    var mFilePath: String? = null

    var mDocumentLoadListener: DocumentLoadListener? = null

    public override fun onCreatedDocumentView(container: ViewGroup): View {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Picks the view by the lowercased name, so "Report.XLSX" becomes "report.xlsx" and gets a
     * spreadsheet view with OP_SCALE raised from "0.5" to "1.0". Any other extension creates no
     * view and leaves docView as it was.
     */
    fun initDocument(file: File) {
        val fileNameLwr = file.name.lowercase(Locale.US)
        val factoryParams = HashMap<String?, String?>()
        factoryParams["OP_SCALE"] = "0.5"
        factoryParams["OP_ENCODING"] = "UTF-8"

        if (fileNameLwr.endsWith(".doc") || fileNameLwr.endsWith(".docx") || fileNameLwr.endsWith(".txt")) {
            docView = DocumentViewFactory.newWordView(requireContext(), factoryParams)
        } else if (fileNameLwr.endsWith(".xls") || fileNameLwr.endsWith(".xlsx")) {
            factoryParams["OP_SCALE"] = "1.0"//excel比较大，整体都放大一倍吧
            docView = DocumentViewFactory.newSpreadsheetView(requireContext(), factoryParams)
        } else if (fileNameLwr.endsWith(".ppt") || fileNameLwr.endsWith(".pptx")) {
            factoryParams["OP_SCALE"] = "1.0"
            docView = DocumentViewFactory.newPresentationView(requireContext(), factoryParams)
        }

        docViewController = docView?.controller

        if (!fileNameLwr.endsWith(".pdf")) {
            // These listeners only log scroll state and scale changes; they do not affect loading.
            docViewController?.setPageScrollListener { state ->
                Log.i("office_doc", "Page scrolled. State : $state")
            }

            docViewController?.setPageScaleListener {
                Log.i("office_doc", "Page scale changed.")
            }
        }
    }

    /**
     * Requires initDocument to have produced a controller. The engine's callbacks are each moved
     * to the UI thread before touching views, toasts or the activity.
     */
    private fun loadDocument(password: String?) {
        docViewController!!.loadFile(password, object : LoadListener {
            override fun onDocumentLoaded() {
                requireActivity().runOnUiThread { this@OfficeDocumentFragment.onDocumentLoad() }
            }

            // The engine may give no description or no cause.
            override fun onError(description: String?, throwable: Throwable?) {
                Log.e(activity?.packageName, description, throwable)
                requireActivity().runOnUiThread {
                    Toast.makeText(requireContext(), "Load fail.$description", Toast.LENGTH_SHORT).show()
                    // A load error ends the whole activity, not just this fragment.
                    activity?.finish()
                }
            }

            override fun onProgressChanged(progress: Int) {
                // Progress goes to the activity's own progress indicator, not to progressBar,
                // which this class never assigns.
                requireActivity().runOnUiThread { requireActivity().setProgress(progress) }
            }

            override fun onWrongPassword(description: String?, throwable: Throwable?) {
                requireActivity().runOnUiThread {
                    Toast.makeText(requireContext(), "Incorrect password.", Toast.LENGTH_SHORT).show()
                    activity?.finish()
                }
            }
        })//end of docViewController.loadFile
    }

    /**
     * The typed text goes straight to loadDocument and is not kept in the password field. Cancel
     * finishes the activity, so nothing is loaded.
     */
    private fun requestPasswordAndLoadFile() {
        val passwordInput = EditText(requireContext())
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance())
        AlertDialog.Builder(requireContext())
                .setTitle("Please input the password:")
                .setView(passwordInput)
                .setPositiveButton("Open") { _, _ -> loadDocument(passwordInput.getText().toString()) }
                .setNegativeButton("Cancel") { _, _ -> activity?.finish() }
                .show()
    }

    /**
     * Runs on the UI thread via loadDocument's callback. The page count falls back to 0 when there
     * is no controller.
     */
    fun onDocumentLoad() {
        // As the PDF viewer does: the host learns of the loaded pages.
        hideLoading()
        (this as DocumentFragment).mDocumentLoadListener?.onDocumentLoaded(docViewController?.printPageCount ?: 0)
    }

    /**
     * Needs onCreateView to have set contentContainer and initDocument to have set docView;
     * otherwise the !! throws.
     */
    fun bindViewToContainer() {
        val view = docView!!.asView()
        contentContainer!!.addView(view)
    }

    /**
     * 打开文件（明文文件）。
     *
     * @param file 文件对象
     */
    override fun open(file: File) {
        // The view is built and attached at once, while the encryption check and the load wait for
        // the posted runnable.
        initDocument(file);
        bindViewToContainer();
        val loadDocRunnable: Runnable = object : Runnable {
            override fun run() {
                var isEncrypted: Boolean;
                try {
                    // The stream is closed by use once the check returns. A null result from a
                    // missing controller fails the == true test and counts as not encrypted.
                    isEncrypted = FileInputStream(file).use { docViewController?.checkEncrypted(it, true) } == true;//检查文档加密情况
                    // A supplied password skips the prompt; a wrong one ends in onWrongPassword,
                    // which finishes the activity.
                    if (isEncrypted && password != null) {//已提供密码，直接使用密码打开文档
                        loadDocument(password);
                    } else if (isEncrypted) {//如果文档是加密的
                        requestPasswordAndLoadFile();//请求密码，并且使用密码打开文档
                    } else {//非加密文档，直接打开即可
                        loadDocument(null);
                    }
                } catch (e: IOException) {
                    Log.e(activity?.packageName, "检查文件加密出错", e);
                    // an unreadable file is refused with the same message as a failed load
                    Toast.makeText(requireContext(), "Load fail.${e.message}", Toast.LENGTH_SHORT).show()

                    activity?.finish();
                }
            }
        };

        // A no-argument Handler binds to the current thread's looper, so open must be called from
        // a looper thread. With delay 0, the check runs right after the current message finishes.
        Handler().postDelayed(loadDocRunnable, 0);

    }

    /**
     * 打开文件（明文文件）。
     *
     * @param path 文件路径
     */
    override fun open(path: String) {
        open(File(path));
    }

    /**
     * 打开文件（加密文件）。
     *
     * @param file     文件对象
     * @param password 文件密码
     */
    override fun open(file: File, password: String?) {
        // Stores the password before delegating, so the posted check sees it.
        this.password = password;
        open(file);
    }

    /**
     * 打开文件（加密文件）。
     *
     * @param path     文件路径
     * @param password 文件密码
     */
    override fun open(path: String, password: String?) {
        this.password = password;
        open(File(path));
    }


    /**
     * 打开文件（加密文件）。
     *
     * @param file     文件对象
     * @param password 文件密码
     * @param ext      文件扩展名
     */
    override fun open(file: File, password: String?, ext: String?) {
        // The type is still chosen from the file name alone, as in every other overload; ext is
        // not consulted.
        this.password = password;
        open(file);
    }

    /**
     * 打开文件（加密文件）。
     *
     * @param path     文件路径
     * @param password 文件密码
     * @param ext      文件扩展名
     */
    override fun open(path: String, password: String?, ext: String?) {
        this.password = password;
        open(File(path));
    }

    override fun onStart() {
        // The session hooks wrap super.onStart with begin and end calls, and the same pattern is
        // used in the other lifecycle methods below.
        NBSFragmentSession.getInstance().fragmentSessionStarted(OfficeDocumentFragment::class.java.getName(), "com.drarezo.viewer.OfficeDocumentFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OfficeDocumentFragment::class.java.getName(), "com.drarezo.viewer.OfficeDocumentFragment");
    }

    override fun onDestroyView() {
        // releases the document, its loaders and the temp copy that checkEncrypted made
        docView?.destroy()
        super.onDestroyView();
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OfficeDocumentFragment::class.java.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OfficeDocumentFragment::class.java.getName(), "com.drarezo.viewer.OfficeDocumentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OfficeDocumentFragment::class.java.getName(), "com.drarezo.viewer.OfficeDocumentFragment");
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OfficeDocumentFragment::class.java.getName(), this);
        super.onPause();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(OfficeDocumentFragment::class.java.getName());
        super.onCreate(savedInstanceState);
        try {
            // The license is read here, before any view exists, so it is set before open can run.
            // One read of up to 1024 bytes is passed, with its length, to LicenseData.
            val licStream = activity?.assets?.open("com.lanrobex.office.demo.license")!!;

            val buffer = ByteArray(1024);
            val len = licStream.read(buffer);
            LicenseData.setLicense(buffer, 0, len);

            licStream.close();
        } catch (e: IOException) {
        }
        NBSFragmentSession.fragmentOnCreateEnd(OfficeDocumentFragment::class.java.getName());
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(OfficeDocumentFragment::class.java.getName(), "com.drarezo.viewer.OfficeDocumentFragment", container);
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.viewer_content_activity, container, false)

        // This is the container that bindViewToContainer adds the document view to.
        contentContainer = view.findViewById(R.id.content_container)
        NBSFragmentSession.fragmentOnCreateViewEnd(OfficeDocumentFragment::class.java.getName(), "com.drarezo.viewer.OfficeDocumentFragment");
        return view
    }

    override fun getExtIntent(): Intent? {
        TODO("Not yet implemented")
    }

}
