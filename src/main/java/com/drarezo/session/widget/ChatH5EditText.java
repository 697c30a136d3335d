/*
 * Keeps rich-text chat input in an EditText. Font styles and list markers live as spans, and a
 * per-character int cache, cacheMode, mirrors them. The TextWatcher handles typing:
 * afterTextChanged styles the characters typed since oldSelection with the current mode bitmask
 * through setSpannable, continues a list after Enter, and 100 ms later recomputes the mode at the
 * caret through getSubTextStyles, which reports it to the listener. printCharacterStyles turns the
 * spans into TextStyleBean runs for sending, and render and renderSpan rebuild spans from such
 * runs. Zero-width joiners separate styled runs and are removed from outgoing text, while
 * workingStatus and isEdit keep the code's own edits out of the watcher and the selection handler.
 */
package com.drarezo.session.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.drarezo.session.bean.H5EditTextToMsgBuildBean;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.utils.ChatPopupMenuHelper;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.H5EditTextToMsgBean;
import com.branoro.model.OrganizationUser;
import com.branoro.model.TextStyleBean;
import com.branoro.utils.OrgUtils;
import com.branoro.utils.RemindHandler;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.view.text.span.DrawableSpan;
import app.sticker.sort.span.StickerSpan;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

/**
 * All editing state is held in public mutable fields: mode, the selection markers, the flags and
 * cacheMode. The watcher, the selection callback and delayed handler posts all read and write
 * these fields on the UI thread, so the order in which they run decides the resulting styles.
 */
@SuppressWarnings("all")
@NBSInstrumented
public class ChatH5EditText extends ChatEditText {
    /**
     * Style bits are combined into one int. The low six bits are font styles, and the three colour
     * bits are treated as exclusive when spans are built: red is checked first, then green, then
     * blue.
     */
    public static final int STYLE_BOLD = 0x01;
    /**
     * 0x3F = 1+2+4+8+16+32, the six font bits from bold to blue. The list insert methods and
     * applyCurrentFontStyle use the literal 0x3F for the same value to keep font bits apart from
     * list bits.
     */
    public static final int FONT_STYLE_MASK = 0x3F;
    public static final int STYLE_ITALIC = 0x02;
    public static final int STYLE_UNDERLINE = 0x4;
    public static final int STYLE_COLOR_RED = 0x8;
    public static final int STYLE_COLOR_GREEN = 0x10;
    public static final int STYLE_COLOR_BLUE = 0x20;
    /**
     * List bits start above the font mask. One ordered bit and four unordered levels are used by
     * render, renderSpan and resetStyles to choose an OrderListSpan or an UnOrderListSpan with
     * level 1 to 4.
     */
    public static final int STYLE_ORDERED_LIST = 0x40;
    public static final int STYLE_UNORDERED_1_LIST = 0x80;
    public static final int STYLE_UNORDERED_2_LIST = 0x100;
    public static final int STYLE_UNORDERED_3_LIST = 0x200;
    public static final int STYLE_UNORDERED_4_LIST = 0x400;
    /**
     * This is the zero-width joiner used as an invisible run separator. render and renderSpan add
     * one after every run, setSpannable adds one after typed text, and multiTextSetMode adds one
     * after a restyled range. It has length 1, so checks against space.length() compare one or two
     * leading characters.
     */
    public static final String space = "\u200D";
    
    /**
     * Only one listener is kept. It receives the mode recomputed by getSubTextStyles, and it
     * receives 0 when the caret moves to position 0.
     */
    public OnStyleChangeListener styleChangeListener;
    
    /**
     * Current typing style bitmask. Newly typed text gets spans for the bits set here, and a value
     * of 0 makes afterTextChanged leave typed text without new spans.
     */
    public int mode;
    
    /**
     * Held in a field so afterTextChanged can detach it around its own setText; otherwise the
     * replacement text would run the watcher again from inside itself.
     */
    public TextWatcher textWatcher;

    // Remind span per text position, filled while collecting the text styles
    public Map<Integer, RemindHandler.RemindDynamicDrawableSpan> processedSpanCache = new HashMap<>();
    /**
     * Layout-inflation constructor; it installs the text watcher before any text is set.
     */
    public ChatH5EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }
    
    /**
     * Callback that receives the style bitmask found at the caret or across the selection, so
     * toolbar state can follow the text.
     */
    public interface OnStyleChangeListener {
        void onChange(int mode);
    }
    
    public void setOnStyleChangeListener(OnStyleChangeListener listener) {
        this.styleChangeListener = listener;
    }
    
    /**
     * Builds the single TextWatcher that runs all typing logic and attaches it. Every later detach
     * and re-attach uses the same instance stored in textWatcher.
     */
    private void initialize() {
        textWatcher = new TextWatcher() {
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshots the text and the caret end before each change, so onTextChanged can
                // act on the positions from before the edit.
                prevText = new StringBuffer().append(s);
                prevTextSelect = getSelectionEnd();
                String substring = prevText.toString().substring(0, prevTextSelect);
                // Handles a single-character backspace that lands just behind joiners while no
                // special delete is pending. The caret moves left past every joiner and
                // DELETE_FLAG is armed. Example: "ab" plus a joiner, caret 3, backspace:
                // prevTextSelect becomes 2, and onTextChanged then deletes 'b' at 1..2, so
                // removing an invisible joiner also removes the visible character before it.
                if (substring.endsWith("\u200D") && count == 1 && after == 0 && DELETE_FLAG == 0) {
                    while (prevText.toString().substring(0, prevTextSelect).endsWith("\u200D")) {
                        prevTextSelect = prevTextSelect - 1;
                    }
                    setSelection(prevTextSelect);
                    DELETE_FLAG = 1;
                }
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // DELETE_FLAG works as 0 idle, 1 armed and 2 running. The delete below fires this
                // watcher again while it is still attached; the value 2 makes the nested
                // beforeTextChanged and onTextChanged skip their handling, and the flag then
                // returns to 0.
                if (DELETE_FLAG == 1) {
                    DELETE_FLAG = 2;
                    // At position 0 there is no earlier character to remove.
                    if (prevTextSelect > 0) {
                        getText().delete(prevTextSelect - 1, prevTextSelect);
                    }
                    DELETE_FLAG = 0;
                }
                
                // A pure insertion (characters added, none replaced) sets INSERT_FLAG, which
                // afterTextChanged uses to decide whether Enter continues a list. A replacement or
                // a deletion clears it and renumbers every ordered group, because removed lines
                // change the line order.
                if (count > 0 && before == 0) {
                    // 输入操作：新增了 $count 个字符
                    INSERT_FLAG = 1;
                    Log.d("TAG", "输入操作：新增了 " + count + " 个字符");
                } else {
                    // 删除操作
                    INSERT_FLAG = 0;
                    markAllNumberList();
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Handle list protection before processing any changes
                if (workingStatus) return;
                
                // When the caret line starts with a list marker, the start of styled typing is
                // pushed past the marker and any blanks after it, so the marker never receives
                // typing styles.
                if (isInListLine()) {
                    int markerEnd = getListMarkerEndPosition();
                    if (oldSelection < markerEnd) {
                        MLog.d("afterTextChanged: Adjusting oldSelection from " + oldSelection + " to " + markerEnd);
                        oldSelection = markerEnd;
                    }
                }
                
                // isEdit stays true while this code changes text and selection, so
                // onSelectionChanged does not overwrite oldSelection or mode during that time. The
                // delayed post at the end clears it.
                isEdit = true;
                newSelection = -1;
                // Text that is empty or holds only joiners counts as empty: the style cache is
                // dropped, the text is cleared and styling restarts at 0.
                if (s.length() == 0 || TextUtils.isEmpty(s.toString().replaceAll("\u200D", ""))) {
                    oldSelection = 0;
                    cacheMode.clear();
                    if (getText() != null) {
                        getText().clear();
                    }
                } else {
                    // Check if we need to insert a list marker
                    boolean needsToInputList = hasUnOrderListSpanInCurrentLine() && INSERT_FLAG == 1;
                    if (needsToInputList) {
                        insertList();
                        return;
                    }
                    
                    // With no active style, typed text is left as the framework inserted it, and
                    // no delayed mode refresh is posted.
                    if (mode == 0) {
                        isEdit = false;
                        return;
                    }
                    
                    // Detaches the watcher before setSpannable, because setSpannable inserts a
                    // joiner into s and the code below calls setText; either change would
                    // otherwise re-enter this method.
                    removeTextChangedListener(textWatcher);
                    SpannableString spannableString = setSpannable(s);
                    // A negative newSelection means setSpannable took its deletion path, so the
                    // styled copy is discarded and the text is kept as it is.
                    if (newSelection < 0 || mode == 0) {
                        isEdit = false;
                        addTextChangedListener(textWatcher);
                        return;
                    }
                    // Replaces the content with the styled copy, rebuilds the cache and runs from
                    // its spans, and places the caret after the inserted joiner.
                    setText(spannableString);
                    printCharacterStyles();
                    setSelection(newSelection);
                    addTextChangedListener(textWatcher);
                }
                
                // After 100 ms, isEdit is cleared and the mode is recomputed at the caret. The
                // delay lets the selection callbacks caused by setText and setSelection above
                // arrive while isEdit is still true, so they are ignored.
                new Handler().postDelayed(() -> {
                    isEdit = false;
                    getSubTextStyles(ChatH5EditText.this.getSelectionStart(), ChatH5EditText.this.getSelectionEnd());
                }, 100);
            }
        };
        
        this.addTextChangedListener(textWatcher);
    }
    
    /**
     * Text as it was before the current change, written by beforeTextChanged.
     */
    public CharSequence prevText = "";
    
    /**
     * Caret end before the current change. The backspace handling moves it left past joiners, and
     * onTextChanged deletes the character just before it.
     */
    public int prevTextSelect = 0;
    
    public int DELETE_FLAG = 0;
    
    /**
     * 1 after a pure insertion and 0 otherwise; read by afterTextChanged together with
     * hasUnOrderListSpanInCurrentLine.
     */
    public int INSERT_FLAG = 0;
    
    /**
     * Rebuilds the cache and the run list. The isRichText field is updated as a side effect, which
     * getMsgText then reads.
     */
    private void isRichText() {
        printCharacterStyles();
    }
    
    /**
     * Restyles [start, end) with the current mode. The range is deleted and inserted again as a
     * plain String, so its earlier spans are dropped, and a trailing joiner is added unless one is
     * already there. Example: "abc" at 0..3 becomes "abc" plus a joiner with spans on 0..3; if the
     * range already ends with a joiner, end drops by one so the joiner gets no span.
     */
    private void multiTextSetMode(int start, int end) {
        Editable editText = getText();
        if (editText == null) {
            return;
        }
        // A range that runs past the text is ignored; a negative start is clamped to 0 below.
        if (editText.length() < end) {
            return;
        }
        
        
        if (start < 0) {
            start = 0;
        }
        String currentText = editText.subSequence(start, end).toString();
        
        // The delete and insert trigger the watcher. The caller, preMultiTextSetMode, sets
        // workingStatus first, so afterTextChanged returns at once.
        editText.delete(start, end);
        
        if (currentText.endsWith("\u200D")) {
            editText.insert(start, currentText);
            end = end-1;
        } else {
            editText.insert(start, currentText + "\u200D");
        }
        // Bold, italic and underline use EXCLUSIVE_INCLUSIVE, so text typed right after the range
        // extends them. Colour uses EXCLUSIVE_EXCLUSIVE, and when no colour bit is set an explicit
        // black span is applied.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getText());
        if ((mode & STYLE_BOLD) == STYLE_BOLD) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if ((mode & STYLE_ITALIC) == STYLE_ITALIC) {
            StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
            spannableString.setSpan(italicSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if ((mode & STYLE_UNDERLINE) == STYLE_UNDERLINE) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if ((mode & STYLE_COLOR_RED) == STYLE_COLOR_RED) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ((mode & STYLE_COLOR_GREEN) == STYLE_COLOR_GREEN) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ((mode & STYLE_COLOR_BLUE) == STYLE_COLOR_BLUE) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        setText(spannableString);
        
        // The cache must be rebuilt after setText, because getSubTextStyles and the delete path
        // read styles from cacheMode and not from spans.
        printCharacterStyles();
    }
    
    /**
     * Applies the current mode to a selection while leaving @-mentions unstyled. The selected
     * text, with joiners removed, is split by the mention pattern; each remaining piece is located
     * in the live text and restyled on its own. Example: "hello" selected at 0..5 with no mention
     * gives one piece, which becomes 0..5 plus a joiner, so currentStart ends at 6 and the
     * selection grows to 0..6.
     */
    private void preMultiTextSetMode(int start, int end) {
        isEdit = true;
        setWorkingStatus(true);
        // Clears the last restyled range so onSelectionChanged does not remap the caret while the
        // text is being rebuilt.
        this.preStart = -1;
        this.preEnd = -1;
        Editable editText = getText();
        // When the text is missing or the range is stale, the code still refreshes the mode and
        // releases both flags, so the editor does not stay blocked.
        if (editText == null) {
            getSubTextStyles(start, end);
            isEdit = false;
            setWorkingStatus(false);
            return;
        }
        if (editText.length() < end) {
            getSubTextStyles(start, end);
            isEdit = false;
            setWorkingStatus(false);
            return;
        }
        // Joiners are removed so the split pieces hold only visible characters, and each piece is
        // then matched with optional joiners between its characters.
        String content = editText.subSequence(start, end).toString();
        content = content.replaceAll("\u200D", "");
        // A mention is "@" followed by the shortest text up to the span_str resource string, which
        // is the same form renderAtSpan builds for user mentions.
        String regex = "@(.*?)" + getContext().getString(R.string.span_str);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        
        // Style only the parts between the @-mentions
        String[] split = content.split(regex);
        int currentStart = start;
        for (String s : split) {
            // The text is read again for every piece, because multiTextSetMode has already changed
            // it and moved later offsets by the joiners it inserted.
            String text = getText().toString();
            // Pieces that hold only whitespace, such as the gap between two mentions, are left
            // unstyled.
            if (TextUtils.isEmpty(s.trim())) {
                continue;
            }
            // The piece has no joiners, but the live text may hold one inside it (where two
            // styled runs meet), so joiners are allowed between its characters.
            StringBuilder pieceRegex = new StringBuilder();
            for (int k = 0; k < s.length(); k = s.offsetByCodePoints(k, 1)) {
                pieceRegex.append(k > 0 ? "\u200D*" : "").append(Pattern.quote(new String(Character.toChars(s.codePointAt(k)))));
            }
            Matcher piece = Pattern.compile(pieceRegex.toString()).matcher(text);
            // The search starts at currentStart, so pieces are matched in order and an earlier
            // copy of the same words is not matched by mistake; a piece that cannot be found is
            // skipped.
            if (!piece.find(currentStart)) {
                continue;
            }
            int startIndex = piece.start();
            currentStart = piece.end();
            multiTextSetMode(startIndex, currentStart);
            // Pieces never contain joiners, since they were removed above, and the match never
            // ends on a joiner, so multiTextSetMode has always appended one; this step moves past
            // it.
            if (!s.endsWith("\u200D")) {
                currentStart++;
            }
        }
        // The end is widened to cover the inserted joiners. The selection and the preStart/preEnd
        // pair record the restyled range for onSelectionChanged.
        end = Math.max(currentStart, end);
        setSelection(start, end);
        this.preStart = start;
        this.preEnd = end;
    
        isEdit = false;
        setWorkingStatus(false);
        
    }
    
    /**
     * Caret target after setSpannable styles typed text; -1 tells afterTextChanged that nothing
     * was restyled.
     */
    public int newSelection = 0;
    /**
     * Start of the text still to be styled as it is typed. It follows the collapsed caret in
     * onSelectionChanged and is moved past list markers, and setSpannable styles [oldSelection,
     * caret).
     */
    public int oldSelection = 0;
    /**
     * setEditColor stores the colour here and sets isEditColor only when the colour actually
     * changed.
     */
    public int editColor = Color.BLACK;
    /**
     * True while this code is changing text or selection; onSelectionChanged and
     * addRichStyle/removeRichStyle skip their work while it is set.
     */
    public boolean isEdit = false;
    public boolean isEditColor = false;
    
    /**
     * When true, afterTextChanged returns immediately. It is set around paste, list insertion,
     * selection restyling and message building.
     */
    public boolean workingStatus = false;
    
    /**
     * Returns the list span at the start of the caret's line, or null before the first layout pass
     * or when the line has none. Ordered spans win over unordered ones.
     */
    public ReplacementSpan getCurListSpan() {
        Editable editText = getText();
        if (editText == null) return null;
        
        Layout layout = getLayout();
        if (layout == null) return null;
        
        int selectionStart = getSelectionStart();
        int line = layout.getLineForOffset(selectionStart);
        if (line < 0) return null;
        
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        
        // Check for spans at the beginning of the line
        CharSequence lineText = editText.subSequence(lineStart, lineEnd);
        // A line that begins with a joiner is probed over two characters instead of one, so a
        // marker placed after a stray joiner is still found.
        int checkLength = lineText.toString().startsWith(space) ? 1 + space.length() : 1;
        OrderListSpan[] orderSpans = editText.getSpans(lineStart, lineStart + checkLength, OrderListSpan.class);
        UnOrderListSpan[] unOrderSpans = editText.getSpans(lineStart, lineStart + checkLength, UnOrderListSpan.class);
        
        boolean hasOrderedSpan = orderSpans != null && orderSpans.length > 0;
        boolean hasUnorderedSpan = unOrderSpans != null && unOrderSpans.length > 0;
        
        if (hasOrderedSpan) {
            return orderSpans[0];
        } else if (hasUnorderedSpan) {
            return unOrderSpans[0];
        }
        
        return null;
    }
    
    /**
     * Start offset of the caret's layout line, or 0 when there is no text or no layout yet.
     */
    public int getCurListStart() {
        if (getText() == null) return 0;
        
        Layout layout = getLayout();
        if (layout == null) return 0;
        
        int line = layout.getLineForOffset(getSelectionStart());
        return line >= 0 ? layout.getLineStart(line) : 0;
    }
    
    /**
     * Same lookup as getCurListSpan, but for the layout line above the caret; null on the first
     * line.
     */
    public ReplacementSpan getPreListSpan() {
        Editable editText = getText();
        if (editText == null) return null;
        
        Layout layout = getLayout();
        if (layout == null) return null;
        
        int line = layout.getLineForOffset(getSelectionStart());
        if (line <= 0) return null;
        
        int preLine = line - 1;
        int lineStart = layout.getLineStart(preLine);
        int lineEnd = layout.getLineEnd(preLine);
        
        // Check for spans at the beginning of the line
        CharSequence lineText = editText.subSequence(lineStart, lineEnd);
        int checkLength = lineText.toString().startsWith(space) ? 1 + space.length() : 1;
        OrderListSpan[] orderSpans = editText.getSpans(lineStart, lineStart + checkLength, OrderListSpan.class);
        UnOrderListSpan[] unOrderSpans = editText.getSpans(lineStart, lineStart + checkLength, UnOrderListSpan.class);
        
        boolean hasOrderedSpan = orderSpans != null && orderSpans.length > 0;
        boolean hasUnorderedSpan = unOrderSpans != null && unOrderSpans.length > 0;
        
        if (hasOrderedSpan) {
            return orderSpans[0];
        } else if (hasUnorderedSpan) {
            return unOrderSpans[0];
        }
        
        return null;
    }
    
    /**
     * Text of the caret's layout line, including its trailing newline if there is one.
     */
    public String getCurrentLine() {
        Editable editText = getText();
        if (editText == null) return "";
        
        Layout layout = getLayout();
        if (layout == null) return "";
        
        int line = layout.getLineForOffset(getSelectionStart());
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        
        return editText.subSequence(lineStart, lineEnd).toString();
    }
    
    /**
     * Check if the current line starts with a list marker
     * @return true if current line starts with a list marker, false otherwise
     */
    private boolean isInListLine() {
        Spanned spanned = getText();
        if (spanned == null) return false;
        
        Layout layout = getLayout();
        if (layout == null) return false;
        
        int line = layout.getLineForOffset(getSelectionStart());
        int lineStart = layout.getLineStart(line);
        
        // Any ReplacementSpan on the first character counts, so besides list spans an ImageSpan or
        // other DynamicDrawableSpan at the line start also makes this true. Unlike getCurListSpan,
        // a leading joiner is not skipped.
        ReplacementSpan[] spans = spanned.getSpans(lineStart, lineStart + 1, ReplacementSpan.class);
        return spans != null && spans.length > 0;
    }
    
    /**
     * Get the position where the list marker ends in current line
     * @return the position where list marker ends, or line start if no list marker
     */
    private int getListMarkerEndPosition() {
        Editable editText = getText();
        if (editText == null) {
            return 0;
        }
        
        Layout layout = getLayout();
        if (layout == null) {
            return 0;
        }
        
        int line = layout.getLineForOffset(getSelectionStart());
        int lineStart = layout.getLineStart(line);
        
        // Check for ordered list spans
        OrderListSpan[] orderSpans = editText.getSpans(lineStart, lineStart + 5, OrderListSpan.class);
        UnOrderListSpan[] unOrderSpans = editText.getSpans(lineStart, lineStart + 5, UnOrderListSpan.class);
        
        int markerEndPosition = lineStart;
        
        // Check for ordered list span end
        if (orderSpans != null && orderSpans.length > 0) {
            for (OrderListSpan span : orderSpans) {
                int spanEnd = editText.getSpanEnd(span);
                if (spanEnd > markerEndPosition) {
                    markerEndPosition = spanEnd;
                }
                MLog.d("OrderListSpan found: start=" + editText.getSpanStart(span) + ", end=" + spanEnd);
            }
        }
        
        // Check for unordered list span end
        if (unOrderSpans != null && unOrderSpans.length > 0) {
            for (UnOrderListSpan span : unOrderSpans) {
                int spanEnd = editText.getSpanEnd(span);
                if (spanEnd > markerEndPosition) {
                    markerEndPosition = spanEnd;
                }
                MLog.d("UnOrderListSpan found: start=" + editText.getSpanStart(span) + ", end=" + spanEnd);
            }
        }
        
        // Additional safety: ensure we protect any zero-width characters or spaces after the marker
        if (markerEndPosition < editText.length()) {
            // Look for any zero-width characters or additional spaces right after the marker
            int protectEnd = markerEndPosition;
            // Skips spaces, joiners and non-joiners after the marker. Example: line at 10 with a
            // marker span 10..11 and a joiner at 11: the span end is 11, the joiner moves it to
            // 12, and 'a' at 12 stops the scan, so 12 is returned.
            for (int i = markerEndPosition; i < editText.length(); i++) {
                char c = editText.charAt(i);
                if (c == ' ' || c == '\u200D' || c == '\u200C') {
                    protectEnd = i + 1;
                } else {
                    break;
                }
            }
            if (protectEnd > markerEndPosition) {
                MLog.d("Found additional spaces/ZWJ from " + markerEndPosition + " to " + protectEnd);
                markerEndPosition = protectEnd;
            }
        }
        
        MLog.d("Final list marker ends at: " + markerEndPosition + " (line starts at: " + lineStart + ")");
        return markerEndPosition;
    }
    
    /**
     * Check if the cursor is on an empty line that follows a list line
     * @return true if the previous line starts with a list marker and the current line is empty
     */
    public boolean hasUnOrderListSpanInCurrentLine() {
        Editable editText = getText();
        if (editText == null) {
            return false;
        }
        
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        
        int currLine = layout.getLineForOffset(getSelectionStart());
        int currLineStart = layout.getLineStart(currLine);
        int currLineEnd = layout.getLineEnd(currLine);
        
        int cursorPos = getSelectionStart();
        // At position 0 there is no character before the caret, so there is no list line above to
        // continue.
        if (cursorPos < 1) {
            return false;
        }
        // When the caret sits right after a newline, the line that newline ends is treated as the
        // previous line.
        if (ChatH5EditText.this.getText().charAt(cursorPos - 1) == '\n') {
            currLine = currLine - 1;
        }
        int preLineStart = layout.getLineStart(currLine);
        CharSequence sequence = editText.subSequence(preLineStart, layout.getLineEnd(currLine));
        String preLineText = sequence.toString();
        boolean isPreLineBreak = preLineText.endsWith("\n");
        int checkLength = preLineText.startsWith(space) ? 1 + space.length() : 1;
        ReplacementSpan[] spans = editText.getSpans(preLineStart, preLineStart + checkLength, ReplacementSpan.class);
        boolean isPreLineBang = spans != null && spans.length > 0;
        CharSequence sequence2 = editText.subSequence(currLineStart, currLineEnd);
        boolean isCurrLineBreak = sequence2.toString().equals("\n") || currLineStart == currLineEnd;
        
        return isPreLineBang && isPreLineBreak && isCurrLineBreak;
    }
    
    /**
     * Continues whatever list the line above uses: an unordered list keeps its level, and an
     * ordered list takes the next number through insertOrderList.
     */
    private void insertList() {
        ReplacementSpan preListSpan = getPreListSpan();
        if (preListSpan != null) {
            if (preListSpan instanceof UnOrderListSpan) {
                insertUnOrderList(((UnOrderListSpan) preListSpan).getOrder());
            } else if (preListSpan instanceof OrderListSpan) {
                insertOrderList();
            }
        }
    }
    
    /**
     * Styles the characters typed since oldSelection and returns a styled copy; it does not set
     * the text itself. It changes the live Editable by inserting a joiner, which is why the caller
     * detaches the watcher first. Example: oldSelection 3, caret 5 after typing "xy", bold mode: a
     * joiner goes in at 5, bold covers 3..5 and newSelection becomes 6.
     */
    private SpannableString setSpannable(Editable s) {
        int newStart = getSelectionStart();
        
        // Debug logging
        MLog.d("=== setSpannable Start ===");
        MLog.d("selectionStart: " + newStart + ", oldSelection: " + oldSelection);
        MLog.d("mode: " + mode + ", isInListLine: " + isInListLine());
        
        // Keep the list marker out of the styled range
        if (isInListLine()) {
            int markerEnd = getListMarkerEndPosition();
            MLog.d("List marker ends at: " + markerEnd);
            
            // If oldSelection is within or before the list marker, force it to be after the marker
            if (oldSelection <= markerEnd) {
                MLog.d("FORCE Adjusting oldSelection from " + oldSelection + " to " + markerEnd);
                oldSelection = markerEnd;
                
                // Also ensure selectionStart is not before the fixed oldSelection
                if (newStart <= markerEnd) {
                    // Move the cursor to the end of the marker
                    setSelection(markerEnd);
                    MLog.d("FORCE Adjusting selectionStart to " + markerEnd);
                    newStart = markerEnd;
                }
            }
        }
        
        // A caret at or before oldSelection is handled as a deletion. Cache entries are removed by
        // index from oldSelection-1 down to the caret; for example old 7 and caret 5 removes index
        // 6 and then 5, so later entries shift back with the text. Indexes the cache does not hold
        // throw, and those exceptions are caught.
        boolean isDelete = newStart <= oldSelection;
        if (isDelete) {
            // Cursor moved back: drop the cached styles of the removed range
            for (int i = oldSelection - 1; i >= newStart; i--) {
                try {
                    cacheMode.remove(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Without this reset, the next insertion would style from a stale position that lies
            // past the shortened text.
            oldSelection = newStart;
            return new SpannableString(s);
        }
        
        // The joiner goes in at the caret, just after the typed characters, and closes this styled
        // run; the spans below do not cover it.
        s.insert(newStart, space);
        SpannableString styleString = new SpannableString(s);
        
        // Only apply style to text after the protected marker area
        int applyStart = oldSelection;
        int applyEnd = newStart;
        
        MLog.d("Applying style from " + applyStart + " to " + applyEnd);
        MLog.d("Text in this range: '" + s.subSequence(applyStart, applyEnd) + "'");
        
        if ((mode & STYLE_BOLD) == STYLE_BOLD) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            styleString.setSpan(boldSpan, applyStart, applyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((mode & STYLE_ITALIC) == STYLE_ITALIC) {
            StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
            styleString.setSpan(italicSpan, applyStart, applyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((mode & STYLE_UNDERLINE) == STYLE_UNDERLINE) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            styleString.setSpan(underlineSpan, applyStart, applyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        // Exactly one colour span is added, with red over green over blue; no colour bit gives
        // explicit black.
        if ((mode & STYLE_COLOR_RED) == STYLE_COLOR_RED) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            styleString.setSpan(colorSpan, applyStart, applyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ((mode & STYLE_COLOR_GREEN) == STYLE_COLOR_GREEN) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
            styleString.setSpan(colorSpan, applyStart, applyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ((mode & STYLE_COLOR_BLUE) == STYLE_COLOR_BLUE) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
            styleString.setSpan(colorSpan, applyStart, applyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            styleString.setSpan(colorSpan, applyStart, applyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        // The caret goes after the joiner inserted at newStart.
        newSelection = newStart + 1;
        return styleString;
    }
    
    
    /**
     * Rebuilds editor text from stored runs. Each run is appended with a trailing joiner, and one
     * cache entry is added for every run character. Offsets advance by run length plus one for the
     * joiner. Example: runs "ab" bold and "c" red give "ab", joiner, "c", joiner, with bold on
     * 0..2 and red on 3..4. The second loop returns at the first run without text.
     */
    public SpannableStringBuilder render(H5EditTextToMsgBean value) {
        SpannableStringBuilder editText = new SpannableStringBuilder();
        if (value.isRichText()) {
            List<TextStyleBean> textStyles = value.getTextStyles();
            int start = 0;
            for (TextStyleBean bean : textStyles) {
                if (bean.getText() == null) continue;
                editText.append(bean.getText()).append(space);
                for (int i = 0; i < bean.getText().length(); i++) {
                    addIndexType(bean.getTextStyle());
                }
            }
            
            int end = 0;
            for (TextStyleBean bean : textStyles) {
                if (bean.getText() == null) {
                    return editText;
                }
                end = bean.getText().length();
                int textStyle = bean.getTextStyle();
                if ((textStyle & STYLE_BOLD) == STYLE_BOLD) {
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    editText.setSpan(boldSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_ITALIC) == STYLE_ITALIC) {
                    StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
                    editText.setSpan(italicSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_UNDERLINE) == STYLE_UNDERLINE) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    editText.setSpan(underlineSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_COLOR_RED) == STYLE_COLOR_RED) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((textStyle & STYLE_COLOR_GREEN) == STYLE_COLOR_GREEN) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((textStyle & STYLE_COLOR_BLUE) == STYLE_COLOR_BLUE) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                
                // Each ordered run keeps its own group id. When none is stored, a random UUID
                // starts a separate group, so it is not renumbered with other lists.
                if ((textStyle & STYLE_ORDERED_LIST) == STYLE_ORDERED_LIST) {
                    int order = 1;
                    if (!TextUtils.isEmpty(bean.getText().trim())) {
                        String text = bean.getText();
                        // Reads everything before the first '.', so "12." gives 12. A
                        // blank run starts at 1.
                        order = Integer.parseInt(text.split("\\.")[0]);
                    }
                    String serialGroupId = bean.getSerialGroupId();
                    if (TextUtils.isEmpty(serialGroupId)) {
                        serialGroupId = UUID.randomUUID().toString();
                    }
                    editText.setSpan(new OrderListSpan(order, serialGroupId), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_UNORDERED_1_LIST) == STYLE_UNORDERED_1_LIST) {
                    editText.setSpan(new UnOrderListSpan(1), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_UNORDERED_2_LIST) == STYLE_UNORDERED_2_LIST) {
                    editText.setSpan(new UnOrderListSpan(2), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_UNORDERED_3_LIST) == STYLE_UNORDERED_3_LIST) {
                    editText.setSpan(new UnOrderListSpan(3), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_UNORDERED_4_LIST) == STYLE_UNORDERED_4_LIST) {
                    editText.setSpan(new UnOrderListSpan(4), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = start + end+1;
            }
        } else {
            // Non-rich messages are shown as their plain content with no spans.
            editText.append(value.getContent());
        }
        return editText;
    }
    
    /**
     * write rich text.
     */
    public void renderTxt(H5EditTextToMsgBean value) {
        // Replaces the editor content with the rendered runs.
        ChatH5EditText.this.setText(render(value));
        ChatH5EditText.this.setSelection(ChatH5EditText.this.getSelectionStart());
    }
    
    /**
     * Set by printCharacterStyles when any character carries a nonzero style or lies inside a
     * mention span; getMsgText copies it.
     */
    public boolean isRichText = false;
    /**
     * A copy-on-write list lets the final pass of printCharacterStyles remove runs while it
     * iterates, because the iterator works on a snapshot.
     */
    public List<TextStyleBean> textStyles = new CopyOnWriteArrayList<>();
    
    /**
     * Rebuilds cacheMode from the current spans first, because the run builder reads font bits
     * from the cache and not from spans.
     */
    private void printCharacterStyles() {
        resetStyles();
        printCharacterStyles(null);
    }
    
    /**
     * Holds workingStatus true during the rebuild and clears it afterwards only if it was false
     * before, so a caller that already set it keeps it set.
     */
    private void resetStyles() {
        boolean wasWorking = workingStatus;
        workingStatus = true;
        resetStyles(getText());
        if (!wasWorking) {
            workingStatus = false;
        }
    }
    
    /**
     * Rebuild the per-character style cache from the spans of the given text
     */
    private void resetStyles(Editable editable) {
        cacheMode.clear();
        if (editable == null) {
            return;
        }
        char[] chars = editable.toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Zero-width queries at i return the spans that touch that position, and their bits
            // are OR-ed into one type for character i.
            Object[] spans = editable.getSpans(i, i, Object.class);
            int type = 0;
            for (Object span : spans) {
                if (span instanceof StyleSpan) {
                    int style = ((StyleSpan) span).getStyle();
                    if (style == Typeface.ITALIC) {
                        type |= STYLE_ITALIC;
                    }
                    if (style == Typeface.BOLD) {
                        type |= STYLE_BOLD;
                    }
                }
                if (span instanceof UnderlineSpan) {
                    type |= STYLE_UNDERLINE;
                }
                // A drawable span clears the bits collected so far, so images and stickers do not
                // take font bits from spans that come before it in the array.
                if (span instanceof DynamicDrawableSpan) {
                    type = 0;
                }
                boolean isColorSpan = span instanceof ForegroundColorSpan;
                if (isColorSpan) {
                    int color = ((ForegroundColorSpan) span).getForegroundColor();
                    if (color == Color.RED) {
                        type |= STYLE_COLOR_RED;
                    } else if (color == Color.GREEN) {
                        type |= STYLE_COLOR_GREEN;
                    } else if (color == Color.BLUE) {
                        type |= STYLE_COLOR_BLUE;
                    }
                }
                if (isColorSpan) {
                    int color = ((ForegroundColorSpan) span).getForegroundColor();
                    if (color == Color.RED) {
                        type |= STYLE_COLOR_RED;
                    } else if (color == Color.GREEN) {
                        type |= STYLE_COLOR_GREEN;
                    } else if (color == Color.BLUE) {
                        type |= STYLE_COLOR_BLUE;
                    }
                }
                // List spans map back to their bits, and unordered levels 1 to 4 select one bit
                // each.
                if (span instanceof OrderListSpan) {
                    type |= STYLE_ORDERED_LIST;
                } else if (span instanceof UnOrderListSpan) {
                    UnOrderListSpan unOrderListSpan = (UnOrderListSpan) span;
                    if (unOrderListSpan.getOrder() == 1) {
                        type |= STYLE_UNORDERED_1_LIST;
                    } else if (unOrderListSpan.getOrder() == 2) {
                        type |= STYLE_UNORDERED_2_LIST;
                    } else if (unOrderListSpan.getOrder() == 3) {
                        type |= STYLE_UNORDERED_3_LIST;
                    } else if (unOrderListSpan.getOrder() == 4) {
                        type |= STYLE_UNORDERED_4_LIST;
                    }
                }
            }
            // setIndexType pads the cache with zeros when i lies beyond its end, so the cache
            // always reaches the last character.
            setIndexType(i, type);
        }
    }
    
    /**
     * Collect the text of the editor into runs of equally styled characters.
     * Span kinds are flagged above the font style bits: 0x400 remind, 0x800 drawable/sticker text,
     * 0x1000 remind all, 0x2000-0x10000 unordered list levels 1-4, 0x20000 ordered list.
     */
    private void printCharacterStyles(SpannableString source) {
        // Both outputs are reset, so each call builds the run list from scratch.
        processedSpanCache.clear();
        textStyles.clear();
        SpannableString spannedText;
        if (source == null) {
            spannedText = new SpannableString(getText());
        } else {
            spannedText = source;
        }
        char[] chars = spannedText.toString().toCharArray();
        TextStyleBean bean = new TextStyleBean();
        isRichText = false;
        int i = 0;
        // inRemind starts at '@' and ends at a zero-width non-joiner, and inBracket spans '[' to
        // ']'. Mention spans count only inside a mention, and sticker spans only inside brackets.
        boolean inRemind = false;
        boolean inBracket = false;
        long prevStyle = -1L;
        while (i < chars.length) {
            Object[] spans = spannedText.getSpans(i, i, Object.class);
            if (chars[i] == '@') {
                inRemind = true;
            }
            if (chars[i] == '[') {
                inBracket = true;
            }
            // Inside the loop, style is assigned and not OR-ed, so the last matching span in the
            // array decides the kind.
            long style = 0L;
            for (Object span : spans) {
                if (span instanceof RemindHandler.RemindDynamicDrawableSpan && inRemind) {
                    isRichText = true;
                    style = 1024L;
                }
                if (span instanceof RemindHandler.RemindAllDynamicDrawableSpan && inRemind) {
                    isRichText = true;
                    style = 4096L;
                }
                if (span instanceof DrawableSpan || (span instanceof StickerSpan && inBracket)) {
                    style = 2048L;
                }
                if (span instanceof UnOrderListSpan) {
                    int order = ((UnOrderListSpan) span).getOrder();
                    if (order == 1) {
                        style = 8192L;
                    } else if (order == 2) {
                        style = 16384L;
                    } else if (order == 3) {
                        style = 32768L;
                    } else if (order == 4) {
                        style = 65536L;
                    }
                }
                if (span instanceof OrderListSpan) {
                    style = 131072L;
                }
            }
            try {
                // Plain text and list items take the cached font style
                if ((style & 0x400L) != 1024L && (style & 0x1000L) != 4096L && (style & 0x800L) != 2048L
                        && (style & 0x2000L) != 8192L
                        || (style & 0x4000L) == 16384L || (style & 0x8000L) == 32768L
                        || (style & 0x10000L) == 65536L || (style & 0x20000L) == 131072L) {
                    style |= (long) getIndexType(i);
                }
                if (style != 0L) {
                    isRichText = true;
                }
            } catch (Exception e) {
            }
            // A character with the same style as the one before extends the current run. In an
            // ordered run, '.' characters are not appended, because the run text already begins
            // with the span's number and a dot.
            if (prevStyle == style) {
                if ((style & 0x20000L) != 131072L || '.' != chars[i]) {
                    bean.setText(bean.getText() + chars[i]);
                }
            } else {
                bean = new TextStyleBean();
                bean.setTextStyle((int) style);
                // List runs store only their list bit as textStyle, so font bits on the marker
                // character are not sent.
                if ((style & 0x2000L) == 8192L) {
                    bean.setType("text");
                    bean.setTextStyle(STYLE_UNORDERED_1_LIST);
                } else if ((style & 0x4000L) == 16384L) {
                    bean.setType("text");
                    bean.setTextStyle(STYLE_UNORDERED_2_LIST);
                } else if ((style & 0x8000L) == 32768L) {
                    bean.setType("text");
                    bean.setTextStyle(STYLE_UNORDERED_3_LIST);
                } else if ((style & 0x10000L) == 65536L) {
                    bean.setType("text");
                    bean.setTextStyle(STYLE_UNORDERED_4_LIST);
                } else if ((style & 0x20000L) == 131072L) {
                    bean.setType("text");
                    bean.setTextStyle(STYLE_ORDERED_LIST);
                    OrderListSpan[] orderSpans = spannedText.getSpans(i, i, OrderListSpan.class);
                    if (orderSpans.length > 0) {
                        bean.setSerialGroupId(orderSpans[0].getGroupId());
                        bean.setText(orderSpans[0].getOrder() + ".");
                    }
                } else if ((style & 0x400L) == 1024L) {
                    bean.setType("remind");
                    bean.setTextStyle(0);
                    try {
                        if (processedSpanCache.containsKey(i)) {
                            bean.setUid(processedSpanCache.get(i).getUid());
                        } else {
                            RemindHandler.RemindDynamicDrawableSpan[] remindSpans = spannedText.getSpans(i, i,
                                    RemindHandler.RemindDynamicDrawableSpan.class);
                            if (remindSpans.length > 0) {
                                RemindHandler.RemindDynamicDrawableSpan bestSpan = findBestSpanByStartPosition(spannedText,
                                        remindSpans, i);
                                bean.setUid(bestSpan.getUid());
                                cacheSpanPositions(spannedText, bestSpan);
                                if (remindSpans.length > 1) {
                                    MLog.d("Multiple spans at position " + i + ", selected: " + bestSpan.getUid());
                                }
                            }
                        }
                    } catch (Exception e) {
                        MLog.e("Error getting remind span at position " + i, e);
                    }
                } else if ((style & 0x1000L) == 4096L) {
                    // A mention-all run has the fixed uid "atAll" and no font style.
                    bean.setType("remind");
                    bean.setUid("atAll");
                    bean.setTextStyle(0);
                } else if ((style & 0x800L) == 2048L) {
                    bean.setType("text");
                    bean.setTextStyle(0);
                } else {
                    bean.setType("text");
                }
                // Ordered runs take their text from the span's number, and every other run starts
                // with the current character.
                if ((style & 0x20000L) != 131072L) {
                    bean.setText(String.valueOf(chars[i]));
                }
                textStyles.add(bean);
            }
            // A remind ends with a zero-width non-joiner, optionally followed by a space
            if (chars[i] == '\u200C' && inRemind) {
                int next = i + 1;
                if (next < chars.length && chars[next] == ' ') {
                    // The space after the non-joiner is skipped by advancing i, so it ends up in
                    // no run. Setting style to -1 forces the next character to start a new run, so
                    // two adjacent mentions stay separate.
                    i = next;
                }
                inRemind = false;
                style = -1L;
            }
            if (chars[i] == ']') {
                inBracket = false;
            }
            i++;
            prevStyle = style;
        }
        // Joiners are removed from every run, and runs left empty are dropped unless they carry a
        // list bit (textStyle at or above 0x40).
        for (TextStyleBean styleBean : textStyles) {
            styleBean.setText(styleBean.getText().replaceAll("\u200D", ""));
            if (!styleBean.getText().equals("\n") && TextUtils.isEmpty(styleBean.getText())
                    && styleBean.getTextStyle() < STYLE_ORDERED_LIST) {
                textStyles.remove(styleBean);
            }
        }
    }
    
    /**
     * Maps every index the mention span covers to that span, so later characters of the mention
     * skip the span search.
     */
    private void cacheSpanPositions(SpannableString spannedText, RemindHandler.RemindDynamicDrawableSpan span) {
        int spanStart = spannedText.getSpanStart(span);
        int spanEnd = spannedText.getSpanEnd(span);
        for (int position = spanStart; position < spanEnd; position++) {
            processedSpanCache.put(position, span);
        }
    }
    
    /**
     * Ordered span anywhere on the line above the caret, not only at its start; null on the first
     * line or without layout.
     */
    public OrderListSpan getPreOrderListSpan() {
        Spanned spanned = getText();
        if (spanned == null) {
            return null;
        }
        
        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        
        int line = layout.getLineForOffset(getSelectionStart());
        if (line > 0) {
            line = line - 1;
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            OrderListSpan[] spans = spanned.getSpans(lineStart, lineEnd, OrderListSpan.class);
            boolean isPreLineBang = spans != null && spans.length > 0;
            if (isPreLineBang) {
                return spans[0];
            }
        }
        
        return null;
    }
    
    
    /**
     * Inserts an ordered marker with the watcher blocked. Font bits of the mode are saved first
     * and OR-ed back after the cache rebuild, so typing after the marker keeps the active font
     * style.
     */
    private void insertOrderList() {
        workingStatus = true;
        isEdit = true;
        // Save font styles before list insertion
        int existingStyles = mode & 0x3F;
        
        insertNumberList();
        
        // Restore the saved font styles in the mode
        printCharacterStyles();
        mode = mode | existingStyles;
        workingStatus = false;
        isEdit = false;
    }
    
    /**
     * Unordered counterpart of insertOrderList; type is the bullet level from 1 to 4.
     */
    private void insertUnOrderList(int type) {
        workingStatus = true;
        isEdit = true;
        // Save font styles before list insertion
        int existingStyles = mode & 0x3F;
        
        insertBulletList(type);
        
        printCharacterStyles();
        mode |= existingStyles;
        workingStatus = false;
        isEdit = false;
    }
    
    /**
     * The marker is a space carrying the span, followed by a joiner, with the current font styles
     * applied to the space. On a line that already has a marker, the first two characters are
     * replaced; for example a line at 20 is replaced over 20..22. Otherwise the marker is inserted
     * at the line start.
     */
    private void insertBulletList(int type) {
        workingStatus = true;
        Editable editText = getText();
        if (editText == null) {
            workingStatus = false;
            return;
        }
        SpannableString beforeSpannable = new SpannableString(" " + space);
        UnOrderListSpan unOrderListSpan = new UnOrderListSpan(type);
        beforeSpannable.setSpan(unOrderListSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyCurrentFontStyle(beforeSpannable, 0, 1);
        if (getCurListSpan() != null) {
            int curListStart = getCurListStart();
            editText.replace(curListStart, curListStart + beforeSpannable.length(), beforeSpannable);
        } else {
            editText.insert(getCurrentLineStart(), beforeSpannable);
        }
        // oldSelection and the caret move past the marker and the blanks after it, so the next
        // typed text is styled from there and the marker stays unstyled.
        int listMarkerEnd = getListMarkerEndPosition();
        oldSelection = listMarkerEnd;
        newSelection = listMarkerEnd;
        setSelection(Math.min(listMarkerEnd, editText.length()));
        requestFocus();
        MLog.d("insertBulletList: Set oldSelection to " + oldSelection);
        workingStatus = false;
    }
    
    /**
     * Start of the caret's layout line; 0 without text or layout.
     */
    public int getCurrentLineStart() {
        if (getText() == null) return 0;
        
        Layout layout = getLayout();
        if (layout == null) return 0;
        
        int line = layout.getLineForOffset(getSelectionStart());
        return layout.getLineStart(line);
    }
    
    /**
     * End of the caret's layout line, including its newline; 0 without text or layout.
     */
    public int getCurrentLineEnd() {
        if (getText() == null) return 0;
        
        Layout layout = getLayout();
        if (layout == null) return 0;
        
        int line = layout.getLineForOffset(getSelectionStart());
        return layout.getLineEnd(line);
    }
    
    /**
     * The number continues the group of the ordered span on the line above (its order plus one).
     * Otherwise a new group starts at 1, with the current time in milliseconds as its id.
     */
    private void insertNumberList() {
        workingStatus = true;
        Editable editText = getText();
        if (editText == null) {
            return;
        }
        int order = 1;
        OrderListSpan preOrderListSpan = getPreOrderListSpan();
        SpannableString beforeSpannable = new SpannableString(" " + space);
        String curGroupId = String.valueOf(System.currentTimeMillis());
        if (preOrderListSpan != null) {
            curGroupId = preOrderListSpan.getGroupId();
            order = preOrderListSpan.getOrder() + 1;
        }
        
        OrderListSpan orderListSpan = new OrderListSpan(order, curGroupId);
        beforeSpannable.setSpan(orderListSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyCurrentFontStyle(beforeSpannable, 0, 1);
        if (getCurListSpan() != null) {
            int curListStart = getCurListStart();
            editText.replace(curListStart, curListStart + beforeSpannable.length(), beforeSpannable);
        } else {
            editText.insert(getCurrentLineStart(), beforeSpannable);
        }
        // Renumbers the whole group in line order after the insert, so an item added between two
        // others shifts the numbers after it.
        markNumberList(order, curGroupId);
        int listMarkerEnd = getListMarkerEndPosition();
        oldSelection = listMarkerEnd;
        newSelection = listMarkerEnd;
        setSelection(Math.min(listMarkerEnd, editText.length()));
        requestFocus();
        MLog.d("insertBulletList: Set oldSelection to " + oldSelection);
    }
    
    /**
     * Renumbers each distinct ordered group once; groupIds keeps a group with many items from
     * being walked again for each of them.
     */
    public void markAllNumberList() {
        Editable editText = getText();
        if (editText != null) {
            OrderListSpan[] orderSpans = editText.getSpans(0, editText.length(), OrderListSpan.class);
            List<String> groupIds = new ArrayList<>();
            for (OrderListSpan orderSpan : orderSpans) {
                if (!groupIds.contains(orderSpan.getGroupId())) {
                    markNumberList(0, orderSpan.getGroupId());
                    groupIds.add(orderSpan.getGroupId());
                }
            }
        }
    }
    
    public void markNumberList(int order, String targetGroupId) {
        Editable editText = getText();
        if (editText != null) {
            int count = 1;
            int lineCount = getLineCount();
            for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                Layout layout = getLayout();
                if (layout == null) {
                    continue;
                }
                int lineStart = layout.getLineStart(lineIndex);
                int lineEnd = layout.getLineEnd(lineIndex);
                CharSequence lineText = editText.subSequence(lineStart, lineEnd);
                String preLineText = lineText.toString();
                int checkLength = preLineText.startsWith(space) ? 1 + space.length() : 1;
                OrderListSpan[] orderListSpans = editText.getSpans(lineStart, lineStart + checkLength, OrderListSpan.class);
                if (orderListSpans.length > 0) {
                    OrderListSpan scrSpan = orderListSpans[0];
                    String groupId = scrSpan.getGroupId();
                    if (targetGroupId.equals(groupId)) {
                        scrSpan.setOrder(count);
                        count++;
                    }
                }
            }
            invalidate();
        }
    }
    
    /**
     * Public entry for the toolbar: marks the caret line as an unordered list of the given level.
     */
    public void addUnOrderList(int type) {
        insertUnOrderList(type);
    }
    
    /**
     * Public entry for the toolbar: marks the caret line as the next item of an ordered list.
     */
    public void addOrderList() {
        insertOrderList();
    }
    
    /**
     * True when the character just before the caret, or the first character when the caret is at
     * 0, lies inside an OrderListSpan.
     */
    public boolean isLastElementReplacementSpan() {
        Spanned spanned = getText();
        if (spanned == null) {
            return false;
        }
        
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        
        int cursorPosition = getSelectionStart();
        
        int checkPosition = (cursorPosition > 0) ? cursorPosition - 1 : 0;
        
        OrderListSpan[] listSpans = spanned.getSpans(checkPosition, checkPosition + 1, OrderListSpan.class);
        
        for (OrderListSpan orderListSpan : listSpans) {
            int spanStart = spanned.getSpanStart(orderListSpan);
            int spanEnd = spanned.getSpanEnd(orderListSpan);
            
            if (spanStart <= checkPosition && spanEnd > checkPosition) {
                return true;
            }
        }
        
        return false;
    }
    
    public void setEditColor(int color) {
        isEditColor = color != this.editColor;
        this.editColor = color;
    }
    
    /**
     * Builds display spans from a message body. A JSON array is read as TextStyleBean runs; a
     * non-array body or invalid JSON is shown as plain text. Either way, mention spans are added
     * last. Only "text" runs get font and list spans; other run types keep their text without
     * spans.
     */
    public static SpannableStringBuilder renderSpan(Context context, IMMessage source) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<TextStyleBean>>() {}.getType();
        SpannableStringBuilder editText = new SpannableStringBuilder();
        List<TextStyleBean> textStyles = null;
        try {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(source.getBody());
            
            if (jsonElement.isJsonArray()) {
                textStyles = gson.fromJson(source.getBody(), type);
            } else {
                editText.append(source.getBody());
                return renderAtSpan(context, source, editText);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            editText.append(source.getBody());
            return renderAtSpan(context, source, editText);
        }
        
        for (TextStyleBean bean : textStyles) {
            // Text and span offsets must agree, so both loops stop at the first run without text.
            if (bean.getText() == null) break;
            editText.append(bean.getText()).append(space);
        }
        
        int start = 0;
        for (TextStyleBean bean : textStyles) {
            if (bean.getText() == null) {
                break;
            }
            int end = bean.getText().length();
            int textStyle = bean.getTextStyle();
            if (Objects.equals(bean.getType(), "text")) {
                if ((textStyle & STYLE_BOLD) == STYLE_BOLD) {
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    editText.setSpan(boldSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_ITALIC) == STYLE_ITALIC) {
                    StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
                    editText.setSpan(italicSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_UNDERLINE) == STYLE_UNDERLINE) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    editText.setSpan(underlineSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_COLOR_RED) == STYLE_COLOR_RED) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((textStyle & STYLE_COLOR_GREEN) == STYLE_COLOR_GREEN) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((textStyle & STYLE_COLOR_BLUE) == STYLE_COLOR_BLUE) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
                    editText.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                
                if ((textStyle & STYLE_ORDERED_LIST) == STYLE_ORDERED_LIST) {
                    int order = 1;
                    if (!TextUtils.isEmpty(bean.getText().trim())) {
                        order = Integer.parseInt(bean.getText().split("\\.")[0]);
                    }
                    String serialGroupId = bean.getSerialGroupId();
                    if (TextUtils.isEmpty(serialGroupId)) {
                        serialGroupId = UUID.randomUUID().toString();
                    }
                    editText.setSpan(new OrderListSpan(order, serialGroupId), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((textStyle & STYLE_UNORDERED_1_LIST) == STYLE_UNORDERED_1_LIST) {
                    // Unordered items are drawn by the span alone. The run text is replaced by one
                    // space carrying the span, or, for an empty run, a space is inserted; either
                    // way end is set to 1 so start moves past it and its joiner.
                    SpannableString beforeSpannable = new SpannableString(" ");
                    beforeSpannable.setSpan(new UnOrderListSpan(1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(end==0){
                        editText.insert(start,beforeSpannable);
                        end = 1;
                    }else {
                        editText.replace(start, start + end, beforeSpannable);
                        end = 1;
                    }
                }
                if ((textStyle & STYLE_UNORDERED_2_LIST) == STYLE_UNORDERED_2_LIST) {
                    SpannableString beforeSpannable = new SpannableString(" ");
                    beforeSpannable.setSpan(new UnOrderListSpan(2), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(end==0){
                        editText.insert(start,beforeSpannable);
                        end = 1;
                    }else {
                        editText.replace(start, start + end, beforeSpannable);
                        end = 1;
                    }
                }
                if ((textStyle & STYLE_UNORDERED_3_LIST) == STYLE_UNORDERED_3_LIST) {
                    SpannableString beforeSpannable = new SpannableString(" ");
                    beforeSpannable.setSpan(new UnOrderListSpan(3), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(end==0){
                        editText.insert(start,beforeSpannable);
                        end = 1;
                    }else {
                        editText.replace(start, start + end, beforeSpannable);
                        end = 1;
                    }
                }
                if ((textStyle & STYLE_UNORDERED_4_LIST) == STYLE_UNORDERED_4_LIST) {
                    SpannableString beforeSpannable = new SpannableString(" ");
                    beforeSpannable.setSpan(new UnOrderListSpan(4), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(end==0){
                        editText.insert(start,beforeSpannable);
                        end = 1;
                    }else {
                        editText.replace(start, start + end, beforeSpannable);
                        end = 1;
                    }
                }
            }
            // Moves past the run and its joiner. For unordered runs end is 1, because the run was
            // replaced by a single space.
            start = start + end+1;
        }
        
        return renderAtSpan(context, source, editText);
    }
    
    public static SpannableStringBuilder renderAtSpan(Context context, IMMessage source, SpannableStringBuilder editText) {
        List<String> atIds = null;
        atIds = IMMessage.getGson().fromJson(source.getAtIds(), List.class);
        List<String> appkeys = null;
        appkeys = IMMessage.getGson().fromJson(source.getAtAppkeys(), List.class);
        if (atIds != null && !atIds.isEmpty()) {
            String content = Objects.requireNonNull(editText).toString();
            String atAll = "@" + context.getString(R.string.all);
            if (content.contains(atAll)) {
                int atAllStart = content.indexOf(atAll);
                
                
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < atIds.size(); i++) {
                    String id = atIds.get(i);
                    String appKey = MIMClient.getAppKey();
                    if(appkeys!=null&&appkeys.size()>i){
                        appKey = appkeys.get(i);
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("account", id);
                        jsonObject.put("appKey", appKey);
                    } catch (JSONException e) {
                        MLog.e(e);
                    }
                    jsonArray.put(jsonObject);
                }
                
                RemindHandler.RemindAllDynamicDrawableSpan remindAllDynamicDrawableSpan = new RemindHandler.RemindAllDynamicDrawableSpan(atAll, jsonArray.toString(), context);
                
                
                // The offsets come from content, the snapshot taken before any span was added;
                // spans do not change the characters, so these offsets stay valid.
                while (atAllStart != -1) {
                    int end = atAllStart + atAll.length();
                    editText.setSpan(remindAllDynamicDrawableSpan, atAllStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    atAllStart = content.indexOf(atAll, end);
                }
            }
            
            for (int index = 0; index < atIds.size(); index++) {
                String id = atIds.get(index);
                String appKey = MIMClient.getAppKey();
                if(appkeys != null && appkeys.size() > index) {
                    appKey = appkeys.get(index);
                }
                OrganizationUser organizationUser = OrgDaoFactory.getUserDao(context).searchUserByUid(id, appKey);
                if (organizationUser != null) {
                    String name = "@" + OrgUtils.getShowName(organizationUser) + context.getString(R.string.span_str);
                    int atStart = content.indexOf(name);
                    RemindHandler.RemindDynamicDrawableSpan remindDynamicDrawableSpan = new RemindHandler.RemindDynamicDrawableSpan(context, id, appKey, name);
                    while (atStart != -1) {
                        int end = atStart + name.length();
                        editText.setSpan(remindDynamicDrawableSpan, atStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        atStart = content.indexOf(name, end);
                    }
                }
            }
        }
        return editText;
    }

    /**
     * 适用于文本直接输入 h5 富文本的方法
     *
     * @param text       输入文本框的文本
     */
    public void setTextWithHtml(String text) {
        // Converts HTML to spans off the main thread, because the image getter blocks on each
        // Glide download. The result is set on the main thread. If an image fails, the emitter
        // signals an error, the error handler does nothing, and the text is not set.
        Observable.create((ObservableEmitter<Spanned> emitter) -> {
            // 设置 ImageGetter 来加载图片
            Html.ImageGetter imageGetter = source -> {
                try {
                    // 使用 Glide 加载网络图片
                    Drawable drawable = Glide.with(ChatH5EditText.this.getContext())
                            .load(source)
                            .submit()
                            .get();
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    return null;
                }
            };
            
            // 转换 HTML 文本为 Spannable 对象
            Spanned spanned = Html.fromHtml(text, imageGetter, new CustomTagHandler());
            emitter.onNext(spanned);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()) // 在后台线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程更新 UI
                .subscribe(new Observer<Spanned>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                    
                    @Override
                    public void onNext(@NonNull Spanned text) {
                        // 更新 TextView 内容
                        setText(text);
                    }
                    
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    /**
     * Adds style bits to the mode. When a range is selected and no edit is in progress, the
     * selection is restyled right away; otherwise the bits apply only to text typed next.
     */
    public void addRichStyle(int style) {
        // Apply the current style - don't reset the mode
        mode = style | mode;
        
        setWorkingStatus(false);
        if (getSelectionStart() != getSelectionEnd() && !isEdit) {
            preMultiTextSetMode(getSelectionStart(), getSelectionEnd());
        }
    }
    
    /**
     * Appends a space to the end of the text and sets an ImageSpan showing the launcher icon, with
     * source as its source string, on the character at oldSelection. oldSelection then moves
     * forward by one and the caret goes there.
     */
    public void appendImage(@NonNull String source) {
        isEdit = true;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_launcher);
        if (drawable != null) {
            SpannableStringBuilder style = new SpannableStringBuilder(getText());
            int start = oldSelection;
            style.append(" ");
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, source);
            // 设置图片样式
            style.setSpan(imageSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(style);
            setSelection(++oldSelection);
        }
        isEdit = false;
    }
    
    /**
     * Clears bits from the mode; for example mode 0x09 (bold and red) minus 0x08 gives 0x01. A
     * selected range is restyled with the reduced mode.
     */
    public void removeRichStyle(int style) {
        // Remove the style from the mode
        mode = mode & (~style);
        
        setWorkingStatus(false);
        if (getSelectionStart() != getSelectionEnd() && !isEdit) {
            preMultiTextSetMode(getSelectionStart(), getSelectionEnd());
        }
    }
    
    /**
     * Clears every style bit; existing spans are kept.
     */
    public void resetRichStyle() {
        mode = 0;
        setWorkingStatus(false);
    }
    
    /**
     * Rebuilds the runs before packing them. The content is the raw editor text, joiners included.
     */
    public H5EditTextToMsgBean getMsgText() {
        isRichText();
        H5EditTextToMsgBean h5EditTextToMsgBean = new H5EditTextToMsgBean();
        h5EditTextToMsgBean.setRichText(isRichText);
        h5EditTextToMsgBean.setTextStyles(textStyles);
        h5EditTextToMsgBean.setContent(Objects.requireNonNull(getText()).toString());
        return h5EditTextToMsgBean;
    }
    
    /**
     * workingStatus stays set across setText(null), so clearing the editor does not run the
     * watcher. The plain input string has its joiners removed.
     */
    public H5EditTextToMsgBuildBean getMsgBuildText() {
        setWorkingStatus(true);
        H5EditTextToMsgBuildBean editTextToMsgBuildBean = new H5EditTextToMsgBuildBean();
        H5EditTextToMsgBean msgText = getMsgText();
        editTextToMsgBuildBean.setTextToMsgBean(msgText);
        editTextToMsgBuildBean.setInputString(getText() != null ? getText().toString().replaceAll("\u200D", "") : "");
        editTextToMsgBuildBean.setInputStyleString(getText());
        setText(null);
        setWorkingStatus(false);
        return editTextToMsgBuildBean;
    }
    
    /**
     * Rebuilds the runs on every call, so the returned list matches the current text.
     */
    public List<TextStyleBean> getTextStyles() {
        printCharacterStyles();
        return textStyles;
    }
    
    // Range last styled by preMultiTextSetMode
    public int preStart = -1;
    /**
     * Both are -1 when no restyled range is recorded.
     */
    public int preEnd = -1;
    
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        
        // A collapsed caret at the end of the last restyled range is remapped to that range.
        // Example: preStart 0 and preEnd 6 with the caret at 6 reports the common style of 0..6,
        // not the style of one character.
        if (selEnd == selStart) {
            if (selStart == preEnd) {
                selStart = preStart;
            }
        }
        
        // When the code is not editing, a collapsed caret becomes the new oldSelection and the
        // style is read from the character before it. At position 0, the listener gets 0 after 100
        // ms and the mode is cleared.
        if (!isEdit) {
            if (selStart == selEnd) {
                oldSelection = selEnd;
                if (selEnd > 0) {
                    getSubTextStyles(selEnd, selEnd);
                } else if (styleChangeListener != null) {
                    new Handler().postDelayed(() -> styleChangeListener.onChange(0), 100);
                    mode = 0;
                }
            } else {
                getSubTextStyles(selStart, selEnd);
            }
        }
        
        
    }
    
    /**
     * Works out the mode for a caret or a range after 300 ms. Bounds are clamped again against the
     * text at that moment, since it may have changed meanwhile. A range takes the bitwise AND over
     * its non-joiner characters; for example 0x09 and 0x01 give 0x01. A range with only joiners
     * keeps the MAX_VALUE sentinel and yields 0. The mode changes only when a listener is set.
     */
    private void getSubTextStyles(int start1, int end1) {
        if (getText() == null) {
            return;
        }
        if (start1 < 0) {
            return;
        }
        if (end1 > getText().length()) {
            return;
        }
        new Handler().postDelayed(() -> {
            int mode1 = 0;
            if (start1 != end1) {
                int rangeStart = Math.min(start1, end1);
                int rangeEnd = Math.max(start1, end1);
                CharSequence text = getText() == null ? "" : getText();
                int maxLength = text.length();
                if (rangeStart < 0) {
                    rangeStart = 0;
                }
                
                if (rangeEnd > maxLength) {
                    rangeEnd = maxLength;
                }
                
                if (rangeStart > rangeEnd) {
                    rangeStart = rangeEnd;
                }
                SpannableString styledText = new SpannableString("");
                if (maxLength > 0) {
                    if (rangeStart < rangeEnd) {
                        styledText = new SpannableString(text.subSequence(rangeStart, rangeEnd));
                    }
                }
                String string = styledText.toString();
                char[] chars = string.toCharArray();
                int currentMode = Integer.MAX_VALUE;
                for (int i = 0; i < chars.length; i++) {
                    int index = rangeStart + i;
                    try {
                        if (chars[i] == '\u200D') {
                            continue;
                        }
                        currentMode = currentMode & getIndexType(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentMode = 0;
                    }
                }
                if (currentMode != Integer.MAX_VALUE) {
                    mode1 = currentMode;
                }
            } else {
                // For a caret, the style is taken from the nearest non-joiner character to its
                // left.
                mode1 = getIndexTypeSig(start1 - 1);
            }
            
            if (styleChangeListener != null) {
                if (mode1 != mode) {
                    styleChangeListener.onChange(mode1);
                    mode = mode1;
                }
                
            }
        }, 300);
    }
    
    /**
     * One style int per character index, in the same bit layout as mode. resetStyles rebuilds it
     * from spans, and setSpannable removes entries as text is deleted.
     */
    public List<Integer> cacheMode = new ArrayList<>();
    
    public void addIndexType(int type) {
        cacheMode.add(type);
    }
    
    /**
     * Inside the list the new entry is inserted and later entries shift up; beyond the end it is
     * set with zero padding.
     */
    public void addIndexType(int index, int type) {
        if (cacheMode.size() > index) {
            cacheMode.add(index, type);
        } else {
            setIndexType(index, type);
        }
    }
    
    /**
     * Writes in place, or grows the list with zeros up to index; for example size 2, index 4 and
     * type 1 gives a, b, 0, 0, 1.
     */
    public void setIndexType(int index, int type) {
        if (cacheMode.size() > index) {
            cacheMode.set(index, type);
        } else {
            int size = cacheMode.size();
            for (int i = size; i <= index; i++) {
                if (i == index) {
                    addIndexType(type);
                } else {
                    addIndexType(0);
                }
            }
        }
    }
    
    /**
     * Indexes past the cache end read as 0, meaning no style.
     */
    public int getIndexType(int index) {
        if (cacheMode.size() > index) {
            return cacheMode.get(index);
        }
        return 0;
    }
    
    /**
     * Moves left recursively past joiners to the character whose style applies. Example: 'a'
     * followed by a joiner, i = 1, is a joiner, so cache[0] is read. Negative indexes and indexes
     * past the text give 0.
     */
    public int getIndexTypeSig(int i) {
        if (i < 0) return 0;
        if (getText() != null) {
            if (getText().length() >= i) {
                char[] chars = getText().toString().toCharArray();
                if (chars.length <= i) {
                    return 0;
                }
                if (chars[i] == '\u200D') {
                    return getIndexTypeSig(i - 1);
                }
            }
        }
        if (cacheMode.size() > i) {
            return cacheMode.get(i);
        }
        
        return 0;
    }
    
    public void setWorkingStatus(boolean workingStatus) {
        this.workingStatus = workingStatus;
    }
    
    /**
     * Applies only the font bits of the mode to a marker; unlike setSpannable, no black span is
     * added when no colour bit is set.
     */
    private void applyCurrentFontStyle(SpannableString beforeSpannable, int start, int end) {
        int currentMode = this.mode & 0x3F; // Extract font styles from mode
        
        if ((currentMode & STYLE_BOLD) == STYLE_BOLD) {
            beforeSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((currentMode & STYLE_ITALIC) == STYLE_ITALIC) {
            beforeSpannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((currentMode & STYLE_UNDERLINE) == STYLE_UNDERLINE) {
            beforeSpannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((currentMode & STYLE_COLOR_RED) == STYLE_COLOR_RED) {
            beforeSpannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ((currentMode & STYLE_COLOR_GREEN) == STYLE_COLOR_GREEN) {
            beforeSpannable.setSpan(new ForegroundColorSpan(Color.GREEN), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ((currentMode & STYLE_COLOR_BLUE) == STYLE_COLOR_BLUE) {
            beforeSpannable.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    
    /**
     * 处理引用粘贴
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // When a chat message was copied in the app and the clipboard still holds its body, the
        // rendered message is pasted with styles and mentions. If the clipboard changed, the
        // stored message is cleared and the platform paste runs. Any exception also falls back to
        // the platform paste.
        if (id == android.R.id.paste) {
            try {
                setWorkingStatus(true);
                getText();
                int start = getSelectionStart();
                int end = getSelectionEnd();
                if (V5ChatActivity.copyMessage == null) {
                    setWorkingStatus(false);
                    return super.onTextContextMenuItem(id);
                }
                String body = ChatPopupMenuHelper.handleMessageBody(V5ChatActivity.copyMessage);
                if (!TextUtils.isEmpty(body) && !body.equals(getClipboardContent(getContext()))) {
                    V5ChatActivity.copyMessage = null;
                    setWorkingStatus(false);
                    return super.onTextContextMenuItem(id);
                }
                SpannableStringBuilder spanned = renderSpan(getContext(), V5ChatActivity.copyMessage);
                // An empty editor takes the rendered text whole, with the caret at the end.
                // Otherwise the selection is replaced or the text is inserted at the caret. The
                // cache is then rebuilt from the new spans.
                if (getText() == null || getText().length() == 0) {
                    setText(spanned);
                    setSelection(spanned.length());
                } else {
                    if (start != end) {
                        getText().replace(start, end, spanned);
                    } else {
                        getText().insert(start, spanned);
                    }
                }
                resetStyles();
                setWorkingStatus(false);
                return true;
            } catch (Exception exception) {
                setWorkingStatus(false);
                return super.onTextContextMenuItem(id);
            }
        }
        return super.onTextContextMenuItem(id);
    }
    
    /**
     * 从剪贴板中获取粘贴内容
     */
    public String getClipboardContent(Context context) {
        String res = null;
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!(clip.hasPrimaryClip())) {
        
        } else if (clip.getPrimaryClip() == null) {
        
        } else if (clip.getPrimaryClip().getItemCount() > 0) {
            // 从数据集中获取（粘贴）第一条文本数据
            res = clip.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
        }
        return res;
    }
    
    /**
     * Clears spans of the new span's class in the range (style spans only when their style
     * matches) and then sets the new span over it.
     */
    private void applyStyle(SpannableString spannableString, Object span, int start, int end) {
        Object[] spans = spannableString.getSpans(start, end, span.getClass());
        for (Object existingSpan : spans) {
            if (existingSpan instanceof StyleSpan && span instanceof StyleSpan) {
                if (((StyleSpan) existingSpan).getStyle() == ((StyleSpan) span).getStyle()) {
                    spannableString.removeSpan(existingSpan);
                }
            } else {
                spannableString.removeSpan(existingSpan);
            }
        }
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    /**
     * With a single candidate, that span is returned. Otherwise, among the spans that contain the
     * index, the one that starts latest wins; for example spans starting at 3 and 8 that both
     * cover 9 give the one at 8. If none contains it, the first span is returned.
     */
    private RemindHandler.RemindDynamicDrawableSpan findBestSpanByStartPosition(SpannableString spannedText, RemindHandler.RemindDynamicDrawableSpan[] spans, int currentIndex) {
        if (spans.length == 1) {
            return spans[0];
        }
        
        // 如果有多个span，选择起始位置最接近当前位置的span
        List<RemindHandler.RemindDynamicDrawableSpan> validSpans = new ArrayList<>();
        for (RemindHandler.RemindDynamicDrawableSpan span : spans) {
            int spanStart = spannedText.getSpanStart(span);
            int spanEnd = spannedText.getSpanEnd(span);
            
            // 确保当前位置在span范围内
            if (spanStart <= currentIndex && spanEnd > currentIndex) {
                validSpans.add(span);
            }
        }
        
        // 如果有有效的span，选择起始位置最晚的（最接近）
        if (!validSpans.isEmpty()) {
            validSpans.sort((span1, span2) -> {
                int start1 = spannedText.getSpanStart(span1);
                int start2 = spannedText.getSpanStart(span2);
                return Integer.compare(start2, start1); // 降序排列，起始位置晚的在前
            });
            return validSpans.get(0);
        }
        
        // 如果没有找到有效的，返回第一个
        return spans[0];
    }
    
    /**
     * Delegates to removeOrderListSpanInStartLine, which removes any marker span and not only
     * ordered ones.
     */
    public void removeOrderList() {
        removeOrderListSpanInStartLine();
    }
    
    
    /**
     * Remove the list marker at the start of the current line
     * This is useful when we want to convert a list back to normal text
     */
    public void removeOrderListSpanInStartLine() {
        Editable editText = getText();
        if (editText == null) return;
        
        Layout layout = getLayout();
        if (layout == null) return;
        
        int line = layout.getLineForOffset(getSelectionStart());
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        
        // Find and remove the list marker at the start of line
        ReplacementSpan[] listSpans = editText.getSpans(lineStart, lineStart + 1, ReplacementSpan.class);
        // Deletes the one marker character when any ReplacementSpan covers the line start; the
        // joiner after it stays in the text.
        if (listSpans != null && listSpans.length > 0) {
            editText.delete(lineStart, lineStart + 1);
        }
    }
    
    /**
     * Tag handler for Html.fromHtml. The custom tag is matched by name ignoring case and is passed
     * to processCustomTag; other unknown tags get no handling here.
     */
    public static class CustomTagHandler implements Html.TagHandler {
        private CustomTagHandler() {
        }
        
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equalsIgnoreCase("boe")) {
                processCustomTag(opening, output);
            }
        }
        
        private void processCustomTag(boolean opening, Editable output) {
            output.length();
        }
    }
}
