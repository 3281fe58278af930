/*
 * Wires the views of a vote list row into a VoteItemHolder2 and releases them again, following
 * ButterKnife's ViewBinder contract. bind looks up each view id in the source through the Finder,
 * casts it to the type of the matching holder field and stores it there. unbind sets the same
 * thirty fields back to null. The two methods must stay in step: a field added to one and not the
 * other is either left unset or keeps a view after unbind. The holder reads these fields when it
 * wires listeners and fills the row, so bind has to run before that.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * T is bounded by VoteItemHolder2 so the binder can write that class's protected fields directly.
 * Sharing the holder's package is what lets it reach them.
 */
public class VoteItemHolder2$$ViewBinder<T extends VoteItemHolder2 > implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is a scratch slot. Each pair of statements looks a view up and then casts and
        // assigns it, so the variable only holds the view for the next assignment.
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // holder field in that error. The layout given to the holder must therefore contain every
        // id listed here.
        view = finder.findRequiredView(source, R.id.vote_data_layout, "field 'vote_data_layout'");
        // castView casts to the declared type of vote_data_layout, a RelativeLayout, and reports
        // the same field name if the view is of another type.
        target.vote_data_layout = finder.castView(view, R.id.vote_data_layout, "field 'vote_data_layout'");
        // The description uses the field name dateTv rather than the id, so an error message
        // points at the holder field. The same holds for avatarIv below.
        view = finder.findRequiredView(source, R.id.vote_date_tv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.vote_date_tv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.vote_share_iv, "field 'vote_share_iv'");
        target.vote_share_iv = finder.castView(view, R.id.vote_share_iv, "field 'vote_share_iv'");
        view = finder.findRequiredView(source, R.id.vote_title, "field 'vote_title'");
        target.vote_title = finder.castView(view, R.id.vote_title, "field 'vote_title'");
        view = finder.findRequiredView(source, R.id.user_center_avatar_ImageView, "field 'avatarIv'");
        target.avatarIv = finder.castView(view, R.id.user_center_avatar_ImageView, "field 'avatarIv'");
        view = finder.findRequiredView(source, R.id.user_center_name_TextView, "field 'user_center_name_TextView'");
        target.user_center_name_TextView = finder.castView(view, R.id.user_center_name_TextView, "field 'user_center_name_TextView'");
        view = finder.findRequiredView(source, R.id.star_tv, "field 'star_tv'");
        target.star_tv = finder.castView(view, R.id.star_tv, "field 'star_tv'");
        view = finder.findRequiredView(source, R.id.vote_content, "field 'vote_content'");
        target.vote_content = finder.castView(view, R.id.vote_content, "field 'vote_content'");
        view = finder.findRequiredView(source, R.id.vote_iv, "field 'vote_iv'");
        target.vote_iv = finder.castView(view, R.id.vote_iv, "field 'vote_iv'");
        view = finder.findRequiredView(source, R.id.vote_detail_tv, "field 'vote_detail_tv'");
        target.vote_detail_tv = finder.castView(view, R.id.vote_detail_tv, "field 'vote_detail_tv'");
        view = finder.findRequiredView(source, R.id.sex_iv, "field 'sex_iv'");
        target.sex_iv = finder.castView(view, R.id.sex_iv, "field 'sex_iv'");
        // The three option rows, with their title, percent and select text views, are bound in the
        // order 1, 2, 3. The holder later copies them into arrays at indices 0, 1 and 2.
        view = finder.findRequiredView(source, R.id.vote_layout_item1, "field 'vote_layout_item1'");
        target.vote_layout_item1 = finder.castView(view, R.id.vote_layout_item1, "field 'vote_layout_item1'");
        view = finder.findRequiredView(source, R.id.vote_title_tv1, "field 'vote_title_tv1'");
        target.vote_title_tv1 = finder.castView(view, R.id.vote_title_tv1, "field 'vote_title_tv1'");
        view = finder.findRequiredView(source, R.id.vote_percent_tv1, "field 'vote_percent_tv1'");
        target.vote_percent_tv1 = finder.castView(view, R.id.vote_percent_tv1, "field 'vote_percent_tv1'");
        view = finder.findRequiredView(source, R.id.vote_select_tv1, "field 'vote_select_tv1'");
        target.vote_select_tv1 = finder.castView(view, R.id.vote_select_tv1, "field 'vote_select_tv1'");
        view = finder.findRequiredView(source, R.id.vote_layout_item2, "field 'vote_layout_item2'");
        target.vote_layout_item2 = finder.castView(view, R.id.vote_layout_item2, "field 'vote_layout_item2'");
        view = finder.findRequiredView(source, R.id.vote_title_tv2, "field 'vote_title_tv2'");
        target.vote_title_tv2 = finder.castView(view, R.id.vote_title_tv2, "field 'vote_title_tv2'");
        view = finder.findRequiredView(source, R.id.vote_percent_tv2, "field 'vote_percent_tv2'");
        target.vote_percent_tv2 = finder.castView(view, R.id.vote_percent_tv2, "field 'vote_percent_tv2'");
        view = finder.findRequiredView(source, R.id.vote_select_tv2, "field 'vote_select_tv2'");
        target.vote_select_tv2 = finder.castView(view, R.id.vote_select_tv2, "field 'vote_select_tv2'");
        view = finder.findRequiredView(source, R.id.vote_layout_item3, "field 'vote_layout_item3'");
        target.vote_layout_item3 = finder.castView(view, R.id.vote_layout_item3, "field 'vote_layout_item3'");
        view = finder.findRequiredView(source, R.id.vote_title_tv3, "field 'vote_title_tv3'");
        target.vote_title_tv3 = finder.castView(view, R.id.vote_title_tv3, "field 'vote_title_tv3'");
        view = finder.findRequiredView(source, R.id.vote_percent_tv3, "field 'vote_percent_tv3'");
        target.vote_percent_tv3 = finder.castView(view, R.id.vote_percent_tv3, "field 'vote_percent_tv3'");
        view = finder.findRequiredView(source, R.id.vote_select_tv3, "field 'vote_select_tv3'");
        target.vote_select_tv3 = finder.castView(view, R.id.vote_select_tv3, "field 'vote_select_tv3'");
        // Select and percent containers for each option. The holder toggles their visibility to
        // show either the user's own choice or the plain share of votes.
        view = finder.findRequiredView(source, R.id.vote_select_layout1, "field 'vote_select_layout1'");
        target.vote_select_layout1 = finder.castView(view, R.id.vote_select_layout1, "field 'vote_select_layout1'");
        view = finder.findRequiredView(source, R.id.vote_select_layout2, "field 'vote_select_layout2'");
        target.vote_select_layout2 = finder.castView(view, R.id.vote_select_layout2, "field 'vote_select_layout2'");
        view = finder.findRequiredView(source, R.id.vote_select_layout3, "field 'vote_select_layout3'");
        target.vote_select_layout3 = finder.castView(view, R.id.vote_select_layout3, "field 'vote_select_layout3'");
        view = finder.findRequiredView(source, R.id.vote_percent_layout1, "field 'vote_percent_layout1'");
        target.vote_percent_layout1 = finder.castView(view, R.id.vote_percent_layout1, "field 'vote_percent_layout1'");
        view = finder.findRequiredView(source, R.id.vote_percent_layout2, "field 'vote_percent_layout2'");
        target.vote_percent_layout2 = finder.castView(view, R.id.vote_percent_layout2, "field 'vote_percent_layout2'");
        view = finder.findRequiredView(source, R.id.vote_percent_layout3, "field 'vote_percent_layout3'");
        target.vote_percent_layout3 = finder.castView(view, R.id.vote_percent_layout3, "field 'vote_percent_layout3'");
        // level_iv is bound last. Its image is only loaded when the row's data carries a level
        // logo.
        view = finder.findRequiredView(source, R.id.level_iv, "field 'level_iv'");
        target.level_iv = finder.castView(view, R.id.level_iv, "field 'level_iv'");
    }

    /**
     * Clears every field set in bind so the holder no longer keeps references to the row's views.
     * The views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        // Nulling follows the same order as bind, which makes a missing entry easy to spot when a
        // field is added or removed.
        target.vote_data_layout = null;
        target.dateTv = null;
        target.vote_share_iv = null;
        target.vote_title = null;
        target.avatarIv = null;
        target.user_center_name_TextView = null;
        target.star_tv = null;
        target.vote_content = null;
        target.vote_iv = null;
        target.vote_detail_tv = null;
        target.sex_iv = null;
        target.vote_layout_item1 = null;
        target.vote_title_tv1 = null;
        target.vote_percent_tv1 = null;
        target.vote_select_tv1 = null;
        target.vote_layout_item2 = null;
        target.vote_title_tv2 = null;
        target.vote_percent_tv2 = null;
        target.vote_select_tv2 = null;
        target.vote_layout_item3 = null;
        target.vote_title_tv3 = null;
        target.vote_percent_tv3 = null;
        target.vote_select_tv3 = null;
        target.vote_select_layout1 = null;
        target.vote_select_layout2 = null;
        target.vote_select_layout3 = null;
        target.vote_percent_layout1 = null;
        target.vote_percent_layout2 = null;
        target.vote_percent_layout3 = null;
        target.level_iv = null;
    }
}
