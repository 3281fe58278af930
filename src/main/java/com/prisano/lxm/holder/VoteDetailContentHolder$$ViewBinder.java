/*
 * Wires a vote-detail holder to the views of an inflated layout, using ButterKnife's binder
 * contract. bind looks up each view by its resource id through the supplied Finder, casts it to
 * the type of the matching holder field, and stores it there. unbind later sets those same fields
 * back to null. The fields form a grid: option counts 2 through 6 each have one container and one
 * text view per option position, and every such (count, position) pair also has four scale views
 * and one choose view. A header block (avatar, name, time and so on) comes before the grid and a
 * single level_iv view comes after it.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * Binder for VoteDetailContentHolder and any subclass of it, since T is bounded by that holder
 * type. It holds no state of its own, so one instance can bind any number of targets. It writes
 * straight into the target's fields, so those fields must be visible from the
 * com.prisano.lxm.holder package. ButterKnife finds this class through the holder's class name
 * with the $$ViewBinder suffix, so renaming either class breaks that lookup.
 */
public class VoteDetailContentHolder$$ViewBinder<T extends VoteDetailContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills all 133 view fields of target, in a fixed order, from whatever source the Finder knows
   * how to search (for example an Activity, a View or a Dialog, depending on which Finder is
   * passed). Each field costs two calls: one lookup that requires the id to exist, then one cast
   * to the field's declared type. If any id is missing, the method stops with an exception at that
   * point. Fields assigned before the failure keep their views and fields after it stay untouched,
   * so a partly bound holder is possible when a layout lacks an id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each findRequiredView result is consumed
    // by the very next castView call and then overwritten, so no view is kept here beyond its own
    // pair of statements.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source. The
    // quoted "field 'mIvAvatar'" text serves only as the description in that failure's message, so
    // it should keep naming the field the view is assigned to. Otherwise error reports point at
    // the wrong member.
    view = finder.findRequiredView(source, R.id.detail_vote_content_avatar, "field 'mIvAvatar'");
    // castView is generic and infers its result type from the field on the left. The holder's
    // declared field type therefore decides what the view must be. A layout whose view at this id
    // has a different class compiles fine but fails at runtime when bind runs.
    target.mIvAvatar = finder.castView(view, R.id.detail_vote_content_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.detail_vote_content_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.detail_vote_content_name, "field 'mTvName'");
    // The header lookups from avatar through the background image are independent of one another.
    // Reordering them changes only which field is reported first when more than one id is missing.
    view = finder.findRequiredView(source, R.id.detail_vote_content_xingzuo, "field 'mTvXingZuo'");
    target.mTvXingZuo = finder.castView(view, R.id.detail_vote_content_xingzuo, "field 'mTvXingZuo'");
    view = finder.findRequiredView(source, R.id.detail_vote_content_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.detail_vote_content_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.detail_vote_content_iv_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.detail_vote_content_iv_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.detail_vote_content_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.detail_vote_content_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.detail_vote_content_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.detail_vote_content_bg, "field 'mIvBg'");
    // Five option containers follow, one for each option count from 2 to 6, with no container for
    // a count of 1. Every container is required, so the layout must include all five even though
    // one vote presumably uses only one of them. Omitting an unused one would make bind throw
    // here.
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_container2, "field 'mOptionContainer2'");
    target.mOptionContainer2 = finder.castView(view, R.id.vote_detail_content_op_container2, "field 'mOptionContainer2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_container3, "field 'mOptionContainer3'");
    target.mOptionContainer3 = finder.castView(view, R.id.vote_detail_content_op_container3, "field 'mOptionContainer3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_container4, "field 'mOptionContainer4'");
    target.mOptionContainer4 = finder.castView(view, R.id.vote_detail_content_op_container4, "field 'mOptionContainer4'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_container5, "field 'mOptionContainer5'");
    target.mOptionContainer5 = finder.castView(view, R.id.vote_detail_content_op_container5, "field 'mOptionContainer5'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_container6, "field 'mOptionContainer6'");
    target.mOptionContainer6 = finder.castView(view, R.id.vote_detail_content_op_container6, "field 'mOptionContainer6'");
    // Option text views are indexed as count_position, with position running from 1 up to the
    // count. That gives 2 + 3 + 4 + 5 + 6 = 20 lookups in this block, which starts with the two
    // views for the two-option layout.
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_2_1, "field 'mTvOption2_1'");
    target.mTvOption2_1 = finder.castView(view, R.id.vote_detail_content_op_2_1, "field 'mTvOption2_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_2_2, "field 'mTvOption2_2'");
    target.mTvOption2_2 = finder.castView(view, R.id.vote_detail_content_op_2_2, "field 'mTvOption2_2'");
    // The three-option row follows the same pattern. Its position index stops at 3, so there are
    // 3_1, 3_2 and 3_3 and nothing beyond.
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_3_1, "field 'mTvOption3_1'");
    target.mTvOption3_1 = finder.castView(view, R.id.vote_detail_content_op_3_1, "field 'mTvOption3_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_3_2, "field 'mTvOption3_2'");
    target.mTvOption3_2 = finder.castView(view, R.id.vote_detail_content_op_3_2, "field 'mTvOption3_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_3_3, "field 'mTvOption3_3'");
    target.mTvOption3_3 = finder.castView(view, R.id.vote_detail_content_op_3_3, "field 'mTvOption3_3'");
    // Traced for count 4: the grid contributes mOptionContainer4, mTvOption4_1 to 4_4, sixteen
    // scale views (four per position) and mChoose_4_1 to 4_4, for 25 required views tied to that
    // single count.
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_4_1, "field 'mTvOption4_1'");
    target.mTvOption4_1 = finder.castView(view, R.id.vote_detail_content_op_4_1, "field 'mTvOption4_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_4_2, "field 'mTvOption4_2'");
    target.mTvOption4_2 = finder.castView(view, R.id.vote_detail_content_op_4_2, "field 'mTvOption4_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_4_3, "field 'mTvOption4_3'");
    target.mTvOption4_3 = finder.castView(view, R.id.vote_detail_content_op_4_3, "field 'mTvOption4_3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_4_4, "field 'mTvOption4_4'");
    target.mTvOption4_4 = finder.castView(view, R.id.vote_detail_content_op_4_4, "field 'mTvOption4_4'");
    // The five-option text views continue the same count_position numbering. Adding a seventh
    // count would need a new container, a new row here, and matching blocks in the scale and
    // choose sections and in unbind.
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_5_1, "field 'mTvOption5_1'");
    target.mTvOption5_1 = finder.castView(view, R.id.vote_detail_content_op_5_1, "field 'mTvOption5_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_5_2, "field 'mTvOption5_2'");
    target.mTvOption5_2 = finder.castView(view, R.id.vote_detail_content_op_5_2, "field 'mTvOption5_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_5_3, "field 'mTvOption5_3'");
    target.mTvOption5_3 = finder.castView(view, R.id.vote_detail_content_op_5_3, "field 'mTvOption5_3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_5_4, "field 'mTvOption5_4'");
    target.mTvOption5_4 = finder.castView(view, R.id.vote_detail_content_op_5_4, "field 'mTvOption5_4'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_5_5, "field 'mTvOption5_5'");
    target.mTvOption5_5 = finder.castView(view, R.id.vote_detail_content_op_5_5, "field 'mTvOption5_5'");
    // The six-option row is the largest and closes the text-view block. With it included, the
    // block has bound 20 option text views, matching the 20 (count, position) pairs used by the
    // later scale and choose blocks.
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_6_1, "field 'mTvOption6_1'");
    target.mTvOption6_1 = finder.castView(view, R.id.vote_detail_content_op_6_1, "field 'mTvOption6_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_6_2, "field 'mTvOption6_2'");
    target.mTvOption6_2 = finder.castView(view, R.id.vote_detail_content_op_6_2, "field 'mTvOption6_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_6_3, "field 'mTvOption6_3'");
    target.mTvOption6_3 = finder.castView(view, R.id.vote_detail_content_op_6_3, "field 'mTvOption6_3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_6_4, "field 'mTvOption6_4'");
    target.mTvOption6_4 = finder.castView(view, R.id.vote_detail_content_op_6_4, "field 'mTvOption6_4'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_6_5, "field 'mTvOption6_5'");
    target.mTvOption6_5 = finder.castView(view, R.id.vote_detail_content_op_6_5, "field 'mTvOption6_5'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_op_6_6, "field 'mTvOption6_6'");
    target.mTvOption6_6 = finder.castView(view, R.id.vote_detail_content_op_6_6, "field 'mTvOption6_6'");
    // The scale block walks the same 20 (count, position) pairs in the same order as the text
    // views. Each pair binds four fields: an unvoted view, a voted view, an unvoted text view and
    // a voted text view. That makes 80 lookups in all, running from 2_1 up to 6_6.
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_1_unvoted, "field 'mScale_2_1_unvoted'");
    target.mScale_2_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_2_1_unvoted, "field 'mScale_2_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_1_voted, "field 'mScale_2_1_voted'");
    target.mScale_2_1_voted = finder.castView(view, R.id.vote_detail_content_scale_2_1_voted, "field 'mScale_2_1_voted'");
    // The unvoted text fields are spelled mScaelTv while the voted ones are spelled mScaleTv. The
    // description strings copy each spelling exactly, so references to these fields must use each
    // spelling as it stands.
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_1_unvoted_tv, "field 'mScaelTv_2_1_unvoted'");
    target.mScaelTv_2_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_2_1_unvoted_tv, "field 'mScaelTv_2_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_1_voted_tv, "field 'mScaleTv_2_1_voted'");
    target.mScaleTv_2_1_voted = finder.castView(view, R.id.vote_detail_content_scale_2_1_voted_tv, "field 'mScaleTv_2_1_voted'");
    // The second position of the two-option row repeats the four-view set. The unvoted/voted order
    // inside a set is the same for every pair and matches the order used in unbind.
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_2_unvoted, "field 'mScale_2_2_unvoted'");
    target.mScale_2_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_2_2_unvoted, "field 'mScale_2_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_2_voted, "field 'mScale_2_2_voted'");
    target.mScale_2_2_voted = finder.castView(view, R.id.vote_detail_content_scale_2_2_voted, "field 'mScale_2_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_2_unvoted_tv, "field 'mScaelTv_2_2_unvoted'");
    target.mScaelTv_2_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_2_2_unvoted_tv, "field 'mScaelTv_2_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_2_2_voted_tv, "field 'mScaleTv_2_2_voted'");
    target.mScaleTv_2_2_voted = finder.castView(view, R.id.vote_detail_content_scale_2_2_voted_tv, "field 'mScaleTv_2_2_voted'");
    // The three-option row begins here and takes twelve lookups, four per position, before the
    // four-option row starts.
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_1_unvoted, "field 'mScale_3_1_unvoted'");
    target.mScale_3_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_3_1_unvoted, "field 'mScale_3_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_1_voted, "field 'mScale_3_1_voted'");
    target.mScale_3_1_voted = finder.castView(view, R.id.vote_detail_content_scale_3_1_voted, "field 'mScale_3_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_1_unvoted_tv, "field 'mScaelTv_3_1_unvoted'");
    target.mScaelTv_3_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_3_1_unvoted_tv, "field 'mScaelTv_3_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_1_voted_tv, "field 'mScaleTv_3_1_voted'");
    target.mScaleTv_3_1_voted = finder.castView(view, R.id.vote_detail_content_scale_3_1_voted_tv, "field 'mScaleTv_3_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_2_unvoted, "field 'mScale_3_2_unvoted'");
    target.mScale_3_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_3_2_unvoted, "field 'mScale_3_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_2_voted, "field 'mScale_3_2_voted'");
    target.mScale_3_2_voted = finder.castView(view, R.id.vote_detail_content_scale_3_2_voted, "field 'mScale_3_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_2_unvoted_tv, "field 'mScaelTv_3_2_unvoted'");
    target.mScaelTv_3_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_3_2_unvoted_tv, "field 'mScaelTv_3_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_2_voted_tv, "field 'mScaleTv_3_2_voted'");
    target.mScaleTv_3_2_voted = finder.castView(view, R.id.vote_detail_content_scale_3_2_voted_tv, "field 'mScaleTv_3_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_3_unvoted, "field 'mScale_3_3_unvoted'");
    target.mScale_3_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_3_3_unvoted, "field 'mScale_3_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_3_voted, "field 'mScale_3_3_voted'");
    target.mScale_3_3_voted = finder.castView(view, R.id.vote_detail_content_scale_3_3_voted, "field 'mScale_3_3_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_3_unvoted_tv, "field 'mScaelTv_3_3_unvoted'");
    target.mScaelTv_3_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_3_3_unvoted_tv, "field 'mScaelTv_3_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_3_3_voted_tv, "field 'mScaleTv_3_3_voted'");
    target.mScaleTv_3_3_voted = finder.castView(view, R.id.vote_detail_content_scale_3_3_voted_tv, "field 'mScaleTv_3_3_voted'");
    // The four-option row takes sixteen lookups. In the same order it covers 4_1 through 4_4 for
    // the unvoted view, the voted view, the unvoted text and the voted text.
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_1_unvoted, "field 'mScale_4_1_unvoted'");
    target.mScale_4_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_1_unvoted, "field 'mScale_4_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_1_voted, "field 'mScale_4_1_voted'");
    target.mScale_4_1_voted = finder.castView(view, R.id.vote_detail_content_scale_4_1_voted, "field 'mScale_4_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_1_unvoted_tv, "field 'mScaelTv_4_1_unvoted'");
    target.mScaelTv_4_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_1_unvoted_tv, "field 'mScaelTv_4_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_1_voted_tv, "field 'mScaleTv_4_1_voted'");
    target.mScaleTv_4_1_voted = finder.castView(view, R.id.vote_detail_content_scale_4_1_voted_tv, "field 'mScaleTv_4_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_2_unvoted, "field 'mScale_4_2_unvoted'");
    target.mScale_4_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_2_unvoted, "field 'mScale_4_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_2_voted, "field 'mScale_4_2_voted'");
    target.mScale_4_2_voted = finder.castView(view, R.id.vote_detail_content_scale_4_2_voted, "field 'mScale_4_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_2_unvoted_tv, "field 'mScaelTv_4_2_unvoted'");
    target.mScaelTv_4_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_2_unvoted_tv, "field 'mScaelTv_4_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_2_voted_tv, "field 'mScaleTv_4_2_voted'");
    target.mScaleTv_4_2_voted = finder.castView(view, R.id.vote_detail_content_scale_4_2_voted_tv, "field 'mScaleTv_4_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_3_unvoted, "field 'mScale_4_3_unvoted'");
    target.mScale_4_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_3_unvoted, "field 'mScale_4_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_3_voted, "field 'mScale_4_3_voted'");
    target.mScale_4_3_voted = finder.castView(view, R.id.vote_detail_content_scale_4_3_voted, "field 'mScale_4_3_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_3_unvoted_tv, "field 'mScaelTv_4_3_unvoted'");
    target.mScaelTv_4_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_3_unvoted_tv, "field 'mScaelTv_4_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_3_voted_tv, "field 'mScaleTv_4_3_voted'");
    target.mScaleTv_4_3_voted = finder.castView(view, R.id.vote_detail_content_scale_4_3_voted_tv, "field 'mScaleTv_4_3_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_4_unvoted, "field 'mScale_4_4_unvoted'");
    target.mScale_4_4_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_4_unvoted, "field 'mScale_4_4_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_4_voted, "field 'mScale_4_4_voted'");
    target.mScale_4_4_voted = finder.castView(view, R.id.vote_detail_content_scale_4_4_voted, "field 'mScale_4_4_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_4_unvoted_tv, "field 'mScaelTv_4_4_unvoted'");
    target.mScaelTv_4_4_unvoted = finder.castView(view, R.id.vote_detail_content_scale_4_4_unvoted_tv, "field 'mScaelTv_4_4_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_4_4_voted_tv, "field 'mScaleTv_4_4_voted'");
    target.mScaleTv_4_4_voted = finder.castView(view, R.id.vote_detail_content_scale_4_4_voted_tv, "field 'mScaleTv_4_4_voted'");
    // The five-option row needs twenty lookups. At this point the scale block has already bound 2
    // + 3 + 4 = 9 pairs, which is 36 fields.
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_1_unvoted, "field 'mScale_5_1_unvoted'");
    target.mScale_5_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_1_unvoted, "field 'mScale_5_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_1_voted, "field 'mScale_5_1_voted'");
    target.mScale_5_1_voted = finder.castView(view, R.id.vote_detail_content_scale_5_1_voted, "field 'mScale_5_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_1_unvoted_tv, "field 'mScaelTv_5_1_unvoted'");
    target.mScaelTv_5_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_1_unvoted_tv, "field 'mScaelTv_5_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_1_voted_tv, "field 'mScaleTv_5_1_voted'");
    target.mScaleTv_5_1_voted = finder.castView(view, R.id.vote_detail_content_scale_5_1_voted_tv, "field 'mScaleTv_5_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_2_unvoted, "field 'mScale_5_2_unvoted'");
    target.mScale_5_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_2_unvoted, "field 'mScale_5_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_2_voted, "field 'mScale_5_2_voted'");
    target.mScale_5_2_voted = finder.castView(view, R.id.vote_detail_content_scale_5_2_voted, "field 'mScale_5_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_2_unvoted_tv, "field 'mScaelTv_5_2_unvoted'");
    target.mScaelTv_5_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_2_unvoted_tv, "field 'mScaelTv_5_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_2_voted_tv, "field 'mScaleTv_5_2_voted'");
    target.mScaleTv_5_2_voted = finder.castView(view, R.id.vote_detail_content_scale_5_2_voted_tv, "field 'mScaleTv_5_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_3_unvoted, "field 'mScale_5_3_unvoted'");
    target.mScale_5_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_3_unvoted, "field 'mScale_5_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_3_voted, "field 'mScale_5_3_voted'");
    target.mScale_5_3_voted = finder.castView(view, R.id.vote_detail_content_scale_5_3_voted, "field 'mScale_5_3_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_3_unvoted_tv, "field 'mScaelTv_5_3_unvoted'");
    target.mScaelTv_5_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_3_unvoted_tv, "field 'mScaelTv_5_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_3_voted_tv, "field 'mScaleTv_5_3_voted'");
    target.mScaleTv_5_3_voted = finder.castView(view, R.id.vote_detail_content_scale_5_3_voted_tv, "field 'mScaleTv_5_3_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_4_unvoted, "field 'mScale_5_4_unvoted'");
    target.mScale_5_4_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_4_unvoted, "field 'mScale_5_4_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_4_voted, "field 'mScale_5_4_voted'");
    target.mScale_5_4_voted = finder.castView(view, R.id.vote_detail_content_scale_5_4_voted, "field 'mScale_5_4_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_4_unvoted_tv, "field 'mScaelTv_5_4_unvoted'");
    target.mScaelTv_5_4_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_4_unvoted_tv, "field 'mScaelTv_5_4_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_4_voted_tv, "field 'mScaleTv_5_4_voted'");
    target.mScaleTv_5_4_voted = finder.castView(view, R.id.vote_detail_content_scale_5_4_voted_tv, "field 'mScaleTv_5_4_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_5_unvoted, "field 'mScale_5_5_unvoted'");
    target.mScale_5_5_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_5_unvoted, "field 'mScale_5_5_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_5_voted, "field 'mScale_5_5_voted'");
    target.mScale_5_5_voted = finder.castView(view, R.id.vote_detail_content_scale_5_5_voted, "field 'mScale_5_5_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_5_unvoted_tv, "field 'mScaelTv_5_5_unvoted'");
    target.mScaelTv_5_5_unvoted = finder.castView(view, R.id.vote_detail_content_scale_5_5_unvoted_tv, "field 'mScaelTv_5_5_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_5_5_voted_tv, "field 'mScaleTv_5_5_voted'");
    target.mScaleTv_5_5_voted = finder.castView(view, R.id.vote_detail_content_scale_5_5_voted_tv, "field 'mScaleTv_5_5_voted'");
    // The six-option row is the last and longest in the scale block, with 24 lookups. After it all
    // 80 scale fields are set.
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_1_unvoted, "field 'mScale_6_1_unvoted'");
    target.mScale_6_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_1_unvoted, "field 'mScale_6_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_1_voted, "field 'mScale_6_1_voted'");
    target.mScale_6_1_voted = finder.castView(view, R.id.vote_detail_content_scale_6_1_voted, "field 'mScale_6_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_1_unvoted_tv, "field 'mScaelTv_6_1_unvoted'");
    target.mScaelTv_6_1_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_1_unvoted_tv, "field 'mScaelTv_6_1_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_1_voted_tv, "field 'mScaleTv_6_1_voted'");
    target.mScaleTv_6_1_voted = finder.castView(view, R.id.vote_detail_content_scale_6_1_voted_tv, "field 'mScaleTv_6_1_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_2_unvoted, "field 'mScale_6_2_unvoted'");
    target.mScale_6_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_2_unvoted, "field 'mScale_6_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_2_voted, "field 'mScale_6_2_voted'");
    target.mScale_6_2_voted = finder.castView(view, R.id.vote_detail_content_scale_6_2_voted, "field 'mScale_6_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_2_unvoted_tv, "field 'mScaelTv_6_2_unvoted'");
    target.mScaelTv_6_2_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_2_unvoted_tv, "field 'mScaelTv_6_2_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_2_voted_tv, "field 'mScaleTv_6_2_voted'");
    target.mScaleTv_6_2_voted = finder.castView(view, R.id.vote_detail_content_scale_6_2_voted_tv, "field 'mScaleTv_6_2_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_3_unvoted, "field 'mScale_6_3_unvoted'");
    target.mScale_6_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_3_unvoted, "field 'mScale_6_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_3_voted, "field 'mScale_6_3_voted'");
    target.mScale_6_3_voted = finder.castView(view, R.id.vote_detail_content_scale_6_3_voted, "field 'mScale_6_3_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_3_unvoted_tv, "field 'mScaelTv_6_3_unvoted'");
    target.mScaelTv_6_3_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_3_unvoted_tv, "field 'mScaelTv_6_3_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_3_voted_tv, "field 'mScaleTv_6_3_voted'");
    target.mScaleTv_6_3_voted = finder.castView(view, R.id.vote_detail_content_scale_6_3_voted_tv, "field 'mScaleTv_6_3_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_4_unvoted, "field 'mScale_6_4_unvoted'");
    target.mScale_6_4_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_4_unvoted, "field 'mScale_6_4_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_4_voted, "field 'mScale_6_4_voted'");
    target.mScale_6_4_voted = finder.castView(view, R.id.vote_detail_content_scale_6_4_voted, "field 'mScale_6_4_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_4_unvoted_tv, "field 'mScaelTv_6_4_unvoted'");
    target.mScaelTv_6_4_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_4_unvoted_tv, "field 'mScaelTv_6_4_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_4_voted_tv, "field 'mScaleTv_6_4_voted'");
    target.mScaleTv_6_4_voted = finder.castView(view, R.id.vote_detail_content_scale_6_4_voted_tv, "field 'mScaleTv_6_4_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_5_unvoted, "field 'mScale_6_5_unvoted'");
    target.mScale_6_5_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_5_unvoted, "field 'mScale_6_5_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_5_voted, "field 'mScale_6_5_voted'");
    target.mScale_6_5_voted = finder.castView(view, R.id.vote_detail_content_scale_6_5_voted, "field 'mScale_6_5_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_5_unvoted_tv, "field 'mScaelTv_6_5_unvoted'");
    target.mScaelTv_6_5_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_5_unvoted_tv, "field 'mScaelTv_6_5_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_5_voted_tv, "field 'mScaleTv_6_5_voted'");
    target.mScaleTv_6_5_voted = finder.castView(view, R.id.vote_detail_content_scale_6_5_voted_tv, "field 'mScaleTv_6_5_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_6_unvoted, "field 'mScale_6_6_unvoted'");
    target.mScale_6_6_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_6_unvoted, "field 'mScale_6_6_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_6_voted, "field 'mScale_6_6_voted'");
    target.mScale_6_6_voted = finder.castView(view, R.id.vote_detail_content_scale_6_6_voted, "field 'mScale_6_6_voted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_6_unvoted_tv, "field 'mScaelTv_6_6_unvoted'");
    target.mScaelTv_6_6_unvoted = finder.castView(view, R.id.vote_detail_content_scale_6_6_unvoted_tv, "field 'mScaelTv_6_6_unvoted'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_scale_6_6_voted_tv, "field 'mScaleTv_6_6_voted'");
    target.mScaleTv_6_6_voted = finder.castView(view, R.id.vote_detail_content_scale_6_6_voted_tv, "field 'mScaleTv_6_6_voted'");
    // One choose view is bound for each of the same 20 (count, position) pairs, again ordered by
    // count and then by position. These ids carry the vote_detail_content_ prefix, like the
    // options and scales, and unlike the detail_vote_content_ prefix on the header views.
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_2_1, "field 'mChoose_2_1'");
    target.mChoose_2_1 = finder.castView(view, R.id.vote_detail_content_choose_2_1, "field 'mChoose_2_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_2_2, "field 'mChoose_2_2'");
    target.mChoose_2_2 = finder.castView(view, R.id.vote_detail_content_choose_2_2, "field 'mChoose_2_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_3_1, "field 'mChoose_3_1'");
    target.mChoose_3_1 = finder.castView(view, R.id.vote_detail_content_choose_3_1, "field 'mChoose_3_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_3_2, "field 'mChoose_3_2'");
    target.mChoose_3_2 = finder.castView(view, R.id.vote_detail_content_choose_3_2, "field 'mChoose_3_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_3_3, "field 'mChoose_3_3'");
    target.mChoose_3_3 = finder.castView(view, R.id.vote_detail_content_choose_3_3, "field 'mChoose_3_3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_4_1, "field 'mChoose_4_1'");
    target.mChoose_4_1 = finder.castView(view, R.id.vote_detail_content_choose_4_1, "field 'mChoose_4_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_4_2, "field 'mChoose_4_2'");
    target.mChoose_4_2 = finder.castView(view, R.id.vote_detail_content_choose_4_2, "field 'mChoose_4_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_4_3, "field 'mChoose_4_3'");
    target.mChoose_4_3 = finder.castView(view, R.id.vote_detail_content_choose_4_3, "field 'mChoose_4_3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_4_4, "field 'mChoose_4_4'");
    target.mChoose_4_4 = finder.castView(view, R.id.vote_detail_content_choose_4_4, "field 'mChoose_4_4'");
    // The five-option choose views run from position 1 to 5 with no gaps. A layout that drops any
    // one of them fails in bind at that position.
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_5_1, "field 'mChoose_5_1'");
    target.mChoose_5_1 = finder.castView(view, R.id.vote_detail_content_choose_5_1, "field 'mChoose_5_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_5_2, "field 'mChoose_5_2'");
    target.mChoose_5_2 = finder.castView(view, R.id.vote_detail_content_choose_5_2, "field 'mChoose_5_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_5_3, "field 'mChoose_5_3'");
    target.mChoose_5_3 = finder.castView(view, R.id.vote_detail_content_choose_5_3, "field 'mChoose_5_3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_5_4, "field 'mChoose_5_4'");
    target.mChoose_5_4 = finder.castView(view, R.id.vote_detail_content_choose_5_4, "field 'mChoose_5_4'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_5_5, "field 'mChoose_5_5'");
    target.mChoose_5_5 = finder.castView(view, R.id.vote_detail_content_choose_5_5, "field 'mChoose_5_5'");
    // The six-option choose views complete the 20 choose fields, so count 6 accounts for 6 of
    // them.
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_6_1, "field 'mChoose_6_1'");
    target.mChoose_6_1 = finder.castView(view, R.id.vote_detail_content_choose_6_1, "field 'mChoose_6_1'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_6_2, "field 'mChoose_6_2'");
    target.mChoose_6_2 = finder.castView(view, R.id.vote_detail_content_choose_6_2, "field 'mChoose_6_2'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_6_3, "field 'mChoose_6_3'");
    target.mChoose_6_3 = finder.castView(view, R.id.vote_detail_content_choose_6_3, "field 'mChoose_6_3'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_6_4, "field 'mChoose_6_4'");
    target.mChoose_6_4 = finder.castView(view, R.id.vote_detail_content_choose_6_4, "field 'mChoose_6_4'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_6_5, "field 'mChoose_6_5'");
    target.mChoose_6_5 = finder.castView(view, R.id.vote_detail_content_choose_6_5, "field 'mChoose_6_5'");
    view = finder.findRequiredView(source, R.id.vote_detail_content_choose_6_6, "field 'mChoose_6_6'");
    target.mChoose_6_6 = finder.castView(view, R.id.vote_detail_content_choose_6_6, "field 'mChoose_6_6'");
    // The level image is looked up last, under a plain id with neither vote content prefix. It is
    // still required, so a layout without level_iv fails only after every other field has been
    // assigned.
    view = finder.findRequiredView(source, R.id.level_iv, "field 'level_iv'");
    target.level_iv = finder.castView(view, R.id.level_iv, "field 'level_iv'");
  }

  /**
   * Drops the holder's references to the bound views so they can be released with the layout. It
   * touches only target, needs no Finder or source, and does not check whether bind succeeded, so
   * clearing a never-bound or partly bound holder just writes null again. After it runs, any code
   * that uses these fields without rebinding gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    // The clearing order follows the order in bind, block by block: header, containers, option
    // texts, scales, choose views and then level_iv. That mirroring makes it easy to check that
    // all 133 assigned fields are cleared.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvXingZuo = null;
    target.mTvTime = null;
    target.mIvSex = null;
    target.mTvContent = null;
    target.mIvBg = null;
    // All five containers are cleared, including those for counts the holder may never have shown.
    target.mOptionContainer2 = null;
    target.mOptionContainer3 = null;
    target.mOptionContainer4 = null;
    target.mOptionContainer5 = null;
    target.mOptionContainer6 = null;
    // The 20 option text views are cleared in the same count_position order in which they were
    // bound.
    target.mTvOption2_1 = null;
    target.mTvOption2_2 = null;
    target.mTvOption3_1 = null;
    target.mTvOption3_2 = null;
    target.mTvOption3_3 = null;
    target.mTvOption4_1 = null;
    target.mTvOption4_2 = null;
    target.mTvOption4_3 = null;
    target.mTvOption4_4 = null;
    target.mTvOption5_1 = null;
    target.mTvOption5_2 = null;
    target.mTvOption5_3 = null;
    target.mTvOption5_4 = null;
    target.mTvOption5_5 = null;
    target.mTvOption6_1 = null;
    target.mTvOption6_2 = null;
    target.mTvOption6_3 = null;
    target.mTvOption6_4 = null;
    target.mTvOption6_5 = null;
    target.mTvOption6_6 = null;
    // All 80 scale fields are cleared four per pair. The mScaelTv and mScaleTv spellings must
    // match the holder's fields exactly, just as they do in bind.
    target.mScale_2_1_unvoted = null;
    target.mScale_2_1_voted = null;
    target.mScaelTv_2_1_unvoted = null;
    target.mScaleTv_2_1_voted = null;
    target.mScale_2_2_unvoted = null;
    target.mScale_2_2_voted = null;
    target.mScaelTv_2_2_unvoted = null;
    target.mScaleTv_2_2_voted = null;
    target.mScale_3_1_unvoted = null;
    target.mScale_3_1_voted = null;
    target.mScaelTv_3_1_unvoted = null;
    target.mScaleTv_3_1_voted = null;
    target.mScale_3_2_unvoted = null;
    target.mScale_3_2_voted = null;
    target.mScaelTv_3_2_unvoted = null;
    target.mScaleTv_3_2_voted = null;
    target.mScale_3_3_unvoted = null;
    target.mScale_3_3_voted = null;
    target.mScaelTv_3_3_unvoted = null;
    target.mScaleTv_3_3_voted = null;
    target.mScale_4_1_unvoted = null;
    target.mScale_4_1_voted = null;
    target.mScaelTv_4_1_unvoted = null;
    target.mScaleTv_4_1_voted = null;
    target.mScale_4_2_unvoted = null;
    target.mScale_4_2_voted = null;
    target.mScaelTv_4_2_unvoted = null;
    target.mScaleTv_4_2_voted = null;
    target.mScale_4_3_unvoted = null;
    target.mScale_4_3_voted = null;
    target.mScaelTv_4_3_unvoted = null;
    target.mScaleTv_4_3_voted = null;
    target.mScale_4_4_unvoted = null;
    target.mScale_4_4_voted = null;
    target.mScaelTv_4_4_unvoted = null;
    target.mScaleTv_4_4_voted = null;
    target.mScale_5_1_unvoted = null;
    target.mScale_5_1_voted = null;
    target.mScaelTv_5_1_unvoted = null;
    target.mScaleTv_5_1_voted = null;
    target.mScale_5_2_unvoted = null;
    target.mScale_5_2_voted = null;
    target.mScaelTv_5_2_unvoted = null;
    target.mScaleTv_5_2_voted = null;
    target.mScale_5_3_unvoted = null;
    target.mScale_5_3_voted = null;
    target.mScaelTv_5_3_unvoted = null;
    target.mScaleTv_5_3_voted = null;
    target.mScale_5_4_unvoted = null;
    target.mScale_5_4_voted = null;
    target.mScaelTv_5_4_unvoted = null;
    target.mScaleTv_5_4_voted = null;
    target.mScale_5_5_unvoted = null;
    target.mScale_5_5_voted = null;
    target.mScaelTv_5_5_unvoted = null;
    target.mScaleTv_5_5_voted = null;
    target.mScale_6_1_unvoted = null;
    target.mScale_6_1_voted = null;
    target.mScaelTv_6_1_unvoted = null;
    target.mScaleTv_6_1_voted = null;
    target.mScale_6_2_unvoted = null;
    target.mScale_6_2_voted = null;
    target.mScaelTv_6_2_unvoted = null;
    target.mScaleTv_6_2_voted = null;
    target.mScale_6_3_unvoted = null;
    target.mScale_6_3_voted = null;
    target.mScaelTv_6_3_unvoted = null;
    target.mScaleTv_6_3_voted = null;
    target.mScale_6_4_unvoted = null;
    target.mScale_6_4_voted = null;
    target.mScaelTv_6_4_unvoted = null;
    target.mScaleTv_6_4_voted = null;
    target.mScale_6_5_unvoted = null;
    target.mScale_6_5_voted = null;
    target.mScaelTv_6_5_unvoted = null;
    target.mScaleTv_6_5_voted = null;
    target.mScale_6_6_unvoted = null;
    target.mScale_6_6_voted = null;
    target.mScaelTv_6_6_unvoted = null;
    target.mScaleTv_6_6_voted = null;
    // The 20 choose views are cleared from 2_1 through 6_6.
    target.mChoose_2_1 = null;
    target.mChoose_2_2 = null;
    target.mChoose_3_1 = null;
    target.mChoose_3_2 = null;
    target.mChoose_3_3 = null;
    target.mChoose_4_1 = null;
    target.mChoose_4_2 = null;
    target.mChoose_4_3 = null;
    target.mChoose_4_4 = null;
    target.mChoose_5_1 = null;
    target.mChoose_5_2 = null;
    target.mChoose_5_3 = null;
    target.mChoose_5_4 = null;
    target.mChoose_5_5 = null;
    target.mChoose_6_1 = null;
    target.mChoose_6_2 = null;
    target.mChoose_6_3 = null;
    target.mChoose_6_4 = null;
    target.mChoose_6_5 = null;
    target.mChoose_6_6 = null;
    // level_iv is cleared last, the same field bind assigns last, which leaves no holder field
    // from bind still referring to a view.
    target.level_iv = null;
  }
}
