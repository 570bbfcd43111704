/*
 * Stand-in for the wheel picker library of com.contrarywind, which no registry here serves: told
 * the index of the item that a WheelView settles on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
