// Stand-in for ShowcaseView 5.4.3, com.github.amlcurran.showcaseview.ShowcaseView (served, but it
// lacks setContentTitleTypeface(boolean,String) and SetTextTypeface(Typeface), which the app calls):
// this class and its Builder with only the members the app calls. A plain overlay over the
// activity: a ring around the target, the title and one button (which runs the click listener).
// The library's ViewTarget/Target and resources are used as they are.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.Target;

public class ShowcaseView extends FrameLayout {

    private final TextView titleView;
    private Button endButton;
    private Target target;
    private OnClickListener clickListener;
    private boolean hideOnTouchOutside;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    ShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);

        titleView = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.text_padding);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        setEndButton((Button) LayoutInflater.from(context).inflate(R.layout.showcase_button, this, false));
        setStyle(R.style.ShowcaseView);
    }

    private void setEndButton(Button button) {
        if (endButton != null) {
            removeView(endButton);
        }
        endButton = button;
        int margin = getResources().getDimensionPixelSize(R.dimen.button_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        addView(endButton, params);
        endButton.setOnClickListener(clickListener);
    }

    private void setStyle(int styleRes) {
        TypedArray a = getContext().obtainStyledAttributes(styleRes, R.styleable.ShowcaseView);
        setBackgroundColor(a.getColor(R.styleable.ShowcaseView_sv_backgroundColor, Color.argb(128, 0, 0, 0)));
        ringPaint.setColor(a.getColor(R.styleable.ShowcaseView_sv_showcaseColor, Color.WHITE));
        int titleAppearance = a.getResourceId(R.styleable.ShowcaseView_sv_titleTextAppearance, 0);
        if (titleAppearance != 0) {
            titleView.setTextAppearance(getContext(), titleAppearance);
        }
        CharSequence buttonText = a.getText(R.styleable.ShowcaseView_sv_buttonText);
        if (buttonText != null) {
            endButton.setText(buttonText);
        }
        a.recycle();
    }

    // Moves the ring to the new target; the title goes to the half of the screen the target is not in
    public void setShowcase(Target target, boolean animate) {
        this.target = target;
        requestLayout();
        invalidate();
    }

    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setButtonText(CharSequence text) {
        endButton.setText(text);
    }

    // The title keeps its typeface: the app's font comes with the text (Config1.setFontType)
    public void setContentTitleTypeface(boolean isDeviceLanguage, String languageCode) {
    }

    public void SetTextTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    // The listener runs when the button is tapped
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        endButton.setOnClickListener(listener);
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    // The target's centre in this view's coordinates, or null when there is none
    private Point targetPoint() {
        Point point = target == null ? null : target.getPoint();
        if (point == null) {
            return null;
        }
        getLocationInWindow(location);
        return new Point(point.x - location[0], point.y - location[1]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Point point = targetPoint();
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        params.gravity = point != null && point.y < MeasureSpec.getSize(heightMeasureSpec) / 2
                ? Gravity.CENTER_VERTICAL : Gravity.TOP;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point point = targetPoint();
        if (point != null) {
            canvas.drawCircle(point.x, point.y, getResources().getDimension(R.dimen.showcase_radius_material), ringPaint);
        }
    }

    // The overlay takes every touch; with hideOnTouchOutside a touch outside the button hides it
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hideOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {

        private final Activity activity;
        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(Target target) {
            showcaseView.setShowcase(target, false);
            return this;
        }

        public Builder setStyle(int theme) {
            showcaseView.setStyle(theme);
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            showcaseView.setOnClickListener(onClickListener);
            return this;
        }

        public Builder hideOnTouchOutside() {
            showcaseView.hideOnTouchOutside = true;
            return this;
        }

        // The layout's root must be a Button; it takes the place of the default one
        public Builder replaceEndButton(int buttonResourceId) {
            View view = LayoutInflater.from(activity).inflate(buttonResourceId, showcaseView, false);
            showcaseView.setEndButton((Button) view);
            return this;
        }

        // Adds the overlay over the activity's window and returns it
        public ShowcaseView build() {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return showcaseView;
        }
    }
}
