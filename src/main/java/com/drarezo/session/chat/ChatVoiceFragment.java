/*
 * Hosts a three-page pager that switches between voice input modes, with a tab strip above it, and
 * relays the pages' callbacks to one outer listener. onViewCreated builds the pages in the order
 * of the Type constants and hands each page the same inner OnChatVoiceListener from initListener.
 * It then attaches the adapter and the tab strip. Most inner callbacks pass straight through to
 * mOnV5ChatVoiceListener when one is set. The position field holds the selected page, and helpers
 * such as setMessage and onClickSend route to whichever page it names, so they need onViewCreated
 * to have filled the fragments list first.
 */
package com.drarezo.session.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.session.widget.PagerSlidingTabStrip;
import com.branoro.bean.ConfigBean;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class ChatVoiceFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;
    /**
     * Index of the selected page, one of the Type values; onCreate sets it from EXTRA_TYPE (0 when
     * absent) and onPageSelected updates it, while showVoiceType only asks the pager to move.
     */
    public int position;
    public FragmentAdapter mAdapter;
    /**
     * Language position given to the add-text and to-text pages when onViewCreated creates them;
     * onLanguageSelect updates it, so a rebuilt view starts those pages on the last chosen
     * language.
     */
    public int index = 0;
    /**
     * Inner listener shared by all three pages; it stays null until initListener runs in
     * onViewCreated.
     */
    public OnChatVoiceListener mOnChatVoiceListener;
    /**
     * Outer host listener; every forwarding call checks it for null, so the fragment runs without
     * one but then sends, clears and visibility changes go nowhere.
     */
    public onV5ChatVoiceListener mOnV5ChatVoiceListener;
    /**
     * Key under which the selected page index is handed to ConfigBean on each page change.
     */
    public static final String PREF_VOICE_TYPE = "user_voice_type";

    @BindView(R.id.indicator)
    public PagerSlidingTabStrip indicator;

    @BindView(com.mobile.boe.R.id.viewPage)
    public ViewPager viewPager;
    /**
     * Pages in index order 0 add-text, 1 voice-only, 2 to-text, matching Type; the adapter shares
     * this same list object, so its instantiateItem replacements show up here too.
     */
    public List<Fragment> fragments;

    public static final String EXTRA_TYPE = "type";

    /**
     * Callbacks the child pages make to this fragment; the implementation in initListener mostly
     * relays them outward.
     */
    public interface OnChatVoiceListener {
        boolean startRecord();

        void onLanguageSelect(int position, String name);

        void cancelRecord(boolean isVoiceText);

        void finishRecord();

        void onClear();

        void onSend(String message);

        void onSend(String text, long voiceTime);

        void onSend(String text, String sourceLanguage, long voiceTime);

        boolean checkPermission();

        void onTimer(long time);

        void onStartTimer(long time);

        void onStopTimer();

        void onRecognize(String text);

        void onShowInputLayoutVisibility(int visibility);

        void onShowButtonLayoutVisibility(int visibility);

        void onShowLineLayoutVisibility(int visibility);

        void setTabsStatus(int visibility);
    }

    /**
     * Callbacks this fragment makes to its host; onShowRightPlaceholder and onChangeVoiceType come
     * from this fragment itself, while the rest are relayed from the pages.
     */
    public interface onV5ChatVoiceListener {
        void onRecognize(String message);

        void onShowInputLayoutVisibility(int visibility);

        void onShowButtonLayoutVisibility(int visibility);

        void onShowLineLayoutVisibility(int visibility);

        void onShowRightPlaceholder(boolean show);

        void onSend(String text, long voiceTime);

        void onSend(String text, String sourceLanguage, long voiceTime);

        void onSend(String text);

        boolean checkPermission();

        void onClear();

        void onChangeVoiceType(int position);

        void onTimer(long time);

        void onStartTimer(long time);

        void onStopTimer();

        void onChatRecordScrollToBottom();
    }

    /**
     * Creates the relay object; it reads mOnV5ChatVoiceListener at call time, not at creation, so
     * a host set later is still reached.
     */
    private void initListener() {
        mOnChatVoiceListener = new OnChatVoiceListener() {
            @Override
            public boolean startRecord() {
                // Before recording begins, asks the host to scroll the chat to the bottom and show
                // the right placeholder; the call returns true whether or not a host is set.
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onChatRecordScrollToBottom();
                    mOnV5ChatVoiceListener.onShowRightPlaceholder(true);
                }
                return true;
            }

            @Override
            public void onLanguageSelect(int position, String name) {
                // Stores the choice so pages created later start with it, then pushes it to the
                // two pages that carry a language; the instanceof checks skip the voice-only page.
                index = position;
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof ChatVoiceAddTextFragment) {
                            ((ChatVoiceAddTextFragment) fragment).setDefaultLanguage(position);
                        } else if (fragment instanceof ChatVoiceToTextFragment) {
                            ((ChatVoiceToTextFragment) fragment).setDefaultLanguage(position);
                        }
                    }
                }
            }

            @Override
            public void cancelRecord(boolean isVoiceText) {
                // Cancelling and finishing both hide the placeholder that startRecord showed.
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowRightPlaceholder(false);
                }
            }

            @Override
            public void finishRecord() {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowRightPlaceholder(false);
                }
            }

            @Override
            public void onClear() {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onClear();
                }
            }

            @Override
            public void onSend(String message) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onSend(message);
                }
            }

            @Override
            public void onSend(String text, long voiceTime) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onSend(text, voiceTime);
                }
            }

            @Override
            public void onSend(String text, String sourceLanguage, long voiceTime) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onSend(text, sourceLanguage, voiceTime);
                }
            }

            @Override
            public boolean checkPermission() {
                // With no host, permission is reported as not granted.
                if (mOnV5ChatVoiceListener != null) {
                    return mOnV5ChatVoiceListener.checkPermission();
                }
                return false;
            }

            @Override
            public void onTimer(long time) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onTimer(time);
                }
            }

            @Override
            public void onStartTimer(long time) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onStartTimer(time);
                }
            }

            @Override
            public void onStopTimer() {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onStopTimer();
                }
            }

            @Override
            public void onRecognize(String text) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onRecognize(text);
                }
            }

            @Override
            public void onShowInputLayoutVisibility(int visibility) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowInputLayoutVisibility(visibility);
                }
            }

            @Override
            public void onShowButtonLayoutVisibility(int visibility) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowButtonLayoutVisibility(visibility);
                }
            }

            @Override
            public void onShowLineLayoutVisibility(int visibility) {
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onShowLineLayoutVisibility(visibility);
                }
            }

            @Override
            public void setTabsStatus(int visibility) {
                // Unlike the other callbacks, this acts on this fragment's own tab strip, letting
                // a page show or hide the tabs.
                if (indicator != null) {
                    indicator.setVisibility(visibility);
                }
            }

        };
    }

    /**
     * The arguments are an empty bundle, so onCreate reads getInt(EXTRA_TYPE) as its default 0 and
     * the add-text page is selected.
     */
    public static ChatVoiceFragment newInstance() {
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the starting page in the arguments; type should be one of the Type values, so 2 opens
     * on the to-text page.
     */
    public static ChatVoiceFragment newInstance(int type) {
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreate falls back to page 0; the listener is held only in a field,
     * not in the bundle.
     */
    public static ChatVoiceFragment newInstance(onV5ChatVoiceListener listener) {
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        fragment.setOnV5ChatVoiceListener(listener);
        return fragment;
    }

    public void setOnV5ChatVoiceListener(onV5ChatVoiceListener onV5ChatVoiceListener) {
        this.mOnV5ChatVoiceListener = onV5ChatVoiceListener;
    }

    /**
     * Asks the current page whether it intercepts; the voice-only page (1) yields false. The casts
     * by index depend on fragments holding the pages in Type order.
     */
    public boolean isIntercept() {
        if (position == Type.VOICE_ADD_TEXT) {
            return ((ChatVoiceAddTextFragment) fragments.get(position)).isIntercept();
        } else if (Type.VOICE_TO_TEXT == position) {
            return ((ChatVoiceToTextFragment) fragments.get(position)).isIntercept();
        }
        return false;
    }

    /**
     * Passes the text to the current page; on the voice-only page nothing happens.
     */
    public void setMessage(String text) {
        if (position == Type.VOICE_ADD_TEXT) {
            ((ChatVoiceAddTextFragment) fragments.get(position)).setMessage(text);
        } else if (Type.VOICE_TO_TEXT == position) {
            ((ChatVoiceToTextFragment) fragments.get(position)).setMessage(text);
        }
    }

    /**
     * Same routing as setMessage: only the two text pages receive the send.
     */
    public void onClickSend(String text) {
        if (position == Type.VOICE_ADD_TEXT) {
            ((ChatVoiceAddTextFragment) fragments.get(position)).onClickSend(text);
        } else if (Type.VOICE_TO_TEXT == position) {
            ((ChatVoiceToTextFragment) fragments.get(position)).onClickSend(text);
        }
    }

    public int getVoiceType() {
        return position;
    }

    /**
     * Moves the pager only when the page differs and the view exists; the position field is
     * changed by the page-selection callback, not here.
     */
    public void showVoiceType(int position, boolean smoothScroll) {
        if (this.position != position && viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    /**
     * Page indices kept only in source; they must match the order in which onViewCreated adds the
     * pages.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int VOICE_ADD_TEXT = 0;
        int VOICE = 1;
        int VOICE_TO_TEXT = 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with the tracing library's begin and end
        // calls.
        NBSTraceEngine.startTracingInFragment(ChatVoiceFragment.class.getName());

        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is missing, so both a null bundle and an empty bundle
        // start on page 0.
        this.position = getArguments() == null ? 0 : getArguments().getInt(EXTRA_TYPE);

        NBSFragmentSession.fragmentOnCreateEnd(ChatVoiceFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(ChatVoiceFragment.class.getName(), "com.drarezo.session.chat.ChatVoiceFragment", container);

        View view = inflater.inflate(com.mobile.boe.R.layout.fragment_chat_voice, container, false);
        ButterKnife.bind(this, view);

        NBSFragmentSession.fragmentOnCreateViewEnd(ChatVoiceFragment.class.getName(), "com.drarezo.session.chat.ChatVoiceFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The string array's length sets the page count and titles; it must not exceed the three
        // pages added below, since getItem indexes the list by page.
        List<String> tags = Arrays.asList(getResources().getStringArray(com.mobile.boe.R.array.p_session_voice_chat_type));
        // Must run before the pages are built, because each newInstance call takes
        // mOnChatVoiceListener, which is null until here.
        initListener();
        fragments = new ArrayList<>();
        fragments.add(ChatVoiceAddTextFragment.newInstance(index, mOnChatVoiceListener));
        fragments.add(ChatVoiceOnlyFragment.newInstance(mOnChatVoiceListener));
        fragments.add(ChatVoiceToTextFragment.newInstance(index, mOnChatVoiceListener));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), tags, fragments);
        viewPager.setAdapter(mAdapter);
        // Selects the starting page without animation; the tab strip and its listener are attached
        // only afterwards, so this selection triggers no ConfigBean write and no
        // onChangeVoiceType.
        viewPager.setCurrentItem(position, false);
        // A limit equal to the page count (3 for three titles) keeps every page retained instead
        // of destroyed when it leaves the screen.
        viewPager.setOffscreenPageLimit(tags.size());
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Records the new page so the routing helpers target it, passes it to ConfigBean
                // under PREF_VOICE_TYPE, then tells the host.
                ChatVoiceFragment.this.position = position;
                ConfigBean.getInstance().config(PREF_VOICE_TYPE, position);
                if (mOnV5ChatVoiceListener != null) {
                    mOnV5ChatVoiceListener.onChangeVoiceType(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChatVoiceFragment.class.getName());

        super.setUserVisibleHint(isVisibleToUser);
        // Posting runs the reselection later on the UI thread, after the current pass has
        // finished.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                // onViewCreated already selects position; other pages than 0 are selected again,
                // without animation.
                if (position != 0) {
                    viewPager.setCurrentItem(position, false);
                }
            }
        });
    }

    /**
     * Pager adapter over a fixed fragment list; the page count and titles come from tags, and the
     * pages come from mListViews.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {

        public List<String> tags;
        public List<Fragment> mListViews;

        public FragmentAdapter(FragmentManager fm, List<String> tags, List<Fragment> mListViews) {
            super(fm);
            this.tags = tags;
            this.mListViews = mListViews;
        }

        @Override
        public int getCount() {
            // A null tag list yields zero pages; otherwise the count is tags.size(), for example 3
            // for three titles.
            return tags == null ? 0 : tags.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mListViews.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The fragment manager may hand back a restored page; keep the list pointing at it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After a restore, super can return the page the manager already holds under its tag
            // instead of the one from getItem; writing it back keeps fragments pointing at the
            // live page, so the casts in isIntercept and setMessage act on the instance that is
            // shown.
            mListViews.set(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it rebuilds the pages instead of keeping the old ones.
            return POSITION_NONE;
        }

        /**
         * FragmentPagerAdapter builds each page's fragment tag from this id, so using the position
         * lets a restored page be found again at the same index.
         */
        @Override
        public long getItemId(int position) {
            // 获取当前项的ID
            return position;
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChatVoiceFragment.class.getName(), "com.drarezo.session.chat.ChatVoiceFragment", this);

        super.onStart();

        NBSFragmentSession.fragmentStartEnd(ChatVoiceFragment.class.getName(), "com.drarezo.session.chat.ChatVoiceFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChatVoiceFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChatVoiceFragment.class.getName(), "com.drarezo.session.chat.ChatVoiceFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ChatVoiceFragment.class.getName(), "com.drarezo.session.chat.ChatVoiceFragment");
    }
}
