// Stand-in for the maker's base business library: the route path of a template within a route group.
package com.chuchujie.basebusiness.route;

public class RouteUtils {

    public static String getRoutePath(String template, String group) {
        return group + (template == null ? "" : template.toLowerCase());
    }
}
