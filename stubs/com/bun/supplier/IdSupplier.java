// Stand-in for the MSA OAID device-id supplier.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();
    String getOAID();
}
