// Stand-in for the MSA OAID SDK (no served artifact): the device-id supplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
