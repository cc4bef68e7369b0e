/*
 * Empty marker interface; JsFunction extends it, so every JsFunction is a JsonModel.
 */
package com.zentezo.paas.board.js;

public interface JsonModel {
}
