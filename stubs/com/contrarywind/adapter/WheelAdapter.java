/*
 * Stand-in for the wheel picker library of com.contrarywind, which no registry here serves: the
 * items that a WheelView shows, as this app's CountDownDialog supplies them.
 */
package com.contrarywind.adapter;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
