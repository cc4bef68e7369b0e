package com.galvevio.base.contract;

/**
 * A view that can be put back to its first state; empty unless the view overrides it.
 */
public interface SszResetContract {
    default void reset() {
    }
}
