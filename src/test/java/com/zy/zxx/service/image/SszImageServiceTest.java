package com.zy.zxx.service.image;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.screen.main.ScreenMainTest;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Pictures that the app's pages show come through the image service's pipeline from the backend. */
@RunWith(RobolectricTestRunner.class)
public class SszImageServiceTest {
    @Test
    public void theStudentsAvatarIsFetchedIntoTheImageCacheForThePersonPage() throws Exception {
        // A phone's windows are visible to the app; the host's are only when asked, and a drawee
        // starts its fetch only once its window shows it.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        String url = ScreenMainTest.servedPicture("avatar.png");
        Object accounts = ReflectionHelpers.getField(PersonManagerTest.backend(), "accounts");
        Object account = ReflectionHelpers.<Map<String, Object>>getField(accounts, "byPhone").get("13800000001");
        ReflectionHelpers.<Map<String, Object>>getField(account, "user").put("avatar_url", url);

        SignedInApp app = SignedInApp.start();
        MainFlowTest.await(() -> app.activity.findViewById(R.id.avatar) != null);
        SimpleDraweeView avatar = app.activity.findViewById(R.id.avatar);

        MainFlowTest.await(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url)));
        assertTrue(avatar.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(url).build()));
    }
}
