/*
 * Looks up every view that VoteItemHolder4 reads in an inflated vote item layout, stores each in
 * the matching holder field, and later clears those fields. The holder's initView calls
 * ButterKnife.bind(this, view), and ButterKnife then runs bind here with the holder as target and
 * the inflated root as source. Each lookup goes through the Finder: it resolves one id under
 * source, then casts the view to the field's declared type. bind must finish before the holder
 * touches any view field, because the holder's init and refreshUI dereference them directly.
 * unbind sets the same fields back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

/**
 * The type bound lets this binding serve VoteItemHolder4 or any subclass of it. It writes only
 * fields that the holder declares protected, which are visible here because both classes share a
 * package.
 */
public class VoteItemHolder4$$ViewBinder<T extends VoteItemHolder4> implements ButterKnife.ViewBinder<T> {
    /**
     * Each of the 42 lookups takes the same two steps. findRequiredView throws, naming the field
     * from its third argument, when the id is absent under source. castView throws when the view
     * found is not of the field's type. A layout missing any one id therefore stops binding at
     * that point and leaves every later field unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup. It only carries the untyped view from
        // findRequiredView to castView.
        View view;
        // The header container. The holder uses it as the anchor view when it shows the share
        // popup at the bottom of the screen.
        view = finder.findRequiredView(source, R.id.vote_data_layout, "field 'vote_data_layout'");
        target.vote_data_layout = (RelativeLayout) finder.castView(view, R.id.vote_data_layout, "field 'vote_data_layout'");

        // The field name differs from the id here. The description string names the field, dateTv,
        // so a failure message points at the Java field rather than at the layout id.
        view = finder.findRequiredView(source, R.id.vote_date_tv, "field 'dateTv'");
        target.dateTv = (TextView) finder.castView(view, R.id.vote_date_tv, "field 'dateTv'");

        // The share icon. The holder registers itself as the click listener, and a tap opens the
        // share popup.
        view = finder.findRequiredView(source, R.id.vote_share_iv, "field 'vote_share_iv'");
        target.vote_share_iv = (ImageView) finder.castView(view, R.id.vote_share_iv, "field 'vote_share_iv'");

        // The title text. The holder fills it from the item's title and opens the detail screen
        // when it is tapped.
        view = finder.findRequiredView(source, R.id.vote_title, "field 'vote_title'");
        target.vote_title = (TextView) finder.castView(view, R.id.vote_title, "field 'vote_title'");

        // The cast target is CircleImageView, so the layout must use that view class at this id; a
        // plain ImageView there fails in castView.
        view = finder.findRequiredView(source, R.id.user_center_avatar_ImageView, "field 'avatarIv'");
        target.avatarIv = (CircleImageView) finder.castView(view, R.id.user_center_avatar_ImageView, "field 'avatarIv'");

        view = finder.findRequiredView(source, R.id.user_center_name_TextView, "field 'user_center_name_TextView'");
        target.user_center_name_TextView = (TextView) finder.castView(view, R.id.user_center_name_TextView, "field 'user_center_name_TextView'");

        // The holder writes a constellation name here, chosen from its own fixed list by the
        // item's numeric code.
        view = finder.findRequiredView(source, R.id.star_tv, "field 'star_tv'");
        target.star_tv = (TextView) finder.castView(view, R.id.star_tv, "field 'star_tv'");

        view = finder.findRequiredView(source, R.id.vote_content, "field 'vote_content'");
        target.vote_content = (TextView) finder.castView(view, R.id.vote_content, "field 'vote_content'");

        // The holder hides this image when the item has no image URL, and shows and loads it
        // otherwise.
        view = finder.findRequiredView(source, R.id.vote_iv, "field 'vote_iv'");
        target.vote_iv = (ImageView) finder.castView(view, R.id.vote_iv, "field 'vote_iv'");

        // The comment count link, which the holder sets to a label followed by the number of
        // comments.
        view = finder.findRequiredView(source, R.id.vote_detail_tv, "field 'vote_detail_tv'");
        target.vote_detail_tv = (TextView) finder.castView(view, R.id.vote_detail_tv, "field 'vote_detail_tv'");

        // The holder fills this only for sex codes "0" and "1"; any other code leaves the image it
        // already had.
        view = finder.findRequiredView(source, R.id.sex_iv, "field 'sex_iv'");
        target.sex_iv = (ImageView) finder.castView(view, R.id.sex_iv, "field 'sex_iv'");

        // Rows 1 to 5 each bind the same four views: the clickable row, the option title, and two
        // percentage texts. The holder copies the three texts into arrays in this same order, so
        // row N sits at index N-1 and tapping row N votes for option N-1.
        view = finder.findRequiredView(source, R.id.vote_layout_item1, "field 'vote_layout_item1'");
        target.vote_layout_item1 = (RelativeLayout) finder.castView(view, R.id.vote_layout_item1, "field 'vote_layout_item1'");

        view = finder.findRequiredView(source, R.id.vote_title_tv1, "field 'vote_title_tv1'");
        target.vote_title_tv1 = (TextView) finder.castView(view, R.id.vote_title_tv1, "field 'vote_title_tv1'");

        view = finder.findRequiredView(source, R.id.vote_percent_tv1, "field 'vote_percent_tv1'");
        target.vote_percent_tv1 = (TextView) finder.castView(view, R.id.vote_percent_tv1, "field 'vote_percent_tv1'");

        view = finder.findRequiredView(source, R.id.vote_select_tv1, "field 'vote_select_tv1'");
        target.vote_select_tv1 = (TextView) finder.castView(view, R.id.vote_select_tv1, "field 'vote_select_tv1'");

        view = finder.findRequiredView(source, R.id.vote_layout_item2, "field 'vote_layout_item2'");
        target.vote_layout_item2 = (RelativeLayout) finder.castView(view, R.id.vote_layout_item2, "field 'vote_layout_item2'");

        view = finder.findRequiredView(source, R.id.vote_title_tv2, "field 'vote_title_tv2'");
        target.vote_title_tv2 = (TextView) finder.castView(view, R.id.vote_title_tv2, "field 'vote_title_tv2'");

        view = finder.findRequiredView(source, R.id.vote_percent_tv2, "field 'vote_percent_tv2'");
        target.vote_percent_tv2 = (TextView) finder.castView(view, R.id.vote_percent_tv2, "field 'vote_percent_tv2'");

        view = finder.findRequiredView(source, R.id.vote_select_tv2, "field 'vote_select_tv2'");
        target.vote_select_tv2 = (TextView) finder.castView(view, R.id.vote_select_tv2, "field 'vote_select_tv2'");

        view = finder.findRequiredView(source, R.id.vote_layout_item3, "field 'vote_layout_item3'");
        target.vote_layout_item3 = (RelativeLayout) finder.castView(view, R.id.vote_layout_item3, "field 'vote_layout_item3'");

        view = finder.findRequiredView(source, R.id.vote_title_tv3, "field 'vote_title_tv3'");
        target.vote_title_tv3 = (TextView) finder.castView(view, R.id.vote_title_tv3, "field 'vote_title_tv3'");

        view = finder.findRequiredView(source, R.id.vote_percent_tv3, "field 'vote_percent_tv3'");
        target.vote_percent_tv3 = (TextView) finder.castView(view, R.id.vote_percent_tv3, "field 'vote_percent_tv3'");

        view = finder.findRequiredView(source, R.id.vote_select_tv3, "field 'vote_select_tv3'");
        target.vote_select_tv3 = (TextView) finder.castView(view, R.id.vote_select_tv3, "field 'vote_select_tv3'");

        view = finder.findRequiredView(source, R.id.vote_layout_item4, "field 'vote_layout_item4'");
        target.vote_layout_item4 = (RelativeLayout) finder.castView(view, R.id.vote_layout_item4, "field 'vote_layout_item4'");

        view = finder.findRequiredView(source, R.id.vote_title_tv4, "field 'vote_title_tv4'");
        target.vote_title_tv4 = (TextView) finder.castView(view, R.id.vote_title_tv4, "field 'vote_title_tv4'");

        view = finder.findRequiredView(source, R.id.vote_percent_tv4, "field 'vote_percent_tv4'");
        target.vote_percent_tv4 = (TextView) finder.castView(view, R.id.vote_percent_tv4, "field 'vote_percent_tv4'");

        view = finder.findRequiredView(source, R.id.vote_select_tv4, "field 'vote_select_tv4'");
        target.vote_select_tv4 = (TextView) finder.castView(view, R.id.vote_select_tv4, "field 'vote_select_tv4'");

        view = finder.findRequiredView(source, R.id.vote_layout_item5, "field 'vote_layout_item5'");
        target.vote_layout_item5 = (RelativeLayout) finder.castView(view, R.id.vote_layout_item5, "field 'vote_layout_item5'");

        view = finder.findRequiredView(source, R.id.vote_title_tv5, "field 'vote_title_tv5'");
        target.vote_title_tv5 = (TextView) finder.castView(view, R.id.vote_title_tv5, "field 'vote_title_tv5'");

        view = finder.findRequiredView(source, R.id.vote_percent_tv5, "field 'vote_percent_tv5'");
        target.vote_percent_tv5 = (TextView) finder.castView(view, R.id.vote_percent_tv5, "field 'vote_percent_tv5'");

        view = finder.findRequiredView(source, R.id.vote_select_tv5, "field 'vote_select_tv5'");
        target.vote_select_tv5 = (TextView) finder.castView(view, R.id.vote_select_tv5, "field 'vote_select_tv5'");

        // The containers around the vote_select_tv texts. After a vote, the holder shows them for
        // options whose status is "0" and for the option just chosen.
        view = finder.findRequiredView(source, R.id.vote_select_layout1, "field 'vote_select_layout1'");
        target.vote_select_layout1 = (RelativeLayout) finder.castView(view, R.id.vote_select_layout1, "field 'vote_select_layout1'");

        view = finder.findRequiredView(source, R.id.vote_select_layout2, "field 'vote_select_layout2'");
        target.vote_select_layout2 = (RelativeLayout) finder.castView(view, R.id.vote_select_layout2, "field 'vote_select_layout2'");

        view = finder.findRequiredView(source, R.id.vote_select_layout3, "field 'vote_select_layout3'");
        target.vote_select_layout3 = (RelativeLayout) finder.castView(view, R.id.vote_select_layout3, "field 'vote_select_layout3'");

        view = finder.findRequiredView(source, R.id.vote_select_layout4, "field 'vote_select_layout4'");
        target.vote_select_layout4 = (RelativeLayout) finder.castView(view, R.id.vote_select_layout4, "field 'vote_select_layout4'");

        view = finder.findRequiredView(source, R.id.vote_select_layout5, "field 'vote_select_layout5'");
        target.vote_select_layout5 = (RelativeLayout) finder.castView(view, R.id.vote_select_layout5, "field 'vote_select_layout5'");

        // The containers around the vote_percent_tv texts. They show the result for options that
        // are not in the selected state.
        view = finder.findRequiredView(source, R.id.vote_percent_layout1, "field 'vote_percent_layout1'");
        target.vote_percent_layout1 = (RelativeLayout) finder.castView(view, R.id.vote_percent_layout1, "field 'vote_percent_layout1'");

        view = finder.findRequiredView(source, R.id.vote_percent_layout2, "field 'vote_percent_layout2'");
        target.vote_percent_layout2 = (RelativeLayout) finder.castView(view, R.id.vote_percent_layout2, "field 'vote_percent_layout2'");

        view = finder.findRequiredView(source, R.id.vote_percent_layout3, "field 'vote_percent_layout3'");
        target.vote_percent_layout3 = (RelativeLayout) finder.castView(view, R.id.vote_percent_layout3, "field 'vote_percent_layout3'");

        view = finder.findRequiredView(source, R.id.vote_percent_layout4, "field 'vote_percent_layout4'");
        target.vote_percent_layout4 = (RelativeLayout) finder.castView(view, R.id.vote_percent_layout4, "field 'vote_percent_layout4'");

        view = finder.findRequiredView(source, R.id.vote_percent_layout5, "field 'vote_percent_layout5'");
        target.vote_percent_layout5 = (RelativeLayout) finder.castView(view, R.id.vote_percent_layout5, "field 'vote_percent_layout5'");

        // The level badge. It is loaded only when the item's levelLogo is not blank.
        view = finder.findRequiredView(source, R.id.level_iv, "field 'level_iv'");
        target.level_iv = (ImageView) finder.castView(view, R.id.level_iv, "field 'level_iv'");
    }

    /**
     * Drops the holder's references to the item views by nulling every field that bind filled. Any
     * refresh or click on the holder after this would dereference a null field, so it must run
     * only once the holder is no longer used.
     */
    @Override
    public void unbind(T target) {
        // The header fields are cleared in the same order that bind assigned them.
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
        target.vote_layout_item4 = null;
        target.vote_title_tv4 = null;
        target.vote_percent_tv4 = null;
        target.vote_select_tv4 = null;
        target.vote_layout_item5 = null;
        target.vote_title_tv5 = null;
        target.vote_percent_tv5 = null;
        target.vote_select_tv5 = null;

        // Both groups of five layouts are cleared after the per-row fields, again in the order
        // bind used.
        target.vote_select_layout1 = null;
        target.vote_select_layout2 = null;
        target.vote_select_layout3 = null;
        target.vote_select_layout4 = null;
        target.vote_select_layout5 = null;

        target.vote_percent_layout1 = null;
        target.vote_percent_layout2 = null;
        target.vote_percent_layout3 = null;
        target.vote_percent_layout4 = null;
        target.vote_percent_layout5 = null;

        // The last field bound is also the last cleared, which keeps the two methods easy to
        // compare entry by entry.
        target.level_iv = null;
    }
}
