package android.support.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Per-child params holding the info read from the same attributes when the child is inflated.
 */
public class PercentLinearLayout$LayoutParams extends LinearLayout.LayoutParams
    implements PercentLayoutHelper.PercentLayoutParams {

    private PercentLayoutHelper.PercentLayoutInfo percentInfo;

    public PercentLinearLayout$LayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);

     
      percentInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
    }

    @Override public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
      return percentInfo;
    }

    /**
     * Width and height attributes are read through PercentLayoutHelper.fetchWidthAndHeight instead of the inherited handling.
     */
    @Override protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr) {
      PercentLayoutHelper.fetchWidthAndHeight(this, array, widthAttr, heightAttr);
    }
}
