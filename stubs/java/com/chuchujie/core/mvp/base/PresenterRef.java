// Stand-in for the maker's core library: a reference to a presenter (only declared by the app).
package com.chuchujie.core.mvp.base;

public class PresenterRef {
}
