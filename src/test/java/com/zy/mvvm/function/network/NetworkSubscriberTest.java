/*
 * Drives NetworkSubscriber directly with Retrofit responses built in memory, with no network, and
 * records what reaches the subclass hooks. Recorder turns each onSuccess and onFail call into a
 * string, so a whole sequence can be compared in one assertion. Its three constructors cover a
 * subscriber with no receiver, one that reports to an ICommandReceiver and one that reports to a
 * BaseMvvmViewModel. result wraps a ResultBean in Response.success, so every case arrives as an
 * HTTP success and only the bean's code and message decide the path.
 */
package com.zy.mvvm.function.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.BaseMvvmViewModel;
import com.zy.zxx.service.net.bean.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/** The server's result codes reach a screen as success, failure or the "app too old" command. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkSubscriberTest {

    static class Recorder extends NetworkSubscriber<ResultBean> {
        final List<String> calls = new ArrayList<>();

        Recorder() {
        }

        Recorder(ICommandReceiver receiver) {
            super(receiver);
        }

        Recorder(BaseMvvmViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onSuccess(@NonNull ResultBean bean) {
            calls.add("success " + bean.getCode());
        }

        @Override
        public void onFail(int code, String message) {
            calls.add("fail " + code + " " + message);
        }
    }

    private static Response<ResultBean> result(int code, String msg) {
        ResultBean bean = new ResultBean();
        bean.setCode(code);
        bean.setMsg(msg);
        return Response.success(bean);
    }

    @Test
    public void resultCodesGoToSuccessOrFail() {
        Recorder subscriber = new Recorder();
        // onStart is called once before the first onNext, as a subscription would call it.
        subscriber.onStart();
        // A null response is expected to be reported as failure -1 with the default server-error
        // text.
        subscriber.onNext(null);
        subscriber.onNext(result(0, ""));
        // Codes 0 and 2200 both count as success, while code 500 fails and carries the server's
        // own message.
        subscriber.onNext(result(2200, "seen"));
        subscriber.onNext(result(500, "busy"));
        // When the failure message is empty, the expected call falls back to code -1 and the
        // default text instead of 500 and "".
        subscriber.onNext(result(500, ""));
        assertEquals(Arrays.asList("fail -1 服务器异常", "success 0", "success 2200", "fail 500 busy",
                "fail -1 服务器异常"), subscriber.calls);
    }

    @Test
    public void tooOldAppIsToldToTheScreenOrViewModel() {
        List<Object> received = new ArrayList<>();
        // Code -7 is expected to send command 25 to the receiver with the server message in input
        // slot 4, and still to call onFail with -7 and the subscriber's own text.
        Recorder subscriber = new Recorder((command, input, output) -> {
            received.add(command);
            received.add(input.get(4));
            return true;
        });
        subscriber.onNext(result(-7, "please update"));
        assertEquals(Arrays.asList(25, "please update"), received);
        assertEquals(Arrays.asList("fail -7 app版本过低"), subscriber.calls);

        BaseMvvmViewModel viewModel = new BaseMvvmViewModel();
        new Recorder(viewModel).onNext(result(-7, "please update"));
        // The view model's container appears only after the main looper is idled, so any posted
        // update runs before getValue.
        shadowOf(Looper.getMainLooper()).idle();
        IContainer posted = viewModel.getContainerData().getValue();
        // With a view model instead of a receiver, the same -7 result is expected as a container
        // holding -2 in slot 0 and the message in slot 4.
        assertEquals(-2, posted.get(0));
        assertEquals("please update", posted.get(4));
    }
}
