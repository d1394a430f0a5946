/*
 * Row of a hot or industry plate list, holding price and change figures plus two UI flags, passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must write
 * and read the fields in the same order and with the same types, and CREATOR rebuilds items
 * through that constructor. Equality and hash use only uniq_key, so two rows with the same key but
 * different prices are equal.
 */
package com.selnotix.cwealth.bean.portfolio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品短讯中热门板块/行业板块列表item
 * 
 * 
 */
public class PlateListItem implements Parcelable {

	/**
	 * 代码
	 */
	public String uniq_key;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 品种
	 */
	public String prd_type;
	/**
	 * 价格
	 */
	public float price;
	/**
	 * 涨跌额
	 */
	public float updown_price;
	/**
	 * 涨跌幅
	 */
	public float updown_percent;
	/**
	 * 是否需要实时刷新
	 */
	public boolean needAutoRefresh;
	/**
	 * 是否已经播放过动画<br>
	 * 动画播放的目的，是让用户注意到哪些listview中的item变动值最大<br>
	 * item添加到listView中就开始动画，动画播放过一次后需要马上置为true
	 */
	public boolean isAnimPlayed;
	
	/**
	 * The only declared constructor; it reads the fields in exactly the order writeToParcel wrote
	 * them, so a new field must be added at the same position in both.
	 */
	protected PlateListItem(Parcel in) {
		uniq_key = in.readString();
		name = in.readString();
		prd_type = in.readString();
		price = in.readFloat();
		updown_price = in.readFloat();
		updown_percent = in.readFloat();
		// Each boolean travels as one byte: any non-zero byte reads back as true.
		needAutoRefresh = in.readByte() != 0;
		isAnimPlayed = in.readByte() != 0;
	}

	@Override
	public String toString() {
		return "PlateListItem [uniq_key=" + uniq_key + ", name=" + name
				+ ", prd_type=" + prd_type + ", price=" + price
				+ ", updown_price=" + updown_price + ", updown_percent="
				+ updown_percent + ", needAutoRefresh=" + needAutoRefresh
				+ ", isAnimPlayed=" + isAnimPlayed + "]";
	}

	@Override
	public int hashCode() {
		// The hash comes from uniq_key alone, to match equals; a null key gives 31, and any other
		// key gives 31 plus its String hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uniq_key == null) ? 0 : uniq_key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a PlateListItem.
		if (getClass() != obj.getClass())
			return false;
		PlateListItem other = (PlateListItem) obj;
		// Two null keys count as equal.
		if (uniq_key == null) {
			if (other.uniq_key != null)
				return false;
		} else if (!uniq_key.equals(other.uniq_key))
			return false;
		return true;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uniq_key);
		dest.writeString(name);
		dest.writeString(prd_type);
		dest.writeFloat(price);
		dest.writeFloat(updown_price);
		dest.writeFloat(updown_percent);
		dest.writeByte((byte) (needAutoRefresh ? 1 : 0));
		dest.writeByte((byte) (isAnimPlayed ? 1 : 0));
	}

	/**
	 * Android looks up this static field by name to recreate items; newArray supplies typed arrays
	 * when a Parcel reads arrays.
	 */
	public static final Parcelable.Creator<PlateListItem> CREATOR = new Parcelable.Creator<PlateListItem>() {
		public PlateListItem createFromParcel(Parcel in) {
			return new PlateListItem(in);
		}

		public PlateListItem[] newArray(int size) {
			return new PlateListItem[size];
		}
	};
}
