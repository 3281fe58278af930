/*
 * Non-cancelable recording indicator with a rotating ring, a frame animation and a final
 * countdown. show resets the views, starts both animations and schedules the first handler
 * message; the handler then runs the countdown and, at zero, calls the dismiss listener and
 * closes. dismiss, cancelSend and timeDeficiency each stop the animations and remove pending
 * messages. The last two switch to a fixed message and image instead of closing.
 */
package com.prisano.lxm.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageRecordDialog extends Dialog {

    @Bind(R.id.quan_iv)
    ImageView quanIv;
    @Bind(R.id.record_iv)
    ImageView recordIv;
    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;

    /**
     * Countdown start value; reset to 9 on every show.
     */
    private int count = 9;

    private AnimationDrawable animationDrawable;

    private ObjectAnimator anim;

    public MessageRecordDialog(Context context) {
        super(context, R.style.msg_record_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_down_dialog);
        ButterKnife.bind(this);
        setCancelable(false);
    }

    @Override
    public void show() {
        // super.show comes first because the content view and bound fields are set up in onCreate,
        // which the first show triggers.
        super.show();
        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setText("手指上划，取消发送");
        countTv.setVisibility(View.GONE);
        if (anim == null) {
            anim = ObjectAnimator.ofFloat(quanIv, "rotation", 0, -360);
            anim.setDuration(3000);
            // Repeats practically without end, each cycle a full counter-clockwise turn in 3 s.
            anim.setRepeatCount(Integer.MAX_VALUE);
        }
        quanIv.setVisibility(View.VISIBLE);
        anim.start();
        recordIv.setVisibility(View.VISIBLE);
        recordIv.setImageResource(R.drawable.frame_record);
        animationDrawable = (AnimationDrawable) recordIv.getDrawable();
        // Started from a posted runnable, so the frame animation begins on a later pass of the
        // message queue rather than inside show.
        recordIv.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
        count = 9;
        // Timeline: the first message arrives 50 s after show, then one every 1.1 s from 9 down to
        // 0. That makes ten messages, and the listener fires about 50 + 9 × 1.1 = 59.9 s after
        // show.
        handler.sendEmptyMessageDelayed(0,50000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (anim != null) {
            anim.cancel();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if(handler !=null){
            handler.removeMessages(0);
        }
    }

    /**
     * 取消发送
     */
    public void cancelSend() {
        if (anim != null) {
            anim.cancel();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if(handler !=null){
            handler.removeMessages(0);
        }
        countTv.setVisibility(View.GONE);
        quanIv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.VISIBLE);
        recordIv.setVisibility(View.VISIBLE);
        cancelTv.setText("取消发送");
        recordIv.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.msg_qxyy));
    }

    public void timeDeficiency(){
        if (anim != null) {
            anim.cancel();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if(handler !=null){
            handler.removeMessages(0);
        }
        cancelTv.setVisibility(View.VISIBLE);
        quanIv.setVisibility(View.GONE);
        cancelTv.setText("时间不足,语音无效");
        recordIv.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.msg_yywx));
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only the first message swaps the ring and record image for the number display.
            if(count == 9){
                quanIv.setVisibility(View.GONE);
                recordIv.setVisibility(View.GONE);
                countTv.setVisibility(View.VISIBLE);
            }
            countTv.setText(Integer.toString(count));
            if(count == 0){
                countTv.setText("");
                // mListener must be set before the countdown ends, because it is called without a
                // null check.
                mListener.onDismiss();
                dismiss();
            }else{
                handler.sendEmptyMessageDelayed(0,1000+ 100);
                count--;
            }
        }
    };

    private OnDismissListener mListener;

    public void setOnDismissListener(OnDismissListener listener){
        mListener = listener;
    }

    public interface OnDismissListener{
         void onDismiss();
    }

}
