/*
 * Filter modes kept as plain ints. The two negative values are the no-filter and automatic modes,
 * and the positive ones pick a specific filter.
 */
package com.pelrofen.csopen.sdk;

public class ScannerConst {
    /*
     * 扫描仪滤镜 -1: 不做滤镜 -2: 自动判断滤镜 10: 灰阶 15: 线性 16: 黑白 17: 神奇
     */
    public static final int ENHANCE_MODE_NO_ENHANCE = -1;
    public static final int ENHANCE_MODE_AUTO = -2;
    public static final int ENHANCE_MODE_GRAY = 10;
    public static final int ENHANCE_MODE_LINEAR = 15;
    public static final int ENHANCE_MODE_BLACK_WHITE = 16;
    public static final int ENHANCE_MODE_MAGIC = 17;
}
