package yuku.moon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level meter of the main screen: a bar as long as the peak (0 to Short.MAX_VALUE); -1 means paused.
 */
public class Meteran extends View {
	private final Paint paint = new Paint();
	private int peak;

	public Meteran(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void update(int peak) {
		if (this.peak == peak) return;
		this.peak = peak;
		invalidate();
	}

	@Override protected void onDraw(Canvas canvas) {
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		if (peak == -1) { // paused: the whole bar dimmed
			paint.setColor(Color.GRAY);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		} else {
			paint.setColor(peak > 29000 ? Color.RED : Color.GREEN);
			canvas.drawRect(0, 0, getWidth() * (float) peak / Short.MAX_VALUE, getHeight(), paint);
		}
	}
}
