/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (not served) generates
 * for views inflated from the bjy_item_lottery layout.
 */
package kotlinx.android.synthetic.main.bjy_item_lottery.view

import android.view.View
import android.widget.TextView
import com.baijiayun.liveuibase.R

val View.tvUserName: TextView get() = findViewById(R.id.tvUserName)
val View.tvGiftName: TextView get() = findViewById(R.id.tvGiftName)
