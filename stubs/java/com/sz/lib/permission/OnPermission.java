// Stand-in for the maker's com.sz.lib permission library (XXPermissions-style; cannot be had); only the members this SDK calls.
package com.sz.lib.permission;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
