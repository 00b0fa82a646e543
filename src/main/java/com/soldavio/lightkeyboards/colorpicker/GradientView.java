/*
 * Keeps a colour as hsv and draws a hue/saturation field, or, once marked as a brightness view, a
 * bar from black to that hue and saturation. On every change the main view redraws, pushes hue and
 * saturation into its linked brightness view, and reports its own full colour to its listener. The
 * brightness view changes only its own hsv[2] and reports its own colour separately.
 */
package com.soldavio.lightkeyboards.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/*
	A colour picker gradient. Alone it picks hue (across) and saturation (down); the view set with
	setBrightnessGradientView picks the brightness (across, from black to the first one's colour).
 */
public class GradientView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(GradientView gradientView, int color);
	}

	/**
	 * Red, yellow, green, cyan, blue, magenta and red again, spread evenly since no positions are
	 * given, so x maps to hue 0 to 360.
	 */
	private static final int[] HUES = { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF,
			0xFFFF0000 };

	private final Paint paint = new Paint();
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts as white: hue 0, saturation 0, value 1.
	 */
	private final float[] hsv = { 0f, 0f, 1f };
	private GradientView brightnessView;
	private boolean isBrightness;
	private OnColorChangedListener listener;

	public GradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pointerPaint.setStyle(Paint.Style.STROKE);
		pointerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		pointerPaint.setColor(Color.WHITE);
	}

	public void setBrightnessGradientView(GradientView gradientView) {
		brightnessView = gradientView;
		gradientView.isBrightness = true;
		gradientView.setHueSaturation(hsv[0], hsv[1]);
	}

	public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
		listener = onColorChangedListener;
	}

	/**
	 * The value goes to the brightness view before changed(), so its redraw and report use the new
	 * value along with the new hue and saturation.
	 */
	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		if (brightnessView != null)
			brightnessView.hsv[2] = hsv[2];
		changed();
	}

	private void setHueSaturation(float hue, float saturation) {
		hsv[0] = hue;
		hsv[1] = saturation;
		changed();
	}

	private void changed() {
		invalidate();
		if (brightnessView != null)
			brightnessView.setHueSaturation(hsv[0], hsv[1]);
		if (listener != null)
			listener.onColorChanged(this, Color.HSVToColor(hsv));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Clamped fractions of the view size, e.g. x 150 in a 300-wide view gives 0.5, which is
		// hue 180 on the main view.
		float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
		float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
		if (isBrightness) {
			hsv[2] = x;
		} else {
			// the colour under the pointer is at full brightness
			hsv[0] = x * 360f;
			hsv[1] = 1f - y;
			hsv[2] = 1f;
		}
		changed();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (isBrightness) {
			int full = Color.HSVToColor(new float[] { hsv[0], hsv[1], 1f });
			paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			canvas.drawCircle(hsv[2] * w, h / 2f, h / 3f, pointerPaint);
		} else {
			paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			// white over the hues lowers the saturation downwards
			paint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
			// The white pass drawn here goes from transparent at the top to opaque at the bottom,
			// matching saturation 1 - y.
			canvas.drawRect(0, 0, w, h, paint);
			canvas.drawCircle(hsv[0] / 360f * w, (1f - hsv[1]) * h, 10 * getResources().getDisplayMetrics().density,
					pointerPaint);
		}
	}
}
