/*
 * Lists the writing boards used before; tapping one connects it.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceDialog extends DialogFragment {
    private LiveRoom liveRoom;
    /**
     * Empty until setData or onCreateDialog fills it, so the dialog can show an empty list.
     */
    private List<LPBleDevice> devices = new ArrayList<>();

    /** The form the system makes again (a turn): the room and its recent boards come from the router. */
    public BluetoothDeviceDialog() {
    }

    public BluetoothDeviceDialog(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public BluetoothDeviceDialog setData(List<LPBleDevice> devices) {
        // The list is copied, so later edits to the caller's list do not change the dialog.
        this.devices = new ArrayList<>(devices);
        return this;
    }

    /** Shows the latest devices in the open dialog. */
    public void refresh() {
        // Does nothing before the dialog exists. Otherwise it shows again so that onCreateDialog
        // rebuilds the names from the current devices.
        if (getDialog() != null) {
            getDialog().dismiss();
            show(requireFragmentManager(), getTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null room means the no-argument constructor made this dialog. The room then comes from
        // the activity's RouterViewModel, and the devices are replaced by its recent boards. With
        // a room given, the setData list is kept.
        if (liveRoom == null) {
            liveRoom = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class).getLiveRoom();
            devices = new ArrayList<>(liveRoom.getZXYBVM().getRecentBleDevices());
        }
        // Names follow the order of devices, so the index an item tap gives selects the matching
        // device.
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i).getName();
        }
        // A tap on an item connects that device, and the AlertDialog closes on the tap.
        return new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> liveRoom.getZXYBVM().connectZXYB(devices.get(which)))
                .create();
    }
}
