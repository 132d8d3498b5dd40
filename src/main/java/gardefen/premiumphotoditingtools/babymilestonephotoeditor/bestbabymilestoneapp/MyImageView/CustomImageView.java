/*
 * Adds nothing to GPUImageView beyond its two constructors.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.MyImageView;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The photo editor's preview: GPUImage's view, which shows the photo through the filter chain.
 */
public class CustomImageView extends GPUImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this attribute-set constructor when the view is declared in XML.
     */
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
