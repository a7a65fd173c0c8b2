/*
 * Picks the bold or the regular typeface once, in every constructor, from the stored font style;
 * views already created keep their typeface if the style changes later.
 */
package utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose typeface follows the stored font style at construction time, like CEditText.
 */
public class CTextView extends AppCompatTextView {

    public CTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // equalsIgnoreCase returns false for null, so a missing style gives the regular face.
        setTypeface(TF.setTF(context, K.BOLD.equalsIgnoreCase(K.getFontStyle()) ? TF.PN_BOLD : TF.PN_Regular));
    }
}
