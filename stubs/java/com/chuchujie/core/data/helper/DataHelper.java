// Stand-in for the maker's core library: its data helper (only declared by the app).
package com.chuchujie.core.data.helper;

public class DataHelper {
}
