/*
 * Callback passing a grid's whole photo list and the tapped item's index.
 */
package com.renleria.ucgm.interf;

import java.util.ArrayList;

public interface NineGridItemClickListener {
    
    void onNineGridItemClick(ArrayList<String> photoList, int position);
}
