package com.selvavex.wordfinderpuzzle.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.timer.CircularTimerTask;
import app.timer.TimerCallback;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Countdown view. CircularTimerTask runs once a second on the main looper: it shows seconds,
 * counts it down and posts itself again while isRunning(); when time is up it ends the level.
 */
public class CircularView extends View {

    public static class Options {
        public boolean countdown;
        public long duration;
        public TimerCallback callback;
    }

    public Options options = new Options();
    public long seconds;
    //value on screen, set by updateTime
    public long shownSeconds;
    /**
     * Main looper, so ticks run on the UI thread even when resume is called from elsewhere.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TimerCallback listener;
    public boolean isStopped = true;
    // true once the countdown has run since the last reset
    public boolean started;
    public final ReentrantLock lock = new ReentrantLock();

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x55FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFFFFC107);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOptions(Options options) {
        this.options = options;
        this.listener = options.callback;
    }

    public void reset() {
        // Pending ticks are not removed here; call pause first to halt a running count.
        seconds = options.duration;
        shownSeconds = seconds;
        started = false;
        invalidate();
    }

    public void resume() {
        isStopped = false;
        // Drops any pending tick so two tick chains never run at once.
        handler.removeCallbacksAndMessages(null);
        // The first tick after a reset shows the full time at once; after a pause the shown
        // second stays for a full second before the count goes on.
        handler.postDelayed(new CircularTimerTask(this), started ? 1000 : 0);
        started = true;
    }

    public void pause() {
        isStopped = true;
        // Removes the next tick; isStopped also keeps a tick already running from posting again.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isRunning() {
        // A countdown keeps running through 0, so 0 is shown before the time is up
        return !isStopped && (!options.countdown || seconds >= 0);
    }

    public static void updateTime(CircularView view, long seconds) {
        view.shownSeconds = seconds;
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Inset by one stroke width so the thick line is not clipped at the edges.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        // Centers the square in a view that is not square.
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(oval, trackPaint);
        // A duration of 0 draws no arc; e.g. 30 of 60 seconds left draws a half circle.
        float fraction = options.duration > 0
                ? Math.max(0, Math.min(1, shownSeconds / (float) options.duration)) : 0;
        // Starts at the top and sweeps clockwise.
        canvas.drawArc(oval, -90, 360 * fraction, false, arcPaint);
        textPaint.setTextSize(size / 3);
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        // Negative values show as 0.
        canvas.drawText(String.valueOf(Math.max(0, shownSeconds)), getWidth() / 2f, getHeight() / 2f - baseline, textPaint);
    }
}
