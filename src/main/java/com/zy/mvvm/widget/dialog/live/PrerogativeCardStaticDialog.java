/*
 * Shows a full-screen picture of one prerogative card from a PrerogativeModel, with a "used"
 * overlay and a close button that dismisses. The constructor maps card types 1 to 3 to drawables,
 * builds the window, then picks the picture and decides on the overlay in one pass.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.model.PrerogativeModel;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

import java.util.HashMap;
import java.util.Map;

public class PrerogativeCardStaticDialog extends BaseDialog<DialogGroup.Live> {
    private ImageView closeButton;
    private ImageView prerogativeImage;
    private ImageView usedImage;
    /**
     * Maps the model's card type to its drawable; a type outside 1 to 3 leaves the layout's own
     * image in place.
     */
    private Map<Integer, Integer> prerogativeIcons = new HashMap<>();

    public PrerogativeCardStaticDialog(@NonNull Context context, PrerogativeModel model) {
        super(context);
        this.prerogativeIcons.put(1, R.drawable.ic_prerogative_card_1);
        this.prerogativeIcons.put(2, R.drawable.ic_prerogative_card_2);
        this.prerogativeIcons.put(3, R.drawable.ic_prerogative_card_3);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_prerogative_card_static);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        this.prerogativeImage = (ImageView) findViewById(R.id.img_prerogative);
        this.usedImage = (ImageView) findViewById(R.id.img_used);
        this.closeButton = (ImageView) findViewById(R.id.btn_close);
        this.usedImage.setVisibility(View.GONE);
        // containsKey guards the lookup so a missing type never unboxes null into
        // setImageResource.
        if (this.prerogativeIcons.containsKey(model.getType())) {
            this.prerogativeImage.setImageResource(this.prerogativeIcons.get(model.getType()));
        }
        // The overlay appears when times is above zero for any type but 3; for example type 1 with
        // times 2 shows it, while type 3 with times 5 keeps it hidden.
        if (model.getTimes() > 0 && model.getType() != 3) {
            this.usedImage.setVisibility(View.VISIBLE);
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2771, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PrerogativeCardStaticDialog.this.dismiss();
            }
        });
    }
}
