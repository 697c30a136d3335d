/*
 * Gives EventBus a ready-made table of subscriber classes and their handler methods, so that
 * registering an object of a listed class can skip scanning that class's methods by reflection.
 * The static initializer builds one SimpleSubscriberInfo per class, listing each handler's method
 * name, event type, thread mode and, where given, priority and sticky flag, and stores it through
 * putIndex in the shared SUBSCRIBER_INDEX map. getSubscriberInfo is the lookup EventBus calls for
 * each class it inspects, and it reads only that map. The JVM finishes the static block before any
 * static or instance method of this class can run, so every entry is in place before the first
 * lookup.
 */
package app.eventbus.index;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index: maps each subscriber class to its event handler methods.
 */
public class AppSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a lookup matches only the listed class itself, not its
     * subclasses or nested classes. The final modifier fixes the reference only: entries can still
     * be added or replaced through putIndex or by calling put on the public map directly.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call below, because putIndex writes into this
        // field; moving this line after any putIndex would throw a NullPointerException during
        // class initialization.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // In each entry the true argument sets the info's shouldCheckSuperclass flag. A
        // three-argument SubscriberMethodInfo leaves priority at 0 and sticky off, and
        // ThreadMode.MAIN makes EventBus call the handler on the Android main thread whatever
        // thread posted the event.
        putIndex(new SimpleSubscriberInfo(com.drarezo.biz.MxMeFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.WalletEvent.class,
                ThreadMode.MAIN),
        }));

        // The same event type is also listed under HomeFragment below; EventBus hands one posted
        // event to every registered subscriber that has a handler for its type, so both run if
        // both are registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.MoreTabFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshMoreTaskCountEvent.class,
                ThreadMode.MAIN),
        }));

        // All three handlers share the name onEvent and differ only in parameter type. EventBus
        // resolves each entry by name plus event type, so each pair here must match a declared
        // method taking exactly that single parameter, or resolving it fails when the class
        // registers.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.setting.GroupSettingActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.RecModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        // Mixes thread modes in one class: UpdateTabUnreadEvent uses BACKGROUND, which runs the
        // handler directly if it was posted off the main thread and otherwise hands it to
        // EventBus's background thread, so that handler must not touch views. UserAppAccessEvent
        // is sticky, so registering delivers the last such event posted with postSticky, even one
        // posted before this class registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.HomeFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ToolbarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.UpdateTabUnreadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.events.BottomBarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.HomeChangeTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.UserAppAccessEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshMoreTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.TabAppsClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.info.ServicePushParticipantInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.info.ServicePushParticipantInfoNew.class, ThreadMode.MAIN),
        }));

        // The progress event here is shared by many classes in this table, and almost all take it
        // on MAIN; each registered instance of each of them receives every posted instance of that
        // type.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewCardFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.event.WebViewScrollEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers in one class, one of them for a type whose name does not mark it as an
        // event; EventBus accepts any class as an event type, so whatever object of that class is
        // posted reaches this handler. Types such as MdEvent.RefreshModuleEvent are nested classes
        // written with dotted Java names.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.type.AppSortMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));


        // A single MAIN handler; with no priority or sticky argument it is delivered only for
        // events posted while this class is registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.V5AidActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidSessionRemoveEvent.class, ThreadMode.MAIN),
        }));

        // One subscriber receiving on two thread modes: the two refresh events arrive on the main
        // thread, while MainProgressWebViewEvent arrives per BACKGROUND rules, so the code
        // handling it cannot assume it is on the main thread.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaCommonPlugin.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.event.MainProgressWebViewEvent.class, ThreadMode.BACKGROUND),
        }));

        // ConnectionChangeEvent on MAIN is also listed for several other subscribers further down,
        // including ConnectionChangeHandler and two edit activities.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragmentCustom.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Shares RefreshModuleTaskCountEvent with AppFragment and AppFragmentCustom; a posted
        // count update reaches each of them that is registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.widget.HomeEntranceView.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));

        // Three MAIN handlers: the shared module progress event and two event types nested in the
        // class's own event package.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WeexCard.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.card.event.WeexRefreshByUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.card.event.WeexCardPageAppearEvent.class, ThreadMode.MAIN),
        }));

        // LoginEvent is also handled by the two entries at the plugin and service registrations
        // further down, each on the main thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.start.activity.LoginActivityBak.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 6 and sticky true. Among subscribers of the same
        // event type with the same thread mode, a higher priority is called earlier, so this
        // handler runs before priority-0 handlers of GestureTrainEvent, and registering also
        // replays the last sticky one.
        putIndex(new SimpleSubscriberInfo(com.branoro.activity.SettingLockActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.GestureTrainEvent.class, ThreadMode.MAIN, 6, true),
        }));



        // The handler name need not be onEvent; the string must equal the actual method name, so
        // renaming that method without changing this string breaks resolving this entry.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.fragment.OrganizationFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventSyncFinish", com.branoro.events.HideSyncLoadingEvent.class, ThreadMode.MAIN),
        }));

        // Six of the seven handlers run per BACKGROUND rules and only SessionHasReadEvent is
        // forced to the main thread, so any view updates in the others have to be handed to the
        // main thread by the handler code itself.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.V5SessionBean.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceSavePushEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceDisableEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceSubscribeChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceInSessionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.SessionHasReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.DeletePersonAssistantEvent.class, ThreadMode.BACKGROUND),
        }));

        // Three delivery styles in one class: McLoginEvent is sticky with priority 6,
        // MucFailedEvent is sticky with priority 0, and the two-argument MucZeroEvent entry
        // defaults to POSTING, priority 0, not sticky, so its handler runs synchronously on
        // whatever thread called post.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.activity.MainActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshThemeEventMc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshLanguageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.UpdateAppEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.McLoginEvent.class, ThreadMode.MAIN, 6, true),
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.MucFailedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.MucZeroEvent.class),
        }));

        // MucFailedEvent is sticky here, in LoginFragment and in MainActivity; a sticky event
        // stays stored until removed, so each of these receives the last one on registering, even
        // after it has already been handled elsewhere.
        putIndex(new SimpleSubscriberInfo(com.drarezo.start.fragment.LoginShortMessageFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.MucFailedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // RefreshEvent is a type nested under GroupAppBean.Companion; the same type is also
        // handled by GroupAppActivity and by GroupAppBean itself.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.chat.ChatAddFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.bean.GroupAppBean.Companion.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Same ConnectionChangeEvent handler as the card edit activity further down; each activity
        // gets its own call when both are registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.TagEditActivityCustom.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // This refresh and finish pair is also listed under GroupSettingActivity and
        // GroupAssistantActivity, so posting either event reaches every one of the three that is
        // registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAssistantManagerActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));


        // Four of the five event types are nested under GroupAppAdapter.Companion; each nested
        // class is a distinct key for delivery.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAppActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.bean.GroupAppBean.Companion.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.ItemAddEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.ItemRemoveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.EditModeClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.SearchClickEvent.class, ThreadMode.MAIN),
        }));


        // The three ContactChangeEvent types are separate nested classes, each needing its own
        // entry; only MemoEvent is shared with V5VCardActivity below.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.fragment.ContactsFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.AddContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.MemoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.RemoveContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.HideSyncLoadingEvent.class, ThreadMode.MAIN),
        }));


        // Pairs the shared module progress event with a card-specific event, both on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WeexCardView.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.card.event.MailWeexCardEvent.class, ThreadMode.MAIN),
        }));

        // The adapter subscribes to its own nested RefreshUnread type; its code decides when it
        // registers and unregisters.
        putIndex(new SimpleSubscriberInfo(com.drarezo.todo.TodoHeaderAdapter.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.todo.TodoHeaderAdapter.RefreshUnread.class, ThreadMode.MAIN),
        }));

        // Same two handlers as WebViewCardFragment; the two classes are separate keys, so each
        // needs its own entry even though the lists match.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.event.WebViewScrollEvent.class, ThreadMode.MAIN),
        }));

        // Two-argument form: POSTING, priority 0, not sticky, so updateTopic runs on the thread
        // that posted TopicUpdateEvent.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.chat.V5ChatFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateTopic", com.drarezo.session.topic.TopicUpdateEvent.class),
        }));


        // Both handlers use the two-argument form, so both run on the posting thread; their names
        // differ and each must match its declared method.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.chat.V5ChatActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventEffects", com.drarezo.session.bean.EffectsBean.class),
            new SubscriberMethodInfo("topMessageOnEvent", com.drarezo.session.topping.QueryTopMessageBean.class),
        }));

        // Single MAIN handler for the found-count refresh event.
        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundListFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.found.event.RefreshFoundCountEvent.class, ThreadMode.MAIN),
        }));

        // Handles the login result and the failed-login event on the main thread; WebService
        // further down handles the same two types.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaUserPlugin.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidlLoginFailedEvent.class, ThreadMode.MAIN),
        }));


        // Same McLoginEvent entry as MainActivity, priority 6 and sticky. Because both have equal
        // priority and the same thread mode, priority does not decide which of the two runs first.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.MainHelper.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.McLoginEvent.class, ThreadMode.MAIN, 6, true),
        }));

        // Sticky with priority 0: registering delivers the last posted FoundCountEvent, if one is
        // still stored.
        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.event.FoundCountEvent.class, ThreadMode.MAIN, 0, true),
        }));


        // POSTING and sticky: the handler runs on the posting thread, or on the registering thread
        // when a stored sticky event is replayed on registration. The same event type is taken per
        // BACKGROUND rules by the application class further down, so one post can run these two
        // handlers on different threads.
        putIndex(new SimpleSubscriberInfo(com.drarezo.aop.checker.MucChecker.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.event.MucServerListOkEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Third listing of the group assistant refresh and finish pair.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAssistantActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        // Single MAIN handler for a transfer watch event.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.LenovoNetDiskPlugin.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.lenovo.event.TransWatchEvent.class, ThreadMode.MAIN),
        }));

        // Single MAIN handler for VPNResultEvent.
        putIndex(new SimpleSubscriberInfo(com.drarezo.custom.plugin.BizVideoPlugin.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.VPNResultEvent.class, ThreadMode.MAIN),
        }));

        // A nested class gets its own key; the WebViewFragment entry above does not cover
        // WebViewFragment.BindWebService. The sticky flag means a WebServiceConnectEvent posted
        // before binding completes is still delivered on registration.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewFragment.BindWebService.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.web.WebServiceConnectEvent.class, ThreadMode.MAIN, 0, true),
        }));


        // The search activity listens only for SearchAddEvent, one of the
        // GroupAppAdapter.Companion event types.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAppSearchActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.SearchAddEvent.class, ThreadMode.MAIN),
        }));

        // The adapter subscribes to an event type nested in its own companion.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.adapter.OnlineMeetingAdapter.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.OnlineMeetingAdapter.Companion.OnlineMeetingEvent.class, ThreadMode.MAIN),
        }));

        // Four MAIN handlers: three module events shared with AppFragment and a tag card event.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppFragmentCustom.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.event.TagCardEvent.class, ThreadMode.MAIN),
        }));

        // Two-argument form, so FileErrorEvent is handled synchronously on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.choose.handler.SendFileHandler.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.im.api.events.FileErrorEvent.class),
        }));

        // UserAppAccessEvent is sticky here as in HomeFragment, so both receive the last stored
        // instance when they register.
        putIndex(new SimpleSubscriberInfo(com.drarezo.lenovo.fragment.LenovoFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.UserAppAccessEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.drarezo.lenovo.event.TransRefreshEvent.class, ThreadMode.MAIN),
        }));


        // Listens for contact ChangeEvent and MemoEvent; it has no entries for the add or remove
        // events that ContactsFragment handles.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.activity.V5VCardActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.ChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.MemoEvent.class, ThreadMode.MAIN),
        }));

        // Same single ConnectionChangeEvent handler as TagEditActivityCustom.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.CardEditActivityCustom.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // The adapter subscribes to its own nested FavEditEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.BoeNavigationCenterAdapter.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.main.BoeNavigationCenterAdapter.FavEditEvent.class, ThreadMode.MAIN),
        }));

        // Two BACKGROUND handlers plus a two-argument NickLabelEvent entry on POSTING; none of the
        // three is forced onto the main thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.fragment.V5SessionFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.commonui.event.SessionUpdateReadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RecModeChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.NickLabelEvent.class),
        }));

        // The class is nested in ConnectionChangeReceiver and receives ConnectionChangeEvent on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(com.branoro.receiver.ConnectionChangeReceiver.ConnectionChangeHandler.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Third sticky MucFailedEvent subscriber alongside MainActivity and
        // LoginShortMessageFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.start.fragment.LoginFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.MucFailedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // RefreshEvent nested under GroupTypeActivity.Companion, a different type from the
        // GroupAppBean one.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupTypeActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.activity.GroupTypeActivity.Companion.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Six MAIN handlers; RefreshWebEvent and UpdatingMapLocationEvent are also listed under
        // WebService further down.
        putIndex(new SimpleSubscriberInfo(com.drarezo.web.CordovaFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.UpdatingMapLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshWebEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.muc.api.model.IdmInfo.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // GroupAppBean subscribes to its own Companion RefreshEvent as well as to a language
        // refresh and a keyboard event.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.GroupAppBean.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.bean.GroupAppBean.Companion.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshLanguageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.bean.GroupAppBean.Companion.KeyboardEvent.class, ThreadMode.MAIN),
        }));

        // Single MAIN handler for meeting status changes.
        putIndex(new SimpleSubscriberInfo(com.drarezo.meeting.ui.McMeetingActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.meeting.listener.MeetingStatusEvent.class, ThreadMode.MAIN),
        }));

        // Sticky MucServerListOkEvent delivered per BACKGROUND rules, so on registration the
        // stored event is delivered off the main thread; MucChecker takes the same type on
        // POSTING.
        putIndex(new SimpleSubscriberInfo(com.branoro.ConnectApplication.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.event.MucServerListOkEvent.class, ThreadMode.BACKGROUND, 0, true),
        }));

        // Three transfer events on MAIN; TransRefreshEvent is shared with LenovoFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.lenovo.fragment.TransmissionFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.lenovo.event.TransRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.lenovo.event.TransProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.lenovo.event.TransDeleteEvent.class, ThreadMode.MAIN),
        }));

        // Only one handler is listed for this class.
        putIndex(new SimpleSubscriberInfo(com.branoro.activity.McBaseActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ShowLoadingDialogEvent.class, ThreadMode.MAIN),
        }));

        // The same four module events handled elsewhere, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.ModuleDetailActivity.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
        }));

        // Two-argument form: ServiceFavEvent is handled on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.favorites.Favorites.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceFavEvent.class),
        }));

        // Five module events on MAIN, matching a subset of the AppFragment list.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppStoreFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // ServiceOpenContentEvent and a meeting refresh event nested under
        // OnlineMeetingAdapter.Companion, both on MAIN.
        putIndex(new SimpleSubscriberInfo(com.drarezo.meeting.MeetingTool.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceOpenContentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.OnlineMeetingAdapter.Companion.OnlineMeetingRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Unlike the other subscribers of RefreshModuleProgressEvent, which use MAIN, this
        // two-argument entry uses POSTING, so its handler runs on whatever thread reports
        // progress.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.MamModuleObserver.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class),
        }));

        // TitleBarEvent is sticky, so a title change posted before this fragment registers is
        // still delivered once it does.
        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundWebFragment.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.TitleBarEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Second nested BindWebService key, with the same sticky WebServiceConnectEvent entry as
        // the one under WebViewFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewCardFragment.BindWebService.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.web.WebServiceConnectEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Eight MAIN handlers, the longest list together with AppFragment's; any rename of one of
        // these overloads must be mirrored in its string here.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.WebService.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.UpdatingMapLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidlKickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshWebEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidlLoginFailedEvent.class, ThreadMode.MAIN),
        }));


        // The adapter listens only for EditModeEvent; EditModeClickEvent is a separate type
        // handled by GroupAppActivity.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.adapter.GroupAppAdapter.class, true,
            new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.EditModeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the entry by the info's own subscriber class, so a second call for the same class
     * replaces the earlier entry instead of merging the handler lists; a class's handlers must all
     * go into one SimpleSubscriberInfo.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus asks each added index this question for a class it is collecting handlers for, and
     * a null answer makes it try its other indexes or fall back to reflection for that class. For
     * example, a subclass of HomeFragment finds no entry here, while HomeFragment itself returns
     * its nine-handler info.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A plain map lookup: unlisted classes, including subclasses and enclosing classes of
        // listed ones, come back as null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
