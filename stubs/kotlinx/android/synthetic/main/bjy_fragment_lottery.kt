/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (not served) generates
 * for the bjy_fragment_lottery layout: the views of a fragment's layout, found by id.
 */
package kotlinx.android.synthetic.main.bjy_fragment_lottery

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.R

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.ivClose: ImageView get() = find(R.id.ivClose)
val Fragment.ivLotteryHeader: ImageView get() = find(R.id.ivLotteryHeader)
val Fragment.ivSubmit: ImageView get() = find(R.id.ivSubmit)
val Fragment.btnSubmit: FrameLayout get() = find(R.id.btnSubmit)
val Fragment.layoutContainer: ConstraintLayout get() = find(R.id.layoutContainer)
val Fragment.lotteryContentLayout: ConstraintLayout get() = find(R.id.lotteryContentLayout)
