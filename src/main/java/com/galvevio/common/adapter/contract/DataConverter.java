/*
 * Marker interface with a type parameter T and no methods.
 */
package com.galvevio.common.adapter.contract;

public interface DataConverter<T> {
}
