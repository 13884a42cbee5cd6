// Stand-in for SpringView 1.x (not served by Maven Central): base of a SpringView footer, the view
// below the content that a pull up reveals. See SpringView.DragHander for when each hook runs.
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseFooter implements SpringView.DragHander {
}
