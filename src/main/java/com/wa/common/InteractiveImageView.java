/*
 * An ImageView that shows a pressed look while touched, using a tint taken from a color state
 * list's default color and optionally a second drawable, and reports touches through its own
 * listener interfaces. The attribute constructor reads the styled attributes and installs a touch
 * listener that drives down() and up(). Those two methods swap the tint and drawable and fire the
 * listeners. In toggling mode each press flips a checked flag instead, so the pressed look stays
 * until the next press; setChecked flips it from code.
 */
package com.wa.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mireza.screammeter.R;

/**
 * Image View with possibility to click
 */
public class InteractiveImageView extends ImageView {

    private OnClickListener onClickListener = null;
    private OnDownListener onDownListener = null;
    private OnUpListener onUpListener = null;
    private OnCheckedListener onCheckedListener = null;

    private boolean toggling = false;

    private Drawable pressedDrawable = null;

    private Drawable normalDrawable = null;


    private ColorStateList pressedFilter = null;

    private int color = 0;


    private boolean toggled = false;


    // region Constructors

    public InteractiveImageView(Context context) {
        // This constructor reads no attributes and installs no touch listener, so the view reacts
        // to touch only through the attribute constructor; normalDrawable stays null until
        // setNormalDrawable is called.
        super(context);

    }

    public InteractiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read after super() has applied the XML source image, so that image becomes what up()
        // restores.
        normalDrawable = getDrawable();


        //get the attributes specified in attrs.xml using the name we included
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InteractiveImageView, 0, 0);

        try {

            pressedFilter = a.getColorStateList(R.styleable.InteractiveImageView_pressedFilter);
            toggling = a.getBoolean(R.styleable.InteractiveImageView_toggling, false);
            pressedDrawable = a.getDrawable(R.styleable.InteractiveImageView_pressedDrawable);

        } finally {
            // In finally so the TypedArray is recycled even if reading an attribute throws.
            a.recycle();
        }

        Log.d(getClass().getCanonicalName(), "toggling: " + toggling);

        // Only the default color is used; without the attribute color stays 0, and
        // setColorFilter(0) applies a transparent tint that leaves the image as it is.
        if (pressedFilter != null)
            color = pressedFilter.getDefaultColor();


        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (v.getId() == InteractiveImageView.this.getId()) {


                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:


                            // Equivalent to !toggling || !toggled. Example in toggling mode: first
                            // press runs down() and sets toggled true; second press sets toggled
                            // false and runs up(). Without toggling every press runs down().
                            if (!toggling || (toggling && !toggled)) {
                                down();


                                if (toggling)
                                    toggled = true;
                            } else if (toggled) {
                                toggled = false;
                                up();
                            }


                            // Runs after toggled is updated, so onChecked always receives the new
                            // state.
                            if (toggling)
                                if (onCheckedListener != null) {


                                    onCheckedListener.onChecked(InteractiveImageView.this, toggled);
                                }


                            break;


                        case MotionEvent.ACTION_UP:

                            // In toggling mode releasing does nothing; the state changes only on
                            // press.
                            if (!toggling) {
                                up();

                            }


                            break;


                        case MotionEvent.ACTION_CANCEL:

                            // A parent took the touch (a scroll, say): restore the look without a click.
                            if (!toggling) {
                                // onDown has already fired for this gesture, but neither onClick
                                // nor onUp will.
                                setColorFilter(0);
                                if (normalDrawable != null)
                                    setImageDrawable(normalDrawable);
                            }


                            break;
                    }
                }


                // Returning true claims the gesture, so ACTION_UP or ACTION_CANCEL reach this
                // listener after ACTION_DOWN.
                return true;
            }
        });

    }


    // endregion

    // region Setters & listeners

    /**
     * toggle image view (if toggling)
     */
    public void setChecked(boolean flag, boolean callListener) {
        // Does nothing unless toggling and the state actually changes, so repeated calls with the
        // same flag fire no listener.
        if (toggling && (toggled != flag)) {
            toggled = flag;

            if (flag)
                down();
            else
                up();
            // Passing false lets a caller set the state without onChecked firing.
            if (callListener && onCheckedListener != null)
                onCheckedListener.onChecked(this, toggled);
        }
    }

    /**
     * Applies the tint, then the pressed drawable if one is set, then notifies onDown.
     */
    public void down(){
        setColorFilter(color);
        if (pressedDrawable != null)
            setImageDrawable(pressedDrawable);
        if (onDownListener != null)
            onDownListener.onDown(InteractiveImageView.this);
    }

    /**
     * Clears the tint and restores the normal drawable before notifying, with onClick firing
     * before onUp; in toggling mode this runs when a press unchecks the view, so onClick fires on
     * that press.
     */
    public void up(){
        setColorFilter(0);
        if (normalDrawable != null)
            setImageDrawable(normalDrawable);
        if (onClickListener != null)
            onClickListener.onClick(InteractiveImageView.this);
        if (onUpListener != null)
            onUpListener.onUp(InteractiveImageView.this);

    }


    public OnCheckedListener getOnCheckedListener() {


        return onCheckedListener;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public OnDownListener getOnDownListener() {
        return onDownListener;
    }

    public void setOnDownListener(OnDownListener onDownListener) {
        this.onDownListener = onDownListener;
    }

    public OnUpListener getOnUpListener() {
        return onUpListener;
    }

    public void setOnUpListener(OnUpListener onUpListener) {
        this.onUpListener = onUpListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isToggling() {
        return toggling;
    }

    public void setToggling(boolean toggling) {
        this.toggling = toggling;
    }

    public Drawable getPressedDrawable() {
        return pressedDrawable;
    }

    public void setPressedDrawable(Drawable pressedDrawable) {
        this.pressedDrawable = pressedDrawable;
    }

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        // Shown at once, unlike setPressedDrawable, which only takes effect on the next down().
        setImageDrawable(normalDrawable);
    }

    public ColorStateList getPressedFilter() {
        return pressedFilter;
    }

    public void setPressedFilter(ColorStateList pressedFilter) {
        // Only the default color is used, as in the constructor.
        this.pressedFilter = pressedFilter;
        // A null list resets color to 0, matching a view built without the pressedFilter
        // attribute.
        color = (pressedFilter != null) ? pressedFilter.getDefaultColor() : 0;
    }

    // endregion

    // region Supporting stuff

    public interface OnDownListener{
        void onDown(View view);
    }

    public interface OnUpListener{
        void onUp(View view);
    }

    public interface OnCheckedListener{
        void onChecked(View view, boolean flag);
    }

    public interface OnClickListener{
        void onClick(View view);
    }

    // endregion
}
