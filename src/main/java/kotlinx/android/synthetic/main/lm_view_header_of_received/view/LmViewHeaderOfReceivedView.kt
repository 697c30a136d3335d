@file:Suppress("UNNECESSARY_NOT_NULL_ASSERTION")

package kotlinx.android.synthetic.main.lm_view_header_of_received.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mobile.boe.R

// The views of layout lm_view_header_of_received, as Kotlin Android Extensions generates them for a View.

inline val View.lm_received_year: TextView
    get() = findViewById<TextView>(R.id.lm_received_year)!!

inline val View.lm_received_who: ImageView
    get() = findViewById<ImageView>(R.id.lm_received_who)!!

inline val View.lm_received_name: TextView
    get() = findViewById<TextView>(R.id.lm_received_name)!!

inline val View.tv_tip: TextView
    get() = findViewById<TextView>(R.id.tv_tip)!!

inline val View.lm_received_money_sum: TextView
    get() = findViewById<TextView>(R.id.lm_received_money_sum)!!

inline val View.lm_received_luckymoney_number: TextView
    get() = findViewById<TextView>(R.id.lm_received_luckymoney_number)!!

inline val View.lm_received_bestlucky_number: TextView
    get() = findViewById<TextView>(R.id.lm_received_bestlucky_number)!!
