/*
 * Edit text that picks its font when constructed, using the bold asset when the stored font style
 * equals BOLD ignoring case and the regular asset otherwise.
 */
package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CEditText extends AppCompatEditText {

    private Context mContext;

    public CEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be assigned before init, which reads the assets through it.
        mContext = context;
        init();
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Each instance loads a new Typeface from the assets; nothing is shared between instances.
        Typeface tf;
        // font style may not be stored yet, in which case the regular font is used
        if (K.BOLD.equalsIgnoreCase(K.getFontStyle()))
            tf = Typeface.createFromAsset(mContext.getAssets(), TF.PN_BOLD);
        else
            tf = Typeface.createFromAsset(mContext.getAssets(), TF.PN_Regular);

        setTypeface(tf);
    }

}
