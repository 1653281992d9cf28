package com.sylevia.scanner.util;

/**
 * Answer of ScanUtil.isCanScan: true when the user may recognize now (VIP or free uses left).
 */
public interface CanScanListener {
    void isCheckVip(boolean isVip);
}
