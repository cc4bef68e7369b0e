/*
 * Contract for an input widget: listener, trimmed text, clear button, input type and visibility.
 */
package com.galvevio.common.component.input;

public interface IInput {

    void setTextWatcher(TextWatcherAdapter textWatcher);

    String getTrimText();

    void setClearEnabled(boolean clearEnabled);

    void setInputType(int type);

    void setViewVisibility(int visibility);
}
