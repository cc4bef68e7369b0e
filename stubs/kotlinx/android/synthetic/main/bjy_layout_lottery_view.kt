/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (not served) generates
 * for the bjy_layout_lottery_view layout: the views of a fragment's layout, found by id.
 */
package kotlinx.android.synthetic.main.bjy_layout_lottery_view

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.R

val Fragment.ivEgg: ImageView get() = requireView().findViewById(R.id.ivEgg)
val Fragment.ivEggBoom: ImageView get() = requireView().findViewById(R.id.ivEggBoom)
val Fragment.tvCountDown: TextView get() = requireView().findViewById(R.id.tvCountDown)
