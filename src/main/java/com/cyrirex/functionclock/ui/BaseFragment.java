/*
 * Base fragment whose subclasses must apply their own typeface and text colors.
 */
package com.cyrirex.functionclock.ui;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract void setTypeface();

    public abstract void setTextViewColor();
}
