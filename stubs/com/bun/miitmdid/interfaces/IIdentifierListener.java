/*
 * Stand-in for the MSA device identifier SDK: hears whether identifiers are supported.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
