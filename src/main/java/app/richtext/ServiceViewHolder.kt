/*
 * This is the base holder for service messages. inflateItemView must run before bind, since bind
 * implementations read itemView. Subclasses override bind and invoke the shared click callbacks.
 */
package app.richtext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo

open class ServiceViewHolder {

    lateinit var itemView: View

    var clickListener: ((View, ServicePushInfo?, ServiceMessageInfo?) -> Unit)? = null
    var longClickListener: ((View, ServicePushInfo?, ServiceMessageInfo?) -> Unit)? = null

    fun inflateItemView(parent: ViewGroup, @LayoutRes layout: Int): ServiceViewHolder {
        // With attachToRoot true, inflate returns the parent rather than the new layout. So
        // itemView is the parent group, and lookups search all its children.
        itemView = LayoutInflater.from(parent.context)
                .inflate(layout, parent, true)
        return this
    }

    open fun bind(message: ServicePushInfo?, attachment: ServiceInfo?, shouldShowHeader: Boolean) {

    }

}
