// Stand-in for the GDT (Tencent ad) action SDK privacy callback.
package com.qq.gdt.action;

public interface PrivateController {
    boolean isCanUsePhoneState();
}
