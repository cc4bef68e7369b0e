package com.galvevio.common.component.input;

/**
 * A password input with an image on its left.
 */
public interface ILeftImageInputPassword extends IPasswordInput {
}
