/*
 * Lets the user pick one meeting template from the current user profile and hands the pick back to
 * a hosting TemplateOptionActivity as a RESULT_OK extra. show() adds the fragment over the
 * activity content with the earlier selection as an argument. onViewCreated restores that
 * selection from the arguments and then from any saved state, builds the list adapter, and calls
 * loadTemplates, which flags the matching template or falls back to the first one. Item clicks
 * move the selection flag and refresh the adapter and the description. The description text is
 * shown only for a non-zero template type, and its link opens a per-user URL built from the
 * profile.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.utils.meeting.MeetingDataRegionsUtil;
import com.belrozo.videobox.view.adapter.TemplateListAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class TemplateSelectFragment extends ZMDialogFragment implements View.OnClickListener, TemplateListAdapter.OnItemClickListener {
    /**
     * One key serves the launch arguments, the saved instance state and the result Intent extra,
     * so the same parcelable TemplateItem travels under one name through all three.
     */
    private static final String ARG_SELECT_TEMPLATE_ITEM = "ARG_SELECT_TEMPLATE_ITEM";

    public NBSTraceUnit _nbs_trace;
    @Nullable
    public TextView titleView;

    @Nullable
    public TemplateListAdapter adapter;
    /**
     * Starts as an empty list so the loops here have something to iterate before loadTemplates
     * replaces it with the profile's list.
     */
    @NonNull
    public List<TemplateItem> templates = new ArrayList<>();
    /**
     * The current pick. It comes from the arguments or saved state, is adjusted by loadTemplates
     * and onItemClick, and is written out by the back button and onSaveInstanceState.
     */
    @Nullable
    public TemplateItem selectedTemplate;
    @Nullable
    public TextView descriptionView;

    /**
     * Adds the fragment into the activity's content view through a fragment transaction rather
     * than showing it as a dialog, tagged with the class name; commit() runs asynchronously.
     */
    public static void show(@NonNull ZMActivity activity, @Nullable TemplateItem selectedTemplate) {
        TemplateSelectFragment fragment = new TemplateSelectFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SELECT_TEMPLATE_ITEM, selectedTemplate);
        fragment.setArguments(args);

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment,
                        TemplateSelectFragment.class.getName()).commit();
    }

    /**
     * Does nothing without a selected template that has a non-empty id, or without a current
     * profile. The link is requested from the profile only when its user id is non-empty,
     * combining the template id with that user id.
     */
    private void openSelectedTemplateLink() {
        if (selectedTemplate == null || ZmStringUtils.isEmptyOrNull(selectedTemplate.getTemplateId())) {
            return;
        }

        final PTApp ptApp = PTApp.getInstance();
        final PTUserProfile profile = ptApp.getCurrentUserProfile();
        if (profile == null) {
            return;
        }

        String templateId = selectedTemplate.getTemplateId();
        String loginName = profile.getUserID();
        String templateLink = null;
        if (!ZmStringUtils.isEmptyOrNull(loginName)) {
            templateLink = profile.getMeetingTemplateLink(templateId, loginName);
        }

        Context context = getContext();
        if (context != null) {
            ZmIntentUtils.openURL(context, templateLink);
        }
    }

    /**
     * Reloads templates from the current profile and marks one of them as selected. Example: a
     * selection with id "B" against list [A, B, C] flags B and stops scanning, leaving
     * selectedTemplate as the restored object. A selection id "X" flags A and makes A the
     * selection. An empty list changes nothing.
     */
    private void loadTemplates() {
        final PTApp ptApp = PTApp.getInstance();
        final PTUserProfile profile = ptApp.getCurrentUserProfile();
        if (profile == null) {
            // With no profile the list stays as it was, so the adapter never receives data.
            return;
        }

        templates = MeetingDataRegionsUtil.getMeetingTemplates(profile);
        boolean isFound = false;
        if (selectedTemplate != null && !ZmStringUtils.isEmptyOrNull(selectedTemplate.getTemplateId())) {
            for (TemplateItem item : templates) {
                if (item != null && selectedTemplate.getTemplateId().equals(item.getTemplateId())) {
                    item.setSelect(true);
                    isFound = true;
                    break;
                }
            }
        }
        // Fall back to the first template when the previous selection is not in the list.
        if (!isFound && templates.size() > 0) {
            TemplateItem item = templates.get(0);
            item.setSelect(true);
            selectedTemplate = item;
        }

        // The adapter exists only after onViewCreated has created it, and that method calls this
        // one afterwards so the data reaches the list.
        if (adapter != null) {
            adapter.setData(templates);
        }
    }

    /**
     * Does the same as the back button: it acts only when hosted by TemplateOptionActivity,
     * returning RESULT_OK with the current selection, possibly null, as the extra before
     * finishing.
     */
    private void finishWithSelection() {
        FragmentActivity fragmentActivity = getActivity();
        if (!(fragmentActivity instanceof TemplateOptionActivity)) {
            return;
        }
        TemplateOptionActivity activity = (TemplateOptionActivity) fragmentActivity;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ARG_SELECT_TEMPLATE_ITEM, selectedTemplate));
        activity.finish();
    }

    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Back does not cancel. It reports the current selection as RESULT_OK, and does nothing
        // when the host is any other activity.
        if (v.getId() == R.id.btnBack) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof TemplateOptionActivity) {
                TemplateOptionActivity activity = (TemplateOptionActivity) fragmentActivity;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ARG_SELECT_TEMPLATE_ITEM, selectedTemplate));
                activity.finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TemplateSelectFragment.class.getName(),
                "com.belrozo.videobox.fragment.dw", container);
        // The layout is inflated without a parent view.
        View view = inflater.inflate(R.layout.zm_data_regions_option, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(TemplateSelectFragment.class.getName(),
                "com.belrozo.videobox.fragment.dw");
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the selection lets onViewCreated restore the user's pick after recreation instead
        // of the original launch argument.
        outState.putParcelable(ARG_SELECT_TEMPLATE_ITEM, selectedTemplate);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            TemplateItem templateItem = bundle.getParcelable(ARG_SELECT_TEMPLATE_ITEM);
            if (templateItem != null) {
                selectedTemplate = templateItem;
            }
        }
        // A saved state takes precedence over the launch argument.
        if (savedInstanceState != null) {
            // When saved state exists, this replaces the argument value even if the saved value is
            // null.
            selectedTemplate = savedInstanceState.getParcelable(ARG_SELECT_TEMPLATE_ITEM);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        descriptionView = view.findViewById(R.id.txtTemplateDesp);
        titleView = view.findViewById(R.id.txtTitle);
        titleView.setText(R.string.zm_lbl_select_template_title_220898);

        final ImageButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With spoken feedback on, item animations are turned off and stable ids are enabled, so
        // rows keep their identity across the repeated setData refreshes.
        boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        adapter = new TemplateListAdapter(isSpokenFeedbackEnabled);
        if (isSpokenFeedbackEnabled) {
            recyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(this);
        // Must follow adapter creation, because loadTemplates pushes its list into the adapter
        // only if one exists.
        loadTemplates();

        if (descriptionView != null) {
            String desp = getString(R.string.zm_lbl_template_details_220898);
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            // Any link in the HTML description runs openSelectedTemplateLink; the url and content
            // passed to the callback are ignored.
            descriptionView.setText(ZMHtmlUtil.fromHtml(getContext(), desp, (v, url, content) -> {
                openSelectedTemplateLink();
            }));
            // With spoken feedback on, a click anywhere on the description view also opens the
            // link.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                descriptionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        openSelectedTemplateLink();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        // Runs after loadTemplates so that a fallback to the first template is reflected in the
        // description's visibility.
        updateDescriptionVisibility();
    }

    /**
     * The description is hidden when there is no selection or its template type is 0. Any other
     * type, for example 1, shows it.
     */
    private void updateDescriptionVisibility() {
        if (descriptionView == null) {
            return;
        }
        if (selectedTemplate == null || selectedTemplate.getTemplateType() == 0) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Speaks only when a view is given and spoken feedback is on. The spoken text is the template
     * name followed directly by the selected or unselected label.
     */
    private void announceSelection(View view, @NonNull TemplateItem item) {
        Context context = getContext();
        if (view == null || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            return;
        }
        String selectStr;
        if (item.isSelect()) {
            selectStr = context.getString(R.string.zm_accessibility_icon_item_selected_19247);
        } else {
            selectStr = context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
        }
        ZmAccessibilityUtils.announceForAccessibilityCompat(view, item.getTemplateName() + selectStr);
    }

    /**
     * The position indexes the same list that was handed to the adapter. Tapping an
     * already-selected item keeps it selected rather than toggling it off. Every item whose id
     * differs from the tapped one is cleared.
     */
    @Override
    public void onItemClick(View view, int position) {
        TemplateItem item = templates.get(position);
        if (item == null) {
            return;
        }
        if (!item.isSelect()) {
            item.setSelect(true);
        }
        for (TemplateItem templateItem : templates) {
            if (!templateItem.getTemplateId().equals(item.getTemplateId())) {
                templateItem.setSelect(false);
            }
        }
        selectedTemplate = item;

        if(adapter != null) {
            // Re-sends the list so the adapter redraws the changed selection flags.
            adapter.setData(templates);
        }
        announceSelection(view, item);
        updateDescriptionVisibility();
    }

    /**
     * Static form of openSelectedTemplateLink. It runs the same steps against the given fragment's
     * selection and context.
     */
    public static void openTemplateLinkFor(TemplateSelectFragment fragment) {
        if (fragment.selectedTemplate != null && !ZmStringUtils.isEmptyOrNull(fragment.selectedTemplate.getTemplateId())) {
            final PTApp ptApp = PTApp.getInstance();
            final PTUserProfile profile = ptApp.getCurrentUserProfile();
            if (profile == null) {
                return;
            }

            String templateId = fragment.selectedTemplate.getTemplateId();
            String loginName = profile.getUserID();
            String templateLink = null;
            if (!ZmStringUtils.isEmptyOrNull(loginName)) {
                templateLink = profile.getMeetingTemplateLink(templateId, loginName);
            }

            Context context = fragment.getContext();
            if (context != null) {
                ZmIntentUtils.openURL(context, templateLink);
            }
        }
    }
    /**
     * This and the following lifecycle overrides only wrap the superclass calls with tracing begin
     * and end calls keyed by the class name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(TemplateSelectFragment.class.getName());;
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TemplateSelectFragment.class.getName());
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TemplateSelectFragment.class.getName(),this);
        super.onPause();
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TemplateSelectFragment.class.getName(),"com.belrozo.videobox.fragment.dw");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TemplateSelectFragment.class.getName(),"com.belrozo.videobox.fragment.dw");
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TemplateSelectFragment.class.getName(), "com.belrozo.videobox.fragment.dw", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TemplateSelectFragment.class.getName(),"com.belrozo.videobox.fragment.dw");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TemplateSelectFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
