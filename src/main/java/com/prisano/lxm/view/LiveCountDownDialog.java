/*
 * Runs a modal countdown and then notifies a listener. onCreate loads the exit animation, plays it
 * once and posts the first tick. Each handler tick shows count, replays the animation and reposts
 * itself 1.5 s later. When count reaches 0, the dialog dismisses itself and calls countDownFinist.
 */
package com.prisano.lxm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.prisano.lxm.R;

import java.lang.ref.WeakReference;

public class LiveCountDownDialog extends Dialog {

    private WeakReference<Context> mReference;

    private TextView countdownTv;

    private LiveCountDownFinishListener listener;

    private Animation animation;

    private WeakReference<LiveCountDownFinishListener> reference;


    /**
     * The ticks show 2, then 1, then 0. The third tick comes about 4.5 s after onCreate and ends
     * the dialog.
     */
    private int count = 2 ;

    public LiveCountDownDialog(Context context) {

        super(context,R.style.selectorDialog);
        mReference = new WeakReference<Context>(context);
    }

    public LiveCountDownDialog(Context context,int theme) {

        super(context, theme);
        mReference = new WeakReference<Context>(context);
    }
    /**
     * Created without a Looper argument, the handler runs on the thread that constructs the
     * dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            countdownTv.setText(Integer.toString(count));
            if(count == 0 ){
                dismiss();
                // setListtener must have been called first, and the listener must still be
                // strongly held elsewhere; otherwise reference or get() is null here.
                reference.get().countDownFinist();
            }else{
                handler.sendEmptyMessageDelayed(0,1500);
                big();
                count--;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_down_dialog);
        countdownTv = (TextView)findViewById(R.id.countdownTv);
        
        animation = AnimationUtils.loadAnimation(mReference.get(), R.anim.count_down_exit);
        countdownTv.startAnimation(animation);
        
        handler.sendEmptyMessageDelayed(0,1500);
        
        // Not cancelable, so the back key cannot close the dialog before the listener fires.
        this.setCancelable(false);
    }
    
    private int getCount(){
    	return count;
    }
    
    public void big(){
    	animation.reset();
        countdownTv.startAnimation(animation);
    }

    public void setListtener(LiveCountDownFinishListener listener){
        reference = new WeakReference<>(listener);
    }

    public interface LiveCountDownFinishListener {

        public void countDownFinist();
    }
}
