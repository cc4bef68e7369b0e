package com.galvevio.common.component.input;

/**
 * A password input with a text label on its left.
 */
public interface ILeftTextInputPassword extends IPasswordInput {
}
