/*
 * Fallback content holder that, after the base bind, always shows the fixed sn_chat_un_known_type
 * string in its text view.
 */
package app.richtext

import com.drarezo.widget.textview.McLinkTextView
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

class UnknownContentHolder : ServiceViewHolder() {

    override fun bind(data: ServicePushInfo?, original: ServiceInfo?, isOpen: Boolean) {
        super.bind(data, original, isOpen)
        itemView.findViewById<McLinkTextView>(R.id.text)?.setText(R.string.sn_chat_un_known_type)
    }
}
