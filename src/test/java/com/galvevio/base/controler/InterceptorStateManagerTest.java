package com.galvevio.base.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** States are pushed and popped with their lifecycle, and an interceptor can redirect a push. */
public class InterceptorStateManagerTest {
    private final List<String> log = new ArrayList<>();

    private class Recording extends BaseState<Recording, InterceptorStateManager<Recording, BaseController>> {
        private final String name;
        IContainer enteredWith;

        Recording(String name) {
            this.name = name;
        }

        @Override
        public void onEnter(ICommandReceiver r, InterceptorStateManager<Recording, BaseController> m, Recording previous, IContainer in, IContainer out) {
            enteredWith = in;
            log.add(name + " enter from " + (previous == null ? "-" : previous.name));
        }

        @Override
        public void onResume(ICommandReceiver r, InterceptorStateManager<Recording, BaseController> m, Recording previous, IContainer in, IContainer out) {
            log.add(name + " resume");
        }

        @Override
        public void onPause(ICommandReceiver r, InterceptorStateManager<Recording, BaseController> m, Recording next, IContainer in, IContainer out) {
            log.add(name + " pause");
        }

        @Override
        public void onExit(ICommandReceiver r, InterceptorStateManager<Recording, BaseController> m, Recording next, IContainer in, IContainer out) {
            log.add(name + " exit");
        }
    }

    private final InterceptorStateManager<Recording, BaseController> manager =
            new InterceptorStateManager<Recording, BaseController>(null) {};

    @Test
    public void pushAndPopDriveTheLifecycle() {
        Recording main = new Recording("main");
        Recording detail = new Recording("detail");
        manager.start(main, null, null);
        manager.switchTo(detail, null, null);
        assertSame(detail, manager.currentState());
        manager.pop(null, null);

        assertSame(main, manager.currentState());
        assertEquals(1, manager.depth());
        assertEquals(List.of("main enter from -", "main pause", "detail enter from main",
                "detail exit", "main resume"), log);
    }

    @Test
    public void interceptorRedirectsThePushWithItsParameters() {
        Recording main = new Recording("main");
        final Recording login = new Recording("login");
        final Cargo loginArgs = Cargo.create();
        manager.start(main, null, null);
        manager.setStateInterceptor(new StateInterceptorAdapter<Recording, IContainer>() {
            @Override
            public InterceptorResult<Recording, IContainer> intercept(Recording next, IContainer in, IContainer out) {
                InterceptorResult<Recording, IContainer> result = new InterceptorResult<>();
                result.setTargetState(login);
                result.setParam(loginArgs);
                return result;
            }
        });

        manager.switchTo(new Recording("course"), null, null);

        assertSame(login, manager.currentState());
        assertSame(loginArgs, login.enteredWith);
    }
}
