package android.support.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Per-child params holding the info read from the same attributes when the child is inflated.
 */
public class PercentLinearLayout$LayoutParams extends LinearLayout.LayoutParams
    implements d {

    private b_2 percentInfo;

    public PercentLinearLayout$LayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);

     
      percentInfo = a_2.a(context, attrs);
    }

    @Override public b_2 a() {
      return percentInfo;
    }

    /**
     * Width and height attributes are read through a_2.a instead of the inherited handling.
     */
    @Override protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr) {
      a_2.a(this, array, widthAttr, heightAttr);
    }
}
