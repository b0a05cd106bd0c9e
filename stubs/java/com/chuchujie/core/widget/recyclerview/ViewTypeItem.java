// Stand-in for the maker's core library: a list item that names the item adapter class that shows it.
package com.chuchujie.core.widget.recyclerview;

public interface ViewTypeItem {

    String getViewType();
}
