/*
 * Handles tags that Html cannot render itself. An opening mark records the current output length,
 * and the closing mark spans from there to the new length. An opening hr appends a dashed line.
 */
package app.richtext;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * 自定义的Html标签，实现{@link Html.TagHandler}
 * 解析规则：
 * 1. <hr>标签：转化为一段由“-”字符组成的分隔线
 * 2. <mark>标签：将它标记的文字背景设置为黄色
 *
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * There is only one field, so an inner opening mark overwrites the start of an outer one.
     */
    public int markStart = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tag names compare case-insensitively. A closing hr and any other tag are ignored.
        if (tag.equalsIgnoreCase("mark")) {
            // opening是true调用start函数，否则（false）调用end函数。
            if (opening) {
                start(output);
            } else {
                end(output);
            }
        } else if (tag.equalsIgnoreCase("hr") && opening) {
            appendHr(output);
        }
    }

    /**
     * 记录mark字符串开始位置
     */
    private void start(Editable output) {
        // The tag's content has not been appended yet. For example, output "ab" at the opening and
        // "abcd" at the closing gives a yellow span over indexes 2 to 4.
        markStart = output.length();
    }

    /**
     * 标记mark字符串内容为黄色背景
     */
    private void end(Editable output) {
        // 将mark字符串背景设置为黄色
        output.setSpan(new BackgroundColorSpan(0xFFFFFF00), markStart, output.length(),
                Spannable.SPAN_MARK_MARK);
    }

    /**
     * 生成一条水平线
     */
    private void appendHr(Editable out) {
        out.append("\n-------------------------\n");
    }

}
