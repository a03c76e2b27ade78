/* Stand-in for the search library's app-list interface (outside code that can't be had): the host hands it its app lists. */
package com.example.search;

import java.util.ArrayList;

public interface AppListProvider {
    ArrayList getAllApps();

    ArrayList getRecentApps();
}
