package com.galvevio.common.component.input;

/**
 * A password input whose text can be shown or hidden.
 */
public interface IPasswordInput extends IInput {
}
