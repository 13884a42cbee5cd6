/*
 * Lets a caller obtain the Fragment held at a given position index.
 */
package com.renleria.ucgm.interf;

import androidx.fragment.app.Fragment;

public interface GetFragmentInterface {
	
     Fragment getFragmentByPosition(int position);
}
