/*
 * A LinearLayout whose children carry percent information parsed from XML into its own nested
 * LayoutParams, and a PercentLayoutHelper bound to this instance drives the extra work around the
 * standard passes. onMeasure calls adjustChildren with the incoming specs before measuring, then
 * measures again if handleMeasuredStateTooSmall returns true. onLayout calls restoreOriginalParams
 * only after the parent has positioned the children.
 */
package android.support.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children get PercentLinearLayout.LayoutParams, with the extra measure and
 * layout work delegated to layoutHelper.
 */
public class PercentLinearLayout extends LinearLayout {

  /**
   * Constructed with this layout as its argument, so the helper is tied to this instance and
   * shared by every measure and layout call.
   */
  private final PercentLayoutHelper layoutHelper = new PercentLayoutHelper(this);

  public PercentLinearLayout(Context context) {
    super(context);
  }

  public PercentLinearLayout(Context context, AttributeSet attribute) {
    super(context, attribute);
  }
private int getScreenHeight() {
		WindowManager vm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics out = new DisplayMetrics();
		vm.getDefaultDisplay().getMetrics(out);
		return out.heightPixels;
	}

	/**
	 * Builds the nested LayoutParams, which reads the inherited LinearLayout attributes and the
	 * child's percent info from the same attrs.
	 */
	public LayoutParams createLayoutParams(AttributeSet attrs) {
		
		return new LayoutParams(getContext(), attrs);
	}
  /**
   * Used when children are inflated from XML, so each child carries the nested type that
   * implements PercentLayoutParams.
   */
  @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return createLayoutParams(attrs);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    
    // Ordered after super.onLayout so children are already positioned with whatever params the
    // measure pass left before the helper restores them.
    layoutHelper.restoreOriginalParams();
  }

@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	int mode = MeasureSpec.getMode(heightMeasureSpec); 
	int height = MeasureSpec.getSize(heightMeasureSpec);
	MeasureSpec.makeMeasureSpec(height, mode);
	mode = MeasureSpec.getMode(widthMeasureSpec); 
	int width = MeasureSpec.getSize(widthMeasureSpec);
	MeasureSpec.makeMeasureSpec(width, mode);
	
	 // The helper runs before the first measure pass, and super.onMeasure runs a second time only
	 // when layoutHelper.handleMeasuredStateTooSmall() is true.
	 layoutHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    if (layoutHelper.handleMeasuredStateTooSmall()) {
      // The second pass reuses the same incoming specs as the first.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public static class LayoutParams extends LinearLayout.LayoutParams
      implements PercentLayoutHelper.PercentLayoutParams {

    /**
     * Set once in the constructor and returned as-is by getPercentLayoutInfo.
     */
    private PercentLayoutHelper.PercentLayoutInfo percentInfo;

    public LayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);

      // Runs after the super constructor, which calls setBaseAttributes, so width and height are
      // read before the percent info is parsed.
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
}
