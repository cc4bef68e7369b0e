/*
 * Shows ScreenVerifyOldPhone with the user's stored phone number and moves on to StateModifyPhone
 * on command 2800. The class keeps one lazily created instance, and each method first defers to an
 * installed PatchProxy patch.
 */
package com.zy.zxx.module.main.screen.person;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.manage.PersonManager;

public class StateVerifyOldPhone extends State {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single instance returned by every getInstance call after the first creates it.
   */
  private static StateVerifyOldPhone instance;

  private StateVerifyOldPhone() {
  }

  public static StateVerifyOldPhone getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7040,
        new Class[0], StateVerifyOldPhone.class);
    if (result.isSupported) {

      return (StateVerifyOldPhone) result.result;
    }

    if (instance == null) {
      instance = new StateVerifyOldPhone();
    }
    return instance;
  }

  @Override
  public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
      IContainer inputContainer, IContainer outputContainer) {
    if (PatchProxy.proxy(
        new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this,
        changeQuickRedirect, false, 7041, new Class[]{ICommandReceiver.class, StateManager.class,
            State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

      return;
    }

  }

  @Override
  public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
      IContainer inputContainer,
      IContainer outputContainer) {
    if (PatchProxy.proxy(
        new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this,
        changeQuickRedirect, false, 7042, new Class[]{ICommandReceiver.class, StateManager.class,
            State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

      return;
    }

    // The caller's container is reused, which the cast requires to be a Cargo; another IContainer
    // type throws ClassCastException, while null gets a fresh Cargo.
    Cargo cargo = (Cargo) inputContainer;
    if (cargo == null)
      cargo = Cargo.create();
    // Key 1 carries the phone from PersonManager.getPhone for the screen.
    cargo.put(1, PersonManager.getInstance().getPhone());

    openScreen(ScreenVerifyOldPhone.class, cargo);
    // Cleared right after openScreen, so the screen must read the phone during that call; this
    // also empties anything the caller had placed in its own container.
    cargo.clear();
  }

  @Override
  public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
      IContainer inputContainer,
      IContainer outputContainer) {

  }

  @Override
  public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
      IContainer inputContainer,
      IContainer outputContainer) {
      sendResult(commandReceiver, false);
  }

  @Override
  public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int i,
      IContainer inputContainer, IContainer outputContainer) {

    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{commandReceiver, stateManager, new Integer(i), inputContainer, outputContainer},
        this, changeQuickRedirect, false, 7043,
        new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class,
            IContainer.class}, Boolean.TYPE);
    if (result.isSupported) {

      return ((Boolean) result.result).booleanValue();
    }

    boolean b = true;
    switch (i) {
      case 2800:
        // Both containers go to StateModifyPhone untouched, so whatever accompanied command 2800
        // reaches the next state, which is pushed on top of this one.
        stateManager.switchTo(StateModifyPhone.getInstance(), inputContainer, outputContainer);
        break;
      default:
        b = false;
    }

    if (b)
      return true;

    // Any command other than 2800 goes to State.handleCommand with the same arguments.
    return super
        .handleCommand(commandReceiver, stateManager, i, inputContainer, outputContainer);
  }


}
