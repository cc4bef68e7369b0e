/*
 * Plays a one-shot lottery egg animation as soon as the view exists, then tells the registered
 * AnimListener that it is over. The stages are chained through callbacks: the fall's end listener
 * starts a shrink set and the countdown timer, and the timer's last tick starts the burst set,
 * whose end or cancel notifies the listener. The animators and the timer subscription are kept in
 * fields so that destroy can stop whichever stage is running, and onDestroyView calls it.
 * setAnimListener must be called before the burst finishes, or the dismissal goes unheard.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.bjy_layout_lottery_view.*
import java.util.concurrent.TimeUnit

internal class LotteryAnimFragment : BasePadFragment() {
    /**
     * This shrink set starts when the fall lands and is cancelled when the egg bursts.
     */
    private var scaleAnimSet: AnimatorSet? = null
    /**
     * Holds the subscription of the one-second countdown, which is disposed at zero and in
     * destroy.
     */
    private var timerDispose: Disposable? = null
    private var fallAnim: ObjectAnimator? = null
    private var boomAnimSet: AnimatorSet? = null
    /**
     * Set by setAnimListener; while it is null, the end of the burst notifies no one.
     */
    private var listener: AnimListener? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_lottery_view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        startAnim()
    }

    /**
     * Starts the first stage only; every later stage is launched from a listener callback, not
     * from here.
     */
    private fun startAnim() {
        ivEgg.visibility = View.VISIBLE
        ivEgg.setImageResource(R.drawable.bjy_ic_egg_fall)
        // Moves the egg from one full screen height above its laid-out position down to it in 400
        // ms, slowing as it lands.
        fallAnim = ObjectAnimator.ofFloat(ivEgg, "translationY", (-DisplayUtils.getScreenHeightPixels(context)).toFloat(), 0f)
        fallAnim?.apply {
            interpolator = DecelerateInterpolator()
            duration = 400
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    ivEgg.setImageResource(R.drawable.bjy_ic_egg_countdown)
                    tvCountDown.visibility = View.VISIBLE
                    // Shown at once; the timer ticks then show 2, 1 and 0.
                    tvCountDown.text = "3"
                    LPRxUtils.dispose(timerDispose)
                    // Shrinks the egg to 80% over 2 s, a squeeze that runs while the countdown
                    // plays.
                    val animator2 = ObjectAnimator.ofFloat(ivEgg, "scaleX", 1.0f, 0.8f)
                    val animator3 = ObjectAnimator.ofFloat(ivEgg, "scaleY", 1.0f, 0.8f)
                    scaleAnimSet = AnimatorSet()
                    scaleAnimSet?.apply {
                        playTogether(animator2, animator3)
                        duration = 2000
                        interpolator = LinearInterpolator()
                        start()
                    }
                    // Started only after the fall ends, so the first tick comes one second after
                    // the egg settles.
                    startTimer()
                }

                override fun onAnimationRepeat(animation: Animator?) = Unit

                override fun onAnimationCancel(animation: Animator?) = Unit

                override fun onAnimationStart(animation: Animator?) = Unit

            })
        }

    }

    // Counts down once per second and bursts the egg when the countdown reaches zero
    private fun startTimer() {
        // interval emits 0, 1, 2 and so on, one second apart, so the ticks arrive 1 s, 2 s and 3 s
        // after the fall.
        timerDispose = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Tick 0 shows 2, tick 1 shows 1, and tick 2 shows 0.
                    tvCountDown.text = (2 - it).toString()
                    if (it == 2L) {
                        // Ends the stream at zero so that later ticks never run.
                        LPRxUtils.dispose(timerDispose)
                        // The burst grows from 90% to full size while fading to 30% alpha over 300
                        // ms.
                        val animator2 = ObjectAnimator.ofFloat(ivEggBoom, "scaleX", 0.9f, 1.0f)
                        val animator3 = ObjectAnimator.ofFloat(ivEggBoom, "scaleY", 0.9f, 1.0f)
                        val animator4 = ObjectAnimator.ofFloat(ivEggBoom, "alpha", 1f, 0.3f)
                        boomAnimSet = AnimatorSet()
                        boomAnimSet?.apply {
                            playTogether(animator2, animator3, animator4)
                            duration = 300
                            interpolator = LinearInterpolator()
                            start()
                        }
                        ivEggBoom.visibility = View.VISIBLE
                        tvCountDown.visibility = View.INVISIBLE
                        ivEgg.visibility = View.INVISIBLE
                        // The 2 s shrink has normally run its course by the 3 s mark; cancel stops
                        // it if it has not.
                        scaleAnimSet?.cancel()
                        boomAnimSet?.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator?) {
                                ivEggBoom.visibility = View.GONE
                                listener?.onAnimDismiss()
                            }

                            override fun onAnimationRepeat(animation: Animator?) = Unit

                            // A cancelled burst also hides itself and notifies, so the listener
                            // hears of the end either way.
                            override fun onAnimationCancel(animation: Animator?) {
                                ivEggBoom.visibility = View.GONE
                                listener?.onAnimDismiss()
                            }

                            override fun onAnimationStart(animation: Animator?) = Unit

                        })
                    }
                }
    }


    /**
     * Stops every stage that may be live: the timer, the fall together with its listener so it
     * cannot start the next stage, the shrink, and the burst.
     */
    fun destroy() {
        LPRxUtils.dispose(timerDispose)
        fallAnim?.removeAllListeners()
        fallAnim?.cancel()
        scaleAnimSet?.cancel()
        boomAnimSet?.cancel()
        boomAnimSet?.removeAllListeners()
    }

    /**
     * Stops the animations once the view is gone, because their callbacks write to ivEgg,
     * tvCountDown and ivEggBoom.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroy()
    }

    fun setAnimListener(listener: AnimListener) {
        this.listener = listener
    }

    /**
     * Fired when the burst animation ends or is cancelled.
     */
    interface AnimListener {
        fun onAnimDismiss()
    }
}
