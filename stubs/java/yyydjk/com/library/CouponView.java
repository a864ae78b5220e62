/*
 * Stand-in for CouponView (yyydjk.com.library, not served by the registry here): a LinearLayout
 * that looks like a ticket, with a row of white semicircle notches cut along its top and bottom
 * edges (radius 4 dp, 4 dp apart), drawn over its background.
 */
package yyydjk.com.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CouponView extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 4 * density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 2 * radius + gap;
        int count = (int) ((getWidth() - gap) / step);
        if (count <= 0) {
            return;
        }
        float start = (getWidth() - (count * step - gap)) / 2f + radius;
        for (int i = 0; i < count; i++) {
            float x = start + i * step;
            canvas.drawCircle(x, 0, radius, paint);
            canvas.drawCircle(x, getHeight(), radius, paint);
        }
    }
}
