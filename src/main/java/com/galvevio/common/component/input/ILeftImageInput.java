package com.galvevio.common.component.input;

/**
 * An input with an image on its left.
 */
public interface ILeftImageInput extends IInput {
}
