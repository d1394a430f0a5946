/*
 * Turns a list of News items into three row layouts. Items of type "guba" get a user card with
 * avatar, nickname, level and age, and other items get a row with or without a thumbnail depending
 * on whether thumb_url is empty. getView picks the type, inflates a row or reuses the holder from
 * its tag, and then calls the matching bind method. Every bind method grays the title and brief of
 * items whose id+type key is in RecentNewsHistory, which setNotices reloads before each refresh.
 * Only the first row shows its step and divider views.
 */
package com.selnotix.cwealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.data.RecentNewsHistory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

public class MessageNoticeAdapter extends BaseAdapter {

	private final String TAG = MessageNoticeAdapter.class.getSimpleName();

	/**
	 * These type values must stay below the 3 returned by getViewTypeCount, because ListView
	 * indexes its recycle bins by them.
	 */
	private final int viewTypeGuBa = 0;
	private final int viewTypeNoPicture = 1;
	private final int viewTypePicture = 2;

	private Context context;
	private List<News> notices;

	public MessageNoticeAdapter(Context context, List<News> notices) {
		this.context = context;
		this.notices = notices;
	}

	public void setNotices(List<News> notices) {
		Logger2.log(TAG, "dev MessageNoticeAdapter refresh 执行了");
		// A null or empty list is ignored, so the previous notices stay on screen.
		if (notices != null && notices.size() > 0) {
			this.notices = notices;
			// The history is reloaded before the notify call, so the rebinds that follow see the
			// current read marks.
			RecentNewsHistory.getInstance().load();
			notifyDataSetChanged();
			Logger2.log(TAG, "dev MessageNoticeAdapter refresh notifyDataSetChanged adafaff 执行了");
		}

	}

	@Override
	public int getCount() {
		Logger2.log(TAG, "dev MessageNoticeAdapter getCount");
		// A null list counts as zero rows.
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Logger2.log(TAG, "dev MessageNoticeAdapter getItem");
		return notices != null ? notices.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		Logger2.log(TAG, "dev MessageNoticeAdapter getItemId");
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		News baseObj = notices.get(position);
		// The "guba" check comes first, so a guba item that has a thumbnail still uses the guba
		// layout. A null type makes equals throw.
		if (baseObj.type.equals("guba")) {
			return viewTypeGuBa;
		} else {
			if (TextUtils.isEmpty(baseObj.thumb_url)) {
				return viewTypeNoPicture;
			} else {
				return viewTypePicture;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger2.log(TAG, "dev MessageNoticeAdapter getView");
		int type = getItemViewType(position);
		Logger2.log(TAG, "dev getView type=" + type);
		GuBaNoticeHolder holder1 = null;
		NoPictureNoticeHolder holder2 = null;
		PictureNoticeHolder holder3 = null;
		if (convertView == null) {
			switch (type) {
			case viewTypeGuBa:
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_gu_ba_notice, null);
				holder1 = createGuBaHolder(convertView);
				convertView.setTag(holder1);
				break;
			case viewTypeNoPicture:
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.list_item_no_picturea_notice, null);
				holder2 = createNoPictureHolder(convertView);
				convertView.setTag(holder2);
				break;
			case viewTypePicture:
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.list_item_has_picture_notice, null);
				holder3 = createPictureHolder(convertView);
				convertView.setTag(holder3);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case viewTypeGuBa:
				holder1 = (GuBaNoticeHolder) convertView.getTag();
				break;
			case viewTypeNoPicture:
				holder2 = (NoPictureNoticeHolder) convertView.getTag();
				break;
			case viewTypePicture:
				holder3 = (PictureNoticeHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (type) {
		case viewTypeGuBa:
			bindGuBaNotice(holder1, position);
			break;
		case viewTypeNoPicture:
			bindNoPictureNotice(holder2, position);
			break;
		case viewTypePicture:
			bindPictureNotice(holder3, position);
			break;
		default:
			break;
		}
		return convertView;
	}

	private void bindGuBaNotice(GuBaNoticeHolder holder, int position) {
		if (notices == null || notices.size() <= 0) {
			return;
		}
		News baseObj = notices.get(position);

		// Only the first row shows the step marker and divider. Both branches set visibility,
		// because a recycled row may carry either state.
		if (position == 0) {
			holder.stepView.setVisibility(View.VISIBLE);
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.stepView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}

		// While the URL loads, or if it fails, the default user icon is shown. A missing or empty
		// avatar URL shows the anonymous icon instead.
		holder.avatarView.setDefaultImageResId(R.drawable.icon_default_user_1080);
		holder.avatarView.setErrorImageResId(R.drawable.icon_default_user_1080);
		if (baseObj != null && !TextUtils.isEmpty(baseObj.user_avatar)) {
			holder.avatarView.setImageUrl(baseObj.user_avatar, RequestManager.getImageLoader());
			Logger2.log(TAG, "dev user_avatar = " + baseObj.user_avatar);
		} else {
			holder.avatarView.setImageResource(R.drawable.icon_anonymous_user_1080);
		}
		if (baseObj != null) {
			holder.nicknameView.setText(baseObj.user_nickname);
		
			// A level of -1 hides the level badge. Other levels are halved and shifted up by one,
			// so 0 shows 1, 5 shows 3 and 9 shows 5.
			if (baseObj.user_level == -1) {
				holder.levelLayout.setVisibility(View.GONE);
			} else {
				holder.levelLayout.setVisibility(View.VISIBLE);
				holder.levelView.setText(String.valueOf(baseObj.user_level / 2 + 1));
			}
			// The age is split in two parts: "3个月" puts "3" in ageView and "个月)" in ageTypeView.
			if (TextUtils.isEmpty(baseObj.user_age)) {
				holder.ageLayout.setVisibility(View.GONE);
			} else {
				holder.ageLayout.setVisibility(View.VISIBLE);
				holder.ageView.setText(formatUserAge(baseObj.user_age, 0));
				holder.ageTypeView.setText(formatUserAge(baseObj.user_age, 1) + ")");
			}
			
			holder.timeView.setText(baseObj.time_text);
			holder.titleView.setText(baseObj.title);
			holder.contentView.setText(baseObj.brief);
			holder.sourceView.setText(baseObj.source);
			// An item counts as read when RecentNewsHistory contains its id concatenated with its
			// type. Read items turn gray and unread ones dark gray, and both branches set colors
			// so a recycled row never keeps the other state.
			if (RecentNewsHistory.getInstance().indexOf(baseObj.id + baseObj.type) != -1) {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.gray));
				holder.contentView.setTextColor(context.getResources().getColor(R.color.gray));
			} else {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
				holder.contentView.setTextColor(context.getResources().getColor(R.color.dark_gray_85_trans));
			}
		}
	}

	// number 1 returns the unit part starting at "个" (or the last character), otherwise the part before it
	public static String formatUserAge(String strAge, int number) {
		if (strAge != null) {
			// split("") yields one-character pieces, so the indexes below count characters from
			// the end of the string.
			String[] splitColon = strAge.split("");
			if (number == 1) {
				// For example, "3个月" has 个 as its second-last character and returns "个月", while
				// "5年" returns just "年".
				if (splitColon[splitColon.length - 2].equals("个")) {
					strAge = splitColon[splitColon.length - 2] + splitColon[splitColon.length - 1];
				} else {
					strAge = splitColon[splitColon.length - 1];
				}
			} else {
				StringBuilder builder = new StringBuilder();
				// The loop collects characters up to the first 个 and never reaches the last
				// character, so "3个月" gives "3" and "5年" gives "5". A null strAge is returned as
				// null.
				for (int i = 0; i < splitColon.length - 1; i++) {
					if (!splitColon[i].equals("个")) {
						builder.append(splitColon[i]);
					} else {
						break;
					}
				}
				strAge = builder.toString();
			}
		}
		return strAge;
	}

	/**
	 * Follows the same first-row and read-state rules as the guba row, without the user details.
	 */
	private void bindNoPictureNotice(NoPictureNoticeHolder holder, int position) {
		if (notices == null || notices.size() <= 0) {
			return;
		}

		News baseObj = notices.get(position);
		if (position == 0) {
			holder.stepView.setVisibility(View.VISIBLE);
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.stepView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}
		if (baseObj != null) {
			holder.titleText.setText(baseObj.title);
			holder.timeText.setText(baseObj.time_text);
			holder.sourceText.setText(baseObj.source);
			holder.contentText.setText(baseObj.brief);
			if (RecentNewsHistory.getInstance().indexOf(baseObj.id + baseObj.type) != -1) {
				holder.titleText.setTextColor(context.getResources().getColor(R.color.gray));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.gray));
			} else {
				holder.titleText.setTextColor(context.getResources().getColor(R.color.dark_gray));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.dark_gray_85_trans));
			}
		}
	}

	private void bindPictureNotice(PictureNoticeHolder holder, int position) {
		if (notices == null || notices.size() <= 0) {
			return;
		}

		News baseObj = notices.get(position);
		if (position == 0) {
			holder.stepView.setVisibility(View.VISIBLE);
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.stepView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}

		if (baseObj != null) {
			holder.titleText.setText(baseObj.title);
			holder.sourceText.setText(baseObj.source);
			holder.contentText.setText(baseObj.brief);
			holder.timeText.setText(baseObj.time_text);
			if (RecentNewsHistory.getInstance().indexOf(baseObj.id + baseObj.type) != -1) {
				holder.titleText.setTextColor(context.getResources().getColor(R.color.gray));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.gray));
			} else {
				holder.titleText.setTextColor(context.getResources().getColor(R.color.dark_gray));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.dark_gray_85_trans));
			}

			// The thumbnail loads through the shared Volley ImageLoader. The app's default image
			// is shown while it loads or if it fails, and a successful bitmap is also cached under
			// the thumbnail URL.
			ImageListener listener = newImageListener(baseObj.thumb_url, holder.pictureView,
					AppInfo.getDefaultImageResId(), AppInfo.getDefaultImageResId());
			RequestManager.getImageLoader().get(baseObj.thumb_url, listener);
		}
	}

	/**
	 * Every child view is looked up once when the row is inflated, and later binds reach them
	 * through the row's tag.
	 */
	private GuBaNoticeHolder createGuBaHolder(View convertView) {
		GuBaNoticeHolder holder = new GuBaNoticeHolder();
		holder.stepView = convertView.findViewById(R.id.gu_ba_notice_step);
		holder.avatarView = (NetworkImageView) convertView.findViewById(R.id.gu_ba_notice_avatar);
		holder.nicknameView = (TextView) convertView.findViewById(R.id.gu_ba_notice_nickname);
		holder.otherNicknameView = (TextView) convertView.findViewById(R.id.gu_ba_notice_other_nickname);
		holder.levelLayout = (LinearLayout) convertView.findViewById(R.id.gu_ba_notice_level_ll);
		holder.levelView = (TextView) convertView.findViewById(R.id.gu_ba_notice_level);
		holder.ageLayout = (LinearLayout) convertView.findViewById(R.id.gu_ba_notice_age_ll);
		holder.ageView = (TextView) convertView.findViewById(R.id.gu_ba_notice_ba_age);
		holder.ageTypeView = (TextView) convertView.findViewById(R.id.gu_ba_notice_type);
		holder.timeView = (TextView) convertView.findViewById(R.id.gu_ba_notice_time);
		holder.titleView = (TextView) convertView.findViewById(R.id.gu_ba_notice_title);
		holder.contentView = (TextView) convertView.findViewById(R.id.gu_ba_notice_content);
		holder.sourceView = (TextView) convertView.findViewById(R.id.gu_ba_notice_source);
		holder.dividerView = convertView.findViewById(R.id.gu_ba_notice_divider);
		return holder;
	}

	private NoPictureNoticeHolder createNoPictureHolder(View convertView) {
		NoPictureNoticeHolder holder = new NoPictureNoticeHolder();
		holder.titleText = (TextView) convertView.findViewById(R.id.no_picture_notice_title);
		holder.timeText = (TextView) convertView.findViewById(R.id.no_picture_notice_time);
		holder.sourceText = (TextView) convertView.findViewById(R.id.no_picture_notice_source);
		holder.contentText = (TextView) convertView.findViewById(R.id.no_picture_notice_content);
		holder.stepView = convertView.findViewById(R.id.no_picture_notice_step);
		holder.dividerView = convertView.findViewById(R.id.no_picture_notice_divider);
		return holder;
	}

	private PictureNoticeHolder createPictureHolder(View convertView) {
		PictureNoticeHolder holder = new PictureNoticeHolder();
		holder.titleText = (TextView) convertView.findViewById(R.id.has_picture_notice_title);
		holder.sourceText = (TextView) convertView.findViewById(R.id.has_picture_notice_source);
		holder.contentText = (TextView) convertView.findViewById(R.id.has_picture_notice_content);
		holder.timeText = (TextView) convertView.findViewById(R.id.has_picture_notice_time);
		holder.pictureView = (ImageView) convertView.findViewById(R.id.has_picture_notice_img);
		holder.stepView = convertView.findViewById(R.id.has_picture_notice_step);
		holder.dividerView = convertView.findViewById(R.id.has_picture_notice_divider);
		return holder;
	}

	/**
	 * The listener's constructor takes the error id first, so this method reorders its arguments
	 * to match.
	 */
	public static ImageListener newImageListener(String url, ImageView imageView, int defaultResId, int errorResId) {
		return new ImageViewResponseListener(errorResId, imageView, url, defaultResId);
	}
}
