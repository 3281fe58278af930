/*
 * Connects the thirteen view fields of DiceAllQuestionActivity to views in its layout by resource
 * id, and clears them again. bind looks up each id in source with finder.findRequiredView and
 * converts the result to the field's type with castView. unbind sets the same thirteen fields back
 * to null. Field names and ids must stay in step with the @Bind annotations and the layout, or
 * binding fails at run time.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class DiceAllQuestionActivity$$ViewBinder<T extends DiceAllQuestionActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup passes a description naming the field. ButterKnife uses that text in the
     * exception it throws when a required view is missing from source.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // The one local view is reused for every pair of calls: find the view by id, then cast it
        // into the target field.
        view = (View) finder.findRequiredView(source, R.id.dice_emotion_list, "field 'dice_emotion_list'");
        target.dice_emotion_list = finder.castView(view, R.id.dice_emotion_list, "field 'dice_emotion_list'");

        view = (View) finder.findRequiredView(source, R.id.dice_cause_list, "field 'dice_cause_list'");
        target.dice_cause_list = finder.castView(view, R.id.dice_cause_list, "field 'dice_cause_list'");

        view = (View) finder.findRequiredView(source, R.id.dice_other_list, "field 'dice_other_list'");
        target.dice_other_list = finder.castView(view, R.id.dice_other_list, "field 'dice_other_list'");

        view = (View) finder.findRequiredView(source, R.id.rl_emotion_refresh, "field 'rl_emotion_refresh'");
        target.rl_emotion_refresh = finder.castView(view, R.id.rl_emotion_refresh, "field 'rl_emotion_refresh'");

        view = (View) finder.findRequiredView(source, R.id.rl_cause_refresh, "field 'rl_cause_refresh'");
        target.rl_cause_refresh = finder.castView(view, R.id.rl_cause_refresh, "field 'rl_cause_refresh'");

        view = (View) finder.findRequiredView(source, R.id.rl_other_refresh, "field 'rl_other_refresh'");
        target.rl_other_refresh = finder.castView(view, R.id.rl_other_refresh, "field 'rl_other_refresh'");

        view = (View) finder.findRequiredView(source, R.id.iv_emotion_refresh, "field 'iv_emotion_refresh'");
        target.iv_emotion_refresh = finder.castView(view, R.id.iv_emotion_refresh, "field 'iv_emotion_refresh'");

        // This id does not follow the iv_*_refresh naming of its two neighbours. The layout has to
        // define it under exactly this name.
        view = (View) finder.findRequiredView(source, R.id.iv_refresh_icon, "field 'iv_refresh_icon'");
        target.iv_refresh_icon = finder.castView(view, R.id.iv_refresh_icon, "field 'iv_refresh_icon'");

        view = (View) finder.findRequiredView(source, R.id.iv_other_refresh, "field 'iv_other_refresh'");
        target.iv_other_refresh = finder.castView(view, R.id.iv_other_refresh, "field 'iv_other_refresh'");

        // The question_title_* ids fill fields named title_*. The description strings quote the
        // field name, not the id.
        view = (View) finder.findRequiredView(source, R.id.question_title_emotion, "field 'title_emotion'");
        target.title_emotion = finder.castView(view, R.id.question_title_emotion, "field 'title_emotion'");

        view = (View) finder.findRequiredView(source, R.id.question_title_cause, "field 'title_cause'");
        target.title_cause = finder.castView(view, R.id.question_title_cause, "field 'title_cause'");

        view = (View) finder.findRequiredView(source, R.id.question_title_other, "field 'title_other'");
        target.title_other = finder.castView(view, R.id.question_title_other, "field 'title_other'");

        // The layout id scrollView fills the field mScrollView. The activity attaches its swipe
        // listener to this view.
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");

    }

    /**
     * Sets every field filled in bind back to null so the target stops holding view references.
     * Any field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.dice_emotion_list = null;
        target.dice_cause_list = null;
        target.dice_other_list = null;
        target.rl_emotion_refresh = null;
        target.rl_cause_refresh = null;
        target.rl_other_refresh = null;
        target.iv_emotion_refresh = null;
        target.iv_refresh_icon = null;
        target.iv_other_refresh = null;
        target.title_emotion = null;
        target.title_cause = null;
        target.title_other = null;
        target.mScrollView = null;
    }



}
