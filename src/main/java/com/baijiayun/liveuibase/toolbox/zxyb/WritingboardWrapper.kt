/*
 * Binds one ImageView to the writing-board connection held by liveRoom.zxybvm. It draws an icon
 * for the current connect type and status, and turns taps on the icon into connect, reconnect,
 * wake or disconnect actions. Construction subscribes to three zxybvm streams (scan status,
 * scanned devices and connect status) on the main thread. Their events go to the icon and to the
 * two optional callbacks until onDestroy disposes them. Setting config runs initView, and no icon
 * work happens until all six resource ids in config differ from -1. For Bluetooth, a tap runs
 * showBleDialogWithPermission, which chains runtime-permission requests and adapter and GPS checks
 * before it shows the device list dialog.
 */
package com.baijiayun.liveuibase.toolbox.zxyb

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.utils.ToastCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog
import com.jalnono.zxybbaselib.ble.entity.BleDevice

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The activity supplies permissions, dialogs, resources and the fragment manager, the room's
 * zxybvm owns the connection, and icon is the only view this wrapper repaints.
 */
class WritingboardWrapper(private val context: AppCompatActivity, private val liveRoom: LiveRoom, private val icon: ImageView) {
    /**
     * 必须保证连接状态的drawable设置完毕
     */
    var config: Config? = null
        get() = field
        set(value) {
            // The value is stored before initView runs because initView reads it back through this
            // property. Assigning null leaves the icon and the click listener as they were.
            field = value
            initView()
        }
    /**
     * Called after the icon is updated, and only for status events that arrive while config is
     * complete.
     */
    var connectStateCallback: ConnectStateCallback? = null
    /**
     * Receives scan start, scan stop and every scanned device on the main thread. While it is
     * null, those events are dropped.
     */
    var deviceScanCallback: DeviceScanCallback? = null

    /**
     * One slot is shared by both permission requests, and each new request disposes the previous
     * one, so at most one request is pending. It is not part of disposables, and onDestroy
     * disposes it separately.
     */
    private var permissionDisposable: Disposable? = null

    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Created on first use and then reused, so showBluetoothDevicesDialog can check isAdded and
     * refresh an open dialog instead of showing a second one.
     */
    private val bleDialog by lazy {
        BluetoothDeviceDialog(liveRoom)
    }

    init {

        // Subscriptions start at construction. Connect-status events that arrive before config is
        // complete are dropped rather than queued, while scan events still reach
        // deviceScanCallback.
        subscribeZXYBSDK()
    }


    /**
     * Returns true when fine location is granted. Otherwise it requests fine location plus
     * BLUETOOTH_ADMIN and returns false, and when the request completes,
     * showBleDialogWithPermission runs again and redoes every check from the start.
     */
    private fun checkBluetoothPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            LPRxUtils.dispose(permissionDisposable)
            // The single item only serves to drive the permission transformer, so the subscriber
            // runs once when the request finishes.
            permissionDisposable =
                    Observable.just("")
                            .compose(AppPermissions
                                    .newPermissions(context)
                                    .ensure(Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.BLUETOOTH_ADMIN))
                            .subscribe { granted -> showBleDialogWithPermission() }

            return false
        }
        return true
    }

    @SuppressLint("MissingPermission")
    private fun checkBluetoothAvailable(): Boolean {
        // Defaults to on, so below Android P only the adapter state decides the result.
        var gpsOn = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
            // From P on, a missing LocationManager counts as GPS off.
            gpsOn = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        }
        /*蓝牙未开启*/
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            // When the adapter is off, one dialog covers both problems, with text chosen by gpsOn.
            // For example, on API 29 with the adapter and GPS both off, it shows
            // base_live_ble_gps_open_tips.
            CommonDialog(context,
                CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(if (gpsOn) {
                    context.resources.getString(R.string.base_live_ble_open_tips)
                } else {
                    context.resources.getString(R.string.base_live_ble_gps_open_tips)
                })
                .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
            return false
        }
        else{
            // Adapter on but GPS off: a GPS-only dialog, and the scan dialog is not shown.
            if(!gpsOn){
                CommonDialog(context,
                    CommonDialog.ChoiceMode.Double_Blue)
                    .setMainDisplayText(context.resources.getString(R.string.base_live_gps_open_tips))
                    .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
                return false
            }
        }
        return true
    }

    private fun checkBluetoothConnectPermission(): Boolean {
        // Below Android S these two permissions are not requested at runtime, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        // Both permissions must be granted. If either is missing, both are requested together.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        LPRxUtils.dispose(permissionDisposable)
        // Same re-entry pattern as checkBluetoothPermission: the method returns false now and
        // comes back through showBleDialogWithPermission once the user answers.
        permissionDisposable = Observable.just("")
            .compose(
                AppPermissions.newPermissions(context)
                    .ensure(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
            )
            .subscribe { granted -> showBleDialogWithPermission() }
        return false
    }

    @SuppressLint("MissingPermission")
    fun showBleDialogWithPermission() {
        // initZXYB runs only after the connect and scan permissions are granted. Otherwise a
        // request is pending and its completion calls this method again.
        if (!checkBluetoothConnectPermission()) {
            return
        }
        liveRoom.zxybvm.initZXYB(context)

        // With the adapter off, this returns without showing any dialog.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            return
        }


        // && short-circuits, so location permission is requested only after the adapter and GPS
        // checks pass, and the device list appears only when all three pass.
        if (checkBluetoothAvailable() && checkBluetoothPermission()) {
            showBluetoothDevicesDialog()
        }
    }

    /**
     * A fragment cannot be shown twice, so an open dialog just gets the latest recent devices and
     * refreshes. The reconnect button of the failure dialog also calls this directly, without the
     * permission checks.
     */
    private fun showBluetoothDevicesDialog() {
        if (bleDialog.isAdded) {
            bleDialog.setData(liveRoom.zxybvm.recentBleDevices).refresh()
        } else {
            bleDialog
                .setData(liveRoom.zxybvm.recentBleDevices)
                .show(context.supportFragmentManager, "BluetoothDeviceDialog")
        }
    }

    private fun initView() {
        // Without a config there are no drawables to use, so neither the icon nor the click
        // listener is set.
        if (config == null) {
            return
        }
        // Any id still at its -1 default means config is incomplete, and initView does nothing.
        if (config?.bleConnectResId == -1
                || config?.bleDisconnectResId == -1
                || config?.bleSleepResId == -1
                || config?.usbConnectResId == -1
                || config?.usbDisconnectResId == -1
                || config?.usbSleepResId == -1) {
            return
        }

        /*初始化图标*/
        when (liveRoom.zxybvm.connectType) {
            LPConstants.ZXYBConnectType.TYPE_BLE -> {
                icon.setImageResource(config!!.bleDisconnectResId)
            }
            LPConstants.ZXYBConnectType.TYPE_SERIALPORT,LPConstants.ZXYBConnectType.TYPE_USB -> {
                icon.setImageResource(config!!.usbDisconnectResId)
            }
            else -> {
            }
        }

        /*点击链接或者断开*/
        icon.setOnClickListener {
            // The type and status are read at tap time, so the action follows the connection's
            // state when tapped, not when initView ran.
            val clickType = liveRoom.zxybvm.connectType
            if (clickType == LPConstants.ZXYBConnectType.TYPE_BLE) {
                when (liveRoom.zxybvm.connectStatus) {
                    // An unknown status goes through the full permission and device-dialog flow to
                    // reconnect.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN -> {/*未知状态或者断连,进行重连的尝试*/
                        showBleDialogWithPermission()
                    }
                    // While connecting, taps are ignored so an attempt in progress is not
                    // restarted.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING -> {
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL -> {/*未知状态或者断连,进行重连的尝试*/
                        showBleDialogWithPermission()
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {/*断开连接,确认框避免手滑点错*/


                        // A confirmation guards the disconnect. After closeZXYB the icon is set
                        // from config right away, without waiting for a status event.
                        CommonDialog(context,
                                CommonDialog.ChoiceMode.Double_Blue)
                                .setMainDisplayText(context.resources.getString(R.string.base_live_ble_disconnect_by_hand))
                                .setPositive(context.resources.getString(R.string.base_confirm)) { dialog, _ ->
                                    dialog?.dismiss()
                                    liveRoom.zxybvm.closeZXYB()
                                    config?.apply {
                                        icon.setImageResource(bleDisconnectResId)
                                    }
                                }
                                .setNegative(context.resources.getString(R.string.base_cancel)) { dialog, _ ->
                                    dialog?.dismiss()
                                }
                                .show()
                    }
                    // A sleeping Bluetooth board only gets a wake-up hint.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {/*休眠状态,进行文字提示*/
                        ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips),
                                Toast.LENGTH_SHORT)
                    }
                    else -> {
                        // Any other status is treated like unknown and failed.
                        showBleDialogWithPermission()
                    }
                }
            } else {
                when (liveRoom.zxybvm.connectStatus) {
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN -> {/*未知状态,进行重连的尝试*/
                        // Serial-port and USB boards reconnect directly, with no permission or
                        // device dialog.
                        liveRoom.zxybvm.connectZXYB()
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING -> {
                    }
                    // A failed serial-port or USB connection does nothing on tap.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL -> {

                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {/*断开连接,确认框避免手滑点错*/
                        // Same confirm-then-close flow as Bluetooth, and the icon is set from
                        // config as soon as the user confirms.
                        CommonDialog(context,
                            CommonDialog.ChoiceMode.Double_Blue)
                            .setMainDisplayText(context.resources.getString(R.string.base_live_usb_disconnect_by_hand))
                            .setPositive(context.resources.getString(R.string.base_confirm)) { dialog, _ ->
                                dialog?.dismiss()
                                liveRoom.zxybvm.closeZXYB()
                                config?.apply {
                                    icon.setImageResource(usbDisconnectResId)
                                }
                            }
                            .setNegative(context.resources.getString(R.string.base_cancel)) { dialog, _ ->
                                dialog?.dismiss()
                            }
                            .show()
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                        // A sleeping serial-port board is woken through setWorkState(true), while
                        // a sleeping USB board only gets the wake-up hint.
                        when (liveRoom.zxybvm.connectType) {
                            LPConstants.ZXYBConnectType.TYPE_SERIALPORT -> {
                                liveRoom.zxybvm.setWorkState(true)
                            }
                            LPConstants.ZXYBConnectType.TYPE_USB -> {
                                ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips),
                                    Toast.LENGTH_SHORT)
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * All three subscriptions go into disposables and observe on the main thread, because they
     * touch the icon, show dialogs and toasts, and call the callbacks.
     */
    private fun subscribeZXYBSDK() {
        /*扫描变化*/
        disposables.add(
                liveRoom
                        .zxybvm
                        .observableOfScanStatus
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // true means scanning started and false means it stopped.
                            if (it) {
                                deviceScanCallback?.onStartScan()
                            } else deviceScanCallback?.onStopScan()
                        }
        )

        /*蓝牙设备查找*/
        disposables.add(
                liveRoom
                        .zxybvm
                        .observableOfScanDevice
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { it ->
                            LPLogger.d("zxyb-ble","onScanDevice name="+it.name+", address="+it.address)
                            // Each device is forwarded as received, and the callback's parameter
                            // is nullable.
                            deviceScanCallback?.onScanDevice(
                                it
                            )
                        }
        )

        /*监听连接状态*/
        disposables.add(
                liveRoom
                        .zxybvm
                        .observableOfConnectStatus
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { connectStatus ->
                            LPLogger.d("zxyb-ble","connectStatus="+connectStatus)
                            // Same completeness guard as initView. Without it, the config!! reads
                            // in onConnectStatus would throw.
                            if (config == null) {
                                return@subscribe
                            }
                            if (config?.bleConnectResId == -1
                                || config?.bleDisconnectResId == -1
                                || config?.bleSleepResId == -1
                                || config?.usbConnectResId == -1
                                || config?.usbDisconnectResId == -1
                                || config?.usbSleepResId == -1) {
                                return@subscribe
                            }

                            /*设置图标*/
                            onConnectStatus(connectStatus)
                            /*manager回调*/
                            connectStateCallback?.onConnectState(connectStatus)

                        }
        )
    }


    /**
     * Maps status and connect type to a drawable. Every type other than BLE uses the usb ids; for
     * example, a serial-port success shows usbConnectResId. The config!! reads rely on the
     * caller's null check.
     */
    private fun onConnectStatus(connectStatus: LPConstants.ZXYBConnectStatus) {
        when (connectStatus) {
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                icon.setImageResource(when (liveRoom.zxybvm.connectType) {
                    LPConstants.ZXYBConnectType.TYPE_BLE -> config!!.bleConnectResId
                    else -> config!!.usbConnectResId
                })
                ToastCompat.showToast(context, context.getString(R.string.base_live_writing_board_connect_success),
                    Toast.LENGTH_SHORT)
            }
            // Only Bluetooth failures show a dialog, whose reconnect button opens the device list.
            // For other types the icon stays as it was.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL -> {
                if(liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) {
                    CommonDialog(context,
                        CommonDialog.ChoiceMode.Double_Blue)
                        .setMainDisplayText(context.resources.getString(R.string.base_live_writing_board_lose_connection))
                        .setSubtitleDisplayText(context.resources.getString(R.string.base_live_writing_board_lose_connection_tips))
                        .setSubtitleTextColor(ContextCompat.getColor(context,R.color.base_live_bluetooth_disconnected_tips))
                        .setNegative(context.resources.getString(R.string.base_cancel))
                        { dialog: DialogInterface, i: Int -> dialog.dismiss() }
                        .setPositive(context.resources.getString(R.string.base_live_reconnect))
                        { dialog: DialogInterface, i: Int -> showBluetoothDevicesDialog() }
                        .show()
                }
            }
            // The hint is shown with LENGTH_LONG here, while taps on a sleeping board use
            // LENGTH_SHORT.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                icon.setImageResource(when (liveRoom.zxybvm.connectType) {
                    LPConstants.ZXYBConnectType.TYPE_BLE -> config!!.bleSleepResId
                    else -> config!!.usbSleepResId
                })
                ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips),
                    Toast.LENGTH_LONG)
            }
            else -> {
                // Unknown, connecting and any other status show the disconnected icon for the
                // type.
                icon.setImageResource(when (liveRoom.zxybvm.connectType) {
                    LPConstants.ZXYBConnectType.TYPE_BLE -> config!!.bleDisconnectResId
                    else -> config!!.usbDisconnectResId
                })
            }
        }

    }

    /**
     * Holds drawable resource ids for setImageResource. -1 means unset, and all six must be set
     * before initView or status handling does anything.
     */
    class Config {
        /*蓝牙连接时*/
        var bleConnectResId = -1

        /*蓝牙断连时*/
        var bleDisconnectResId = -1

        /*蓝牙休眠时*/
        var bleSleepResId = -1

        /*USB连接时*/
        var usbConnectResId = -1

        /*USB断连时*/
        var usbDisconnectResId = -1

        /*USB休眠时*/
        var usbSleepResId = -1
    }

    /**
     * Receives each connect status after the icon has been updated, on the main thread.
     */
    interface ConnectStateCallback {
        fun onConnectState(connectStatus: LPConstants.ZXYBConnectStatus)
    }

    /**
     * Methods are called on the main thread, and start and stop follow each value of the
     * scan-status stream.
     */
    interface DeviceScanCallback {
        //开始扫描
        fun onStartScan()

        //扫描到新设备
        fun onScanDevice(bleDevice: BleDevice?)

        //停止扫描
        fun onStopScan()
    }

    /**
     * Disposes the three zxybvm subscriptions and any pending permission request. The icon's
     * click listener stays in place, but later status changes no longer update the icon.
     */
    fun onDestroy() {
        LPRxUtils.dispose(disposables)
        LPRxUtils.dispose(permissionDisposable)
    }

}
