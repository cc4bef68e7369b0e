/*
 * Hosts the live room's slide view and connects it to the shared room state, the drawing toolbar
 * and an optional handwriting board. Setup waits until routerViewModel.actionNavigateToMain emits
 * true; initPPTView then attaches the room, installs listeners, runs the subclass's initView and
 * registers the LiveData observers. Toolbar clicks, LiveData events and board key codes all go
 * through pptViewModel.changeDrawing, which feeds actionNavigateToPPTDrawing, whose observer
 * applies the mode, shape, colour and width to pptView. Colour and width choices are kept in
 * colorSelectCache and widthSelectCache so a tool gets its last setting back when it is selected
 * again. Subclasses supply the views and override the empty hooks that show menus and speaking
 * dialogs.
 */
package com.baijiayun.liveuibase.ppt

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.baijia.bjydialog.MaterialDialog
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPAdminAuthModel
import com.baijiayun.livecore.models.LPMotionEvent
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.ppt.listener.OnPPTStateListener
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.ppt.popupwindow.DrawGraphPopupWindow
import com.baijiayun.liveuibase.ppt.popupwindow.DrawWidthPopupWindow
import com.baijiayun.liveuibase.ppt.popupwindow.DrawWordPopupWindow
import com.baijiayun.liveuibase.toolbox.ToolboxWindow
import com.baijiayun.liveuibase.toolbox.zxyb.WritingboardWrapper
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.utils.canShowDialog
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.widgets.common.CheckImageView
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView
import com.baijiayun.liveuibase.widgets.dialog.PPTErrorDialog
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData
import com.baijiayun.liveuibase.widgets.toolbar.TextEditFrameLayout
import com.jalnono.zxybbaselib.ble.entity.BleDevice

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

abstract class BasePPTFragment : BasePadFragment() {

    /**
     * Defaults to null, so the board-connected container is shown only by subclasses that override
     * it; every use goes through a safe call.
     */
    open val bleContainer: View?
        get() = null
    abstract val laserContainer: ViewGroup
    abstract val textEditContainer: ViewGroup
    abstract val bleIcon: ImageView
    abstract val bleProgress: ProgressCircleView
    /**
     * The tool buttons are nullable so a layout may leave any tool out; checks on them use ?. and
     * treat a missing button as unchecked.
     */
    abstract val ciSelect: CheckImageView?
    abstract val ciPen: CheckImageView?
    abstract val ciPenClear: CheckImageView?
    abstract val ciMark: CheckImageView?
    abstract val ciGraph: CheckImageView?
    abstract val ciWord: CheckImageView?
    abstract val ciLaser: CheckImageView?
    abstract val root: View

    /**
     * Must be assigned by the subclass before actionNavigateToMain emits true, because initPPTView
     * and every observer use it without a check.
     */
    protected lateinit var pptView: PPTView

    /**
     * Created lazily through a factory that hands routerViewModel to the view model, and scoped to
     * this fragment, so repeated reads return the same instance.
     */
    protected val pptViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            PPTViewModel(routerViewModel)
        }).get(PPTViewModel::class.java)
    }
    /**
     * Holds the one-second timer started by clickableCheck; while it is still live, further clicks
     * are refused.
     */
    private var disposeOfClickable: Disposable? = null
    /**
     * A single event object reused for every handwriting-board packet; each packet overwrites
     * xyDataPacket before it is passed on, and all packet handling runs on the main thread.
     */
    private val motionEvent: LPMotionEvent by lazy {
        LPMotionEvent()
    }
    private var forceSpeakDlg: MaterialDialog? = null
    private var speakInviteDlg: MaterialDialog? = null
    private var pptErrorDialog: PPTErrorDialog? = null
    private var writingboardWrapper: WritingboardWrapper? = null
    /**
     * Built lazily so the instance registered in observeActions is the same one removed in
     * onDestroyView; ignores false and null values.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy { Observer<Boolean> { if (it == true) initPPTView() } }

    override fun observeActions() {
        super.observeActions()
        // observeForever is not tied to a lifecycle, which is why onDestroyView must remove this
        // observer explicitly.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Runs when navigation to the main screen is confirmed; listeners are installed before
     * initView and the observers so that PPT callbacks raised during setup already have handlers.
     */
    private fun initPPTView() {
        pptView.attachLiveRoom(routerViewModel.liveRoom)
        pptView.setOnPPTStateListener(object : OnPPTStateListener {
            override fun onSuccess(code: Int, successMessage: String) {
                // Code 1 means successMessage carries a page number; it is parsed with toInt,
                // which throws NumberFormatException if the text is not a decimal integer, and the
                // page is then opened in document "0".
                if (code == 1) pptView.switchPPTPage("0", successMessage.toInt())
            }

            override fun onError(code: Int, errorMessage: String) {
                showToastMessage(errorMessage)
            }
        })
        pptView.setPPTErrorListener(object : PPTView.OnPPTErrorListener {
            override fun onAnimPPTLoadError(code: Int, message: String?) {
                // Animated-slide failures go to action2PPTError and are shown by the dialog logic
                // in initPPTViewObserve.
                routerViewModel.action2PPTError.value = Pair(code, message)
            }

            override fun onAnimPPTLoadStart() {}
            override fun onAnimPPTLoadFinish() {
                // A finish is sent as code 0, and the action2PPTError observer reacts to that code
                // by closing any open error dialog.
                routerViewModel.action2PPTError.value = Pair(0, "")
            }
        })
        pptView.setPPTStatusListener(PPTStatusListenerImpl(pptView))
        // Teachers and assistants, including group ones, get remarks turned on at once; for
        // everyone else the remarkEnable LiveData decides later.
        if (routerViewModel.liveRoom.isTeacherOrAssistant || routerViewModel.liveRoom.isGroupTeacherOrAssistant)
            pptView.setRemarksEnable(true)
        // A selected shape sets isEraseMode to false, so the board's erase key then erases the
        // selection instead of switching to eraser mode.
        pptView.setOnShapeSelectedListener { selected ->
            updateEraserMode(!selected)
        }
        // initView runs before the observers are registered, so the views it sets up already exist
        // when LiveData delivers its current values.
        initView()
        initPPTViewObserve()
        // The board integration is started only when the partner config enables it; otherwise
        // writingboardWrapper stays null and every call on it is skipped.
        if (routerViewModel.liveRoom.partnerConfig.liveEnableUseHandWritingBoard) initZXYBSDK()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the forever-observer here stops initPPTView from running again on a fragment
        // whose view is gone.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        pptView.destroy()
        writingboardWrapper?.onDestroy()
        // Reading laserShapeLayer forces its lazy creation, which reads routerViewModel.liveRoom,
        // so the check keeps that creation from running when the room was never set up.
        if (routerViewModel.isLiveRoomInitialized) laserShapeLayer.onDestroy()
        LPRxUtils.dispose(disposeOfClickable)
        if (speakInviteDlg?.isShowing == true) speakInviteDlg?.dismiss()
        if (forceSpeakDlg?.isShowing == true) forceSpeakDlg?.dismiss()
        pptErrorDialog?.dismiss()
    }

    /**
     * True only for a plain student in a room whose partner config sets liveHideStudentCamera to
     * 1.
     */
    protected fun liveHideStudentCamera() = !routerViewModel.liveRoom.isTeacherOrAssistant
            && !routerViewModel.liveRoom.isGroupTeacherOrAssistant
            && routerViewModel.liveRoom.partnerConfig.liveHideStudentCamera == 1

    /**
     * Questions and answers are offered only outside one-on-one rooms and when the config flag
     * equals 1.
     */
    protected fun enableQaBtn(): Boolean = routerViewModel.liveRoom.roomType != LPConstants.LPRoomType.OneOnOne
            && routerViewModel.liveRoom.partnerConfig.enableLiveQuestionAnswer == 1

    /*连点处理*/
    protected fun clickableCheck(): Boolean {
        // A timer that is still live means a click was accepted less than a second ago, so this
        // one is refused.
        if (disposeOfClickable != null && !disposeOfClickable!!.isDisposed) return false
        // The timer disposes itself when it fires, which makes the next clickableCheck return true
        // again.
        disposeOfClickable = Observable.timer(1, TimeUnit.SECONDS).subscribe { RxUtils.dispose(disposeOfClickable) }
        return true
    }

    /**
     * BLE boards also need at least one recently used device; any other connection type only needs
     * the feature switched on.
     */
    protected fun enableWritingboard(): Boolean {
        if (!routerViewModel.liveRoom.zxybvm.enableUseHandWritingBoard()) return false
        if (routerViewModel.liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) {
            val list = routerViewModel.liveRoom.zxybvm.recentBleDevices
            return list.isNotEmpty()
        }
        return true
    }

    private fun enableDrawingAuth(): Boolean {
        // Admins and users with drawing auth pass directly; otherwise a speak-apply status of 2,
        // the config flag liveDisableGrantStudentBrush equal to 1 and broadcastStatus exactly
        // false together also grant drawing.
        val has = isAdmin(routerViewModel.liveRoom) || routerViewModel.liveRoom.speakQueueVM.drawingAuth
        if (!has) {
            val status: Int? = routerViewModel.speakApplyStatus.value
            if (status != null && status == 2 && routerViewModel.liveRoom.partnerConfig.liveDisableGrantStudentBrush == 1
                    && routerViewModel.broadcastStatus.value == false) return true
        }
        return has
    }

    //判断当前用户是否有操作ppt的权限
    private fun enableSwitchPPT(): Boolean {
        // Admins can always turn pages; other users only while studentSwitchPPTState is false.
        return isAdmin(routerViewModel.liveRoom) || !routerViewModel.liveRoom.studentSwitchPPTState
    }

    /**
     * Called once from initPPTView, after all PPT listeners are in place and before any observer
     * is registered.
     */
    abstract fun initView()

    open fun showH5PPTAuth(show: Boolean?) {

    }

    open fun showSpeakApplyCanceled() {

    }

    open fun showAutoSpeak(autoSpeak: Boolean) {

    }

    /**
     * Status 0 closes an open invite; any other status shows the invite unless one is already on
     * screen.
     */
    open fun showSpeakInviteDlg(status: Int) {
        if (status == 0) {
            if (speakInviteDlg?.isShowing == true) speakInviteDlg?.dismiss()
            return
        }
        if (speakInviteDlg?.isShowing == true) return
        context?.let {
            // The dialog cannot be cancelled, so the user must answer; agreeing reports 1, leaves
            // full screen and closes, refusing reports 0 and closes.
            speakInviteDlg = ThemeMaterialDialogBuilder(it)
                    .content(R.string.live_invite_speak_tip)
                    .positiveText(getString(R.string.live_agree))
                    .negativeText(getString(R.string.live_disagree))
                    .cancelable(false)
                    .onPositive { dialog, _ ->
                        pptViewModel.onSpeakInvite(1)
                        dialog.dismiss()
                        routerViewModel.exitFullScreen()
                    }
                    .onNegative { dialog, _ ->
                    pptViewModel.onSpeakInvite(0)
                    dialog.dismiss()
                }
                    .build()
            // The dialog is built even when it cannot be shown, but it is only shown when
            // canShowDialog allows it.
            if (canShowDialog()) speakInviteDlg?.show()
        }
    }

    open fun setAudition() {

    }

    /**
     * Subclasses that override this should call super, because key 108 reads isEraseMode to choose
     * between erasing the selection and switching to eraser mode.
     */
    open fun updateEraserMode(isEraseMode: Boolean) {
        this.isEraseMode = isEraseMode
    }

    open fun showAssistantMenu(loginAuth: LPAdminAuthModel?) {

    }

    open fun enableSpeakerMode() {

    }

    open fun disableSpeakerMode() {

    }

    open fun showForceSpeakDenyByServer() {

    }

    open fun showSpeakClosedByServer() {

    }

    open fun showVideoStatus(videoStatus: Boolean) {

    }

    open fun showAudioStatus(audioStatus: Boolean) {

    }

    open fun showSpeakApplyAgreed(autoSpeak: Boolean) {

    }

    open fun showSpeakApplyDisagreed() {

    }

    open fun hidePPTDrawBtn() {

    }

    open fun showPPTDrawBtn() {

    }

    open fun showStudentMenu() {

    }

    open fun showTeacherMenu(isInClass: Boolean) {

    }

    open fun showForceSpeak(isOpen: Boolean) {

    }

    open fun showSpeakApplyCountDown(applySpeakTimerMax: Int, applySpeakTimerCount: Int) {

    }

    open fun showSpeakClosedByTeacher(autoSpeak: Boolean) {

    }

    open fun resetToolbar() {

    }

    open fun showBottomMenu() {

    }

    open fun hideBottomMenu() {

    }

    open fun updateToolbarItemCheck(currentCheckItem: View?, isCheck: Boolean) {}
    open fun updateToolbarPreviewColor(selectSrc: BaseUIConstant.SelectSrc, color: Int) {}

    /**
     * Any notice already on screen is closed before the new one is built, so at most one
     * force-speak notice is visible; canShowDialog is checked again right before show.
     */
    open fun showForceSpeakDlg(content: Int) {
        if (canShowDialog()) {
            routerViewModel.exitFullScreen()
            if (forceSpeakDlg?.isShowing == true) forceSpeakDlg?.dismiss()
            context?.let {
                forceSpeakDlg = ThemeMaterialDialogBuilder(it)
                        .content(content)
                        .positiveText(getString(R.string.live_i_got_it))
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                        }
                        .canceledOnTouchOutside(true)
                        .build()
                if (canShowDialog()) forceSpeakDlg?.show()
            }
        }
    }

    /**
     * Single, SmallGroup and OneOnOne rooms count as auto-speak rooms; all other room types return
     * false.
     */
    protected fun isAutoSpeak(): Boolean {
        return routerViewModel.liveRoom.roomType == LPConstants.LPRoomType.Single || routerViewModel.liveRoom.roomType == LPConstants.LPRoomType.SmallGroup || routerViewModel.liveRoom.roomType == LPConstants.LPRoomType.OneOnOne
    }

    /**
     * True when at least one toolbox entry is enabled for this room.
     */
    fun checkToolboxCanUse(): Boolean = ToolboxWindow.getEnableArray(routerViewModel.liveRoom).any { it }

    /*未上课时提示并返回false*/
    fun checkClassStart(): Boolean {
        // Shows a toast as a side effect, so callers should not show a message of their own for
        // this case.
        if (!routerViewModel.liveRoom.isClassStarted) {
            showToastMessage(getString(R.string.base_class_not_start_tips))
            return false
        }
        return true
    }

    /**
     * All observers here are tied to the fragment's lifecycle, so they stop with it and need no
     * manual removal.
     */
    protected fun initPaintObserve() {
        with(routerViewModel) {
            /*PPT编辑模式切换：选择、绘制*/
            actionNavigateToPPTDrawing.observe(this@BasePPTFragment, Observer { shapeChange ->
                shapeChange?.let {
                    // The edit mode is applied first, so the early return below still leaves
                    // pptView in the new mode.
                    pptView.setPPTEditMode(it.pptEditMode)
                    if (it.isNeedInvalidate) {
                        // Switching tools normally removes any open text editor and redraws the
                        // page; the text-edit flow turns isNeedInvalidate off so its editor
                        // survives.
                        textEditContainer.removeAllViews()
                        pptView.invalidateCurrentPage()
                    }
                    if (it.pptEditMode == LPConstants.PPTEditMode.Normal || it.pptEditMode == LPConstants.PPTEditMode.PPTTouchMode) {
                        pptView.setShapeType(null)
                        return@Observer //正常操作和拖动页码模式，操作形状类型置空
                    }
                    // Only modes that actually edit the page reset sync; Normal and touch mode
                    // have already returned above.
                    checkAndResetInSync(pptView) //非普通和拖动页码模式，重置同步功能
                    // Select mode keeps the current shape type, colour and width; any other edit
                    // mode restores the cached values for its tool.
                    if (it.pptEditMode != LPConstants.PPTEditMode.SelectMode) { //非选择模式，同步颜色和线宽
                        pptView.setShapeType(it.shapeType)
                        if (colorSelectCache.containsKey(it.selectSrc)) pptView.setPaintColor(colorSelectCache[it.selectSrc]!!)
                        // Graph widths are not taken from widthSelectCache because they are set
                        // separately through setCustomShapeStrokeWidth.
                        if (it.selectSrc != BaseUIConstant.SelectSrc.Graph && widthSelectCache.containsKey(it.selectSrc))
                            pptView.setShapeStrokeWidth(widthSelectCache[it.selectSrc]!!)
                    }
                }
            })
            /*画笔颜色*/
            drawColorChange.observe(this@BasePPTFragment, Observer {
                // The colour is cached per source before it is applied, so choosing the same tool
                // again later restores it.
                it?.let { colorSelectData ->
                    colorSelectCache[colorSelectData.selectSrc] = colorSelectData.selectColor
                    pptView.setPaintColor(colorSelectData.selectColor)
                    updateToolbarPreviewColor(colorSelectData.selectSrc, colorSelectData.selectColor)
                }
            })
            /*画笔宽度*/
            drawWidthChange.observe(this@BasePPTFragment, Observer {
                // Graph widths go to the custom-width setter and are not cached; widths from other
                // sources are cached and applied as the current stroke width.
                it?.let { widthSelectData ->
                    if (widthSelectData.selectSrc == BaseUIConstant.SelectSrc.Graph) {
                        pptView.setCustomShapeStrokeWidth(widthSelectData.width) //图形工具和画笔、马克笔的线宽设置空间不同
                    } else {
                        widthSelectCache[widthSelectData.selectSrc] = widthSelectData.width
                        pptView.setShapeStrokeWidth(widthSelectData.width)
                    }
                }
            })
            /*图形设置*/
            drawGraphChange.observe(this@BasePPTFragment, Observer {
                // The graph button's icons always follow the chosen shape, and the chosen shape is
                // stored in graphShapeCache for later use.
                it?.let { shapeChangeModel ->
                    ciGraph?.setCheckedDrawable(shapeChangeModel.selectDrawable)
                    ciGraph?.setUnCheckedDrawable(shapeChangeModel.normalDrawable)
                    graphShapeCache = shapeChangeModel.shapeType
                    if (!shapeChangeModel.isInitDrawable) {//初始化画笔时不改变图形状态
                        pptView.setPPTEditMode(LPConstants.PPTEditMode.ShapeMode)
                        pptView.setShapeType(shapeChangeModel.shapeType)
                    }
                }
            })
            /*文字大小设置*/
            drawTextSizeChange.observe(this@BasePPTFragment, Observer {
                it?.let { textSize -> pptView.setPaintTextSize(textSize) }
            })
            /*编辑文字*/
            editTextShape.observe(this@BasePPTFragment, Observer {
                // Puts the page into text-shape mode, marks the word button, then mounts the
                // shared editor and fills it with the text.
                it?.let { text ->
                    val shapeChange = ShapeChangeData(BaseUIConstant.SelectSrc.Text, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text)
                    // actionNavigateToPPTDrawing dispatches at once, so without this flag its
                    // observer would clear textEditContainer and redraw the page.
                    shapeChange.isNeedInvalidate = false //编辑文本时不刷新当前页
                    actionNavigateToPPTDrawing.value = shapeChange
                    updateToolbarItemCheck(ciWord, true)
                    // Clearing first keeps only one editor view in the container.
                    textEditContainer.removeAllViews()
                    textEditContainer.addView(textEditFrameLayout.view)
                    textEditFrameLayout.setEditText(text)
                }
            })
        }
    }

    private fun initZXYBSDK() {
        // The wrapper is bound to the host activity, the room and bleIcon, which shows its
        // connection state.
        val ctx = context as AppCompatActivity
        writingboardWrapper = WritingboardWrapper(ctx, routerViewModel.liveRoom, bleIcon).apply {
            config = WritingboardWrapper.Config().apply {
                bleConnectResId = R.drawable.live_ic_writingboard_connected
                bleDisconnectResId = R.drawable.live_ic_writingboard_disconnected
                bleSleepResId = R.drawable.live_ic_writingboard_sleep
                usbConnectResId = R.drawable.live_ic_writingboard_usb_connected
                usbDisconnectResId = R.drawable.live_ic_writingboard_usb_disconnected
                usbSleepResId = R.drawable.live_ic_writingboard_usb_sleep
            }
            // The progress ring loops for as long as a device scan is running.
            deviceScanCallback = object : WritingboardWrapper.DeviceScanCallback {
                override fun onStartScan() {
                    bleProgress.visibility = View.VISIBLE
                    bleProgress.isLooping = true
                }

                override fun onStopScan() {
                    bleProgress.visibility = View.GONE
                    bleProgress.isLooping = false
                }

                override fun onScanDevice(device: BleDevice?) {

                }
            }
            connectStateCallback = object : WritingboardWrapper.ConnectStateCallback {
                // A successful connection shows the board container and calls initPaintBrush; the
                // progress ring spins only while the state is CONNECTING and is hidden for every
                // other state.
                override fun onConnectState(state: LPConstants.ZXYBConnectStatus) {
                    if (state == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                        bleContainer?.visibility = View.VISIBLE
                        //连接成功后初始化笔刷
                        initPaintBrush()
                    }
                    if (state == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING) {
                        bleProgress.visibility = View.VISIBLE
                        bleProgress.isLooping = true
                    } else {
                        bleProgress.visibility = View.GONE
                        bleProgress.isLooping = false
                    }
                }
            }
        }
        val zxybvm = routerViewModel.liveRoom.zxybvm
        // Both subscriptions go into compositeDisposable and are delivered on the main thread,
        // where pptView and the laser layer are touched.
        compositeDisposable.addAll(
                zxybvm.observableOfXYDataPacket
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { enableDrawingAuth() }
                        .subscribe { packet ->
                            val positionInfo = LaserShapeLayer.PositionInfo()
                            // The page's current size and offset are read again for each packet,
                            // so scaling follows layout changes.
                            pptView.getPPTPagePositionInfo(positionInfo)
                            val device = zxybvm.getConnectedDevice()
                            device?.let {
                                // 按手写板与页面的宽高比选择缩放比例
                                val ratio = if ((it.b * 1f / it.c) > (positionInfo.width * 1f / positionInfo.height))
                                    1f * positionInfo.height / it.c
                                else 1f * positionInfo.width / it.b
                                packet.tx = packet.x * ratio + positionInfo.offsetWidth
                                packet.ty = packet.y * ratio + positionInfo.offsetHeight
                                motionEvent.xyDataPacket = packet
                                // With laser drawing on, packets move the laser pointer; otherwise
                                // they are handed to pptView as drawing input.
                                if (laserShapeLayer.isEnableDrawLaser) {
                                    laserShapeLayer.onTouchEvent(motionEvent)
                                } else {
                                    pptView.onZXYBMotionEvent(motionEvent)
                                }
                            }
                        },
                zxybvm.observableOfSoftKey
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            doSoftKeyCallBack(it)
                        }
        )
    }

    /**
     * Each key code runs one fixed toolbar action; codes not listed here are ignored.
     */
    private fun doSoftKeyCallBack(keyCode: Int) {
        when (keyCode) {
            102 -> {
                // Turning back needs only page-switch permission.
                if (enableSwitchPPT()) pptView.gotoPrevPage()
            }
            103 -> {
                if (enableSwitchPPT())
                    // Non-admins can move forward only while currentPageIndex is below maxPage;
                    // for example, at page 4 of maxPage 4 the key does nothing.
                    if (pptView.currentPageIndex < pptView.maxPage
                            || isAdmin(routerViewModel.liveRoom))//老师端永远可以翻到下一页
                        pptView.gotoNextPage()
            }
            104 -> {
                if (enableDrawingAuth()) {
                    // A key press for a tool that is already checked does nothing, so repeated
                    // presses do not re-send the mode.
                    if (ciSelect?.isChecked != true) {
                        pptViewModel.changeDrawing(ShapeChangeData(LPConstants.PPTEditMode.SelectMode))
                        // The button check and laser shutdown happen only when pptViewModel allows
                        // student drawing; changeDrawing has been called in either case.
                        if (pptViewModel.canStudentDraw()) {
                            updateToolbarItemCheck(ciSelect, true)
                            laserShapeLayer.enableDrawLaser(false)
                        }
                    }
                }
            }
            105 -> {
                if (enableDrawingAuth()) {
                    if (ciPen?.isChecked != true) {
                        pptViewModel.changeDrawing(ShapeChangeData(BaseUIConstant.SelectSrc.Brush, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Doodle))
                        if (pptViewModel.canStudentDraw()) {
                            updateToolbarItemCheck(ciPen, true)
                            laserShapeLayer.enableDrawLaser(false)
                        }
                    }
                }
            }
            106 -> {
                if (enableDrawingAuth()) {
                    if (ciMark?.isChecked != true) {
                        pptViewModel.changeDrawing(ShapeChangeData(BaseUIConstant.SelectSrc.Marker, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.MarkerDoodle))
                        if (pptViewModel.canStudentDraw()) {
                            updateToolbarItemCheck(ciMark, true)
                            laserShapeLayer.enableDrawLaser(false)
                        }
                    }
                }
            }
            107 -> {
                if (enableDrawingAuth()) {
                    if (ciGraph?.isChecked != true) {
                        pptViewModel.changeDrawing(ShapeChangeData(BaseUIConstant.SelectSrc.Graph, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Arrow))
                        if (pptViewModel.canStudentDraw()) {
                            updateToolbarItemCheck(ciGraph, true)
                            laserShapeLayer.enableDrawLaser(false)
                        }
                        // Also selects the arrow item in the graph popup and posts the arrow
                        // model, so the graph button's icons update and the drawGraphChange
                        // observer applies ShapeMode with the arrow.
                        graphPopupWindow.checkedIndex(1)
                        routerViewModel.drawGraphChange.value = graphPopupWindow.OnShapeChangeModel(LPConstants.ShapeType.Arrow, R.drawable.base_ic_graph_arrow_unpress, R.drawable.base_ic_graph_arrow_press)
                    }
                }
            }
            108 -> {
                // When a shape is selected, isEraseMode is false and the key erases the selection;
                // otherwise, with drawing auth, it switches to eraser mode.
                if (isEraseMode && enableDrawingAuth()) {
                    if (ciPenClear?.isChecked != true) {
                        pptViewModel.changeDrawing(ShapeChangeData(LPConstants.PPTEditMode.EraserMode))
                        if (pptViewModel.canStudentDraw()) {
                            updateToolbarItemCheck(ciPenClear, true)
                            laserShapeLayer.enableDrawLaser(false)
                        }
                    }
                } else {
                    pptView.eraseShapes()
                }
                // Either way the flag is set back to true, so the next press switches modes again
                // until another shape is selected.
                updateEraserMode(true)
            }
            109 -> {
                // Colour and width cycling work only in ShapeMode; in any other mode the key is
                // ignored and the index does not move.
                if (pptView.getPPTEditMode() != LPConstants.PPTEditMode.ShapeMode) return
                // One shared index is shifted by fixed offsets for each popup: with index 0, brush
                // and marker select 4, graph selects 13 and word selects 0.
                brushPopupWindow?.checkedColorIndex(shapeColorIndex + 4)
                markerPopupWindow?.checkedColorIndex(shapeColorIndex + 4)
                graphPopupWindow.checkedColorIndex(shapeColorIndex + 9 + 4)
                wordPopupWindow?.checkedColorIndex(shapeColorIndex)
                // Wraps at the size of the shared colour list, so presses cycle through every
                // colour in order.
                shapeColorIndex = (shapeColorIndex + 1) % BaseAutoArrangePopupWindow.colorIds.size
            }
            110 -> {
                if (pptView.getPPTEditMode() != LPConstants.PPTEditMode.ShapeMode) return
                // The index runs from 0 to 3 because its wrap uses graphStrokeWidthArray, so both
                // paint-size arrays need at least four entries.
                val penSize = BaseDrawWidthSettingWindow.pencilPaintSize[shapeStrokeWidthIndex]
                val markerSize = BaseDrawWidthSettingWindow.markerPaintSize[shapeStrokeWidthIndex]
                val graphSize = graphStrokeWidthArray[shapeStrokeWidthIndex].toFloat()
                widthSelectCache[BaseUIConstant.SelectSrc.Brush] = penSize
                widthSelectCache[BaseUIConstant.SelectSrc.Marker] = markerSize
                brushPopupWindow?.checkedIndex(shapeStrokeWidthIndex)
                markerPopupWindow?.checkedIndex(shapeStrokeWidthIndex)
                graphPopupWindow.checkedIndex(shapeStrokeWidthIndex + 9)
                // The stroke width is applied to the current doodle type right away, while the
                // graph width is set every time; for example, index 2 gives a graph width of 4 and
                // then moves the index to 3.
                if (pptView.getPptShapeType() == LPConstants.ShapeType.Doodle)
                    pptView.setShapeStrokeWidth(penSize)
                else if (pptView.getPptShapeType() == LPConstants.ShapeType.MarkerDoodle)
                    pptView.setShapeStrokeWidth(markerSize)
                pptView.setCustomShapeStrokeWidth(graphSize)
                shapeStrokeWidthIndex = (shapeStrokeWidthIndex + 1) % graphStrokeWidthArray.size
            }
        }
    }

    /**
     * Both indexes start at 0 and persist across presses; they are never reset from the toolbar.
     */
    private var shapeColorIndex = 0 //手写笔切换画笔颜色时记录索引
    private var shapeStrokeWidthIndex = 0 //手写笔画笔切换线宽时记录索引
    /**
     * Graph stroke widths used by key 110; its size also sets the wrap-around for
     * shapeStrokeWidthIndex.
     */
    private val graphStrokeWidthArray = arrayOf(0, 2, 4, 6)
    /**
     * Created on first access and added to laserContainer at full size; its position callback
     * fills in the full-screen flag and the current page's position.
     */
    val laserShapeLayer by lazy {
        LaserShapeLayer(context).apply {
            bringToFront()
            laserContainer.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnChangeLaserShapeListener {
                it.isFull = isFullScreen()
                pptView.getPPTPagePositionInfo(it)
            }
            setLiveRoom(routerViewModel.liveRoom)
        }
    }
    /**
     * One editor instance is reused; a callback without end set to true sends the text change, and
     * end set to true redraws the page and removes the editor.
     */
    val textEditFrameLayout by lazy {
        TextEditFrameLayout(context) { editTextMap ->
            if (editTextMap["end"] != "true") {
                pptView.sendDrawTextConfirmed(editTextMap["beforeText"] as String, editTextMap["afterText"] as String)
            } else {
                pptView.invalidateCurrentPage()
                textEditContainer.removeAllViews()
            }
        }
    }

    /**
     * Colour per tool source, filled by drawColorChange and read when actionNavigateToPPTDrawing
     * switches tools.
     */
    protected val colorSelectCache = HashMap<BaseUIConstant.SelectSrc, Int>()
    /**
     * Width per tool source for brush and marker only; graph widths never go into this map.
     */
    protected val widthSelectCache = HashMap<BaseUIConstant.SelectSrc, Float>()
    /**
     * Must be set by the subclass before keys 107, 109 or 110 arrive, since those branches use it
     * without checking; subclasses can test it with isGraphPopupWindowInitialized.
     */
    protected lateinit var graphPopupWindow: DrawGraphPopupWindow
    protected var graphShapeCache: LPConstants.ShapeType? = null //图形当前选择的形状缓存
    protected fun isGraphPopupWindowInitialized() = ::graphPopupWindow.isInitialized //判断图形工具窗口是否初始化

    protected var isEraseMode = true
    /**
     * If context is null on first access these stay null for good, since lazy caches the result;
     * every use goes through ?.
     */
    protected val brushPopupWindow by lazy { context?.let { DrawWidthPopupWindow(false, it, routerViewModel) } }
    protected val markerPopupWindow by lazy { context?.let { DrawWidthPopupWindow(true, it, routerViewModel) } }
    protected val wordPopupWindow by lazy { context?.let { DrawWordPopupWindow(it, routerViewModel) } }
    protected val defaultDrawColor = Color.parseColor("#1795FF")

    /*切换对应菜单弹窗的显示隐藏*/
    fun changePopupWindowState(popupWindow: BaseAutoArrangePopupWindow?, anchorView: View?) {
        if (popupWindow == null) return
        if (anchorView != null && !popupWindow.isShowing) {
            // The popup is limited to root's bounds before it is shown at the anchor.
            popupWindow.initLimitView(WeakReference(root))
            popupWindow.show(anchorView)
        } else if (anchorView == null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * Default reports nothing to reset; it is called whenever the edit mode switches into a
     * drawing mode.
     */
    open fun checkAndResetInSync(pptView: PPTView): Boolean {
        return false
    }

    fun getPreviewDrawable(color: Int): Drawable = ColorDrawable(color)

    //修改工具栏Item的选中状态
    open fun onToolbarItemClick(clickView: CheckImageView? = null, shapeChangeData: ShapeChangeData, popupWindow: BaseAutoArrangePopupWindow?) {
        // During a broadcast a new tool cannot be selected, but clicking the checked tool still
        // goes through so it can be turned off.
        val isInBroadcast = routerViewModel.broadcastStatus.value == true
        if (isInBroadcast && (clickView == null || !clickView.isChecked)) {
            showToastMessage(getString(R.string.bjy_live_broadcast_operate_tip))
            return
        }
        // A null or unchecked view selects the given tool and opens its popup; a checked view
        // falls back to Normal mode.
        if (clickView == null || !clickView.isChecked) {
            pptViewModel.changeDrawing(shapeChangeData)
            if (pptViewModel.canStudentDraw()) changePopupWindowState(popupWindow, clickView)
        } else {
            pptViewModel.changeDrawing(ShapeChangeData(LPConstants.PPTEditMode.Normal)) //取消选中的画笔会使工具条回到正常的默认状态
        }
        if (pptViewModel.canStudentDraw()) {
            // The check state is flipped from its value before the click; the laser layer is on
            // only while ciLaser is checked.
            updateToolbarItemCheck(clickView, !(clickView?.isChecked ?: false))
            laserShapeLayer.enableDrawLaser(ciLaser?.isChecked ?: false)
        }
    }

    /**
     * The laser layer reads this when reporting position info; the default is not full screen.
     */
    open fun isFullScreen(): Boolean {
        return false
    }

    open fun clearLastCheckDrawItem(isClickItem: Boolean? = true) {

    }

    open fun enableAllToolbarItem(enable: Boolean) {

    }

    /**
     * Registered once from initPPTView and tied to the fragment's lifecycle; page changes go to
     * pptView and speaking events go to the open hooks.
     */
    open fun initPPTViewObserve() {
        routerViewModel.run {
            /*当前 PPT 页码*/
            notifyPPTPageCurrent.observe(this@BasePPTFragment, Observer {
                // The new page is applied to pptView with the fixed flags true and false.
                it?.let { page -> pptView.updatePage(page, true, false) }
            })
            /*添加 ppt 页*/
            addPPTWhiteboardPage.observe(this@BasePPTFragment, Observer {
                it?.let { pptView.addPPTWhiteboardPage() }
            })
            /*删除 ppt 页*/
            deletePPTWhiteboardPage.observe(this@BasePPTFragment, Observer {
                it?.let { page ->
                    pptView.deletePPTWhiteboardPage(page.toInt())
                }
            })
            /*切换 PPT 页*/
            changePPTPage.observe(this@BasePPTFragment, Observer {
                it?.let { mapPage ->
                    pptView.switchPPTPage(mapPage.first, mapPage.second.toInt())
                }
            })
            /*上课状态发生变化，调用此api，查看具体状态*/
            isClassStarted.observe(this@BasePPTFragment, Observer {
                if (it == true) {
                    showToastMessage(getString(R.string.live_message_le, getString(com.baijiayun.livecore.R.string.lp_override_class_start)))
                    // Only students who are not auditioning get the auto-speak prompt, and only in
                    // auto-speak room types.
                    if (isAutoSpeak() && routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student && !routerViewModel.liveRoom.isAudition)
                        showAutoSpeak(routerViewModel.liveRoom.partnerConfig.liveDisableGrantStudentBrush == 1)
                    showBottomMenu()
                } else {
                    hideBottomMenu()
                }
            })
            /*下课回调*/
            classEnd.observe(this@BasePPTFragment, Observer {
                it?.let { showToastMessage(getString(R.string.live_message_le, getString(com.baijiayun.livecore.R.string.lp_override_class_end))) }
            })
            action2PPTError.observe(this@BasePPTFragment, Observer { errorResult ->
                errorResult?.let {
                    if (!this@BasePPTFragment.canShowDialog()) return@Observer
                    try {
                        context?.let { context ->
                            when (it.first) {
                                -10086 -> {
                                    if (pptErrorDialog == null)
                                        pptErrorDialog = PPTErrorDialog.Builder(context)
                                                .setDescriptionText(it.second ?: "")
                                                .setSuggestionText(context.resources.getString(com.baijiayun.livecore.R.string.anim_ppt_error_suggestion_over_time))
                                                .setNegative(context.resources.getString(com.baijiayun.livecore.R.string.anim_ppt_error_skip_anim)) { _, _ -> pptView.setAnimPPTEnable(false) }
                                                .setPositive(context.resources.getString(com.baijiayun.livecore.R.string.anim_ppt_error_reload)) { _, _ -> pptView.reloadAnimPPT() }
                                                .create()
                                    pptErrorDialog?.show()
                                }
                                0 -> { //动画加载成功后关闭dialog
                                    pptErrorDialog?.let { if (it.isShowing) it.dismiss() }
                                }
                                else -> {}
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            })
            /*显示蓝牙弹窗*/
            actionShowBleDialog.observe(this@BasePPTFragment, Observer {
                it?.let { writingboardWrapper?.showBleDialogWithPermission() }
            })
            closeDrawingMode.observe(this@BasePPTFragment, Observer {
                // Resets the toolbar and switches the laser off in the same step, so neither stays
                // active after drawing is closed.
                resetToolbar()
                laserShapeLayer.enableDrawLaser(false)
            })
            remarkEnable.observe(this@BasePPTFragment, Observer {
                // Only an exact true turns remarks on; false and null turn them off.
                pptView.setRemarksEnable(it == true)
            })
        }
        pptViewModel.run {
            // The view model posts string resource ids, which are resolved here before showing the
            // toast.
            showToastMessage.observe(this@BasePPTFragment, Observer {
                it?.let { showToastMessage(getString(it)) }
            })
            showTeacherMenu.observe(this@BasePPTFragment, Observer {
                it?.let { isInClass -> showTeacherMenu(isInClass) }
            })
            showStudentMenu.observe(this@BasePPTFragment, Observer { it?.let { showStudentMenu() } })
            showH5PPTAuth.observe(this@BasePPTFragment, Observer { it?.let { show -> showH5PPTAuth(show) } })
            showSpeakApplyCanceled.observe(this@BasePPTFragment, Observer { it?.let { showSpeakApplyCanceled() } })
            showAutoSpeak.observe(this@BasePPTFragment, Observer { it?.let { auto -> showAutoSpeak(auto) } })
            showSpeakInviteDlg.observe(this@BasePPTFragment, Observer { it?.let { status -> showSpeakInviteDlg(status) } })
            setAudition.observe(this@BasePPTFragment, Observer { it?.let { setAudition() } })
            showAssistantMenu.observe(this@BasePPTFragment, Observer { it?.let { loginAuth -> showAssistantMenu(loginAuth) } })
            showVideoStatus.observe(this@BasePPTFragment, Observer { it?.let { status -> showVideoStatus(status) } })
            showAudioStatus.observe(this@BasePPTFragment, Observer { it?.let { status -> showAudioStatus(status) } })
            // One LiveData drives both hooks: true enables speaker mode and false disables it.
            enableSpeakerMode.observe(this@BasePPTFragment, Observer { it?.let { enable -> if (enable) enableSpeakerMode() else disableSpeakerMode() } })
            showForceSpeakDenyByServer.observe(this@BasePPTFragment, Observer { it?.let { showForceSpeakDenyByServer() } })
            showSpeakClosedByServer.observe(this@BasePPTFragment, Observer { it?.let { showSpeakClosedByServer() } })
            showSpeakApplyAgreed.observe(this@BasePPTFragment, Observer { it?.let { auto -> showSpeakApplyAgreed(auto) } })
            showSpeakApplyDisagreed.observe(this@BasePPTFragment, Observer { it?.let { showSpeakApplyDisagreed() } })
            // One LiveData shows or hides the draw button.
            showPPTDrawBtn.observe(this@BasePPTFragment, Observer { it?.let { show -> if (show) showPPTDrawBtn() else hidePPTDrawBtn() } })
            showForceSpeak.observe(this@BasePPTFragment, Observer { it?.let { isOpen -> showForceSpeak(isOpen) } })
            showSpeakClosedByTeacher.observe(this@BasePPTFragment, Observer { it?.let { autoSpeak -> showSpeakClosedByTeacher(autoSpeak) } })
            // The pair holds the maximum and the current count, in that order.
            showSpeakApplyCountDown.observe(this@BasePPTFragment, Observer { it?.let { timer -> showSpeakApplyCountDown(timer.first, timer.second) } })
            showForceSpeakDlg.observe(this@BasePPTFragment, Observer { it?.let { content -> showForceSpeakDlg(content) } })
        }
    }

    /**
     * Called after a handwriting board connects successfully; the default does nothing.
     */
    open fun initPaintBrush() {

    }
}
