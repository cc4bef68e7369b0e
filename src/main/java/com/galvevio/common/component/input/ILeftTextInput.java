package com.galvevio.common.component.input;

/**
 * An input with a text label on its left.
 */
public interface ILeftTextInput extends IInput {
}
