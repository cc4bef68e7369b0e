/*
 * Drives an InterceptorStateManager with Recording states that append "<name> <event>" strings to
 * a shared log, so each test can compare the exact lifecycle order. The manager has a null
 * controller, and the callbacks ignore their receiver and manager arguments, so only stack order
 * and lifecycle calls are checked. JUnit makes a fresh instance for each test, so each test starts
 * with an empty log and an empty manager.
 */
package com.galvevio.base.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** States are pushed and popped with their lifecycle, the pop family and reset stop where they should, and an interceptor can redirect a push. */
public class InterceptorStateManagerTest {
    /**
     * Entries read "<name> enter from <previous or ->", "<name> pause", "<name> resume" or "<name>
     * exit".
     */
    private final List<String> log = new ArrayList<>();

    private class Recording extends BaseState<Recording, InterceptorStateManager<Recording, BaseController>> {
        private final String name;
        /**
         * The in container from the last onEnter, so a test can see which parameters an
         * interceptor passed on.
         */
        IContainer enteredWith;

        Recording(String name) {
            this.name = name;
        }

        @Override
        public void onEnter(ICommandReceiver r, InterceptorStateManager<Recording, BaseController> m, Recording previous, IContainer in, IContainer out) {
            enteredWith = in;
            // A state entered with no previous state, as by start or reset, logs "-" as its
            // source.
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

    /**
     * Built as an empty anonymous subclass with a null controller; no callback in this test reads
     * the controller.
     */
    private final InterceptorStateManager<Recording, BaseController> manager =
            new InterceptorStateManager<Recording, BaseController>(null) {};

    @Test
    public void pushAndPopDriveTheLifecycle() {
        Recording main = new Recording("main");
        Recording detail = new Recording("detail");
        manager.start(main, null, null);
        manager.switchTo(detail, null, null);
        assertSame(detail, manager.currentState());
        // Popping exits detail and resumes main. The log shows the old state pausing before the
        // new one enters, and the popped state exiting before the one below resumes.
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
        // The interceptor ignores the requested state and answers with login plus loginArgs.
        manager.setStateInterceptor(new StateInterceptorAdapter<Recording, IContainer>() {
            @Override
            public InterceptorResult<Recording, IContainer> intercept(Recording next, IContainer in, IContainer out) {
                InterceptorResult<Recording, IContainer> result = new InterceptorResult<>();
                result.setTargetState(login);
                result.setParam(loginArgs);
                return result;
            }
        });

        // course is never entered: the push lands on login, whose onEnter receives loginArgs as
        // its in container.
        manager.switchTo(new Recording("course"), null, null);

        assertSame(login, manager.currentState());
        assertSame(loginArgs, login.enteredWith);
    }

    @Test
    public void aStateAlreadyOnTheStackMovesToTheTopAndReplaceDropsTheOldTop() {
        Recording main = new Recording("main");
        Recording detail = new Recording("detail");
        Recording login = new Recording("login");
        manager.start(main, null, null);
        manager.switchTo(detail, null, null);
        // main is already at the bottom. Switching to it logs detail pause, main exit, then main
        // enter from detail, so main is taken out and put back on top, and the depth stays 2.
        manager.switchTo(main, null, null);
        assertEquals(2, manager.depth());
        // This pop exits main again and resumes detail, leaving detail alone on the stack.
        manager.pop(null, null);
        assertSame(detail, manager.currentState());

        // The extra true replaces the top: detail pauses and exits before login enters from
        // detail, so login is alone at depth 1.
        manager.switchTo(login, null, null, true);
        assertEquals(1, manager.depth());
        assertSame(login, manager.currentState());
        // subList skips the three entries made by the first start and push: main enter, main pause
        // and detail enter.
        assertEquals(List.of("detail pause", "main exit", "main enter from detail", "main exit", "detail resume",
                "detail pause", "detail exit", "login enter from detail"), log.subList(3, log.size()));
    }

    /**
     * Exists only as a distinct class, so that popTo(Class) can find course by its type.
     */
    private class Other extends Recording {
        Other(String name) {
            super(name);
        }
    }

    @Test
    public void popsStopAtTheirMarkAndResetExitsEveryState() {
        Recording main = new Recording("main");
        Recording course = new Other("course");
        manager.start(main, null, null);
        manager.switchTo(course, null, null);
        manager.switchTo(new Recording("a"), null, null);
        manager.switchTo(new Recording("b"), null, null);

        // Pops b and a and stops at course, the only Other on the stack.
        manager.popTo(Other.class, null, null);
        assertSame(course, manager.currentState());
        manager.switchTo(new Recording("c"), null, null);
        // A state that was never pushed is not found, so popTo returns false.
        assertFalse(manager.popTo(new Recording("gone"), null, null));
        // Five pops are asked for, but the result is main, the root, on top rather than an empty
        // stack.
        manager.pop(5, null, null);
        assertSame(main, manager.currentState());

        log.clear();
        manager.switchTo(new Recording("d"), null, null);
        // reset exits each state from the top down before entering course as the only state; d's
        // exit briefly resumes main, which then exits, as the log shows.
        manager.reset(course, null, null);
        assertEquals(1, manager.depth());
        assertEquals(List.of("main pause", "d enter from main", "d exit", "main resume", "main exit",
                "course enter from -"), log);
    }
}
