// Stands in for Matisse (com.zhihu.matisse), not on Maven Central.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
