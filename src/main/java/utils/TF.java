/*
 * Loads font files from the app assets by name and applies them to text views, accepting either an
 * Activity or any other Context as the asset source. Each call builds a fresh Typeface from the
 * asset, and nothing is cached between calls.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class TF {

    public static final String PN_BOLD = "ProximaNova-Bold.otf";

    public static final String PN_Regular = "PROXIMANOVA-REGULAR.OTF";

    /**
     * The four SF names all hold the same file name, so sfSemiHeavy, sfLight, sfMedium and
     * sfRegular return identical faces.
     */
    public static final String SF_HEAVY = "Roboto_Regular.ttf";

    public static final String SF_LIGHT = "Roboto_Regular.ttf";

    public static final String SF_MEDIUM = "Roboto_Regular.ttf";

    public static final String SF_REGULAR = "Roboto_Regular.ttf";


    /**
     * Both branches read the same assets, since an Activity is a Context; anything that is not a
     * Context yields null.
     */
    public static final Typeface setTF(Object mActivity, String typefacename) {

        if (mActivity instanceof Activity)
            return Typeface.createFromAsset(((Activity) mActivity).getAssets(),
                    typefacename);
        else if (mActivity instanceof Context)
            return Typeface.createFromAsset(((Context) mActivity).getAssets(),
                    typefacename);
        else
            return null;
    }

    /**
     * Sets the face only on TextView instances, which includes EditText and Button; other views,
     * or a first argument that is not a Context, are left unchanged.
     */
    public static final void setPNRegularTF(Object mActivity,
                                            String typefacename, View view) {

        if (mActivity instanceof Activity) {
            if (view instanceof TextView)
                ((TextView) view).setTypeface(setTF((Activity) mActivity,
                        typefacename));

            else if (view instanceof EditText)
                ((EditText) view).setTypeface(setTF((Activity) mActivity,
                        typefacename));

            else if (view instanceof Button)
                ((Button) view).setTypeface(setTF((Activity) mActivity,
                        typefacename));

        } else if (mActivity instanceof Context) {

            if (view instanceof TextView)
                ((TextView) view).setTypeface(setTF((Context) mActivity,
                        typefacename));

            else if (view instanceof EditText)
                ((EditText) view).setTypeface(setTF((Context) mActivity,
                        typefacename));

            else if (view instanceof Button)
                ((Button) view).setTypeface(setTF((Context) mActivity,
                        typefacename));

        }

    }


    /**
     * A missing asset name makes createFromAsset throw rather than return null.
     */
    public static final Typeface sfSemiHeavy(Activity mActivity) {
        return Typeface.createFromAsset(mActivity.getAssets(), SF_HEAVY);
    }

    public static final Typeface sfLight(Activity mActivity) {
        return Typeface.createFromAsset(mActivity.getAssets(), SF_LIGHT);
    }

    public static final Typeface sfMedium(Activity mActivity) {
        return Typeface.createFromAsset(mActivity.getAssets(), SF_MEDIUM);
    }

    public static final Typeface sfRegular(Activity mActivity) {
        return Typeface.createFromAsset(mActivity.getAssets(), SF_REGULAR);
    }

    /**
     * Unlike the sf methods above, this loads the PN_BOLD file.
     */
    public static final Typeface sfBold(Activity mActivity) {
        return Typeface.createFromAsset(mActivity.getAssets(), PN_BOLD);
    }


}
