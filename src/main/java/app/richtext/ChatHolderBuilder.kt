/*
 * Turns a ChatItemType code into a chat row holder for a RecyclerView. Callers chain setParent,
 * setItemType and optionally setRecycledViewPool, then call createHolder, and parent must be set
 * before that call. Codes whose magnitude is 100 or more get a left or right bubble cell, and the
 * bubble's content is a separate ServiceViewHolder stored as the row's delegate. Smaller codes map
 * to whole-row holders or to left cells with a delegate. Card and custom bubbles come from a
 * registry that all builders share, and types that cannot be built fall back to an unknown-content
 * or notice view.
 */
package app.richtext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.branoro.serviceno.R
import com.branoro.serviceno.adapter.helper.MailNotifyViewHolder
import com.branoro.serviceno.adapter.helper.MiKaTextHolder
import com.branoro.serviceno.adapter.helper.MikaTLBHolder
import com.branoro.serviceno.adapter.helper.MultiViewHolder
import com.branoro.serviceno.adapter.helper.NoticeTipsHolder
import com.branoro.serviceno.adapter.helper.SNChatViewHolder
import com.branoro.serviceno.adapter.helper.SingleViewHolder
import com.branoro.serviceno.adapter.helper.ToDoViewHolder
import com.branoro.serviceno.widget.ChatBubbleLayout
import kotlin.math.abs

class ChatHolderBuilder {

    companion object {
        /**
         * Registry keyed by item type, held in the companion so it is shared by every builder. The
         * holder class and its layout are stored in parallel maps under the same key.
         */
        private val holderClasses = HashMap<Int, Class<*>>()
        private val layoutResIds = HashMap<Int, Int>()

        /** 客户端注册 */
        @JvmStatic
        fun <T : ServiceViewHolder> registerHolder(itemType: Int, holderClz: Class<T>, @LayoutRes layoutResId: Int) {
            // Registering the same item type again replaces both the class and the layout for that
            // type.
            holderClasses[itemType] = holderClz
            layoutResIds[itemType] = layoutResId
        }

        /**
         * Returns a registered content holder inflated into parent. If the type was never
         * registered, or if construction, the cast or inflation throws, it returns an
         * UnknownContentHolder that uses the text layout.
         */
        private fun createByAccurateType(itemType: Int, parent: ViewGroup): ServiceViewHolder {
            val clz = holderClasses[itemType]
            try {
                if (clz != null) {
                    // Reflection needs a public no-argument constructor, and the class must extend
                    // ServiceViewHolder, otherwise the catch below takes over.
                    val holder = clz.getConstructor().newInstance() as ServiceViewHolder
                    holder.inflateItemView(parent, layoutResIds[itemType]!!)
                    return holder
                }
            } catch (t: Throwable) {
                // 创建失败时使用未知类型的显示
            }
            return UnknownContentHolder().inflateItemView(parent, R.layout.sn_chat_text_content)
        }
    }

    /**
     * Stays 0 unless setItemType is called, and 0 falls through to the notice layout in
     * createHolder.
     */
    private var itemType: Int = 0
    private var parent: ViewGroup? = null
    /**
     * Only the MULTI branch passes this on, and it may be null.
     */
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?): ChatHolderBuilder {
        this.recycledViewPool = recycledViewPool
        return this
    }

    fun setParent(parent: ViewGroup): ChatHolderBuilder {
        this.parent = parent
        return this
    }

    fun setItemType(itemType: Int): ChatHolderBuilder {
        this.itemType = itemType
        return this
    }

    fun createHolder(): SNChatViewHolder {
        // parent!! throws if setParent was not called first.
        val inflater = LayoutInflater.from(parent!!.context)
        // The sign picks the side. TEXT_RECV (100) gives abs 100 and the left cell, while
        // TEXT_SEND (-100) also gives abs 100 but the right cell. SINGLE (1) gives abs 1, so it
        // takes the else branch.
        if (abs(itemType) >= 100) {//>=100为接收方, <=-100为发送方
            val viewHolder: SNChatViewHolder
            val layoutId = if (itemType > 0) R.layout.sn_chat_list_left_cell_item else R.layout.sn_chat_list_right_cell_item
            val cellItem = inflater.inflate(layoutId, parent, false)
            viewHolder = SNChatViewHolder(cellItem)

            val holder: ServiceViewHolder
            // Both cell layouts must contain bubble_layout as a ChatBubbleLayout, otherwise this
            // cast throws.
            val bubbleLayout = viewHolder.itemView.findViewById(R.id.bubble_layout) as ChatBubbleLayout
            when (itemType) {
                ChatItemType.IMAGE_SEND, ChatItemType.IMAGE_RECV -> holder = ImageMessageViewHolder().inflateItemView(bubbleLayout, R.layout
                        .sn_chat_image_content)
                ChatItemType.TEXT_SEND, ChatItemType.TEXT_RECV -> holder = TextContentHolder().inflateItemView(bubbleLayout,
                        R.layout.sn_chat_text_content)
                // These types have no built-in holder and depend on registerHolder having been
                // called for that exact signed type, for example -102 and 102 separately.
                ChatItemType.CARD_SEND, ChatItemType.CARD_RECV,
                ChatItemType.CARD_V2_SEND, ChatItemType.CARD_V2_RECV,
                ChatItemType.CUSTOM_SEND, ChatItemType.CUSTOM_RECV -> holder = createByAccurateType(itemType, bubbleLayout)
                else -> holder = UnknownContentHolder().inflateItemView(bubbleLayout, R.layout.sn_chat_text_content)
            }
            viewHolder.delegate = holder
            return viewHolder
        } else {
            val holder: SNChatViewHolder
            when (itemType) {
                ChatItemType.TODO -> holder = ToDoViewHolder(inflater.inflate(R.layout.sn_chat_todo_item, parent, false))
                ChatItemType.MULTI -> holder = MultiViewHolder(inflater.inflate(R.layout.sn_chat_multi_item, parent, false),
                        recycledViewPool)
                ChatItemType.NOTICE_TIPS -> holder = NoticeTipsHolder(inflater.inflate(R.layout.sn_chat_notice_item, parent, false))
                // Notice rows get a bare SNChatViewHolder with no delegate, so nothing
                // content-specific is attached.
                ChatItemType.DEFAULT_NOTICE, ChatItemType.NOTICE -> {
                    val viewHolder = SNChatViewHolder(inflater.inflate(R.layout.sn_chat_notice_item, parent, false))
                    return viewHolder
                }
                ChatItemType.MAIL_NOTIFY -> holder = MailNotifyViewHolder(inflater.inflate(R.layout.sn_chat_mail_notify_item, parent,
                        false))
                ChatItemType.SINGLE -> holder = SingleViewHolder(inflater.inflate(R.layout.sn_chat_single_item, parent, false))
                // These left-only types reuse the received-bubble cell, with a delegate inflated
                // into its bubble, just like the codes of 100 or more.
                ChatItemType.TEXT_LEFT, ChatItemType.TEXT_LEFT_ALT -> {
                    val viewHolder = SNChatViewHolder(inflater.inflate(R.layout.sn_chat_list_left_cell_item,
                            parent, false))
                    val bubbleLayout = viewHolder.itemView.findViewById(R.id.bubble_layout) as ChatBubbleLayout
                    viewHolder.delegate = MiKaTextHolder().inflateItemView(bubbleLayout, R.layout.sn_chat_text_content)
                    return viewHolder
                }
                ChatItemType.MIKA_TLB -> {
                    val viewHolder = SNChatViewHolder(inflater.inflate(R.layout.sn_chat_list_left_cell_item,
                            parent, false))
                    val bubbleLayout = viewHolder.itemView.findViewById(R.id.bubble_layout) as ChatBubbleLayout
                    viewHolder.delegate = MikaTLBHolder().inflateItemView(bubbleLayout, R.layout.sn_chat_mika_tlb_content)
                    return viewHolder
                }
                ChatItemType.IMAGE_LEFT -> {
                    val viewHolder = SNChatViewHolder(inflater.inflate(R.layout.sn_chat_list_left_cell_item,
                            parent, false))
                    val bubbleLayout = viewHolder.itemView.findViewById(R.id.bubble_layout) as ChatBubbleLayout
                    viewHolder.delegate = MikaImageViewHolder().inflateItemView(bubbleLayout, R.layout.sn_chat_image_content)
                    return viewHolder
                }
                else -> {
                    // Any other small code, such as UNKNOWN (18) or an unset 0, is shown with the
                    // notice layout and no delegate.
                    val viewHolder = SNChatViewHolder(inflater.inflate(R.layout.sn_chat_notice_item, parent, false))
                    return viewHolder
                }
            }
            return holder
        }

    }
}
