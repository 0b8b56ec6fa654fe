/*
 * Feeds a home screen list in which each row is one HomeModelList section, drawn from one shared
 * row layout by switching its panels between visible and gone. getItemViewType sorts a section
 * into live, series, film or other by its kind and typeId. getView uses that type to fill either a
 * live grid of up to six cells, or an on-demand layout with two or three large items on top and up
 * to three below. Every tile tap goes through ItemClickListener, keyed by an int code: live taps
 * run an async LivePlayAction lookup, and the other taps open a detail screen. The "more" tap goes
 * through OnMoreItemClick, which needs the context to be a HomeActivity.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.LivePlayAction;
import com.zenvelio.hubei.activity.HomeActivity;
import com.zenvelio.hubei.common.CommonTemplate;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.bean.HomeItemModel;
import com.ralrivia.hubei.bean.HomeModelList;
import com.ralrivia.hubei.bean.LeftMenuModel;
import com.ralrivia.hubei.bean.TVLiveModel;

import java.util.ArrayList;

public class HomeNewAdapter extends BaseAdapter {
	/**
	 * Used by the click listeners to start screens, and cast to HomeActivity by OnMoreItemClick.
	 */
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Created lazily by addList; getItemViewType and getView cast each entry to HomeModelList, so
	 * only that type may be added.
	 */
	private ArrayList<Object> alObjects;
	/**
	 * Overwritten at the start of every getView call, so outside getView it only reflects the last
	 * row that was bound.
	 */
	HomeModelList homeEntity;
	/**
	 * Item list of the row currently being bound; like homeEntity, it is replaced on each getView
	 * call.
	 */
	ArrayList<Object> homeItemEntity;
	/**
	 * Holder of the row currently being bound, reassigned in getView from a new instance or from
	 * the recycled view's tag.
	 */
	private ViewHolder holder;
	/**
	 * The four type values 0..3 must stay below getViewTypeCount, because the list view indexes
	 * its recycle pools by them.
	 */
	private final int TYPE_VIDEO_LIVE = 0;
	private final int TYPE_VIDEO_TV = 1;
	private final int TYPE_VIDEO_FILM = 2;
	private final int TYPE_VIDEO_ZONGYI = 3;
	/**
	 * Kind value that marks a live section; getItemViewType also treats an empty kind as live.
	 */
	private final String Kind_Live = "1";
    /**
     * One instance shared by every live tile; playTVLive swaps its listener on each tap.
     */
    private LivePlayAction playAction;

	/**
	 * The context must be a HomeActivity if "more" taps are to work, because OnMoreItemClick casts
	 * it without a check.
	 */
	public HomeNewAdapter(Context ctx) {
		context = ctx;
		playAction = new LivePlayAction(context);
		// The inflater is fetched once here and reused for every new row in getView.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to the current rows rather than replacing them. A null list makes ArrayList.addAll
	 * throw NullPointerException. Passing false lets a caller add several batches and refresh the
	 * list only once.
	 */
	public void addList(ArrayList<Object> alObject, boolean boo) {
		if (alObjects == null) {
			alObjects = new ArrayList<Object>();
		}
		alObjects.addAll(alObject);
		if (boo) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the rows but does not call notifyDataSetChanged, so the list view keeps showing old
	 * rows until a later refresh, such as addList with true.
	 */
	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}
	}

	/**
	 * Returns 0 before the first addList, which lets the list render empty without touching the
	 * null list.
	 */
	@Override
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	/**
	 * Returns null only while the list was never created; otherwise an out-of-range position
	 * throws from ArrayList.get.
	 */
	@Override
	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	/**
	 * Returns 0 for every position, so row ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The result picks both the recycle pool and the panel set in getView. Examples: kind empty or
	 * "1" gives 0 (live); kind "2" with typeId "53" or "54" gives 1; kind "2" with typeId "52"
	 * gives 2; kind "2" with any other typeId gives 3.
	 */
	@Override
	public int getItemViewType(int position) {
		HomeModelList homeEntity = (HomeModelList) this.getItem(position);
		String kind = homeEntity.getKind();
		String typeId = homeEntity.getTypeId();// 判断内容(电影、电视、综艺等)的分类ID
		// Starts at the live type, so any kind other than "2", such as "3", also falls through as
		// live.
		int flag = 0;
		if (TextUtils.isEmpty(kind) || Kind_Live.equals(kind)) {
			// 直播
			flag = TYPE_VIDEO_LIVE;
		} else if ("2".equals(kind)) {
			if ("53".equals(typeId) || "54".equals(typeId)) {
				// 电视剧或动漫
				flag = TYPE_VIDEO_TV;
			} else if ("52".equals(typeId)) {
				// 电影
				flag = TYPE_VIDEO_FILM;
			} else {
				// 综艺
				flag = TYPE_VIDEO_ZONGYI;
			}
		}
		return flag;
	}

	/**
	 * Must cover every value getItemViewType can return (0 to 3); a smaller count would break view
	 * recycling.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Binds one section. Every type inflates the same layout and only switches panels, so a
	 * recycled view of any type fits any row. Because of that, each branch below has to set the
	 * visibility of every panel and cell it relies on; otherwise a recycled view would keep the
	 * previous row's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stored in fields rather than locals, so the listeners built below receive their own
		// copies of the entity.
		homeEntity = (HomeModelList) getItem(position);
		homeItemEntity = homeEntity.getItemList();
		int flag = getItemViewType(position);

        // On a new row, every subview is looked up once and cached in the holder; recycled rows
        // reuse that holder through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_new_item_layout, null);
            holder.homeFiveTop = convertView.findViewById(R.id.home_five_top);
            holder.homeBottom = convertView.findViewById(R.id.home_bottom);
            holder.homeSixTvTop = convertView.findViewById(R.id.home_tv_six_top);
            holder.homeSixYuleTop = convertView
                    .findViewById(R.id.home_yule_six_top);
            // text
            holder.tvItemTitle = (TextView) convertView
                    .findViewById(R.id.tv_item_title);
            holder.tvItemMore = (TextView) convertView
                    .findViewById(R.id.tv_item_more);
            // live
            holder.homeLive = convertView.findViewById(R.id.home_zhibo);
            // Live cell indices 0-2 are the top row and 3-5 the bottom row; this order matches the
            // llLiveOne/llLiveTwo split used when binding.
            holder.ivlive[0] = (ImageView) convertView
                    .findViewById(R.id.ivTopOnelive);
            holder.ivlive[1] = (ImageView) convertView
                    .findViewById(R.id.ivTopTwolive);
            holder.ivlive[2] = (ImageView) convertView
                    .findViewById(R.id.ivTopThreelive);
            holder.ivlive[3] = (ImageView) convertView
                    .findViewById(R.id.ivBottomOnelive);
            holder.ivlive[4] = (ImageView) convertView
                    .findViewById(R.id.ivBottomTwolive);
            holder.ivlive[5] = (ImageView) convertView
                    .findViewById(R.id.ivBottomThreelive);
            holder.ibtnLive[0] = (ImageButton) convertView
                    .findViewById(R.id.ibtnTopOnelive);
            holder.ibtnLive[1] = (ImageButton) convertView
                    .findViewById(R.id.ibtnTopTwolive);
            holder.ibtnLive[2] = (ImageButton) convertView
                    .findViewById(R.id.ibtnTopThreelive);
            holder.ibtnLive[3] = (ImageButton) convertView
                    .findViewById(R.id.ibtnBottomOnelive);
            holder.ibtnLive[4] = (ImageButton) convertView
                    .findViewById(R.id.ibtnBottomTwolive);
            holder.ibtnLive[5] = (ImageButton) convertView
                    .findViewById(R.id.ibtnBottomThreelive);
            holder.tvLive[0] = (TextView) convertView
                    .findViewById(R.id.tvTopOnelive);
            holder.tvLive[1] = (TextView) convertView
                    .findViewById(R.id.tvTopTwolive);
            holder.tvLive[2] = (TextView) convertView
                    .findViewById(R.id.tvTopThreelive);
            holder.tvLive[3] = (TextView) convertView
                    .findViewById(R.id.tvBottomOnelive);
            holder.tvLive[4] = (TextView) convertView
                    .findViewById(R.id.tvBottomTwolive);
            holder.tvLive[5] = (TextView) convertView
                    .findViewById(R.id.tvBottomThreelive);
            holder.llLiveOne = (LinearLayout) convertView
                    .findViewById(R.id.llLiveOne);
            holder.llLiveTwo = (LinearLayout) convertView
                    .findViewById(R.id.llLiveTwo);

            // Each rayLive entry wraps one whole live cell, and its visibility is what hides
            // unused cells.
            holder.rayLive[0] = convertView.findViewById(R.id.rayTopOne);
            holder.rayLive[1] = convertView.findViewById(R.id.rayTopTwo);
            holder.rayLive[2] = convertView.findViewById(R.id.rayTopThree);
            holder.rayLive[3] = convertView.findViewById(R.id.rayBottomOne);
            holder.rayLive[4] = convertView.findViewById(R.id.rayBottomTwo);
            holder.rayLive[5] = convertView.findViewById(R.id.rayBottomThree);

            // home_five_top
            holder.homeFiveTopOne = convertView
                    .findViewById(R.id.rl_home_five_top_one);
            holder.homeFiveTopTwo = convertView
                    .findViewById(R.id.rl_home_five_top_two);
            // Index 0 and 1 here line up with item positions 0 and 1 when a section has exactly
            // five items.
            holder.ivHomeTopImg[0] = (ImageView) convertView
                    .findViewById(R.id.iv_home_top_img_one);
            holder.ivHomeTopImg[1] = (ImageView) convertView
                    .findViewById(R.id.iv_home_top_img_two);
            holder.ibHomeTopImgBtn[0] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_top_imgBtn_one);
            holder.ibHomeTopImgBtn[1] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_top_imgBtn_two);
            holder.tvHomeTopNum[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_top_num_one);
            holder.tvHomeTopNum[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_top_num_two);
            holder.rbHomeTopRate[0] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_top_rate_one);
            holder.rbHomeTopRate[1] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_top_rate_two);
            holder.tvHomeFiveTopRateNum[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_five_top_rate_num_one);
            holder.tvHomeFiveTopRateNum[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_five_top_rate_num_two);
            holder.tvHomeTopTitle[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_top_title_one);
            holder.tvHomeTopTitle[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_top_title_two);
            // home_tv_six_top
            holder.homeSixTvTop = convertView.findViewById(R.id.home_tv_six_top);
            holder.homeSixTvOne = convertView
                    .findViewById(R.id.rl_home_tv_six_one);
            holder.homeSixTvTwo = convertView
                    .findViewById(R.id.rl_home_tv_six_two);
            holder.homeSixTvThree = convertView
                    .findViewById(R.id.rl_home_tv_six_three);
            // These three tiles are used for series and film sections with six or more items.
            holder.ivHomeTvSixImg[0] = (ImageView) convertView
                    .findViewById(R.id.iv_home_tv_six_img_one);
            holder.ivHomeTvSixImg[1] = (ImageView) convertView
                    .findViewById(R.id.iv_home_tv_six_img_two);
            holder.ivHomeTvSixImg[2] = (ImageView) convertView
                    .findViewById(R.id.iv_home_tv_six_img_three);
            holder.ibHomeTvSixImgBtn[0] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_tv_six_imgBtn_one);
            holder.ibHomeTvSixImgBtn[1] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_tv_six_imgBtn_two);
            holder.ibHomeTvSixImgBtn[2] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_tv_six_imgBtn_three);
            holder.tvHomeTvSixNum[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_num_one);
            holder.tvHomeTvSixNum[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_num_two);
            holder.tvHomeTvSixNum[2] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_num_three);
            holder.rbHomeTvSixRate[0] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_tv_six_rate_one);
            holder.rbHomeTvSixRate[1] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_tv_six_rate_two);
            holder.rbHomeTvSixRate[2] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_tv_six_rate_three);
            holder.tvHomeTvSixRateNum[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_rate_num_one);
            holder.tvHomeTvSixRateNum[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_rate_num_two);
            holder.tvHomeTvSixRateNum[2] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_rate_num_three);
            holder.tvHomeTvSixTitle[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_title_one);
            holder.tvHomeTvSixTitle[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_title_two);
            holder.tvHomeTvSixTitle[2] = (TextView) convertView
                    .findViewById(R.id.tv_home_tv_six_title_three);
            // home_yule_six_top
            holder.homeSixYuleTop = convertView
                    .findViewById(R.id.home_yule_six_top);
            // These three tiles are used only for the other (type 3) sections with six or more
            // items.
            holder.ivHomeYuleSixImg[0] = (ImageView) convertView
                    .findViewById(R.id.iv_home_yule_six_img_one);
            holder.ivHomeYuleSixImg[1] = (ImageView) convertView
                    .findViewById(R.id.iv_home_yule_six_img_two);
            holder.ivHomeYuleSixImg[2] = (ImageView) convertView
                    .findViewById(R.id.iv_home_yule_six_img_three);
            holder.ibHomeYuleSixBtn[0] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_yule_six_imgbtn_one);
            holder.ibHomeYuleSixBtn[1] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_yule_six_imgbtn_two);
            holder.ibHomeYuleSixBtn[2] = (ImageButton) convertView
                    .findViewById(R.id.ib_home_yule_six_imgbtn_three);
            holder.tvHomeYuleSixTitle[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_yule_six_title_one);
            holder.tvHomeYuleSixTitle[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_yule_six_title_two);
            holder.tvHomeYuleSixTitle[2] = (TextView) convertView
                    .findViewById(R.id.tv_home_yule_six_title_three);

            // home_bottom
            holder.homeBottomOne = convertView
                    .findViewById(R.id.rl_home_bottom_one);
            holder.homeBottomTwo = convertView
                    .findViewById(R.id.rl_home_bottom_two);
            holder.homeBottomThree = convertView
                    .findViewById(R.id.rl_home_bottom_three);
            // Bottom tile index i shows item index + i, where index is 2 or 3 depending on how
            // many tiles the top used.
            holder.ivHomeBottomImg[0] = (ImageView) convertView
                    .findViewById(R.id.iv_home_bottom_img_one);
            holder.ivHomeBottomImg[1] = (ImageView) convertView
                    .findViewById(R.id.iv_home_bottom_img_two);
            holder.ivHomeBottomImg[2] = (ImageView) convertView
                    .findViewById(R.id.iv_home_bottom_img_three);
            holder.iBHomeBottomBtn[0] = (ImageButton) convertView
                    .findViewById(R.id.iv_home_bottom_imgBtn_one);
            holder.iBHomeBottomBtn[1] = (ImageButton) convertView
                    .findViewById(R.id.iv_home_bottom_imgBtn_two);
            holder.iBHomeBottomBtn[2] = (ImageButton) convertView
                    .findViewById(R.id.iv_home_bottom_imgBtn_three);
            holder.tvHomeBottomNum[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_num_one);
            holder.tvHomeBottomNum[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_num_two);
            holder.tvHomeBottomNum[2] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_num_three);
            holder.tvHomeBottomTitle[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_title_one);
            holder.tvHomeBottomTitle[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_title_two);
            holder.tvHomeBottomTitle[2] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_title_three);
            holder.rbHomeBottomRate[0] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_bottom_rate_one);
            holder.rbHomeBottomRate[1] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_bottom_rate_two);
            holder.rbHomeBottomRate[2] = (RatingBar) convertView
                    .findViewById(R.id.rb_home_bottom_rate_three);
            holder.tvHomeBottomRateNum[0] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_rate_num_one);
            holder.tvHomeBottomRateNum[1] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_rate_num_two);
            holder.tvHomeBottomRateNum[2] = (TextView) convertView
                    .findViewById(R.id.tv_home_bottom_rate_num_three);
            // The tag keeps the holder with the view so later recycling can skip all the lookups
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and "more" listener are reset on every bind, recycled or not, so they never carry
        // over from another section.
        String kind = homeEntity.getKind();
        holder.tvItemTitle.setText(homeEntity.getTypeName());
        holder.tvItemMore.setOnClickListener(new OnMoreItemClick(homeEntity));

        // Flag 0 already covers an empty kind, kind "1" and any kind other than "2", so this
        // branch handles every live-typed row.
        if (flag == TYPE_VIDEO_LIVE
                || (!TextUtils.isEmpty(kind) && kind.equals(Kind_Live))) {
            // 直播
            holder.homeLive.setVisibility(View.VISIBLE);
            holder.homeFiveTop.setVisibility(View.GONE);
            holder.homeSixTvTop.setVisibility(View.GONE);
            holder.homeSixYuleTop.setVisibility(View.GONE);
            holder.homeBottom.setVisibility(View.GONE);
            if (homeEntity != null) {

                if (homeItemEntity != null && homeItemEntity.size() > 0) {
                    try {
                        // Caps at six cells. Example: four items give num 4, so cells 0-3 are
                        // filled and the second row is visible; with two items the second row is
                        // hidden.
                        final int num = homeItemEntity.size() > 6 ? 6 : homeItemEntity
                                .size();
                        holder.llLiveOne.setVisibility(View.VISIBLE);
                        // At exactly three items the second row is still shown, but all its cells
                        // (3-5) are set invisible by the loop below.
                        if (num < 3) {

                            holder.llLiveTwo.setVisibility(View.GONE);
                        } else {
                            holder.llLiveTwo.setVisibility(View.VISIBLE);
                        }
                        int i;
                        for (i = 0; i < num; i++) {
                            final HomeItemModel itemEntitiLive = (HomeItemModel) homeItemEntity
                                    .get(i);
                            // Made visible on every bind because a recycled view may have had this
                            // cell hidden by the trailing loop.
                            holder.rayLive[i].setVisibility(View.VISIBLE);
                            // Code 50001 sends the tap to playTVLive with this item's program id.
                            holder.ibtnLive[i].setOnClickListener(new ItemClickListener(
                                    50001, itemEntitiLive));
                            String imgUrl = itemEntitiLive.getPicUrl();
                            // With an empty picture URL no load is started, so the image view
                            // keeps whatever it showed before.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                ImageLoaderUtil.display(holder.ivlive[i],
                                        imgUrl);
                            }

                            holder.tvLive[i].setText(itemEntitiLive
                                    .getProgName());
                        }

                        // INVISIBLE rather than GONE keeps the unused cells' space, so the filled
                        // cells keep their grid positions.
                        for (i = num; i < 6; i++) {
                            holder.rayLive[i].setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {

                    }
                } else {

                    // A live section with no items shows only its title bar.
                    holder.llLiveOne.setVisibility(View.GONE);
                    holder.llLiveTwo.setVisibility(View.GONE);
                }
            } else {

                holder.llLiveOne.setVisibility(View.GONE);
                holder.llLiveTwo.setVisibility(View.GONE);
            }
        } else {
            // 点播
            if (homeItemEntity.size() < 5) {
                holder.homeLive.setVisibility(View.GONE);
                holder.homeFiveTop.setVisibility(View.GONE);
                holder.homeSixTvTop.setVisibility(View.GONE);
                holder.homeSixYuleTop.setVisibility(View.GONE);
                holder.homeBottom.setVisibility(View.GONE);
            } else {
                // 设置底部可视
                holder.homeBottom.setVisibility(View.VISIBLE);
                holder.homeLive.setVisibility(View.GONE);
                // index is the first item shown in the bottom panel: 2 after a two-tile top, 3
                // after a three-tile top.
                int size = homeItemEntity.size();
                int index = 3;
                // Exactly five items use the two-tile top plus three bottom tiles; six or more use
                // a three-tile top plus three bottom tiles, and items past the sixth are not
                // shown.
                if (size == 5) {
                    // 顶2
                    holder.homeFiveTop.setVisibility(View.VISIBLE);
                    holder.homeSixTvTop.setVisibility(View.GONE);
                    holder.homeSixYuleTop.setVisibility(View.GONE);
                    for (int i = 0; i < 2; i++) {
                        HomeItemModel itemEntity = (HomeItemModel) homeItemEntity
                                .get(i);
                        // Film tiles show score text and stars and use code 50003; series tiles
                        // show episode status and use 50002; others show neither and use 50004.
                        // All three codes open the same detail screen.
                        if (flag == TYPE_VIDEO_FILM) {
                            holder.tvHomeTopNum[i].setVisibility(View.GONE);
                            holder.tvHomeFiveTopRateNum[i]
                                    .setVisibility(View.VISIBLE);
                            holder.rbHomeTopRate[i].setVisibility(View.VISIBLE);
                            showFilmRate(holder.tvHomeFiveTopRateNum[i],
                                    holder.rbHomeTopRate[i], itemEntity);
                            holder.ibHomeTopImgBtn[i]
                                    .setOnClickListener(new ItemClickListener(
                                            50003,
                                            itemEntity));
                        } else if (flag == TYPE_VIDEO_TV) {
                            holder.tvHomeTopNum[i].setVisibility(View.VISIBLE);
                            holder.tvHomeFiveTopRateNum[i]
                                    .setVisibility(View.GONE);
                            holder.rbHomeTopRate[i].setVisibility(View.GONE);
                            showTVPart(holder.tvHomeTopNum[i], itemEntity);
                            holder.ibHomeTopImgBtn[i]
                                    .setOnClickListener(new ItemClickListener(
                                            50002, itemEntity));
                        } else {
                            holder.tvHomeTopNum[i].setVisibility(View.GONE);
                            holder.tvHomeFiveTopRateNum[i]
                                    .setVisibility(View.GONE);
                            holder.rbHomeTopRate[i].setVisibility(View.GONE);
                            holder.ibHomeTopImgBtn[i]
                                    .setOnClickListener(new ItemClickListener(
                                            50004,
                                            itemEntity));
                        }
                        if (!TextUtils.isEmpty(itemEntity.getPicUrl())) {
                            ImageLoaderUtil.display(
                                    holder.ivHomeTopImg[i],
                                    itemEntity.getPicUrl());
                        }

                        holder.tvHomeTopTitle[i].setText(itemEntity
                                .getProgName());
                    }
                    // With five items the bottom loop then shows items 2, 3 and 4.
                    index = 2;
                } else {
                    // 顶3
                    holder.homeFiveTop.setVisibility(View.GONE);
                    // Only types 1, 2 and 3 reach this branch, so the else-if below covers every
                    // remaining case.
                    if (flag == TYPE_VIDEO_FILM || flag == TYPE_VIDEO_TV) {
                        holder.homeSixTvTop.setVisibility(View.VISIBLE);
                        holder.homeSixYuleTop.setVisibility(View.GONE);
                        // Reads items 0-2, which the earlier size check of six or more guarantees
                        // exist.
                        for (int i = 0; i < 3; i++) {
                            HomeItemModel itemEntity = (HomeItemModel) homeItemEntity
                                    .get(i);
                            // Rating and episode views sit in the same tile, so each pass hides
                            // the one this type does not use.
                            if (flag == TYPE_VIDEO_FILM) {
                                holder.rbHomeTvSixRate[i]
                                        .setVisibility(View.VISIBLE);
                                holder.tvHomeTvSixRateNum[i]
                                        .setVisibility(View.VISIBLE);
                                holder.tvHomeTvSixNum[i].setVisibility(View.GONE);
                                showFilmRate(holder.tvHomeTvSixRateNum[i],
                                        holder.rbHomeTvSixRate[i], itemEntity);
                                holder.ibHomeTvSixImgBtn[i]
                                        .setOnClickListener(new ItemClickListener(
                                                50003,
                                                itemEntity));
                            } else {
                                holder.rbHomeTvSixRate[i]
                                        .setVisibility(View.GONE);
                                holder.tvHomeTvSixRateNum[i]
                                        .setVisibility(View.GONE);
                                holder.tvHomeTvSixNum[i].setVisibility(View.VISIBLE);
                                showTVPart(holder.tvHomeTvSixNum[i], itemEntity);
                                holder.ibHomeTvSixImgBtn[i]
                                        .setOnClickListener(new ItemClickListener(
                                                50002, itemEntity));
                            }
                            if (!TextUtils.isEmpty(itemEntity.getPicUrl())) {
                                ImageLoaderUtil.display(holder.ivHomeTvSixImg[i],
                                        itemEntity.getPicUrl());
                            }
                            holder.tvHomeTvSixTitle[i].setText(itemEntity
                                    .getProgName());
                        }
                    } else if (flag == TYPE_VIDEO_ZONGYI) {
                        // The other-type top tiles have no rating or episode views, so only image,
                        // title and listener are bound.
                        holder.homeSixTvTop.setVisibility(View.GONE);
                        holder.homeSixYuleTop.setVisibility(View.VISIBLE);
                        for (int i = 0; i < 3; i++) {
                            HomeItemModel itemEntity = (HomeItemModel) homeItemEntity
                                    .get(i);
                            if (!TextUtils.isEmpty(itemEntity.getPicUrl())) {
                                ImageLoaderUtil.display(
                                        holder.ivHomeYuleSixImg[i],
                                        itemEntity.getPicUrl());
                            }
                            holder.ibHomeYuleSixBtn[i]
                                    .setOnClickListener(new ItemClickListener(
                                            50004, itemEntity));
                            holder.tvHomeYuleSixTitle[i].setText(itemEntity
                                    .getProgName());
                        }
                    }
                }
                // Shows at most three items from index on. Example: size 8 with index 3 binds
                // items 3, 4 and 5 to tiles 0, 1 and 2. The five-item minimum means all three
                // bottom tiles are always filled.
                for (int j = index; j < homeItemEntity.size() && j - index < 3; j++) {
                    int i = j - index;
                    HomeItemModel itemEntity = (HomeItemModel) homeItemEntity
                            .get(j);
                    if (!TextUtils.isEmpty(itemEntity.getPicUrl())) {
                        ImageLoaderUtil.display(holder.ivHomeBottomImg[i],
                                itemEntity.getPicUrl());
                    }
                    // Same per-type split as the top tiles, repeated for the bottom row because
                    // each row has its own view arrays.
                    if (flag == TYPE_VIDEO_FILM) {
                        holder.tvHomeBottomRateNum[i].setVisibility(View.VISIBLE);
                        holder.rbHomeBottomRate[i].setVisibility(View.VISIBLE);
                        holder.tvHomeBottomNum[i].setVisibility(View.GONE);
                        showFilmRate(holder.tvHomeBottomRateNum[i],
                                holder.rbHomeBottomRate[i], itemEntity);
                        holder.iBHomeBottomBtn[i]
                                .setOnClickListener(new ItemClickListener(
                                        50003,
                                        itemEntity));

                    } else if (flag == TYPE_VIDEO_TV) {
                        holder.tvHomeBottomRateNum[i].setVisibility(View.GONE);
                        holder.tvHomeBottomNum[i].setVisibility(View.VISIBLE);
                        holder.rbHomeBottomRate[i].setVisibility(View.GONE);
                        showTVPart(holder.tvHomeBottomNum[i], itemEntity);
                        holder.iBHomeBottomBtn[i].setOnClickListener(new ItemClickListener(                                50002,
                                itemEntity));

                    } else {
                        holder.tvHomeBottomRateNum[i].setVisibility(View.GONE);
                        holder.tvHomeBottomNum[i].setVisibility(View.GONE);
                        holder.rbHomeBottomRate[i].setVisibility(View.GONE);
                        holder.iBHomeBottomBtn[i]
                                .setOnClickListener(new ItemClickListener(
                                        50004,
                                        itemEntity));
                    }
                    holder.tvHomeBottomTitle[i].setText(itemEntity
                            .getProgName());
                }
            }
        }
        return convertView;
    }

	/**
	 * 
	 * 显示电视剧和动漫状态
	 * 
	 * @param tv
	 * @param itemModel
	 */
    private void showTVPart(TextView tv, HomeItemModel itemModel) {
		// Empty counts are read as 0, so a non-numeric count throws NumberFormatException.
		// Example: total 40 and updated 12 shows "更新至12集"; 40 and 40 shows "40集全"; an update count
		// above the total hides the label. Both counts empty are equal (0 and 0), so the first
		// text branch runs.
		int tvallpart = !TextUtils.isEmpty(itemModel.getTotalpart()) ? Integer
				.parseInt(itemModel.getTotalpart()) : 0;
		int updatetepart = !TextUtils.isEmpty(itemModel.getUpdatePart()) ? Integer
				.parseInt(itemModel.getUpdatePart()) : 0;
        if (tvallpart == updatetepart) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(itemModel.getTotalpart() + "集" + "全");
        } else if (updatetepart < tvallpart) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("更新至" + itemModel.getUpdatePart() + "集");
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * 
	 * 显示电影评分
	 * 
	 * @param ratNum
	 * @param ratRat
	 * @param itemModel
	 */
    private void showFilmRate(TextView ratNum, RatingBar ratRat,
                              HomeItemModel itemModel) {
        // An empty score falls back to "0.0". The star value is half the score, so a score of 8.6
        // shows "8.6" with 4.3 stars. A non-numeric score throws NumberFormatException.
        String score = !TextUtils.isEmpty(itemModel.getTotalScore()) ? itemModel
                .getTotalScore() : "0.0";
        float rat = Float.parseFloat(score) / 2;
        ratNum.setText(score);
        ratRat.setRating(rat);
    }

	/**
	 * Array sizes match the largest index each panel binds: six live cells, two five-item top
	 * tiles, and three tiles each for the series top, other top and bottom rows.
	 */
	static class ViewHolder {
		View homeFiveTop;
		View homeBottom;
		TextView tvItemTitle;
		TextView tvItemMore;
		View homeLive;
		View homeSixTvTop, homeSixYuleTop;
		ImageView ivlive[] = new ImageView[6];
		ImageButton ibtnLive[] = new ImageButton[6];
		TextView tvLive[] = new TextView[6];
		View rayLive[] = new View[6];
		LinearLayout llLiveOne, llLiveTwo;
		// home_five_top
		View homeFiveTopOne, homeFiveTopTwo;
		ImageView ivHomeTopImg[] = new ImageView[2];
		ImageButton ibHomeTopImgBtn[] = new ImageButton[2];
		TextView tvHomeTopNum[] = new TextView[2];
		RatingBar rbHomeTopRate[] = new RatingBar[2];
		TextView tvHomeFiveTopRateNum[] = new TextView[2];
		TextView tvHomeTopTitle[] = new TextView[2];
		// home_tv_six_top
		View homeSixTvOne, homeSixTvTwo, homeSixTvThree;
		// home_yule_six_top
		ImageView ivHomeYuleSixImg[] = new ImageView[3];
		ImageButton ibHomeYuleSixBtn[] = new ImageButton[3];
		TextView tvHomeYuleSixTitle[] = new TextView[3];
		ImageView ivHomeTvSixImg[] = new ImageView[3];
		ImageButton ibHomeTvSixImgBtn[] = new ImageButton[3];
		TextView tvHomeTvSixNum[] = new TextView[3];
		RatingBar rbHomeTvSixRate[] = new RatingBar[3];
		TextView tvHomeTvSixRateNum[] = new TextView[3];
		TextView tvHomeTvSixTitle[] = new TextView[3];
		// home_bottom
		View homeBottomOne, homeBottomTwo, homeBottomThree;
		ImageView ivHomeBottomImg[] = new ImageView[3];
		ImageButton iBHomeBottomBtn[] = new ImageButton[3];
		TextView tvHomeBottomNum[] = new TextView[3];
		RatingBar rbHomeBottomRate[] = new RatingBar[3];
		TextView tvHomeBottomRateNum[] = new TextView[3];
		TextView tvHomeBottomTitle[] = new TextView[3];

	}

	/**
	 * item 点击监听
	 * 
	 * 
	 */
    public class ItemClickListener implements View.OnClickListener {
        /**
         * Captured at bind time, so a tap acts on the item that was shown when the listener was
         * set, even after the holder fields move on.
         */
        private HomeItemModel homeItemEntity;
		private int key = -1;

        /**
         * key selects the action in onClick; any value other than 50001 to 50004 makes a tap do
         * nothing.
         */
        public ItemClickListener(int key, HomeItemModel homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

        @Override
        public void onClick(View v) {
			// 50001 starts the live lookup; 50002, 50003 and 50004 all open the same detail screen
			// with the program id.
			switch (key) {
            case 50001:
                playTVLive(homeItemEntity.getProgId());
                break;
            case 50002:
                CommonTemplate.skipToDetailVideo(context, homeItemEntity.getProgId());
                break;
            case 50003:
                CommonTemplate.skipToDetailVideo(context, homeItemEntity.getProgId());
                break;
            case 50004:
                CommonTemplate.skipToDetailVideo(context, homeItemEntity.getProgId());
                break;
            default:
				break;
			}
		}

	}

	/**
	 * Keeps its own section reference for the same reason as ItemClickListener: the adapter's
	 * homeEntity field changes with every bind.
	 */
	public class OnMoreItemClick implements View.OnClickListener {
		private HomeModelList homeModelList;

		public OnMoreItemClick(HomeModelList hml) {
			homeModelList = hml;
		}

		@Override
		public void onClick(View arg0) {
            // Throws ClassCastException if the adapter was built with any context other than a
            // HomeActivity.
            HomeActivity activity = (HomeActivity) context;
			String kindType = homeModelList.getKind();
			String typeId = homeModelList.getTypeId();
			String title = homeModelList.getTypeName();
			// Copies only kind, type id and name into a new menu model, so the fragment switch
			// sees the section as if it came from the side menu.
			LeftMenuModel item = new LeftMenuModel();
			item.setKind(kindType);
			item.setTypeId(typeId);
			item.setTypeName(title);

            // Reads the activity's mainFragmentView field at tap time, so that field must be set
            // by then.
            activity.mainFragmentView.changeFragment(item);
		}

	}

    /**
     * 起播电视台直播
     *
     * @param key
     */
    private void playTVLive(String key) {
        // The listener is replaced on each call, so when taps overlap only the listener from the
        // latest tap is in place when a result arrives.
        playAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // Expects getData to hold a list whose first entry is a TVLiveModel; a null or
                // empty list leaves the tap with no effect.
                Object tmp = playAction.getData();
                ArrayList<Object> alPlay = (ArrayList<Object>) tmp;
                if (alPlay != null && alPlay.size() > 0) {
                    TVLiveModel model = (TVLiveModel) alPlay.get(0);
                    if (model != null) {
                        CommonTemplate.skipToLive(context, model);
                    }
                }
            }
        });
        // Runs after the listener is set, so the result of this request reaches the listener
        // above.
        playAction.playTVLive(key);
    }
}
