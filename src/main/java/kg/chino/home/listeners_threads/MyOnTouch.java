/*
 * Turns one touch gesture into one of four swipe codes sent to the listener. The press point is
 * stored on ACTION_DOWN and compared with the release point on ACTION_UP. The larger of the two
 * distances picks the axis, and the move must pass a threshold scaled to the touched view.
 */
package kg.chino.home.listeners_threads;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public class MyOnTouch implements View.OnTouchListener {
    private float dX, dY, startX, startY;
    public static final int SWIPED_UP=301;
    public static final int SWIPED_DOWN=302;
    public static final int SWIPED_RIGHT=303;
    public static final int SWIPED_LEFT=304;
    private static final String TAG = "MyOnTouch";
    private CardView coverLayout;
    private ConstraintLayout musicViewGroup;
    private MyOnTouchListener listener;

    public MyOnTouch(CardView coverLayout, ConstraintLayout musicViewGroup, MyOnTouchListener listener){
        this.coverLayout = coverLayout;
        this.musicViewGroup = musicViewGroup;
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Vertical swipes must exceed a tenth of the view's height and horizontal ones a fifth of
        // its width, so on a 1000x2000 view both limits are 200 px.
        float minVertical = (float) v.getHeight()/10;
        float minHorizontal = (float) v.getWidth()/5;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                dX = coverLayout.getX() - event.getRawX();
                dY = coverLayout.getY() - event.getRawY();
                startY = event.getRawY();
                startX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                float XDiff = Math.abs(startX - event.getRawX());
                float YDiff = Math.abs(startY - event.getRawY());
                // Equal distances go to the horizontal branch. A release 300 px left and 100 px
                // down gives XDiff 300 and YDiff 100, so this branch is skipped and, since 300 >
                // 200, SWIPED_LEFT is reported.
                if (XDiff < YDiff){
                    if (YDiff > minVertical){
                        // Raw screen Y grows downward, so a release above the start point is an
                        // upward swipe.
                        if (startY > event.getRawY()){
                            //SWIPED UP
                            listener.onEvent(SWIPED_UP);
                        } else {
                            // SWIPED DOWN
                            listener.onEvent(SWIPED_DOWN);
                        }
                    }
                } else {
                    if (XDiff > minHorizontal){
                        if (startX < event.getRawX()){
                            //RIGHT
                            listener.onEvent(SWIPED_RIGHT);
                        } else {
                            //LEFT
                            listener.onEvent(SWIPED_LEFT);
                        }
                    }
                }
                break;

            default:
                // Other actions, such as ACTION_CANCEL, are not consumed. DOWN, MOVE and UP return
                // true, which keeps the later events of the gesture coming to this listener.
                return false;
        }
        return true;
    }

    public interface MyOnTouchListener{
        void onEvent(int swipe);
    }
}
