// Stand-in for the MSA (Mobile Security Alliance) OAID SDK (on none of the registries); only the members this SDK calls.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
