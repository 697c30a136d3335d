/*
 * Shows a screen of eight file-type panels plus a back button and hands the chosen type back to
 * the caller as an activity result. show puts the starting type in the arguments under "fileType"
 * and opens the fragment through SimpleActivity. onCreateView binds the panels and icons and sends
 * their clicks to onClick, which turns the tapped panel into a number from 1 to 8, returns it with
 * RESULT_OK under "selectedFileType", and finishes. selectedType is the shared state: it comes
 * from saved state or arguments, and onResume makes the matching icon visible. Lifecycle overrides
 * wrap the superclass calls in instrumentation trace hooks.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class SearchFileTypeFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Argument key that show writes and onActivityCreated reads; both spell out the literal
     * instead of using this constant, so the strings must stay identical.
     */
    public static final String fileTypeKey = "fileType";
    /**
     * Result extra key that onClick and confirmSelection write; both also use the literal, so a
     * rename has to change every spot.
     */
    public static final String selectedFileTypeKey = "selectedFileType";

    public NBSTraceUnit _nbs_trace;

    /**
     * Null until onCreateView binds it, or if the layout lacks btnBack; a click on it finishes the
     * screen without setting any result.
     */
    @Nullable
    public ImageButton backButton;

    /**
     * Each panel below is a clickable row that selects one type, and its paired icon is the view
     * onResume makes visible when that type is current; all stay null before onCreateView or when
     * an id is missing, which is why every use checks for null.
     */
    @Nullable
    public LinearLayout allTypePanel;
    @Nullable
    public ImageView allTypeIcon;

    @Nullable
    public LinearLayout imagePanel;
    @Nullable
    public ImageView imageIcon;

    @Nullable
    public LinearLayout videoPanel;
    @Nullable
    public ImageView videoIcon;

    @Nullable
    public LinearLayout documentPanel;
    @Nullable
    public ImageView documentIcon;

    @Nullable
    public LinearLayout presentationPanel;
    @Nullable
    public ImageView presentationIcon;

    @Nullable
    public LinearLayout spreadSheetPanel;
    @Nullable
    public ImageView spreadSheetIcon;

    @Nullable
    public LinearLayout whiteboardPanel;
    @Nullable
    public ImageView whiteboardIcon;

    @Nullable
    public LinearLayout otherPanel;
    @Nullable
    public ImageView otherIcon;

    /**
     * Current type, from 1 (all types) to 8 (other) in panel order; it starts at 0 until arguments
     * or saved state set it, and 0 matches no case in onResume, so no icon is shown then.
     */
    public int selectedType;

    /**
     * Starts the screen with fileType as the preselected value; the caller reads the chosen number
     * back from the "selectedFileType" extra of its activity result.
     */
    public static void show(@Nullable Fragment fragment, int fileType) {
        Bundle bundle = new Bundle();
        bundle.putInt("fileType", fileType);
        SimpleActivity.show(fragment, SearchFileTypeFragment.class.getName(), bundle, 5, SimpleActivity.ANIM_SLIDE, false, 1);
    }

    /**
     * Sends selectedType back with RESULT_OK (-1), the same steps onClick runs inline; if the
     * fragment is no longer attached the result is skipped, but the screen is still finished.
     */
    private void confirmSelection() {
        Intent intent = new Intent();
        intent.putExtra("selectedFileType", this.selectedType);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setResult(-1, intent);
        }

        this.dismiss();
    }

    private void cancel() {
        this.dismiss();
    }

    /**
     * All exits from this screen go through here, so the result must be set before this call.
     */
    public void dismiss() {
        this.finishFragment(true);
    }

    /**
     * Runs after onCreateView, so on a fresh start the argument wins, while on recreation the
     * value onCreateView restored is kept; for example show(f, 3) gives selectedType 3, and a
     * missing "fileType" falls back to 1, all types.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null && savedInstanceState == null) {
            this.selectedType = arguments.getInt("fileType", 1);
        }

    }

    /**
     * The instrumentation enter call is matched by exactly one exit call on every path; a null
     * view does nothing else.
     */
    public void onClick(@Nullable View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();

        } else if (view == this.backButton) {
            this.cancel();
            NBSActionInstrumentation.onClickEventExit();

        } else {
            // Panels map to file types 1..8 in layout order
            if (view == this.allTypePanel) {
                this.selectedType = 1;
            } else if (view == this.imagePanel) {
                this.selectedType = 2;
            } else if (view == this.videoPanel) {
                this.selectedType = 3;
            } else if (view == this.documentPanel) {
                this.selectedType = 4;
            } else if (view == this.presentationPanel) {
                this.selectedType = 5;
            } else if (view == this.spreadSheetPanel) {
                this.selectedType = 6;
            } else if (view == this.whiteboardPanel) {
                this.selectedType = 7;
            } else if (view == this.otherPanel) {
                this.selectedType = 8;
            }

            // Reached for any clicked view except the back button; if the view matches no panel,
            // the previous selectedType is returned unchanged. Tapping videoPanel, for example,
            // returns 3.
            Intent intent = new Intent();
            intent.putExtra("selectedFileType", this.selectedType);
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.setResult(-1, intent);
            }

            this.dismiss();
            NBSActionInstrumentation.onClickEventExit();

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu", container);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.zm_mm_search_filter_file_type_fragment, container, false);
        this.backButton = view.findViewById(R.id.btnBack);
        this.allTypePanel = view.findViewById(R.id.panelAllType);
        allTypeIcon = view.findViewById(R.id.imgAllType);
        this.imagePanel = view.findViewById(R.id.panelImage);
        imageIcon = view.findViewById(R.id.imgImage);
        this.videoPanel = view.findViewById(R.id.panelVideo);
        videoIcon = view.findViewById(R.id.imgVideo);
        this.documentPanel = view.findViewById(R.id.panelDocument);
        documentIcon = view.findViewById(R.id.imgDocument);
        this.presentationPanel = view.findViewById(R.id.panelPresentation);
        presentationIcon = view.findViewById(R.id.imgPresentation);
        this.spreadSheetPanel = view.findViewById(R.id.panelSpreadSheet);
        spreadSheetIcon = view.findViewById(R.id.imgSpreadSheet);
        this.whiteboardPanel = view.findViewById(R.id.panelWhiteboard);
        whiteboardIcon = view.findViewById(R.id.imgWhiteboard);
        this.otherPanel = view.findViewById(R.id.panelOther);
        otherIcon = view.findViewById(R.id.imgOther);
        // This fragment is the single listener for every control, and onClick tells them apart by
        // object identity, so a view that was not found gets no listener.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(this);
        }

        if (this.allTypePanel != null) {
            this.allTypePanel.setOnClickListener(this);
        }

        if (this.imagePanel != null) {
            this.imagePanel.setOnClickListener(this);
        }

        if (this.videoPanel != null) {
            this.videoPanel.setOnClickListener(this);
        }

        if (this.documentPanel != null) {
            this.documentPanel.setOnClickListener(this);
        }

        if (this.presentationPanel != null) {
            this.presentationPanel.setOnClickListener(this);
        }

        if (this.spreadSheetPanel != null) {
            this.spreadSheetPanel.setOnClickListener(this);
        }

        if (this.whiteboardPanel != null) {
            this.whiteboardPanel.setOnClickListener(this);
        }

        if (this.otherPanel != null) {
            this.otherPanel.setOnClickListener(this);
        }

        // Reads the key onSaveInstanceState writes. onActivityCreated runs after this and reads the
        // arguments only when there is no saved state.
        if (savedInstanceState != null) {
            this.selectedType = savedInstanceState.getInt("mFileType");
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
        return view;
    }

    @Override
    public void onPause() {
        // The pause is reported to the session before the superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(SearchFileTypeFragment.class.getName(), this);
        super.onPause();
    }

    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
        super.onResume();
        // Only makes the icon for the current type visible and never hides the others. Each case
        // from 1 to 7 closes the resume trace and returns; case 8, a null icon, or a value outside
        // 1..8 falls through to the trace close at the end, so the close runs exactly once per
        // resume.
        switch (this.selectedType) {
            case 1:
                if (allTypeIcon != null) {
                    allTypeIcon.setVisibility(0);
                    NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
                    return;
                }
                break;
            case 2:
                if (imageIcon != null) {
                    imageIcon.setVisibility(0);
                    NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
                    return;
                }
                break;
            case 3:
                if (videoIcon != null) {
                    videoIcon.setVisibility(0);
                    NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
                    return;
                }
                break;
            case 4:
                if (documentIcon != null) {
                    documentIcon.setVisibility(0);
                    NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
                    return;
                }
                break;
            case 5:
                if (presentationIcon != null) {
                    presentationIcon.setVisibility(0);
                    NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
                    return;
                }
                break;
            case 6:
                if (spreadSheetIcon != null) {
                    spreadSheetIcon.setVisibility(0);
                    NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
                    return;
                }
                break;
            case 7:
                if (whiteboardIcon != null) {
                    whiteboardIcon.setVisibility(0);
                    NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
                    return;
                }
                break;
            case 8:
                if (otherIcon != null) {
                    otherIcon.setVisibility(0);
                }
        }

        NBSFragmentSession.fragmentSessionResumeEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved under "mFileType", the key onCreateView reads; keep both ends in
        // step if either key changes.
        outState.putInt("mFileType", this.selectedType);
    }

    /**
     * Same type-to-icon mapping as onResume but without trace hooks; a value outside 1..8 leaves
     * every icon as it is.
     */
    private void showSelectedIcon() {
        switch (this.selectedType) {
            case 1:
                if (allTypeIcon != null) {
                    allTypeIcon.setVisibility(0);
                }
                break;
            case 2:
                if (imageIcon != null) {
                    imageIcon.setVisibility(0);
                    return;
                }
                break;
            case 3:
                if (videoIcon != null) {
                    videoIcon.setVisibility(0);
                    return;
                }
                break;
            case 4:
                if (documentIcon != null) {
                    documentIcon.setVisibility(0);
                    return;
                }
                break;
            case 5:
                if (presentationIcon != null) {
                    presentationIcon.setVisibility(0);
                    return;
                }
                break;
            case 6:
                if (spreadSheetIcon != null) {
                    spreadSheetIcon.setVisibility(0);
                    return;
                }
                break;
            case 7:
                if (whiteboardIcon != null) {
                    whiteboardIcon.setVisibility(0);
                    return;
                }
                break;
            case 8:
                if (otherIcon != null) {
                    otherIcon.setVisibility(0);
                }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass onCreate so that the trace covers it.
        NBSTraceEngine.startTracingInFragment(SearchFileTypeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(SearchFileTypeFragment.class.getName());
    }

    @Override
    public void onStart() {
        // The session is told the fragment is starting before super.onStart, and the start trace
        // ends after it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(SearchFileTypeFragment.class.getName(), "com.belrozo.videobox.fragment.bu");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint goes to the instrumentation before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SearchFileTypeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
