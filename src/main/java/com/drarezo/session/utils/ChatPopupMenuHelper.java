/*
 * Builds and shows the long-press popup menu for a chat message bubble, and for the extension
 * bubble that holds a speech-to-text or translation result. The constructor fills actionList and
 * extActionList with ChatPopupMenuAction objects. On each press, showMenu or showExtMenu runs
 * every action's suit() against the message, keeps the ones that pass in insertion order, records
 * the message in selectMessage, and hands them to McPopupMenu. Each action's id() is both the menu
 * item id and, except for CustomAction, the title resource, so a tapped item maps straight back to
 * its action. Choosing an item runs action() and logs an analytics event, and dismissMenu can
 * later remove the popup windows for the same message.
 */
package com.drarezo.session.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.coco.TaskType;
import com.drarezo.custom.immenu.IMMenu;
import com.drarezo.custom.immenu.IMMenuProvider;
import com.drarezo.favorites.Favorites;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.card.ElementChatCardV2;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.AddStickerAction;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.network.ImResponse;
import com.drarezo.lenovo.utils.LenovoHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.chat.ReplyStickerMenuLayout;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.model.ChatPopupMenuAction;
import com.drarezo.session.topping.QueryTopMessageBean;
import com.drarezo.session.topping.TopMessageHelper;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.tanslate.TranslateParams;
import com.drarezo.tanslate.TranslateResult;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.menu.McPopupMenu;
import com.branoro.ConnectApplication;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.util.UrlUtils;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.model.TextStyleBean;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.AppUtil;
import com.branoro.utils.FileUtil;
import com.branoro.utils.OrgUtils;
import com.mobile.boe.R;

import app.core.analytics.Analytics2;
import app.core.config.DiskFeature;
import app.core.speech.SpeechToTextResult;
import app.core.speech.SpeechService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * One helper serves one ChatEnv. Both action lists are public and mutable, and addAction can
 * append to actionList after construction; anything appended shows after the built-in items.
 */
public class ChatPopupMenuHelper{
    /**
     * Chat context handed to every suit() and action() call. The actions read the session id,
     * name, roaming and quote-preview flags, member data and ext-bubble state from it.
     */
    public final ChatEnv env;

    /**
     * Actions for the main message bubble. List order is menu order, because the per-press
     * LinkedHashMap keeps insertion order and each item is added at position menu.size().
     */
    public final List<ChatPopupMenuAction> actionList = new ArrayList<>();
    /**
     * Actions for the extension bubble under a message. It is filled once in init and never merged
     * with actionList.
     */
    public final List<ChatPopupMenuAction> extActionList = new ArrayList<>();
    /**
     * Message of the most recent showMenu or showExtMenu call. It is null until one of them runs,
     * and dismissMenu compares against it.
     */
    public IMMessage selectMessage;
    /**
     * Set through setChatAdapter. DeleteAction uses it to drop the deleted row, and skips that
     * step while it is null.
     */
    public V5ChatAdapter chatAdapter;

    /**
     * Same filtering as getPopupMenuActions, applied to extActionList. The map is keyed by id(),
     * so of two suitable actions with equal ids only the later value survives, at the earlier
     * key's position.
     */
    private Map<Integer, ChatPopupMenuAction> getExtPopupMenuActions(IMMessage message, int position) {
        Map<Integer, ChatPopupMenuAction> actions = new LinkedHashMap<>();
        for (ChatPopupMenuAction action : extActionList) {
            if (action.suit(env, message, position)) {
                actions.put(action.id(), action);
            }
        }
        return actions;
    }
    private Map<Integer, ChatPopupMenuAction> getPopupMenuActions(IMMessage message, int position) {
        Map<Integer, ChatPopupMenuAction> actions = new LinkedHashMap<>();
        for (ChatPopupMenuAction action : actionList) {
            if (action.suit(env, message, position)) {
                actions.put(action.id(), action);
            }
        }
        return actions;
    }

    /**
     * Reduces a message body to plain text. A body that parses as a JSON array of TextStyleBean
     * gives the concatenation of every bean's text, for example [{text:"Hi "},{text:"all"}] gives
     * "Hi all". Any bean of type "image" makes the whole result "", and so does an empty array. A
     * body that is not a JSON array, or that fails to parse, comes back unchanged. CopyAction and
     * CustomAction treat "" as not applicable, so rich text containing an image hides those items.
     */
    public static String handleMessageBody(IMMessage message) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TextStyleBean objects instead of untyped maps.
        Type type = new TypeToken<List<TextStyleBean>>() {
        }.getType();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        try {
            JsonParser parser = new JsonParser();
            String body = message.getBody();
            // Malformed input makes parse throw JsonSyntaxException, which the catch below turns
            // into the raw body. Valid JSON that is not an array, such as a bare string or object,
            // takes the else branch.
            if (parser.parse(body).isJsonArray()) {
                List<TextStyleBean> beans = gson.fromJson(body, type);
                if (beans != null && beans.size() != 0) {
                    for (TextStyleBean bean : beans) {
                        if ("image".equals(bean.getType())) {
                            /** 含图片时返回空文本*/
                            stringBuilder.clear();
                            return stringBuilder.toString();
                        }else {
                            stringBuilder.append(bean.getText());
                        }
                    }
                    return stringBuilder.toString();
                }
                // Reached when Gson yields null or an empty list, so the result is "".
                return stringBuilder.toString();
            } else {
                stringBuilder.append(message.getBody());
                return stringBuilder.toString();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            stringBuilder.append(message.getBody());
            return stringBuilder.toString();
        }
    }

    /**
     * Fills each list only while it is empty, so a second call does not add duplicates.
     * NetDiskAction and the CustomAction entries depend on LenovoHelper and IMMenuProvider at
     * construction time. Later changes to either are not picked up by this helper.
     */
    private void init(ChatEnv env) {
        if (actionList.isEmpty()) {
            // The order of these adds is the order of the items in the menu, whenever their suit()
            // passes.
            actionList.add(new AudioPlayModeAction(env.getContext()));
            actionList.add(new CopyAction(env.getContext()));
            actionList.add(new TransferAction(env.getContext()));
            actionList.add(new ReplyAction(env.getContext()));
            actionList.add(new WithdrawnAction(env));
            actionList.add(new AddStickerAction(env.getContext()));
            actionList.add(new FavoriteAction(env.getContext()));
            actionList.add(new DeleteAction(env.getContext()));
            actionList.add(new MoreAction(env.getContext()));

            /** 开通云盘时才添加云盘菜单*/
            actionList.add(new GroupFileAction(env.getContext()));
            if(LenovoHelper.hasNetDisk()){
                actionList.add(new NetDiskAction(env.getContext()));
            }

            actionList.add(new TodoAction(env.getContext()));
            actionList.add(new TopMessageAction(env.getContext()));
            actionList.add(new TopRemovedMessageAction(env.getContext()));
            // The three CocoAction entries share a class but differ in nameRes, which is their
            // id(). BaseAction.equals therefore keeps them distinct, and the per-press map shows
            // all three.
            actionList.add(new CocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_task, TaskType.Mission, ContextCompat.getDrawable(env.getContext(), R.drawable.p_session_ic_menu_transter_duty)));
            actionList.add(new CocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_schedule, TaskType.Schedule, ContextCompat.getDrawable(env.getContext(), R.drawable.p_session_ic_menu_transter_schedule)));
            actionList.add(new CocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_meeting, TaskType.Meeting, ContextCompat.getDrawable(env.getContext(), R.drawable.p_session_ic_menu_transfer_meeting)));
            actionList.add(new TranslateAction(env.getContext()));
            actionList.add(new ShareAction(env.getContext()));
            /** 自定义菜单*/
            List<IMMenu> customTagList = IMMenuProvider.getInstance().getIMMenuList();
            // A null list from the provider simply adds no custom items.
            if (customTagList != null){
                for (IMMenu menu : customTagList) {
                    // Each custom menu gets its own action object. Its id() comes from
                    // IMMenu.hashCode(), so two menus with equal hash codes would collapse into
                    // one menu entry.
                    actionList.add(new CustomAction(env.getContext(), menu));
                }
            }
            // Added after the custom items, so speech-to-text is listed last of the built-in
            // actions.
            actionList.add(new SpeechToTextAction(env.getContext()));
        }

        /** 扩展气泡（语音转文字、翻译结果）的长按菜单*/
        if (extActionList.isEmpty()) {
            // Extension bubble items: copy, forward and hide, then schedule, meeting and task. The
            // Coco order here differs from the main list, which starts with task.
            extActionList.add(new ExtBubbleCopyAction(env.getContext()));
            extActionList.add(new ExtBubbleTransferAction(env.getContext()));
            extActionList.add(new ExtBubbleHideAction(env.getContext()));
            extActionList.add(new ExtBubbleCocoAction(env.getContext(),com.branoro.wrap.R.string.mc_chat_pop_menu_coco_schedule,TaskType.Schedule,ContextCompat.getDrawable(env.getContext(), R.drawable.p_session_ic_menu_transter_schedule)));
            extActionList.add(new ExtBubbleCocoAction(env.getContext(),com.branoro.wrap.R.string.mc_chat_pop_menu_coco_meeting,TaskType.Meeting,ContextCompat.getDrawable(env.getContext(), R.drawable.p_session_ic_menu_transfer_meeting)));
            extActionList.add(new ExtBubbleCocoAction(env.getContext(),com.branoro.wrap.R.string.mc_chat_pop_menu_coco_task,TaskType.Mission,ContextCompat.getDrawable(env.getContext(), R.drawable.p_session_ic_menu_transter_duty)));
        }
    }

    /**
     * Only rich-text messages can report quoted text. Their body element is passed to QuoteTextKt
     * as a raw List, which presumes a rich-text body element is a List. Every other subtype
     * returns false.
     */
    public static boolean isQuoteText(IMMessage message){
        if(message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            boolean hasQuoteText = QuoteTextKt.hasQuoteText((List) message.getBodyElement());
            if(hasQuoteText){
                return true;
            }
        }
        return false;
    }
    /**
     * True for TOMAN, COMMON and RICHTEXT. TransferAction, CustomAction and CocoAction use it to
     * decide which messages count as text.
     */
    public static boolean isTextMsg(IMMessage message){
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_TOMAN) {
            return true;
        } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COMMON) {
            return true;
        } else {
            return message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT;
        }
    }
    /**
     * 显示聊天Item的长按菜单
     *
     * @param activity     {@link BaseActivity}
     * @param holder       {@link V5ChatCellHolder}
     * @param anchor       anchor
     * @param imMessage    当前会话消息
     * @param actions 当前消息需要显示的菜单列表
     */
    private void showChatItemMenu(@NonNull  BaseActivity<?> activity,
                                  @NonNull V5ChatCellHolder holder,
                                  @NonNull View anchor,
                                  @NonNull IMMessage imMessage,
                                  Map<Integer, ChatPopupMenuAction> actions) {
        // The anonymous creator captures actions, holder, imMessage and activity, so what
        // McPopupMenu later calls back into is fixed for this one press.
        McPopupMenu.show(anchor, new McPopupMenu.DefaultMenuCreator() {
            // Computed once, when the creator is built. It switches the menu to a five-column grid
            // at full width and allows the reply-sticker layout.
            public final boolean canReply = ReplyStickerMenuLayout.canReply(imMessage);

            @Override
            public int getBackgroundColor(@NotNull Context context) {
                return context.getResources().getColor(R.color.p_session_chat_popup_menu_bg);
            }

            @NotNull
            @Override
            public McPopupMenu.ListAdapter getAdapter(@NotNull Menu menu) {
                // Wraps the default option adapter only to recolour each option's text.
                return new McPopupMenu.ListAdapter(menu, getOrientation(menu)) {
                    @Override
                    public void onBindViewHolder(@NotNull McPopupMenu.OptionViewHolder holder, int position) {
                        // The default binding runs first, so the colour set next is not
                        // overwritten by it.
                        super.onBindViewHolder(holder, position);
                        TextView textView = holder.itemView.findViewById(butterknife.R.id.text);
                        textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.p_session_chat_popup_menu_item_text));
                    }
                };
            }

            @NotNull
            @Override
            public RecyclerView.LayoutManager getLayoutManager(@NotNull Context context, @NotNull Menu menu) {
                // With reply possible, options are laid out five per row. Otherwise McPopupMenu's
                // default manager is used.
                if (canReply) {
                    return new GridLayoutManager(context, 5);
                }
                return super.getLayoutManager(context, menu);
            }

            @Override
            public int getWidth(@NotNull Context context, @NotNull Menu menu) {
                // Full width goes with the grid. Otherwise the popup is only as wide as its
                // content.
                if (canReply) {
                    return ViewGroup.LayoutParams.MATCH_PARENT;
                }
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @NotNull
            @Override
            public View onCreateView(@NotNull Context context, @NotNull PopupWindow popupWindow, @NotNull Menu menu) {
                // The reply-sticker strip is attached only outside roaming and quote preview. The
                // grid and full width still follow canReply alone, so a roaming view can get a
                // grid without the strip.
                if (!env.isRoaming() && !env.isQuotePreview() && canReply) {
                    return ReplyStickerMenuLayout.attach(popupWindow, super.onCreateView(context, popupWindow, menu), imMessage);
                } else {
                    return super.onCreateView(context, popupWindow, menu);
                }
            }

            @Override
            public void onCreateOptionMenu(@NotNull MenuInflater inflater, @NotNull Menu menu) {
                // The map's insertion order becomes the visible order, because each item's order
                // argument is the current menu.size().
                Iterator<Map.Entry<Integer, ChatPopupMenuAction>> iterator = actions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ChatPopupMenuAction> entry = iterator.next();
                    ChatPopupMenuAction menuAction = entry.getValue();
                    MenuItem item;
                    // A CustomAction's id is a hash, not a title resource. A fixed placeholder
                    // title is passed to add() and then replaced with the custom tag name.
                    if (menuAction instanceof ChatPopupMenuHelper.CustomAction) {
                        item = menu.add(Menu.NONE, menuAction.id(), menu.size(), R.string.app_title);
                        item.setTitle(((ChatPopupMenuHelper.CustomAction)menuAction).getTitle());
                    }else{
                        // The four-int add() takes its last argument as a string resource, so id()
                        // doubles as the item title here.
                        item = menu.add(Menu.NONE, menuAction.id(), menu.size(), menuAction.id());
                    }
                    menuAction.getDrawable();
                    // The icon is taken from each action. CustomAction fetches it from
                    // IMMenuProvider by tag icon.
                    item.setIcon(menuAction.getDrawable());
                }
            }

            @Override
            public void onOptionsItemSelected(@NotNull MenuItem menuItem, int index) {
                // The item id leads back to the action through the same map that built the menu.
                // An unknown id does nothing and logs no event.
                ChatPopupMenuAction action = actions.get(menuItem.getItemId());
                if (action != null) {
                    // The action runs before the event is built, so an exception thrown by
                    // action() also skips the analytics call.
                    action.action(activity, holder, env, imMessage, index);

                    // Module, sub-module and page name are fixed values. Only element_content
                    // varies: the custom tag name, or the title resolved from the id.
                    Bundle bundle = new Bundle();
                    bundle.putString("module", "消息频道");
                    bundle.putString("sub_module", "会话窗口");
                    bundle.putString("page_name", "消息频道_会话窗口");
                    if(action instanceof CustomAction){
                        bundle.putString("element_content", ((CustomAction)action).getTitle());
                    }else {
                        bundle.putString("element_content", activity.getString(action.id()));
                    }
                    Analytics2.onEvent("button_click", bundle);
                }
            }
        });
    }

    /**
     * Builds both action lists right away with env's context. DeleteAction is an inner class, so
     * the one built here is tied to this helper's chatAdapter.
     */
    public ChatPopupMenuHelper(@NonNull ChatEnv env) {
        this.env = env;
        init(env);
    }

    /**
     * contains() calls the argument's equals. For a BaseAction that compares id(), so an action
     * whose id matches one already listed is not added. A new one goes to the end of the menu.
     */
    public void addAction(@NonNull ChatPopupMenuAction action) {
        if (!actionList.contains(action)) {
            actionList.add(action);
        }
    }

    /**
     * 通过反射取得进程中所有窗口视图，移除其中的弹出窗口
     * @param activity
     * @param imMessage
     */
    public void dismissMenu(@NonNull  BaseActivity<?> activity, @NonNull IMMessage imMessage) {
        // Acts only when the message is the one last shown, so selectMessage must have been set by
        // showMenu or showExtMenu first. Both mids are compared with equals.
        if(imMessage.getMid().equals(selectMessage.getMid())){
            try {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Gets the process-wide list of root views through WindowManagerGlobal by
                // reflection. Any failure on the way is caught and printed, and the popup then
                // stays open.
                Class<?> globalClazz = Class.forName("android.view.WindowManagerGlobal");
                Field mViews = globalClazz.getDeclaredField("mViews");
                mViews.setAccessible(true);
                Method getInstance = globalClazz.getDeclaredMethod("getInstance");
                Object instance = getInstance.invoke(null);
                List<View> myMViews = (List<View>) mViews.get(instance);
                // Walks a copy, because removeViewImmediate takes entries out of the list being
                // read.
                for (View view: new ArrayList<>(myMViews)){
                    // Every popup decor view in the process is removed, not only this menu's, so
                    // any other open PopupWindow closes too.
                    if(view.getClass().getName().contains("PopupDecorView")){
                        windowManager.removeViewImmediate(view);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Has to be called before a delete if the row should leave the list. Without it the message is
     * still deleted but stays on screen.
     */
    public void setChatAdapter(V5ChatAdapter adapter){
        this.chatAdapter = adapter;
    }

    public void showExtMenu(BaseActivity<?> activity, V5ChatCellHolder holder, IMMessage message, int position) {
        // Suitability is checked against extActionList, so only the copy, forward, hide and Coco
        // items can appear.
        Map<Integer, ChatPopupMenuAction> menus = getExtPopupMenuActions(message, position);
        selectMessage = message;
        // Anchored on the extension bubble instead of the message bubble, so the popup sits next
        // to the result text.
        showChatItemMenu(activity, holder, holder.extendBubbleLayout, message, menus);
        /** 派发取消事件，结束当前触摸序列*/
        {
            // Both times are set to now and the coordinates to -1. Views still tracking the long
            // press then receive ACTION_CANCEL instead of a later ACTION_UP.
            long now = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, -1, -1, 0);
            activity.dispatchTouchEvent(cancelEvent);
        }
    }
    /**
     * 显示消息长按菜单，并向activity派发取消事件，结束当前触摸序列
     * @param activity
     * @param holder
     * @param imMessage
     */
    public void showMenu(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull IMMessage imMessage, int position) {
        // Actions are resolved before selectMessage is set. An exception in some suit() therefore
        // leaves the previous selection in place.
        Map<Integer, ChatPopupMenuAction> menus = getPopupMenuActions(imMessage, position);
        selectMessage = imMessage;
        // Anchored on the message bubble. The cancel event below works as in showExtMenu.
        showChatItemMenu(activity, holder, holder.bubbleLayout, imMessage, menus);
        {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, -1, -1, 0);
            activity.dispatchTouchEvent(cancelEvent);
        }
    }

    /**
     * Recall item. The constructor takes the whole ChatEnv but keeps only its context.
     */
    public static class WithdrawnAction extends BaseAction {
        public WithdrawnAction(ChatEnv env) {
            super(env.getContext());
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_withdrawn;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_recall);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // Passes the current user's last name from the application, and the member value, or
            // null when env has no member LiveData.
            ChatMessageHelper.recall(activity, imMessage,
                    ((ConnectApplication) activity.getAppContext()).getLastName(),
                    env.getMemberLiveData() == null ? null : env.getMemberLiveData().getValue());
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Rules out roaming and the listed subtypes, such as red packets, conferences, group
            // cards, vibrate and topic notifications. Since enable is false when env is null, the
            // later && checks never touch a null env.
            boolean enable = env != null && !env.isRoaming()
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_RED_PACKET
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE_END
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_VIDEO_CONFERENCE
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_GROUP_CARD
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_VIBRATE
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE;
            // A card-v2 message can be recalled only when its element and config exist and
            // enableUpdate is not TRUE.
            if (enable && imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
                ElementChatCardV2 elementChatCardV2 = (ElementChatCardV2) imMessage.getBodyElement();
                if (elementChatCardV2 == null || elementChatCardV2.getConfig() == null
                        || Boolean.TRUE.equals(elementChatCardV2.getConfig().getEnableUpdate())) {
                    enable = false;
                }
            }
            // Beyond that, the sender may recall. In a group chat with the manager-recall build
            // flag, a member whose role is not "3" may too. Either way the message must have been
            // sent successfully and have a mid.
            return enable && (imMessage.isSender() || (BuildConfigHelper.fManagerRecall() && env.isGroupChat() && env.getMemberLiveData().getValue() != null && !"3".equals(env.getMemberLiveData().getValue().getRole())))
                    && imMessage.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS
                    && !TextUtils.isEmpty(imMessage.getMid());
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Switches audio output between the receiver and the speaker. The label names the mode that
     * choosing the item switches to.
     */
    public static class AudioPlayModeAction extends BaseAction {

        public AudioPlayModeAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            // Play mode 3 gives the speaker label, and any other mode gives the receiver label.
            // action() repeats the test, so label and effect agree.
            if (AudioManager.get().getPlayMode() != 3) {
                return com.branoro.wrap.R.string.mc_chat_pop_menu_audio_receiver;
            } else {
                return com.branoro.wrap.R.string.mc_chat_pop_menu_audio_speaker;
            }
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_speaker);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // Same test as id(): a mode other than 3 changes to the receiver, and mode 3 changes
            // to the speaker.
            if (AudioManager.get().getPlayMode() != 3) {
                AudioManager.get().changeToReceiver();
            } else {
                AudioManager.get().changeToSpeaker();
            }
            //音频已播放：修改数据库音频标记
            try {
                // Marks the audio as played, writes it to the database and refreshes the row. A
                // SQLException is only logged, and playback below still happens.
                imMessage.setLocalExtValue("extra_audio_played", "1");
                imMessage.update();
                env.notifyMsg(imMessage);
            } catch (SQLException e) {
                MLog.e(e);
            }
            //未在播放时开始播放
            if (!holder.asAudioHolder().audioView.isPlaying()) {
                holder.asAudioHolder().audioView.play(imMessage);
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Shown only for audio messages, and only while the audio-progress build flag is on.
            return imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO
                    && BuildConfigHelper.fAudioProgress();
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class SpeechToTextAction extends BaseAction {

        public SpeechToTextAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_speech_to_text;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_to_txt);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // Delegates to the static convert, which needs no holder.
            convert(activity, imMessage, env);
        }

        public static void convert(BaseActivity<?> activity, IMMessage imMessage, ChatEnv env) {
            // The chain sets the loading state, turns the message into its file element, and calls
            // speechToText on an io thread with the mid, file key and file name. It then parses
            // the JSON reply and finishes on the main thread. The subscription is bound to the
            // activity lifecycle.
            Observable.just(imMessage)
                    .doOnSubscribe(disposable -> {
                        env.getExtBubbleStateHelper().onLoading(imMessage);
                        env.notifyMsg(imMessage);
                    })
                    .map(ImMessageFileHelper::elementFile)
                    .compose(activity.bindToLifecycle()).map(imElementFile -> SpeechService.getInstance().speechToText(imMessage.getMid(),
                            imElementFile.fileKey, imElementFile.fName)).subscribeOn(Schedulers.io())
                    .map(json -> {
                        // RxJava 2 does not allow map to return null. An empty reply or a failed
                        // result therefore reaches the error consumer, and the bubble shows the
                        // fail state. A failed result also shows its message as a toast first.
                        if (TextUtils.isEmpty(json)) return null;
                        // Malformed JSON throws here, which also ends in the error consumer.
                        SpeechToTextResult speechToTextResult = new Gson().fromJson(json, SpeechToTextResult.class);
                        if (!speechToTextResult.isSuccess()) {
                            ToastUtils.showShort(activity, speechToTextResult.getMsg());
                            return null;
                        }
                        return speechToTextResult;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(speechToTextResult -> {
                        SpeechToTextResult.Result speechResult = speechToTextResult.getData();
                        //save the transfer success text to db
                        imMessage.setLocalExtValue("extra_speech_to_text", speechResult.getText());
                        ChatManager.get().hasRead(imMessage, MucSdk.curUserInfo().getName(), imMessage.getfApp());
                        imMessage.setLocalExtValue("extra_audio_played", "1");
                        imMessage.setIsAtMe(0);
                        imMessage.update();
                        env.getExtBubbleStateHelper().onSuccess(imMessage, speechResult.getText());
                        env.notifyMsg(imMessage);
                    }, e -> {
                        MLog.e(e);
                        env.getExtBubbleStateHelper().onFail(imMessage);
                        env.notifyMsg(imMessage);
                    });
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            return BuildConfigHelper.Companion.fSpeechToText() && imMessage != null && imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO;
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class TranslateAction extends BaseAction {

        public TranslateAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_translate;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_translation);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            translate(activity, imMessage, env);
        }

        /**
         * A message with no @ ids, or whose text already contains span_str, is translated as it
         * is. Otherwise the mentioned users are fetched first, and each shown name in the text
         * gets span_str appended before translating.
         */
        public static void translate(BaseActivity<?> activity, IMMessage message, ChatEnv env) {
            String[] members = new String[]{};

            if (!TextUtils.isEmpty(message.getAtIds())) {
                // atIds is stored as a JSON string array. It is parsed only when non-empty, so
                // members stays a zero-length array otherwise.
                members = new Gson().fromJson(message.getAtIds(), new TypeToken<String[]>() {
                }.getType());
            }
            if (members.length == 0 || ChatMessageHelper.getCommonText(activity, message).contains(activity.getString(R.string.span_str))) {
                translatTxt(activity, message, env);
                return;
            }
            Organization.getInstance(activity).getUsers(OrgRequestHeaderBuilder.max(), members)
                    .doOnSubscribe(disposable -> {
                        env.getExtBubbleStateHelper().onLoading(message);
                        env.notifyMsg(message);
                    })
                    .subscribeOn(AppUtil.chatPool())
                    .compose(activity.bindToLifecycle())
                    .flatMap((Function<List<OrganizationUser>, ObservableSource<TranslateResult>>) self -> {
                        String text = ChatMessageHelper.getCommonText(activity, message);
                        for (OrganizationUser displayName : self) {
                            String name = OrgUtils.getShowName(displayName);
                            text = text.replace(name, name + activity.getString(R.string.span_str));
                        }
                        // The second argument is passed empty, just as in translatTxt.
                        TranslateParams params = new TranslateParams(text, "");
                        return TranslateHelper.Companion.translate(activity, params);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<TranslateResult>(activity) {
                        @Override
                        public void onSuccess(TranslateResult translateResult) throws Exception {
                            // The translation is stored under extra_translate_content and saved
                            // with createOrUpdate. ExtBubbleHideAction later removes that key.
                            message.setLocalExtValue("extra_translate_content", translateResult.getTranslated());
                            MessageManager.get().createOrUpdate(message);
                            env.getExtBubbleStateHelper().onSuccess(message, translateResult.getTranslated());
                            env.notifyMsg(message);
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            env.getExtBubbleStateHelper().onFail(message);
                            env.notifyMsg(message);
                            MLog.e(e);
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }

                        @Override
                        public boolean showToast(Throwable e) {
                            return true;
                        }
                    });
        }

        /**
         * The same translation flow without the mention handling. It is used directly when the
         * message has no @ ids or already contains span_str.
         */
        public static void translatTxt(BaseActivity<?> activity, IMMessage imMessage, ChatEnv env) {
            TranslateParams params = new TranslateParams(ChatMessageHelper.getCommonText(activity, imMessage), "");
            TranslateHelper.Companion.translate(activity, params)
                    .doOnSubscribe(disposable -> {
                        env.getExtBubbleStateHelper().onLoading(imMessage);
                        env.notifyMsg(imMessage);
                    })
                    .subscribeOn(AppUtil.chatPool())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new McObserver<TranslateResult>(activity) {
                        @Override
                        public void onSuccess(TranslateResult translateResult) throws Exception {
                            //save the transfer success text to db
                            imMessage.setLocalExtValue("extra_translate_content", translateResult.getTranslated());
                            MessageManager.get().createOrUpdate(imMessage);
                            env.getExtBubbleStateHelper().onSuccess(imMessage, translateResult.getTranslated());
                            env.notifyMsg(imMessage);
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            env.getExtBubbleStateHelper().onFail(imMessage);
                            env.notifyMsg(imMessage);
                            MLog.e(e);
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }

                        @Override
                        public boolean showToast(Throwable e) {
                            return true;
                        }
                    });
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Needs the translate permission, and the per-message check in TranslateHelper.
            return UserAppAccess.hasMxImTranslate() && TranslateHelper.Companion.suit(env.getContext(), imMessage);
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Non-static because action() needs the enclosing helper's chatAdapter. Only the helper can
     * build it, which init does.
     */
    public class DeleteAction extends BaseAction {

        public DeleteAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_delete;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_delete);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Non-trace, vibrate and topic notification messages are never deletable, whatever the
            // view.
            if (NonTraceManagerKt.isNonTrackMsg(imMessage)
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE) {
                return false;
            }
            // A card-v2 message outside roaming is deletable only with a config whose enableUpdate
            // is null or FALSE.
            if (!env.isRoaming() && imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
                ElementChatCardV2 elementChatCardV2 = (ElementChatCardV2) imMessage.getBodyElement();
                return elementChatCardV2 != null && elementChatCardV2.getConfig() != null && (elementChatCardV2.getConfig().getEnableUpdate() == null || Boolean.FALSE.equals(elementChatCardV2.getConfig().getEnableUpdate()));
            }
            // In roaming nothing is deletable. A card-v2 message in roaming falls through to this
            // line too.
            return !env.isRoaming();
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // The delete is bound to env's lifecycle. The adapter removal runs on the main thread
            // with the message the observable emits, and errors are only logged.
            ChatMessageHelper.deleteMessage(imMessage, position)
                    .compose(env.getLifecycleProvider().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> {
                        if (chatAdapter != null) {
                            chatAdapter.delete(message);
                        }
                    }, MLog::e);
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class FavoriteAction extends BaseAction {

        public FavoriteAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_favorite;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_collection);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // The click event is logged before addFavorite, so it is sent even when saving the
            // favourite fails.
            Analytics2.onEvent("message_click_messageOptions_favourites", null);
            Favorites.getInstance(activity).addFavorite(activity, env.getName(), null, imMessage);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Whether a message can be favourited is decided entirely by Favorites.canFav.
            if (!Favorites.canFav(imMessage)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class TransferAction extends BaseAction {

        public TransferAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_transfer;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_forward);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // Only file messages read fName. A file whose extension supports online WPS is
            // forwarded as an online document, and everything else goes through forwardMessage.
            IMElementFile elementFile = ImMessageFileHelper.elementFile(imMessage);
            if(imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE && OnLineWpsHelper.Companion.isSupportOnLineWps(FileUtil.getExtFromFilename(elementFile.fName))){
                /** 支持在线WPS的文件按在线文档转发*/
                ChatMessageHelper.forwardOnLineWpsMsg(activity, imMessage, env.getName());
            }else {
                ChatMessageHelper.forwardMessage(activity, imMessage, env.getName());
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Non-trace messages are blocked first. TOMAN, COMMON and RICHTEXT messages then pass
            // without canForward or the image-access check.
            if (NonTraceManagerKt.isNonTrackMsg(imMessage)) {
                return false;
            }
            if (ChatPopupMenuHelper.isTextMsg(imMessage)) {
                return true;
            }
            // Other messages must pass canForward, must not be topic, vibrate or group-card
            // messages, and images also need image access.
            if (!ChatMessageHelper.canForward(imMessage)) {
                return false;
            }if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE) {
                return false;
            }
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE) {
                return false;
            }
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_GROUP_CARD) {
                return false;
            }
            return !(imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE && !UserAppAccess.hasImageAccess());
        }

        @Override
        public String toString() {
            return context.getString(id());
        }

    }

    public static class CopyAction extends BaseAction {

        public CopyAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_cop;
        }

        /**
         * The text put on the clipboard. ExtBubbleCopyAction overrides it to return the bubble
         * result instead.
         */
        public String getText(ChatEnv env, IMMessage imMessage) {
            return ChatMessageHelper.getCommonText(context, imMessage);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_copy);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // && binds tighter than ||. Plain text goes to the clipboard for non-rich-text
                // messages without @ ids, and for audio messages. Audio never passes
                // CopyAction.suit(); ExtBubbleCopyAction has its own action.
                if (imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_RICHTEXT && TextUtils.isEmpty(imMessage.getAtIds()) || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                    ClipData mClipData = ClipData.newPlainText(null, getText(env, imMessage));
                    clipboardManager.setPrimaryClip(mClipData);
                } else {
                    // Rich text, and text with @ ids, first goes through replyCopyMessage. The
                    // clipboard then receives the plain text from handleMessageBody, which is ""
                    // when the rich text holds an image.
                    ChatMessageHelper.replyCopyMessage(activity, imMessage);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, handleMessageBody(imMessage)));
                }
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // && binds tighter than ||, so the non-empty check applies only to rich text. TOMAN
            // and COMMON messages always offer copy.
            return imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_TOMAN
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COMMON
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT && !TextUtils.isEmpty(handleMessageBody(imMessage));
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Copies the text of the extension bubble (speech-to-text or translation result) rather than
     * the message, whatever the message's subtype and @ ids.
     */
    public static class ExtBubbleCopyAction extends ChatPopupMenuHelper.CopyAction {
        public ExtBubbleCopyAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, getText(env, imMessage)));
            }
        }

        @Override
        public String getText(ChatEnv env, IMMessage imMessage) {
            // The stored result of the speech-to-text or translation, which replaces the message
            // text.
            return env.getExtBubbleStateHelper().getResult(imMessage);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Offered only once the bubble has reached the success state, the same condition used
            // by the hide and forward actions.
            return env.getExtBubbleStateHelper().isSuccess(imMessage);
        }
    }

    public static class MoreAction extends BaseAction {

        public MoreAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_select;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_mluti_selection);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // The message is passed to env.selectMessage. Nothing else happens here.
            env.selectMessage(imMessage);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // A message without a mid cannot be selected, nor can red packets, vibrate, group
            // cards, topic notifications or non-trace messages.
            if (TextUtils.isEmpty(imMessage.getMid())) {
                return false;
            }
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RED_PACKET) {
                return false;
            }
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE) {
                return false;
            }
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_GROUP_CARD) {
                return false;
            }
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE) {
                return false;
            }
            if (NonTraceManagerKt.isNonTrackMsg(imMessage)) {
                return false;
            }
            // A null env counts as not roaming, so the item is offered.
            return env == null || !env.isRoaming();
        }

        @Override
        public String toString() {
            return context.getString(id());
        }

    }
    /** 自定义tag*/
    public static class CustomAction extends BaseAction {

        /**
         * Recognised parameter keys. Each MenuAction's getParamKey is matched against them, and in
         * the URL branch each also serves as a placeholder written as "$" plus the key.
         */
        public final String sessionName = "session_name";
        public final String appLanguage = "app_language";
        public final String mamToken = "mam_token";
        public final String groupType = "group_type";
        public final String sessionId = "sid";
        public final String imMessageBody = "im_message_body";
        public final String mamUsername = "mam_username";
        public final String appKey = "app_key";

        public CustomAction(Context context, IMMenu menu) {
            super(context);
            this.customMenu = menu;
        }

        /**
         * The configured menu this action stands for. It supplies the title, icon, parameter list,
         * target and availability flags.
         */
        public IMMenu customMenu;
        @Override
        public int id() {
            Long.parseLong(customMenu.getId());
            // The id is the menu's hashCode, not a resource. That is why showChatItemMenu and the
            // analytics event use getTitle() for this class.
            return customMenu.hashCode();
        }

        @Override
        public Drawable getDrawable() {
            return IMMenuProvider.getInstance().getTagIcon(customMenu.getTagIcon());
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            TeamInfo teamInfo = null;
            // A session id containing "|" leads to a local team lookup. Any exception is
            // swallowed, and teamInfo stays null.
            if (env.getSid().contains("|")) {
                try {
                    teamInfo = env.getGroupChatManager().getTeam(env.getSid(), DataFetchType.LOCAL);
                } catch (Exception e) {
                }
            }
            // Business type is 0 without team info. The group_type value below is then "", not
            // "0".
            int businessType = teamInfo == null ? 0 : teamInfo.getBusiness_type();

            // Mod type 1 opens a target by widget identifier with a key-to-value map. Any other
            // value opens the mobile URL in the web view.
            int modType = customMenu.getModType();
            if(modType == 1){
                /** 通过应用标识打开，参数以键值对传入*/
                List<IMMenu.MenuAction> paramList = customMenu.getWidgetParamRelList();
                Map<String, String> params = new HashMap<>();
                if (paramList!=null){
                    for (IMMenu.MenuAction action : paramList){
                        String key = action.getOutParamKey();
                        String param = action.getParamKey();
                        // Each configured MenuAction maps one known source, such as token,
                        // language, user id, app key, session id, body, group type or session
                        // name, to its outbound key. Param keys that match none are skipped.
                        if(TextUtils.equals(param, mamToken)) {
                            String value = MucSdk.accessToken();
                            params.put(key, value);
                        }else if(TextUtils.equals(param, appLanguage)) {
                            // An empty language falls back to "zh". The URL branch uses the same
                            // default twice.
                            String value = LocaleHelper.getLanguage(activity);
                            if (android.text.TextUtils.isEmpty(value))
                                value = "zh";
                            params.put(key, value);
                        }else if(TextUtils.equals(param, mamUsername)) {
                            params.put(key, MucSdk.uid());
                        } else if(TextUtils.equals(param, appKey)) {
                            params.put(key, MucSdk.appKey());
                        } else if(TextUtils.equals(param, sessionId)) {
                            params.put(key, env.getSid());
                        } else if(TextUtils.equals(param, imMessageBody)) {
                            String content = ChatPopupMenuHelper.handleMessageBody(imMessage);
                            params.put(key, content);
                        } else if(TextUtils.equals(param, groupType)){
                            // Empty string without team info. Otherwise the business type as a
                            // decimal string.
                            String g = teamInfo != null ? businessType + "" : "";
                            params.put(key, g);
                        } else if(TextUtils.equals(param, sessionName)) {
                            String value = env.getName() == null ? "" : env.getName();
                            params.put(key, value);
                        }
                    }
                }
                WebHelper.intent(activity)
                        .identifier(customMenu.getWidgetIdentify(), params)
                        .from(From.MAIN)
                        .start();
            }else{
                /** 通过H5地址打开，参数拼接到URL或替换URL中的占位符*/
                List<IMMenu.MenuAction> paramList = customMenu.getWidgetParamRelList();
                // Works in two passes over the URL. First, each configured MenuAction appends its
                // value as a query parameter through UrlUtils.addParam. Then every "$"+key
                // placeholder still in the URL is replaced with the matching value.
                String urlAddr = customMenu.getMobileUrl();
                if (paramList!=null){
                    for (IMMenu.MenuAction action : paramList){
                        String key = action.getOutParamKey();
                        String param = action.getParamKey();
                        if(TextUtils.equals(param, mamToken)) {
                            urlAddr = UrlUtils.addParam(urlAddr, key, MucSdk.accessToken());
                        }else if(TextUtils.equals(param, appLanguage)) {
                            String value = LocaleHelper.getLanguage(activity);
                            if (android.text.TextUtils.isEmpty(value))
                                value = "zh";
                            urlAddr = UrlUtils.addParam(urlAddr, key, value);
                        }else if(TextUtils.equals(param, mamUsername)) {
                            urlAddr = UrlUtils.addParam(urlAddr, key, MucSdk.uid());
                        } else if(TextUtils.equals(param, appKey)) {
                            urlAddr = UrlUtils.addParam(urlAddr, key, MucSdk.appKey());
                        } else if(TextUtils.equals(param, sessionId)) {
                            urlAddr = UrlUtils.addParam(urlAddr, key, env.getSid());
                        } else if(TextUtils.equals(param, imMessageBody)) {
                            /** URL中已有消息体占位符时不再追加参数*/
                            if (!urlAddr.contains("$im_message_body")) {
                                String content = ChatPopupMenuHelper.handleMessageBody(imMessage);
                                urlAddr = UrlUtils.addParam(urlAddr, key, content);
                            }
                        } else if(TextUtils.equals(param, groupType)){
                            String g = teamInfo != null ? businessType + "" : "";
                            urlAddr = UrlUtils.addParam(urlAddr, key, g);
                        } else if(TextUtils.equals(param, sessionName)) {
                            String value = env.getName() == null ? "" : env.getName();
                            urlAddr = UrlUtils.addParam(urlAddr, key, value);
                        }
                    }
                }

                // replace() swaps every occurrence. Only the message body and the session name are
                // passed through Uri.encode, and the other values go in as they are.
                if (urlAddr.contains("$" + mamToken)) {
                    urlAddr = urlAddr.replace("$" + mamToken, MucSdk.accessToken());
                }
                if (urlAddr.contains("$" + appLanguage)) {
                     String value = LocaleHelper.getLanguage(activity);
                    if (android.text.TextUtils.isEmpty(value))
                        value = "zh";
                    urlAddr = urlAddr.replace("$" + appLanguage, value);
                }
                if (urlAddr.contains("$" + mamUsername)) {
                    urlAddr = urlAddr.replace("$" + mamUsername, MucSdk.uid());
                }
                if (urlAddr.contains("$" + appKey)) {
                    urlAddr = urlAddr.replace("$" + appKey, MucSdk.appKey());
                }
                if (urlAddr.contains("$" + sessionId)) {
                    urlAddr = urlAddr.replace("$" + sessionId, env.getSid());
                }
                if (urlAddr.contains("$" + imMessageBody)) {
                    String content = ChatPopupMenuHelper.handleMessageBody(imMessage);
                    urlAddr = urlAddr.replace("$" + imMessageBody, Uri.encode(content));
                }
                if (urlAddr.contains("$" + groupType)) {
                    String g = teamInfo != null ? businessType + "" : "";
                    urlAddr = urlAddr.replace("$" + groupType, g);
                }
                if (urlAddr.contains("$" + sessionName)) {
                    String value = env.getName() == null ? "" : env.getName();
                    urlAddr = urlAddr.replace("$" + sessionName, Uri.encode(value));
                }

                // The finished URL opens in the web view with From.WEB, while the identifier
                // branch uses From.MAIN.
                WebHelper.intent(activity)
                        .url(urlAddr)
                        .from(From.WEB)
                        .start();
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Only outside roaming, for text messages without quoted text, when the menu is
            // available and supports mobile. handleMessageBody must also give non-empty text,
            // which rules out rich text containing an image.
            return !env.isRoaming() && isTextMsg(imMessage) && !isQuoteText(imMessage) && customMenu.isAvailable() && customMenu.isSupportMobile() && !TextUtils.isEmpty(handleMessageBody(imMessage));
        }

        /**
         * The tag name is used as the menu title and as element_content in the click event.
         */
        public String getTitle() {
            return customMenu.getTagName();
        }
    }

    /** 添加待办 / 标记已处理*/
    public static class TodoAction extends BaseAction implements ChatPopupMenuAction {
        public TodoAction(Context context) {
            super(context);
        }
        /**
         * Set by suit() on every check, and returned by id(). It is 0 until suit() first runs and
         * always reflects the last message checked, so id() is meaningful only right after suit().
         */
        public int menuId;
        @Override
        public int id() {
            return menuId;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_todo);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // Without a network the action stops at once with a failure tip.
            if(!NetworkUtils.isConnected(activity)){
                activity.showTips(3, activity.getString(R.string.p_session_submit_failed));
                return;
            }
            // Adds the flag when bit 0x10 is clear and removes it when set. suit() tests the same
            // bit to choose the title.
            boolean add = (imMessage.getFlags() & 0x10) != 0x10;
            long maxTodoSize = 0;
            // The limit comes from the DiskFeature value under maxLater/size. A missing or
            // unparsable value is logged and leaves 0, and any value of 0 or less falls back to
            // BuildConfigHelper.maxLater().
            try {
                String r = DiskFeature.getInstance().getValue("maxLater","size");
                maxTodoSize = Long.valueOf(r);
            }catch (Exception e){
                MLog.d(e);
            }
            if (maxTodoSize <= 0){
                maxTodoSize = BuildConfigHelper.maxLater();
            }
            // An effectively final copy for the lambda below.
            long maxTodo = maxTodoSize;
            Observable<Boolean> checkObservable = Observable.create(emitter -> {
                long todoSize = MessageManager.get().getTodoMsgCount(0l);
                emitter.onNext(todoSize < maxTodo);
            });

            // fromCallable delays markAsTodo until subscription, so it runs on chatPool and only
            // after the check passes.
            Observable<ImResponse> netRequest = Observable.fromCallable(() -> {
                return ChatManager.get().markAsTodo(add, imMessage);
            });
            // The limit error text includes the limit. onFailed also compares against it to tell a
            // limit error from any other failure.
            String errot = activity.getString(R.string.p_session_cannot_add_todo, maxTodoSize);
            (add ? checkObservable.flatMap((Function<Boolean, Observable<ImResponse>>) check -> {
                if (check) {
                    return netRequest;
                } else {
                    return Observable.error(new Exception(errot));
                }
            }) : netRequest).subscribeOn(AppUtil.chatPool())
                    .doOnSubscribe(disposable -> activity.showLoading())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<ImResponse>(activity) {
                        @Override
                        public void onSuccess(ImResponse imResponse) throws Exception {
                            // A successful response shows a success tip, either added or handled.
                            // Otherwise the response's message, or a network-error text when the
                            // response is null, is wrapped into onFailed.
                            if (imResponse != null && imResponse.isSuccess()) {
                                activity.hideTipsDialog();
                                activity.showTips(2, activity.getString(add ? R.string.p_session_add_todo_flag_success : R.string.p_session_msg_has_been_handled));
                            } else {
                                onFailed(new Exception(imResponse == null ? activity.getString(R.string.p_session_group_assistant_network_error) : imResponse.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            if (e != null) {
                                MLog.d(e);
                            }
                            activity.hideTipsDialog();
                            // Only the limit text is shown as it is. Any other error, including a
                            // wrapped server message, is logged and shown as the generic
                            // submit-failed tip.
                            activity.showTips(3, e != null && TextUtils.equals(errot, e.getMessage()) ? errot : activity.getString(R.string.p_session_submit_failed));
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }
                    });
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            if (!BuildConfigHelper.fMessageTodo()
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_FILE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_REMOVED
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RED_PACKET
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_TEXT
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_STICKER
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_GROUP_CARD) {
                return false;
            }
            // Side effect: stores the title that id() will return for this message. Any later
            // message checked replaces it.
            if ((imMessage.getFlags() & 0x10) == 0x10) {
                menuId = R.string.p_session_has_handled;
            } else {
                menuId = R.string.p_session_chat_pop_menu_msg_todo;
            }
            // A card-v2 message is eligible only with a config whose enableUpdate is null or
            // FALSE, the same rule as delete and reply.
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
                ElementChatCardV2 elementChatCardV2 = (ElementChatCardV2) imMessage.getBodyElement();
                return !(elementChatCardV2 == null || elementChatCardV2.getConfig() == null || (elementChatCardV2.getConfig().getEnableUpdate() != null && !Boolean.FALSE.equals(elementChatCardV2.getConfig().getEnableUpdate())));
            }
            return true;
        }

        @NonNull
        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class ShareAction extends BaseAction {

        public ShareAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return R.string.mc_share;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_forward);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // Delegates to the static shareAction at the end of this class, as suit() does with
            // needShare.
            shareAction(activity, imMessage);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            return needShare(imMessage);
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class TopMessageAction extends BaseAction {
        public int sId = -1;

        public TopMessageAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.p_session_group_top_message_confirm;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.ic_p_session_ic_menu_top);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // The true flag asks env to pin the message. TopRemovedMessageAction passes false.
            env.notifyTopMessage(imMessage,true);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            boolean isTop = false;
            // The session's top messages are scanned for this mid. A message already on top never
            // offers this item, and TopRemovedMessageAction covers it instead.
            List<QueryTopMessageBean> queryTopMessageBeans = TopMessageHelper.getTopMessages(imMessage.getSId());

            for (int i = 0; i < queryTopMessageBeans.size(); i++) {
                if (queryTopMessageBeans.get(i).getMsgId().equals(imMessage.getMid())) {
                    isTop = true;
                    break;
                }
            }

            if(isTop){
                return false;
            }else {
                // Not for online files or shares. It needs a group chat and a member whose role is
                // not "3", the same role test WithdrawnAction uses.
                return !(imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_FILE
                        || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_SHARE)
                        && env.isGroupChat()
                        && env.getMemberLiveData() != null
                        && env.getMemberLiveData().getValue() != null
                        && !"3".equals(env.getMemberLiveData().getValue().getRole());
            }


        }

        public String getText(ChatEnv env, IMMessage imMessage) {
            return ChatMessageHelper.getCommonText(context, imMessage);
        }

        @Override
        public String toString() {
            return context.getString(id());
        }

    }
    public static class TopRemovedMessageAction extends BaseAction {

        public TopRemovedMessageAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.p_session_group_top_message_remove_confirm;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.ic_p_session_ic_menu_top);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            env.notifyTopMessage(imMessage,false);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Offered only when the mid is in the session's top list, and then only in a group
            // chat for a member whose role is not "3".
            List<QueryTopMessageBean> queryTopMessageBeans = TopMessageHelper.getTopMessages(imMessage.getSId());

            for (int i = 0; i < queryTopMessageBeans.size(); i++) {
                if (queryTopMessageBeans.get(i).getMsgId().equals(imMessage.getMid())) {
                    return env.isGroupChat() && env.getMemberLiveData().getValue() != null && !"3".equals(env.getMemberLiveData().getValue().getRole());
                }
            }
            return false;
        }

        public String getText(ChatEnv env, IMMessage imMessage) {
            return ChatMessageHelper.getCommonText(context, imMessage);
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class NetDiskAction extends BaseAction {
        public NetDiskAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return R.string.mc_file_center_turn_net_disk;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_net_disk_file);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // The target message is kept on the LenovoHelper singleton before the web page opens,
            // so the page can pick it up.
            LenovoHelper.INSTANCE.setTargetMessage(imMessage);
            LenovoHelper.openNetDiskWeb(activity, activity.getString(R.string.mc_file_center_turn_net_disk));
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // hasNetDisk is checked again on every press, on top of the check in init. Only file,
            // image and video messages qualify.
            return LenovoHelper.hasNetDisk()
                    && (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO);
        }
    }

    public static class GroupFileAction extends BaseAction{

        public GroupFileAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return R.string.mc_file_center_turn_group_share_new;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_group_file);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // With a net disk the message goes through toNetDiskFile. Otherwise an implicit intent
            // is sent, with action package name plus ".im.plugin.entry", the Action extra
            // "tran_group_file" and the message as a Serializable.
            if(LenovoHelper.hasNetDisk()){
                LenovoHelper.toNetDiskFile(imMessage, "3", "" , null);
            }else {
                Intent intent = new Intent(activity.getPackageName() + ".im.plugin.entry");
                intent.putExtra("Action", "tran_group_file");
                // The cast requires the IMMessage to implement Serializable, or it throws
                // ClassCastException.
                intent.putExtra("im_message", (Serializable) imMessage);
                activity.startActivity(intent);
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Needs the session id to equal env's uid and the share-file permission. Only file,
            // image and video messages qualify.
            return env.getSid().equals(env.getUid())
                    && UserAppAccess.hasMxImShareFile()
                    && (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO);
        }
    }

    public static class ReplyAction extends BaseAction {

        public ReplyAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_reply;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_reply);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            ChatMessageHelper.reply(activity, imMessage);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            // Never offered in roaming or for group cards. Card-v2 messages follow the
            // enableUpdate rule below, and all others must be in the listed subtypes.
            if (env.isRoaming() || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_GROUP_CARD) {
                return false;
            }
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
                ElementChatCardV2 elementChatCardV2 = (ElementChatCardV2) imMessage.getBodyElement();
                return elementChatCardV2 != null && elementChatCardV2.getConfig() != null && (elementChatCardV2.getConfig().getEnableUpdate() == null || Boolean.FALSE.equals(elementChatCardV2.getConfig().getEnableUpdate()));
            }
            return imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COMMON
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_TOMAN
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_MERGE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_STICKER
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_LOCATION
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_SHARE
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COCO_TASK
                    || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD;
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class ExtBubbleHideAction extends BaseAction {

        public ExtBubbleHideAction(Context context) {
            super(context);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_hide;
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_hide_new);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            return env.getExtBubbleStateHelper().isSuccess(imMessage);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            // Clearing and saving run on an io thread. The row is refreshed on the main thread
            // with the returned message, and errors are only logged.
            Observable.fromCallable(() -> clearExtBubbleState(imMessage, env))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(env::notifyMsg, MLog::e);
        }

        /**
         * Removes both the translation and the speech-to-text extras, so one hide clears either
         * kind of result. It then sets the bubble state to 0 and saves the message, letting any
         * update() exception propagate.
         */
        @NotNull
        public static IMMessage clearExtBubbleState(IMMessage imMessage, ChatEnv env) throws Exception {
            imMessage.removeLocalExtByKey("extra_translate_content", "extra_speech_to_text");
            env.getExtBubbleStateHelper().setState(imMessage, 0);
            imMessage.update();
            return imMessage;
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Keeps TransferAction's id and icon. There is no clash, since it lives only in extActionList.
     */
    public static class ExtBubbleTransferAction extends TransferAction {

        public ExtBubbleTransferAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            try {
                String extBubbleContent = env.getExtBubbleStateHelper().getResult(imMessage);
                // A deep clone is forwarded as a plain COMMON text message whose body is the
                // bubble result and whose local extras are cleared, so the original message is
                // left unchanged. Failures are logged.
                IMMessage copy = imMessage.deepClone();
                copy.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
                copy.setMsgLocalExt(null);
                copy.setBody(extBubbleContent);
                ChatMessageHelper.forwardMessage(activity, copy, env.getName());
            } catch (Exception e) {
                MLog.e(e);
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            return env.getExtBubbleStateHelper().isSuccess(imMessage);
        }
    }

    /**
     * Uses CocoAction's suit() against the original message, so it needs a TOMAN or COMMON
     * message. A speech-to-text result of an audio message therefore never offers it.
     */
    public static class ExtBubbleCocoAction extends CocoAction {
        public ExtBubbleCocoAction(@NonNull Context context, int nameRes, TaskType taskType, Drawable drawable) {
            super(context, nameRes, taskType, drawable);
        }

        @McAspect
        private void createAction(BaseActivity<?> activity, ChatEnv env, IMMessage imMessage, TaskType taskType) {
            if(taskType == TaskType.Schedule){
                Analytics2.onEvent("message_enter_messageMenu_schedule", null);
            }else if(taskType == TaskType.Mission){
                Analytics2.onEvent("message_enter_messageMenu_task", null);
            }
            try {
                String extBubbleContent = env.getExtBubbleStateHelper().getResult(imMessage);
                IMMessage copy = imMessage.deepClone();
                // The task is created from a clone whose body is the bubble result, so the stored
                // message is not changed.
                copy.setBody(extBubbleContent);
                CocoHelperKt.createTask(activity, env.getSid(), copy, taskType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            createAction(activity, env, imMessage, taskType);
        }
    }

    public static class CocoAction extends BaseAction {
        /**
         * Title resource, and also the value of id(), which keeps the three Coco items distinct.
         */
        public int nameRes;
        public TaskType taskType;
        public Drawable drawable;

        @McAspect
        private boolean checkCocoSuit(ChatEnv env, IMMessage imMessage, int position, TaskType taskType) {
            // Coco must be enabled, and the user must hold the right for this task type. Combined
            // with isTextMsg and the rich-text exclusion, only TOMAN and COMMON messages can pass.
            return CocoHelperKt.isCocoEnabled()
                    && ((UserAppAccess.hasCOCO_TO_TASK() && taskType == TaskType.Mission)
                    ||((UserAppAccess.hasCOCO_TO_MEETING() && taskType == TaskType.Meeting))
                    ||(UserAppAccess.hasCOCO_TO_SCHEDULE() && taskType == TaskType.Schedule))
                    && ChatPopupMenuHelper.isTextMsg(imMessage)
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_IMAGE
                    && imMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_CARD_V2
                    && !ChatPopupMenuHelper.isQuoteText(imMessage);
        }
        @McAspect
        private void createAction(BaseActivity<?> activity, ChatEnv env, IMMessage imMessage, TaskType taskType) {
            // Schedule and mission log their own events, and meeting logs none before the task is
            // created.
            if(taskType == TaskType.Schedule){
                Analytics2.onEvent("message_enter_messageMenu_schedule", null);
            }else if(taskType == TaskType.Mission){
                Analytics2.onEvent("message_enter_messageMenu_task", null);
            }
            CocoHelperKt.createTask(activity, env.getSid(), imMessage, taskType);
        }
        public CocoAction(@NonNull Context context, @StringRes int nameRes, TaskType taskType, Drawable drawable) {
            super(context);
            this.nameRes = nameRes;
            this.taskType = taskType;
            this.context = context;
            this.drawable = drawable;
        }
        @Override
        public int id() {
            return nameRes;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage imMessage, int position) {
            createAction(activity, env, imMessage, taskType);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
            return checkCocoSuit(env, imMessage, position, taskType);
        }

        @Override
        public String toString() {
            return context.getString(nameRes);
        }

    }

    public static abstract class BaseAction implements ChatPopupMenuAction {

        /**
         * Context kept for drawables and for the titles that toString() resolves.
         */
        public Context context;

        public BaseAction(Context context) {
            this.context = context;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof ChatPopupMenuAction && id() == ((ChatPopupMenuAction) obj).id();
        }

        @Override
        public int hashCode() {
            return id();
        }
    }

    @McAspect
    public static boolean needShare(IMMessage imMessage){
        return false;
    }
    @McAspect
    public static void shareAction(BaseActivity<?> activity, IMMessage imMessage){

    }
}
