/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (not served) generates
 * for views inflated from the bjy_layout_lottery_content_edit layout.
 */
package kotlinx.android.synthetic.main.bjy_layout_lottery_content_edit.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.baijiayun.liveuibase.R

val View.etUserName: EditText get() = findViewById(R.id.etUserName)
val View.etPhone: EditText get() = findViewById(R.id.etPhone)
val View.tvUserNameWarn: TextView get() = findViewById(R.id.tvUserNameWarn)
val View.tvPhoneWarn: TextView get() = findViewById(R.id.tvPhoneWarn)
val View.tvWinList: TextView get() = findViewById(R.id.tvWinList)
