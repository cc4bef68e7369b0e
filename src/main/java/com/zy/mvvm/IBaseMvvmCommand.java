/*
 * Marks the pieces of the MVVM base (activity, view model, repository, network subscriber) that
 * exchange commands through Cargo maps keyed by int, with the command under key 0.
 */
package com.zy.mvvm;

public interface IBaseMvvmCommand {
}
