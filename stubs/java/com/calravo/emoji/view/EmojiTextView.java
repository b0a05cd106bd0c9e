// Stand-in for the maker's emoji library: a TextView (emoji are shown as the system draws them).
package com.calravo.emoji.view;

import android.content.Context;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }
}
