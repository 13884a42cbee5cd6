// Stand-in for SpringView 1.x (not served by Maven Central): base of a SpringView header, the view
// above the content that a pull down reveals. See SpringView.DragHander for when each hook runs.
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseHeader implements SpringView.DragHander {
}
